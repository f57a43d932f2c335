/*
 * Reads and writes the device token and the notification interval through static helpers. Every
 * helper opens the same private SharedPreferences file from the given Context. Missing values read
 * as 0 for the interval and "" for the token.
 */
package cz.ixnevex.homeapp.model.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
    private SharedPreferences mSharedPreferences;

    public static Integer getInterval(Context ctx) {
        SharedPreferences temp = ctx.getSharedPreferences(Constants.SHARED_PREF_ID, ctx.MODE_PRIVATE);
        return temp.getInt(Constants.INTERVAL, 0);
    }

    public static String getNotif(Context ctx) {
        SharedPreferences temp = ctx.getSharedPreferences(Constants.SHARED_PREF_ID, ctx.MODE_PRIVATE);
        return temp.getString(Constants.DEVICE_TOKEN, "");
    }

    /**
     * Uses two separate editors, each applied asynchronously. A null delay throws
     * NullPointerException when it is unboxed for putInt.
     */
    public static void saveNotif(Context ctx, String deviceToken, Integer delay) {
        SharedPreferences temp = ctx.getSharedPreferences(Constants.SHARED_PREF_ID, ctx.MODE_PRIVATE);
        temp.edit().putString(Constants.DEVICE_TOKEN, deviceToken).apply();
        temp.edit().putInt(Constants.INTERVAL, delay).apply();
    }
    public static void saveInterval(Context ctx, Integer delay){
        SharedPreferences temp = ctx.getSharedPreferences(Constants.SHARED_PREF_ID, ctx.MODE_PRIVATE);
        temp.edit().putInt(Constants.INTERVAL,delay).apply();
    }

    /**
     * Removes every key in the file, not only the token and the interval.
     */
    public static void clearPreferences(Context ctx) {
        SharedPreferences temp = ctx.getSharedPreferences(Constants.SHARED_PREF_ID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = temp.edit().clear();
        editor.apply();
    }
}
