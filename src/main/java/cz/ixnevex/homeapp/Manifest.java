/*
 * Holds one constant, the name of the app's C2D_MESSAGE permission.
 */
package cz.ixnevex.homeapp;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE ="cz.ixnevex.homeapp.permission.C2D_MESSAGE";
  }
}
