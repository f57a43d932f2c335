/*
 * Exercises FilterActivity against the server's categories and adverts. open waits for the three
 * category rows, categorySwitch reaches a row's switch, and names joins the filtered advert names
 * for comparison. The tests cover a full search carried back to MainActivity, restoring a saved
 * filter, an oversized price, and reset clearing memory and files.
 */
package cz.ixnevex.homeapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Switch;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import cz.ixnevex.homeapp.R;
import cz.ixnevex.homeapp.model.entity.AdvertList;
import cz.ixnevex.homeapp.model.entity.Filter;
import cz.ixnevex.homeapp.model.utility.StaticVariables;
import cz.ixnevex.homeapp.service.FileService;

import java.util.ArrayList;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.api.AppStart;

public class FilterTest extends AppCase {

    private FilterActivity open(Intent intent) throws InterruptedException {
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        // Categories load asynchronously; three rows mean the response is bound.
        AppStart.until(() -> activity.categories.getChildCount() == 3);
        return activity;
    }

    private static Switch categorySwitch(FilterActivity activity, int position) {
        return activity.categories.getChildAt(position).findViewById(R.id.filter_switch);
    }

    private static String names() {
        return StaticVariables.filtered.stream().map(AdvertList::getName).collect(Collectors.joining(", "));
    }

    @Test
    public void findSearchesAndMainShowsFilteredAdverts() throws Exception {
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        click(main.findViewById(R.id.main_filter_button));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Main is paused and stopped as if the filter screen covered it, so restart and resume
        // later replay the return to it.
        controller.pause().stop();

        FilterActivity activity = open(intent);
        // Checking row 1, Byt, leads to category 2 being saved, as checked after find.
        assertEquals("Byt", ((android.widget.TextView) activity.categories.getChildAt(1).findViewById(R.id.filteritem_name)).getText());
        categorySwitch(activity, 1).setChecked(true);
        click(activity.rent);
        activity.priceTo.setText("20000");

        click(activity.address);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaceAutocomplete.ACTION_PICK_PLACE, picker.getAction());
        // A picker error shows its Status message as a toast; the OK result that follows fills the
        // address with the place's name.
        shadowOf(activity).receiveResult(picker, PlaceAutocomplete.RESULT_ERROR,
                new Intent().putExtra(PlaceAutocomplete.EXTRA_STATUS, new Status(8, "Místo nelze najít")));
        assertEquals("Místo nelze najít", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(PlaceAutocomplete.EXTRA_PLACE, new Place("Veveří", new LatLng(49.205, 16.596))));
        assertEquals("Veveří", activity.address.getText().toString());

        click(activity.findViewById(R.id.filter_find));
        AppStart.until(activity::isFinishing);
        // These choices leave one advert, which is also the only one written to filtered.home.
        assertEquals("Byt 2+kk Veveří", names());
        assertEquals(2, FileService.readFilter("filter.home", app).getCategory());
        assertEquals(1, FileService.readObject("filtered.home", app).size());

        // Restart, the OK result and resume replay the return; main then shows its filter view,
        // and both the list and the titled map markers drop to the one advert.
        controller.restart();
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, new Intent());
        controller.resume();
        assertNotNull(main.findViewById(R.id.main_filter));
        RecyclerView list = main.findViewById(R.id.list_recycler);
        AppStart.until(() -> list.getAdapter().getItemCount() == 1);
        GoogleMap map = map(main);
        assertEquals(1, map.getMarkers().stream().filter(marker -> marker.getTitle() != null).count());
    }

    @Test
    public void reopenedScreenRestoresSavedFilter() throws Exception {
        // The saved filter colours rent primary and sell black, fills both prices and the address,
        // and checks the second switch for category 2.
        StaticVariables.filter = new Filter(2, "rent", null, 1000, 20000, "Brno");
        FilterActivity activity = open(new Intent());
        int primary = activity.getResources().getColor(R.color.colorPrimary);
        int black = activity.getResources().getColor(R.color.black);
        assertEquals(primary, activity.rent.getCurrentTextColor());
        assertEquals(black, activity.sell.getCurrentTextColor());
        assertEquals("1000", activity.priceFrom.getText().toString());
        assertEquals("20000", activity.priceTo.getText().toString());
        assertEquals("Brno", activity.address.getText().toString());
        assertTrue(categorySwitch(activity, 1).isChecked());
        assertFalse(categorySwitch(activity, 0).isChecked());

        click(activity.findViewById(R.id.filter_find));
        AppStart.until(activity::isFinishing);
        assertEquals("rent", StaticVariables.filter.getType());
        assertEquals("Byt 2+kk Veveří", names());

        // A zero price leaves its field empty rather than showing 0, and this sale search with
        // category 0 lists four adverts.
        StaticVariables.filter = new Filter(0, "sale", null, 0, 0, null);
        activity = open(new Intent());
        assertEquals(primary, activity.sell.getCurrentTextColor());
        assertEquals(black, activity.rent.getCurrentTextColor());
        assertEquals("", activity.priceFrom.getText().toString());
        click(activity.findViewById(R.id.filter_find));
        AppStart.until(activity::isFinishing);
        assertEquals("Rodinný dům Žabovřesky, Byt 3+1 Líšeň, Dům Bystrc, Sklad Slatina", names());
    }

    @Test
    public void tooLargePriceShowsErrorAndKeepsScreen() throws Exception {
        FilterActivity activity = open(new Intent());
        // 30000000000 is larger than Integer.MAX_VALUE (2147483647); find shows the error toast,
        // the screen stays open and no dialog stays showing.
        activity.priceFrom.setText("30000000000");
        click(activity.findViewById(R.id.filter_find));
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resetClearsFilter() throws Exception {
        // Files and the in-memory filter are all seeded, so reset has something to clear in each
        // place.
        FileService.writeObject(new ArrayList<>(adverts().subList(1, 2)), "filtered.home", app);
        FileService.writeFilter(new Filter(2, "rent", null, 0, 0, null), "filter.home", app);
        StaticVariables.filter = FileService.readFilter("filter.home", app);
        FilterActivity activity = open(new Intent());
        assertTrue(categorySwitch(activity, 1).isChecked());

        // Reset unchecks the switch, empties filterItems, nulls filter and filtered, leaves both
        // files reading back null, and finishes the screen.
        click(activity.findViewById(R.id.filter_reset));

        assertFalse(categorySwitch(activity, 1).isChecked());
        assertTrue(StaticVariables.filterItems.isEmpty());
        assertNull(StaticVariables.filter);
        assertNull(StaticVariables.filtered);
        assertNull(FileService.readFilter("filter.home", app));
        assertNull(FileService.readObject("filtered.home", app));
        assertTrue(activity.isFinishing());
    }
}
