/*
 * Drives DetailActivity through Robolectric against the ApiServer that AppCase starts. open builds
 * the screen from one advert of the server's list and waits for its name to appear; the tests then
 * check the shown fields, which empty sections are detached, how load failures end, the hand-off
 * to PhotosActivity, the favourite toggle, and both report paths.
 */
package cz.ixnevex.homeapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import cz.ixnevex.homeapp.R;
import cz.ixnevex.homeapp.model.entity.AdvertList;
import cz.ixnevex.homeapp.model.utility.StaticVariables;
import cz.ixnevex.homeapp.model.viewmodel.DetailModel;
import cz.ixnevex.homeapp.service.FileService;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.api.AppStart;

public class DetailTest extends AppCase {

    /** DetailActivity opened from the list row of the advert, once its detail is shown. */
    private DetailActivity open(int id) throws Exception {
        // open takes advert id n to be element n - 1 of the server's unfiltered list.
        AdvertList advert = adverts().get(id - 1);
        Intent intent = new Intent(app, DetailActivity.class).putExtra("id", id).putExtra("advert", advert);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // The detail arrives asynchronously; a non-empty name marks the response as applied.
        AppStart.until(() -> activity.name.getText().length() > 0);
        return activity;
    }

    @Test
    public void detailShowsAdvertAndPhotos() throws Exception {
        DetailActivity activity = open(1);
        assertEquals("Rodinný dům Žabovřesky", activity.name.getText());
        assertEquals("Prodej", activity.sellType.getText());
        assertEquals("Dům", activity.houseType.getText());
        assertEquals("5,500,000 Kč", activity.price.getText());
        assertEquals("Brno-Žabovřesky", activity.address.getText());
        assertEquals("Horova 12", activity.street.getText());
        assertEquals("Dům 5+1 se zahradou a garáží.", activity.comment.getText());
        assertEquals("+420 600 111 222", activity.mobile.getText());
        assertEquals("novak@mail.example", activity.email.getText());
        assertEquals(3, activity.mViewPager.getAdapter().getCount());
        assertEquals(3, activity.tab.getTabCount());
        // With three photos the tab row stays attached; advert 5 below shows it detached.
        assertNotNull(activity.tab.getParent());

        click(activity.findViewById(R.id.detail_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptySectionsAreHidden() throws Exception {
        // Advert 3 has no photos, so the default picture shows and the pager is INVISIBLE; its
        // mobile row is removed while the contact title and price rows stay.
        DetailActivity office = open(3);
        assertEquals(View.VISIBLE, office.defaultPicture.getVisibility());
        assertEquals(View.INVISIBLE, office.mViewPager.getVisibility());
        assertNull(office.mobileLayout.getParent());
        assertNotNull(office.contactTitle.getParent());
        assertNotNull(office.priceLayout.getParent());

        assertNull(open(4).priceLayout.getParent());

        // Advert 5 loses its tab row and every comment, place and contact view checked here, each
        // detached from its parent.
        DetailActivity house = open(5);
        assertNull(house.tab.getParent());
        for (View view : Arrays.asList(house.commentTitle, house.commentLayout, house.addressLayout, house.streetLayout,
                house.placeTitle, house.mobileLayout, house.emailLayout, house.contactTitle)) {
            assertNull(view.getParent());
        }
        // The second contact and place images then hold the contact and adress mipmaps.
        assertEquals(R.mipmap.contact, shadowOf(house.contactSecondImage.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.adress, shadowOf(house.placeSecondImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void failedLoadShowsErrorAndCloses() throws Exception {
        // This intent has no advert extra and the request for id 99 fails: the error toast shows,
        // no dialog is left showing and the screen finishes.
        DetailActivity missing = Robolectric.buildActivity(DetailActivity.class, new Intent(app, DetailActivity.class).putExtra("id", 99)).setup().get();
        AppStart.until(missing::isFinishing);
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the server stopped the request for id 1 cannot connect, and the screen ends the
        // same way.
        server.stop();
        Intent intent = new Intent(app, DetailActivity.class).putExtra("id", 1);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        AppStart.until(activity::isFinishing);
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedPhotoOpensGalleryOnIt() throws Exception {
        DetailActivity activity = open(1);
        ViewPager pager = activity.mViewPager;
        // Jumps without animation, then idles so the pager lays its pages out.
        pager.setCurrentItem(1, false);
        idle();
        View page = null;
        // The pager keeps neighbouring pages as children; the shown page is the one whose left
        // edge equals the scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        click(page);

        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotosActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(3, gallery.getStringArrayListExtra("list").size());
        // The gallery gets all three originals, the second ending in 1b.jpg, and opens on index 1.
        assertTrue(gallery.getStringArrayListExtra("list").get(1).endsWith("/photos/1b.jpg"));
        PhotosActivity photos = Robolectric.buildActivity(PhotosActivity.class, gallery).setup().get();
        assertEquals(1, photos.viewPager.getCurrentItem());
        assertEquals(3, photos.viewPager.getAdapter().getCount());
    }

    @Test
    public void starTogglesFavorite() throws Exception {
        DetailActivity activity = open(2);
        // The first tap stores the advert, fills the star and saves one entry to homeapp.home; the
        // second tap empties favourites and restores the plain star.
        click(activity.favorite);
        assertEquals(activity.advert, StaticVariables.favorites.get(0));
        assertEquals(R.mipmap.favourite_button_2, backgroundOf(activity.favorite));
        assertEquals(1, FileService.readObject("homeapp.home", app).size());

        click(activity.favorite);
        assertTrue(StaticVariables.favorites.isEmpty());
        assertEquals(R.mipmap.favourite_button, backgroundOf(activity.favorite));
    }

    @Test
    public void reportButtonOpensMailChooser() throws Exception {
        DetailActivity activity = open(2);
        click(activity.report);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Report wraps a plain-text ACTION_SEND in a chooser, addressed to the report mailbox with
        // the subject "Report " plus the advert id.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("text/plain", email.getType());
        assertEquals("report@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Report 2", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void reportReachesServer() throws Exception {
        DetailActivity activity = open(2);
        // Calls sendReport directly on a fresh DetailModel; the test first waits for the server to
        // record id 2, then for the toast that follows.
        new DetailModel(activity).sendReport(2);
        AppStart.until(() -> server.reports.containsKey(2));
        AppStart.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.sucreport), ShadowToast.getTextOfLatestToast());
    }
}
