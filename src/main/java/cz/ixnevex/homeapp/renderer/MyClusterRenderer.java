package cz.ixnevex.homeapp.renderer;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import cz.ixnevex.homeapp.model.entity.MyCluster;

/**
 * Draws an advert's marker, titled and given a snippet from its MyCluster by the library, flat for a
 * new advert: MyInfoWindowAdapter picks the "newest" window by that.
 */
public class MyClusterRenderer extends DefaultClusterRenderer<MyCluster> {

    public MyClusterRenderer(Context context, GoogleMap map, ClusterManager<MyCluster> clusterManager) {
        super(context, map, clusterManager);
    }

    @Override
    protected void onBeforeClusterItemRendered(MyCluster item, MarkerOptions markerOptions) {
        markerOptions.flat(item.isNew());
    }
}
