/*
 * Shows adverts as clustered markers on a Google map and opens an advert's detail screen from its
 * info window. The constructor registers as StaticVariables.mapListener, so each successful list
 * load in ListModel calls onEventCompleted and redraws through setToMap. setupMap gets the map
 * asynchronously; the cluster manager is always set up, but the location layer, info window and
 * first draw need a location permission. setToMap draws the filtered list if present, else
 * allAdverts, then centres the camera once, either on the static locationToZoom or on the first
 * own-location fix.
 */
package cz.ixnevex.homeapp.model.viewmodel;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import cz.ixnevex.homeapp.activity.DetailActivity;
import cz.ixnevex.homeapp.interfaces.MyEventListener;
import cz.ixnevex.homeapp.model.adapter.MyInfoWindowAdapter;
import cz.ixnevex.homeapp.model.entity.AdvertList;
import cz.ixnevex.homeapp.model.entity.MyCluster;
import cz.ixnevex.homeapp.model.utility.StaticVariables;
import cz.ixnevex.homeapp.renderer.MyClusterRenderer;

public class MapModel implements MyEventListener {

    private Fragment act;
    private MapView mapView;
    private ClusterManager<MyCluster> mClusterManager;
    private GoogleMap googleMap;
    /**
     * Static, so it is shared by all instances; while true, the next own-location fix centres the
     * camera.
     */
    private static boolean first = true;
    /**
     * Per instance: locationToZoom is used for centring at most once per MapModel.
     */
    private boolean animate = true;
    /**
     * Set to an advert's position when its detail opens and to each own-location fix; the next
     * MapModel centres on it.
     */
    public static LatLng locationToZoom;

    public MapModel(Fragment act) {
        this.act = act;

        StaticVariables.mapListener = this;
    }

