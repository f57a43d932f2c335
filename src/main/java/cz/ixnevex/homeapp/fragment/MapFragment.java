/*
 * Inflates the map page, gives its MapView to a MapModel, points the zoom button at that model,
 * and relays each fragment callback to the MapView. onCreateView must run first, since it assigns
 * mapView, which every later callback uses.
 */
package cz.ixnevex.homeapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapView;

import cz.ixnevex.homeapp.R;
import cz.ixnevex.homeapp.model.viewmodel.MapModel;

/**
 * Map page of the main screen: the adverts on a map, and a button that centres it on my location.
 * The MapView gets the fragment's lifecycle.
 */
public class MapFragment extends Fragment {
    MapView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        mapView = view.findViewById(R.id.map_view);
        // MapView needs onCreate before anything else touches it, so this precedes setupMap; the
        // saved state lets the map restore itself.
        mapView.onCreate(savedInstanceState);

        final MapModel mapModel = new MapModel(this);
        mapModel.setupMap(mapView);

        view.findViewById(R.id.map_zoom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapModel.zoom();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        // Pause reaches the map before the fragment's own super call, while resume and low memory
        // come after it, so the map is active only inside the fragment's resumed span.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Destroyed with the view rather than the fragment, because each onCreateView builds a new
        // MapView.
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
}
