/*
 * The start of the app as its users start it, under Robolectric, the host of this Android app: it
 * does the device's part (permissions allowed, GPS on, a last known location near the data), starts
 * the stand-in API server and points Constants.BASE_URL at it, launches MainActivity, and prints
 * the list's rows as the screen shows them and the titles of the map's markers. Tests share its
 * device() and until().
 */
package stub.api;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import cz.ixnevex.homeapp.R;
import cz.ixnevex.homeapp.activity.MainActivity;
import cz.ixnevex.homeapp.model.utility.Constants;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** The device's part; returns the started server, to which the app now talks. */
    public static ApiServer device() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(49.1951);
        location.setLongitude(16.6068);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        ApiServer server = new ApiServer();
        Constants.BASE_URL = server.baseUrl();
        return server;
    }

    /** Runs the main thread, its clock included, until the condition holds; 20 s at most. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The list's row at position, as the list binds it. */
    public static View bind(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** What the row at position shows: name, price and distance. */
    public static String row(RecyclerView list, int position) {
        View row = bind(list, position);
        return text(row, R.id.recycler_name) + " | " + text(row, R.id.recycler_prize) + " | " + text(row, R.id.recycler_distance);
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }

    @Test
    public void start() throws Exception {
        ApiServer server = device();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_recycler);
        until(() -> list.getAdapter().getItemCount() > 0);
        System.out.println("List:");
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            System.out.println("  " + row(list, i));
        }
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.findViewById(R.id.map_view)).getMapAsync(googleMap -> map[0] = googleMap);
        until(() -> map[0] != null && map[0].getMarkers().stream().anyMatch(marker -> marker.getTitle() != null));
        System.out.println("Map:");
        for (Marker marker : map[0].getMarkers()) {
            System.out.println("  " + (marker.getTitle() != null ? marker.getTitle() : "cluster"));
        }
        server.stop();
    }
}
