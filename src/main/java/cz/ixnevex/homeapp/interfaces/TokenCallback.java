/*
 * Callback contract that delivers a newly refreshed token string.
 */
package cz.ixnevex.homeapp.interfaces;

public interface TokenCallback {
    void onTokenRefreshed(String token);
}
