/*
 * Checks the advert list page of MainActivity under Robolectric: row texts, icons and badges,
 * pull-to-refresh, location handling during a refresh, and favourites kept in a file across
 * restarts. Each test starts the main activity through the shared base class, binds rows of the
 * RecyclerView, and reads both views and static shared state in StaticVariables and ListModel.
 * Static fields outlive an activity, so tests reset some of them (allAdverts, favorites) before a
 * step whose result they must prove.
 */
package cz.ixnevex.homeapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cz.ixnevex.homeapp.R;
import cz.ixnevex.homeapp.interfaces.ApiInterface;
import cz.ixnevex.homeapp.model.utility.StaticVariables;
import cz.ixnevex.homeapp.model.viewmodel.ListModel;
import cz.ixnevex.homeapp.service.ApiClient;
import cz.ixnevex.homeapp.service.FileService;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.api.AppStart;

public class ListTest extends AppCase {

    /**
     * Casts the found view to TextView, so an id that is not a text view fails with
     * ClassCastException and a missing id fails with NullPointerException.
     */
    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }

    @Test
    public void rowsShowAdvertsAndPullReloads() throws Exception {
        MainActivity activity = startMain().get();
        RecyclerView list = activity.findViewById(R.id.list_recycler);
        // Rows compare as one pipe-joined string; row 3 expects a text where row 0 has a formatted
        // price.
        assertEquals("Rodinný dům Žabovřesky | 5,500,000 Kč | 2.4 km", AppStart.row(list, 0));
        assertEquals("Byt 3+1 Líšeň | Neuvedeno | 6.3 km", AppStart.row(list, 3));

        View house = AppStart.bind(list, 0);
        assertEquals("Dům", text(house, R.id.recycler_typehouse));
        // Each of rows 0, 1 and 2 must show a different category icon, checked by the resource id
        // the drawable was created from.
        assertEquals(R.mipmap.house, shadowOf(((ImageView) house.findViewById(R.id.recycler_typehouse_image)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.flat, shadowOf(((ImageView) AppStart.bind(list, 1).findViewById(R.id.recycler_typehouse_image)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.commercial_space, shadowOf(((ImageView) AppStart.bind(list, 2).findViewById(R.id.recycler_typehouse_image)).getDrawable()).getCreatedFromResId());
        // badges: the new advert keeps its own, an unread one gets the black dot
        assertEquals("Nejnovější", text(house, R.id.recycler_newest));
        // Row 1 has no "Nejnovější" text check; instead its badge must be visible with the black
        // one-sided oval as its background.
        View flat = AppStart.bind(list, 1);
        assertEquals(View.VISIBLE, flat.findViewById(R.id.recycler_newest).getVisibility());
        assertEquals(R.drawable.oval_button_one_side_black, backgroundOf(flat.findViewById(R.id.recycler_newest)));

        // reading the detail marks the advert read; pulling down loads the list again
        ApiClient.createService(ApiInterface.class).getAdvert(2, "").execute();
        // The detail request above runs synchronously with execute(), so it has finished before
        // the pull starts the reload.
        pull(activity.findViewById(R.id.list_swipe_container));
        // The reload is asynchronous, so the test waits until the reloaded advert at index 1
        // reports it is read.
        AppStart.until(() -> StaticVariables.allAdverts.get(1).is_read());
        // INVISIBLE rather than GONE, so the badge still takes its space in the row.
        assertEquals(View.INVISIBLE, AppStart.bind(list, 1).findViewById(R.id.recycler_newest).getVisibility());
    }

    /**
     * Covers three refresh paths: a single GPS fix, a refresh without location permission, and a
     * refresh with the server stopped.
     */
    @Test
    public void refreshEndsWithoutLocationPermissionOrServer() throws Exception {
        MainActivity activity = startMain().get();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.list_swipe_container);
        // the one fix asked for updates the location, then GPS is let go
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Only latitude is set; longitude stays 0, and the test checks latitude alone.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(49.2);
        shadowOf(locationManager).simulateLocation(fix);
        idle();
        assertEquals(49.2, ListModel.location.getLatitude(), 0);
        // An empty listener list proves the app removed its GPS listener after the first fix.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Clearing the list first means the size check below can only pass if this refresh loaded
        // it again.
        StaticVariables.allAdverts = null;
        // The spinner is switched on by hand, so the wait below proves the app switches it off
        // itself.
        swipe.setRefreshing(true);
        pull(swipe);
        AppStart.until(() -> !swipe.isRefreshing());
        assertEquals(6, StaticVariables.allAdverts.size());

        server.stop();
        swipe.setRefreshing(true);
        pull(swipe);
        AppStart.until(() -> !swipe.isRefreshing());
        // With the server stopped, the refresh must still end the spinner and show the error
        // string as a toast.
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Starring writes the favourite to "homeapp.home"; a second start must restore it from there,
     * and unstarring must empty the file.
     */
    @Test
    public void starredAdvertStaysFavoriteAfterRestart() throws Exception {
        MainActivity activity = startMain().get();
        RecyclerView list = activity.findViewById(R.id.list_recycler);
        View row = AppStart.bind(list, 2);
        click(row.findViewById(R.id.recycler_favorite_star));
        assertEquals(R.mipmap.favourite_button_2, backgroundOf(row.findViewById(R.id.recycler_favorite_star)));
        assertEquals(1, FileService.readObject("homeapp.home", app).size());

        // Emptying the in-memory favourites forces the second start to load them from the file.
        StaticVariables.favorites = new ArrayList<>();
        activity = startMain().get();
        list = activity.findViewById(R.id.list_recycler);
        assertEquals(StaticVariables.allAdverts.get(2), StaticVariables.favorites.get(0));
        assertEquals(R.mipmap.favourite_button_2, backgroundOf(AppStart.bind(list, 2).findViewById(R.id.recycler_favorite_star)));
        // Row 1 was never starred, so it keeps the black outline star while row 2 shows the filled
        // one.
        assertEquals(R.mipmap.favourite_black, backgroundOf(AppStart.bind(list, 1).findViewById(R.id.recycler_favorite_star)));

        // The row is bound again from the new activity's list, since the earlier view belongs to
        // the first activity.
        row = AppStart.bind(list, 2);
        click(row.findViewById(R.id.recycler_favorite_star));
        assertEquals(0, FileService.readObject("homeapp.home", app).size());
        assertEquals(R.mipmap.favourite_black, backgroundOf(row.findViewById(R.id.recycler_favorite_star)));
    }
}
