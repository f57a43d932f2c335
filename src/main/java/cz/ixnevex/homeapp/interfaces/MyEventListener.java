/*
 * Callback contract for reporting that an operation succeeded or failed.
 */
package cz.ixnevex.homeapp.interfaces;

public interface MyEventListener {

    void onEventCompleted() ;

    void onEventFailed();
}
