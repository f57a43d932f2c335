/*
 * Holds shared preference keys, the API root and the limit passed to advert queries. BASE_URL and
 * LIMIT are not final, so code can reassign them while the app runs.
 */
package cz.ixnevex.homeapp.model.utility;

public class Constants {
    public static final String SHARED_PREF_ID = "cz.ixnevex.gobikers";
    public static final String DEVICE_TOKEN = "device_token";
    public static final String INTERVAL = "interval";
    public static String BASE_URL = "https://realty-api.example/api/";
    public static int LIMIT = 0;
}