    public void setupMap(MapView mapView) {
        mapView.onResume();
        this.mapView = mapView;
        try {
            MapsInitializer.initialize(act.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // googleMap stays null until this runs, which is why zoom and onEventCompleted check it
        // before use.
        mapView.getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
                mClusterManager = new ClusterManager<>(act.getActivity(),googleMap);
                mClusterManager.setRenderer(new MyClusterRenderer(act.getActivity(),googleMap,mClusterManager));

                // As camera-idle listener the cluster manager reclusters after pans and zooms; as
                // marker-click listener it routes clicks to the cluster listeners set in setToMap.
                googleMap.setOnCameraIdleListener(mClusterManager);
                googleMap.setOnMarkerClickListener(mClusterManager);

                // Without either permission the info window, the location layer and the first draw
                // are skipped; markers then appear only after a later onEventCompleted.
                if (ActivityCompat.checkSelfPermission(act.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(act.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                    googleMap.getUiSettings().setMapToolbarEnabled(false);
                    googleMap.getUiSettings().setZoomControlsEnabled(true);
                    // The built-in location button is hidden; zoom gives the same centring on
                    // demand.
                    googleMap.setMyLocationEnabled(true);

                    googleMap.setInfoWindowAdapter(new MyInfoWindowAdapter(act.getActivity()));

                    googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick(Marker marker) {
                            // Removing the location listener keeps a later fix from overwriting
                            // locationToZoom with the device position before the detail screen
                            // returns. The snippet is parsed as the advert id, so a non-numeric
                            // snippet throws NumberFormatException.
                            googleMap.setOnMyLocationChangeListener(null);
                            // Makes the list start from the top on its next load.
                            ListModel.position = 0;
                            Intent i = new Intent(act.getContext(), DetailActivity.class);
                            i.putExtra("id", new Integer(marker.getSnippet()));
                            i.putExtra("advert", findAdvert(new Integer(marker.getSnippet())));
                            locationToZoom = new LatLng(findAdvert(new Integer(marker.getSnippet())).getGps().getLat(), findAdvert(new Integer(marker.getSnippet())).getGps().getLng());
                            act.startActivity(i);
                        }
                    });

                    setToMap();
                }
            }
        });
    }

    /**
     * Linear scan of the list that setToMap draws the markers from, the filtered one while a
     * filter is active; returns the last match, or null when none matches.
     */
    private AdvertList findAdvert(int id) {
        AdvertList advert = null;
        for (AdvertList tmp: StaticVariables.filtered != null ? StaticVariables.filtered : StaticVariables.allAdverts)
            if (tmp.getId() == id)
                advert = tmp;
        return advert;
    }

    /**
     * Centres on the map's own-location fix at zoom 15; does nothing before the map is ready and
     * shows a toast when no fix exists yet.
     */
    public void zoom() {
        if (googleMap != null) {
            Location location = googleMap.getMyLocation();
            if (location != null) {
                LatLng target = new LatLng(location.getLatitude(), location.getLongitude());

                CameraPosition.Builder builder = new CameraPosition.Builder();
                builder.zoom(15);
                builder.target(target);

                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
            } else {
                Toast.makeText(act.getContext(),"Poloha nebyla nalezena", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onEventCompleted() {
        if (googleMap != null)
            setToMap();
    }

    @Override
    public void onEventFailed() {}

    /**
     * Needs onMapReady to have run, since it uses both googleMap and mClusterManager. Items are
     * cleared and rebuilt from one list only; when neither list exists, the existing items are
     * left as they are.
     */
    private void setToMap() {
        if (StaticVariables.filtered != null) {
            mClusterManager.clearItems();
            for (AdvertList tmp: StaticVariables.filtered) {
                MyCluster offsetItem = new MyCluster(new LatLng(tmp.getGps().getLat(), tmp.getGps().getLng()),tmp.getName(), tmp.is_new(),tmp.is_read(),tmp.getId());
                mClusterManager.addItem(offsetItem);
            }

            // Returning false leaves the click unconsumed, so the map's default marker handling,
            // centring and the info window, still runs.
            mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyCluster>() {
                @Override
                public boolean onClusterClick(Cluster<MyCluster> cluster) {
                    return false;
                }
            });
            mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyCluster>() {
                @Override
                public boolean onClusterItemClick(MyCluster item) {
                    return false;
                }
            });
        } else if (StaticVariables.allAdverts != null) {
            mClusterManager.clearItems();
            for (AdvertList tmp: StaticVariables.allAdverts) {
                MyCluster offsetItem = new MyCluster(new LatLng(tmp.getGps().getLat(), tmp.getGps().getLng()),tmp.getName(),tmp.is_new(),tmp.is_read(),tmp.getId());
                mClusterManager.addItem(offsetItem);
            }

            mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyCluster>() {
                @Override
                public boolean onClusterClick(Cluster<MyCluster> cluster) {
                    return false;
                }
            });
            mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyCluster>() {
                @Override
                public boolean onClusterItemClick(MyCluster item) {
                    return false;
                }
            });
        }
        // The cluster manager redraws changed items only when asked, or when the zoom changes.
        mClusterManager.cluster();

        // Runs at most once per instance: with a stored position the camera moves there at zoom 15
        // over 100 ms; without one, first is set so the next own-location fix does the centring.
        if (animate) {
            if (locationToZoom != null) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(locationToZoom, 15), 100, null);
                animate = false;
            }
            else
                first = true;
        }

        // Replaced on each redraw; every non-null fix updates locationToZoom, but only the first
        // one after first is set moves the camera (e.g. a fix at 50.08, 14.42 centres there at
        // zoom 15), and a null fix leaves first set.
        googleMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                LatLng myLocation = null;
                if (location != null) {
                    myLocation = new LatLng(location.getLatitude(),
                            location.getLongitude());
                    locationToZoom = new LatLng(location.getLatitude(),
                            location.getLongitude());
                }
                if (first) {
                    if (location != null) {
                        first = false;
                    }
                    if (myLocation != null)
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLocation,15));
                }
            }
        });
    }
}
