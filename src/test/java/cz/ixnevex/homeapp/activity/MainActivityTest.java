/*
 * Checks MainActivity start-up and its toolbar actions under Robolectric: restoring favourites,
 * the saved filter and the filtered list from files; asking for permissions and warning when GPS
 * is off; tab buttons over the ViewPager; clearing a filter; registering the Firebase token; and
 * the add button's link. Tests seed app storage through FileService before the activity starts.
 * Results are read from views, from the static fields of StaticVariables and Preferences, and from
 * the test server's device map.
 */
package cz.ixnevex.homeapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import cz.ixnevex.homeapp.R;
import cz.ixnevex.homeapp.fragment.ListFragment;
import cz.ixnevex.homeapp.model.entity.AdvertList;
import cz.ixnevex.homeapp.model.entity.Filter;
import cz.ixnevex.homeapp.model.utility.Preferences;
import cz.ixnevex.homeapp.model.utility.StaticVariables;
import cz.ixnevex.homeapp.service.FileService;
import cz.ixnevex.homeapp.service.MyFirebaseInstanceIdService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stub.api.AppStart;

public class MainActivityTest extends AppCase {

    @Test
    public void startRestoresFavoritesAndSavedFilter() throws Exception {
        List<AdvertList> adverts = adverts();
        // Advert 0 becomes the saved favourite and adverts 1 and 2 the saved filtered list, so the
        // checks below can tell the two files apart.
        FileService.writeObject(new ArrayList<>(adverts.subList(0, 1)), "homeapp.home", app);
        FileService.writeObject(new ArrayList<>(adverts.subList(1, 3)), "filtered.home", app);
        FileService.writeFilter(new Filter(2, "rent", null, 0, 20000, null), "filter.home", app);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(adverts.subList(0, 1), StaticVariables.favorites);
        assertEquals("rent", StaticVariables.filter.getType());
        // The filter bar is laid out 10 pixels shorter than the toolbar.
        assertEquals(activity.findViewById(R.id.toolbar).getHeight() - 10, activity.findViewById(R.id.main_filter).getHeight());
        assertNotNull(activity.getSupportActionBar());
        ViewPager pager = activity.findViewById(R.id.main_pager);
        // With a saved filter the pager opens on index 1, the page that the maps button selects.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView list = activity.findViewById(R.id.list_recycler);
        // Two items means the list page shows the saved filtered list rather than all six adverts.
        assertEquals(2, list.getAdapter().getItemCount());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void startWithoutPermissionsAsksAndWarnsWithoutGps() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Favourites start as null, so the non-null check after granting proves that granting
        // loads them.
        StaticVariables.favorites = null;

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Denied permissions are requested with request code 1, the code the grant below answers.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        ViewPager pager = activity.findViewById(R.id.main_pager);
        // No pager adapter exists until the permissions are granted.
        assertNull(pager.getAdapter());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        int granted = PackageManager.PERMISSION_GRANTED;
        // The grant array must have one entry per permission from getPermissions; four are passed
        // here, one for each permission denied above.
        activity.onRequestPermissionsResult(1, activity.getPermissions(), new int[]{granted, granted, granted, granted});
        assertNotNull(StaticVariables.favorites);
        // Granting sets up the pager with its two pages and starts the list load, awaited below.
        assertEquals(2, pager.getAdapter().getCount());
        RecyclerView list = activity.findViewById(R.id.list_recycler);
        AppStart.until(() -> list.getAdapter().getItemCount() == 6);
    }

    @Test
    public void tabButtonsSwitchPagesAndHighlight() throws Exception {
        MainActivity activity = startMain().get();
        ViewPager pager = activity.findViewById(R.id.main_pager);
        Button list = activity.findViewById(R.id.main_list);
        Button maps = activity.findViewById(R.id.main_maps);
        int primary = activity.getResources().getColor(R.color.colorPrimary);

        // The selected tab's text turns the primary colour and the other tab's text loses it.
        click(list);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(primary, list.getCurrentTextColor());

        click(maps);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(primary, maps.getCurrentTextColor());
        assertFalse(list.getCurrentTextColor() == primary);
    }

    @Test
    public void tappingFilterBarClearsFilter() throws Exception {
        List<AdvertList> adverts = adverts();
        // A single filtered advert is saved, so the later count of 6 shows the full list came
        // back.
        FileService.writeObject(new ArrayList<>(adverts.subList(1, 2)), "filtered.home", app);
        FileService.writeFilter(new Filter(2, "rent", null, 0, 0, null), "filter.home", app);
        MainActivity activity = startMain().get();
        RecyclerView list = activity.findViewById(R.id.list_recycler);
        // a filter applied again keeps one bar
        click(activity.findViewById(R.id.main_filter_button));
        // Returning RESULT_OK from the filter screen applies the filter again; the bar must not be
        // added twice.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent());

        // the list page is detached before the reload answers
        activity.findViewById(R.id.main_filter).performClick();
        // The ListFragment is detached with commitNow, so it is already gone when the reload's
        // answer arrives.
        FragmentManager fragments = activity.getSupportFragmentManager();
        fragments.beginTransaction().detach(fragments.getFragments().stream().filter(ListFragment.class::isInstance).findFirst().get()).commitNow();

        // Tapping the bar removes it, deletes both filter files and clears the filter in memory.
        assertNull(activity.findViewById(R.id.main_filter));
        assertFalse(new File(app.getFilesDir(), "filtered.home").exists());
        assertFalse(new File(app.getFilesDir(), "filter.home").exists());
        assertNull(StaticVariables.filter);
        // The adapter of the detached list still gets all six adverts, and the loading dialog must
        // be closed.
        AppStart.until(() -> list.getAdapter().getItemCount() == 6);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The first token event saves the token in Preferences and registers the device; a second
     * event with the token already saved must send nothing.
     */
    @Test
    public void firstTokenRegistersDeviceOnce() throws Exception {
        startMain();
        Intent event = new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT);
        String token = FirebaseInstanceId.getInstance().getToken();

        Robolectric.buildService(MyFirebaseInstanceIdService.class, event).create().startCommand(0, 1);
        AppStart.until(() -> token.equals(Preferences.getNotif(app)));
        // The server records the device under its token with the value 1.
        assertEquals(Integer.valueOf(1), server.devices.get(token));

        server.devices.clear();
        Robolectric.buildService(MyFirebaseInstanceIdService.class, event).create().startCommand(0, 2);
        // Idling, sleeping 300 ms and idling again gives any background request time to reach the
        // server before the empty map is checked.
        idle();
        Thread.sleep(300);
        idle();
        assertTrue(server.devices.isEmpty());
    }

    @Test
    public void addButtonOpensRegistrationPage() throws Exception {
        MainActivity activity = startMain().get();

        // The add button opens the registration page in another app through ACTION_VIEW, not
        // through an activity of this app.
        click(activity.findViewById(R.id.main_add));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://listings.example/registrace/", intent.getDataString());
    }
}
