package cz.ixnevex.homeapp.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import cz.ixnevex.homeapp.R;
import cz.ixnevex.homeapp.interfaces.ApiInterface;
import cz.ixnevex.homeapp.model.entity.AdvertList;
import cz.ixnevex.homeapp.model.utility.StaticVariables;
import cz.ixnevex.homeapp.service.ApiClient;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.api.ApiServer;
import stub.api.AppStart;

/** A device as AppStart sets it up, the stand-in API server, and the app's shared state reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected ApiServer server;
    protected Application app;

    @Before
    public void startDevice() throws Exception {
        StaticVariables.favorites = new ArrayList<>();
        StaticVariables.allAdverts = new ArrayList<>();
        StaticVariables.filtered = null;
        StaticVariables.filter = null;
        StaticVariables.filterItems.clear();
        StaticVariables.tokenCallback = null;
        app = RuntimeEnvironment.getApplication();
        server = AppStart.device();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** MainActivity started with its list loaded. */
    protected ActivityController<MainActivity> startMain() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.list_recycler);
        AppStart.until(() -> list.getAdapter().getItemCount() > 0);
        return controller;
    }

    /** The adverts as the server lists them without a filter or position. */
    protected static List<AdvertList> adverts() throws Exception {
        return ApiClient.createService(ApiInterface.class).getAllAdverts("", 0, 0, null, null).execute().body().getData();
    }

    /** The map of the activity's map page, once markers with titles stand on it. */
    protected static GoogleMap map(Activity activity) throws InterruptedException {
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.findViewById(R.id.map_view)).getMapAsync(googleMap -> map[0] = googleMap);
        AppStart.until(() -> map[0] != null && map[0].getMarkers().stream().anyMatch(marker -> marker.getTitle() != null));
        return map[0];
    }

    /** A user's tap; the main thread then runs what it posted. */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's pull on the list, which its refresh listener hears. */
    protected static void pull(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    protected static int backgroundOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
