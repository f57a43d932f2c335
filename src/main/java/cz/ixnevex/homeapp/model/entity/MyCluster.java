/*
 * Adapts an advert to the map clustering library as a ClusterItem. The library reads position,
 * title and snippet through the overridden methods. The item also carries a name, new and read
 * flags and the advert id. The position is fixed at creation, while the other fields can be
 * changed later.
 */
package cz.ixnevex.homeapp.model.entity;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class MyCluster implements ClusterItem {
    /**
     * Final and returned by both getmPosition and getPosition, so an advert at a new place needs a
     * new item.
     */
    private final LatLng mPosition;
    private String name;
    private boolean isNew;
    private boolean readed;
    private int id;

    public MyCluster(LatLng mPosition, String name, boolean isNew, boolean readed, int id) {
        this.mPosition = mPosition;
        this.name = name;
        this.isNew = isNew;
        this.readed = readed;
        this.id = id;
    }

    public LatLng getmPosition() {
        return mPosition;
    }

    public String getName() {
        return name;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isReaded() {
        return readed;
    }

    public int getId() {
        return id;
    }

    /**
     * Changing the name also changes what getTitle returns from then on.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    /**
     * The clustering library titles the marker with the name and gives it the id in decimal as
     * its snippet.
     */
    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getSnippet() {
        return String.valueOf(id);
    }
}
