/*
 * Checks the notification settings screen: the saved interval preselects a radio button, and
 * choosing another interval sends it to the server and saves it on success. When the server is
 * stopped, the screen shows the error toast, stays open and keeps the saved interval 0. The screen
 * is built from the intent the main activity starts, or on its own for the failure case.
 */
package cz.ixnevex.homeapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cz.ixnevex.homeapp.R;
import cz.ixnevex.homeapp.model.utility.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.api.AppStart;

public class NotifTest extends AppCase {

    @Test
    public void chosenIntervalIsSentAndSaved() throws Exception {
        // Saving interval 1 with the token makes the screen open with "ones" checked.
        Preferences.saveNotif(app, "token-1", 1);
        MainActivity main = startMain().get();
        click(main.findViewById(R.id.main_notif));
        Intent intent = shadowOf(main).getNextStartedActivity();
        NotifActivity activity = Robolectric.buildActivity(NotifActivity.class, intent).setup().get();
        assertTrue(activity.ones.isChecked());

        // Checking "twice" unchecks the other two, so exactly one interval stays chosen.
        activity.twice.setChecked(true);
        assertFalse(activity.ones.isChecked());
        assertFalse(activity.off.isChecked());
        click(activity.findViewById(R.id.notif_find));
        AppStart.until(activity::isFinishing);
        // The server holds interval 2 for the saved token, and the same value is written to
        // Preferences.
        assertEquals(Integer.valueOf(2), server.devices.get("token-1"));
        assertEquals(Integer.valueOf(2), Preferences.getInterval(app));
    }

    @Test
    public void failedRegistrationShowsErrorAndStays() throws Exception {
        server.stop();
        NotifActivity activity = Robolectric.buildActivity(NotifActivity.class).setup().get();
        // With no interval saved, the screen opens with "off" checked.
        assertTrue(activity.off.isChecked());
        activity.ones.setChecked(true);
        click(activity.findViewById(R.id.notif_find));
        AppStart.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(Integer.valueOf(0), Preferences.getInterval(app));
    }
}
