/*
 * Loads the advert list for a fragment, optionally with the device's location, and shows it in a
 * RecyclerView. setupRecycler either reuses the cached filtered list or calls send, which resets
 * the one-shot first flag and goes to sendRequest with no location when GPS is off, or through
 * getLastBestLocation otherwise. sendRequest builds one of four API calls, depending on whether a
 * filter and a location exist. On success it fills the adapter, caches the data in StaticVariables
 * (allAdverts or filtered) and tells mapListener, so the map redraws from the same list. The
 * static fields carry scroll position, last location, the refresh layout and the adapter between
 * instances.
 */
package cz.ixnevex.homeapp.model.viewmodel;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import cz.ixnevex.homeapp.R;
import cz.ixnevex.homeapp.interfaces.ApiInterface;
import cz.ixnevex.homeapp.interfaces.MyEventListener;
import cz.ixnevex.homeapp.model.adapter.RecyclerAdapter;
import cz.ixnevex.homeapp.model.entity.AdvertList;
import cz.ixnevex.homeapp.model.utility.Constants;
import cz.ixnevex.homeapp.model.utility.Preferences;
import cz.ixnevex.homeapp.model.utility.StaticVariables;
import cz.ixnevex.homeapp.service.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListModel implements MyEventListener, LocationListener {

    /**
     * Scroll target restored after a non-refresh load or a cache reuse; MapModel resets it to 0
     * when a detail screen is opened.
     */
    public static int position = 0;
    public static Location location;
    /**
     * Null means the load was not started by pull-to-refresh, so sendRequest shows its own
     * progress dialog and restores the scroll position.
     */
    static SwipeRefreshLayout swipeRefreshLayout;
    static RecyclerAdapter mAdapter;
    /**
     * Gate so that one refresh sends at most one request; send sets it and sendRequest clears it.
     */
    boolean first = true;
    RecyclerView recyclerView;
    Fragment act;

    public ListModel(Fragment act) {
        this.act = act;
        first = true;
        // Registers as listListener so that a completed event elsewhere triggers a fresh request
        // through onEventCompleted.
        StaticVariables.listListener = this;
    }


    public void setupRecycler(RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        this.recyclerView = recyclerView;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(act.getContext());
        recyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new RecyclerAdapter(false);
        recyclerView.setAdapter(mAdapter);

        // A held filtered list is shown without any network call; otherwise a request is sent,
        // even if allAdverts is already cached.
        if (StaticVariables.filtered == null)
            send(0, swipeRefreshLayout);
        else {
            mAdapter.addAll(StaticVariables.filtered);
            mAdapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(position);
        }

    }

    /**
     * Stores the layout in the static field (callers such as onEventCompleted pass null) and
     * re-arms first before choosing a path; with GPS off, no location is sent even if a network
     * fix exists.
     */
    public void send(int sendWhat, SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        LocationManager service = (LocationManager) act.getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!enabled) {
            first = true;
            sendRequest(null);
        } else {
            first = true;
            getLastBestLocation();
        }
    }

    private void getLastBestLocation() {

        LocationManager mLocationManager = (LocationManager) act.getContext().getSystemService(Context.LOCATION_SERVICE);

        // Without either location permission no location can be had, so the request goes out
        // without coordinates.
        if (ActivityCompat.checkSelfPermission(act.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(act.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            sendRequest(null);
            return;
        }
        // One fix arrives after this call, and the listener is then released; only the first call
        // to sendRequest per refresh sends anything, so that fix only updates location.
        mLocationManager.requestSingleUpdate(mLocationManager.GPS_PROVIDER, this, null);
        Location locationGPS = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location locationNet = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        // A missing fix counts as time 0, so the other provider wins whenever it has any fix.
        long GPSLocationTime = 0;
        if (null != locationGPS) { GPSLocationTime = locationGPS.getTime(); }
        long NetLocationTime = 0;
        if (null != locationNet) {
            NetLocationTime = locationNet.getTime();
        }
        // GPS is used only when strictly newer; e.g. GPS at 5000 ms and network at 3000 ms gives
        // 2000 > 0, so GPS is used, while equal times pick the network fix, which may itself be
        // null and send no coordinates.
        if ( 0 < GPSLocationTime - NetLocationTime ) {
            location = locationGPS;
            sendRequest(locationGPS);
        }
        else {
            location = locationNet;
            sendRequest(locationNet);
        }
    }

    @Override
    public void onEventCompleted() {
        // A null layout makes this load show the blocking progress dialog and restore the scroll
        // position.
        send(0, null);
    }

    @Override
    public void onEventFailed() {}

    @Override
    public void onLocationChanged(Location location) {
        this.location =  location;
        sendRequest(location);
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onProviderDisabled(String s) {
    }

    /**
     * Sends only while first is set and clears it before building the call, so later calls in the
     * same refresh do nothing. Every variant asks for offset 0 and Constants.LIMIT items; the
     * filtered variants also pass two fixed zeros before the address.
     */
    public void sendRequest(Location location) {
        Call<AdvertList.DataList> call = null;
        if (first) {
            first = false;

            final ProgressDialog progress = new ProgressDialog(act.getActivity(), R.style.MyTheme);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            // Pull-to-refresh already shows its own spinner, so the non-cancelable dialog is shown
            // only for other loads.
            if (swipeRefreshLayout == null)
                progress.show();


            ApiInterface client = ApiClient.createService(ApiInterface.class);
            if (StaticVariables.filter == null) {
                if (location == null)
                    call = client.getAllAdverts(Preferences.getNotif(act.getContext()), 0, Constants.LIMIT, null, null);
                else
                    call = client.getAllAdverts(Preferences.getNotif(act.getContext()), 0, Constants.LIMIT, location.getLatitude(), location.getLongitude());
            } else {
                if (location == null)
                    call = client.getAllAdverts(Preferences.getNotif(act.getContext()), 0, Constants.LIMIT, StaticVariables.filter.getCategory(), StaticVariables.filter.getType(), StaticVariables.filter.getPrice_from(), StaticVariables.filter.getPrice_to(), 0, 0, StaticVariables.filter.getAddress(), null, null);
                else
                    call = client.getAllAdverts(Preferences.getNotif(act.getContext()), 0, Constants.LIMIT, StaticVariables.filter.getCategory(), StaticVariables.filter.getType(), StaticVariables.filter.getPrice_from(), StaticVariables.filter.getPrice_to(), 0, 0, StaticVariables.filter.getAddress(), location.getLatitude(), location.getLongitude());
            }
            call.enqueue(new Callback<AdvertList.DataList>() {
                @Override
                public void onResponse(Call<AdvertList.DataList> call, Response<AdvertList.DataList> response) {
                    // Non-successful responses skip the data update but still fall through to stop
                    // the spinner and dismiss the dialog below.
                    if (response.isSuccessful()) {
                        // Which cache is written follows the filter at response time, and it is
                        // the list MapModel.setToMap draws from.
                        if (StaticVariables.filter == null) {
                            mAdapter.addAll(response.body().getData());
                            StaticVariables.allAdverts = response.body().getData();
                            StaticVariables.mapListener.onEventCompleted();
                        } else {
                            mAdapter.addAll(response.body().getData());
                            StaticVariables.filtered = response.body().getData();
                            StaticVariables.mapListener.onEventCompleted();
                        }
                    }
                    if (swipeRefreshLayout == null)
                        recyclerView.scrollToPosition(position);
                    if (swipeRefreshLayout != null)
                        swipeRefreshLayout.setRefreshing(false);
                    // The dialog belongs to the activity window, so it is dismissed even while the
                    // fragment is detached.
                    if (act != null)
                        progress.dismiss();
                }

                @Override
                public void onFailure(Call<AdvertList.DataList> call, Throwable t) {
                    // Dismissing is harmless when the dialog was never shown; the toast needs a
                    // context, so it is skipped once the fragment is detached.
                    progress.dismiss();
                    if (swipeRefreshLayout != null)
                        swipeRefreshLayout.setRefreshing(false);
                    if (act != null && act.getContext() != null)
                        Toast.makeText(act.getContext(), R.string.error, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

}
