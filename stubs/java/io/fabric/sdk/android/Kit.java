/*
 * Stand-in for a Fabric kit: crash reporting sends nothing anywhere here.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
