package cz.ixnevex.homeapp.service;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import cz.ixnevex.homeapp.model.utility.StaticVariables;

/**
 * Receives a new push token and hands it to the callback that MainActivity registered.
 */
public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String token = FirebaseInstanceId.getInstance().getToken();
        if (StaticVariables.tokenCallback != null) {
            StaticVariables.tokenCallback.onTokenRefreshed(token);
        }
    }
}
