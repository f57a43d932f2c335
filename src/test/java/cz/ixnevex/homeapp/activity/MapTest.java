package cz.ixnevex.homeapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import cz.ixnevex.homeapp.R;
import cz.ixnevex.homeapp.model.entity.AdvertList;
import cz.ixnevex.homeapp.model.entity.Filter;
import cz.ixnevex.homeapp.model.viewmodel.MapModel;
import cz.ixnevex.homeapp.service.FileService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MapTest extends AppCase {

    /**
     * Returns the first marker whose title equals the given one; markers without a title are
     * skipped, and no match throws NoSuchElementException.
     */
    private static Marker marker(GoogleMap map, String title) {
        return map.getMarkers().stream().filter(marker -> title.equals(marker.getTitle())).findFirst().get();
    }

    @Test
    public void markersShowInfoWindowsThatOpenDetail() throws Exception {
        MainActivity activity = startMain().get();
        GoogleMap map = map(activity);
        // Only titled markers are counted; any marker with a null title is left out of the six.
        assertEquals(6, map.getMarkers().stream().filter(marker -> marker.getTitle() != null).count());

        View newest = map.tapMarker(marker(map, "Rodinný dům Žabovřesky"));
        assertEquals("Nejnovější", ((Button) newest.findViewById(R.id.window_new)).getText());
        assertEquals("Rodinný dům Žabovřesky", ((Button) newest.findViewById(R.id.button)).getText());

        View window = map.tapMarker(marker(map, "Byt 2+kk Veveří"));
        // Only the newest advert's window has the "Nejnovější" badge; other windows lack that
        // view.
        assertNull(window.findViewById(R.id.window_new));
        assertEquals("Byt 2+kk Veveří", ((Button) window.findViewById(R.id.button)).getText());
        map.tapInfoWindow();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the advert's id, 2 here, and the advert itself as a
        // serializable extra.
        assertEquals(2, detail.getIntExtra("id", 0));
        assertEquals("Byt 2+kk Veveří", ((AdvertList) detail.getSerializableExtra("advert")).getName());
    }

    @Test
    public void zoomCentresOnMyLocationOrSaysItIsUnknown() throws Exception {
        MainActivity activity = startMain().get();
        GoogleMap map = map(activity);
        // The camera is moved away first, so the check below proves the zoom button moved it.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(50, 14), 8));

        click(activity.findViewById(R.id.map_zoom));
        assertEquals(new LatLng(49.1951, 16.6068), map.getCameraPosition().target);
        assertEquals(15, map.getCameraPosition().zoom, 0);

        // With the GPS fix cleared, getMyLocation gives no location, and the button must only show
        // the "not found" toast.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        click(activity.findViewById(R.id.map_zoom));
        assertEquals("Poloha nebyla nalezena", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filteredMarkersOpenTheirAdvert() throws Exception {
        // Only adverts of category "Byt" are saved as the filtered list, so the house "Dům Bystrc"
        // must have no marker.
        List<AdvertList> flats = adverts().stream().filter(advert -> advert.getCategory().equals("Byt")).collect(Collectors.toList());
        FileService.writeObject(new ArrayList<>(flats), "filtered.home", app);
        FileService.writeFilter(new Filter(2, null, null, 0, 0, null), "filter.home", app);
        MainActivity activity = startMain().get();
        GoogleMap map = map(activity);
        assertTrue(map.getMarkers().stream().noneMatch(marker -> "Dům Bystrc".equals(marker.getTitle())));

        map.tapMarker(marker(map, "Byt 3+1 Líšeň"));
        map.tapInfoWindow();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // Index 1 of the flats is the Líšeň flat tapped above, and its position is kept in
        // MapModel.locationToZoom.
        assertEquals(flats.get(1), detail.getSerializableExtra("advert"));
        assertEquals(new LatLng(49.21, 16.69), MapModel.locationToZoom);
    }
}
