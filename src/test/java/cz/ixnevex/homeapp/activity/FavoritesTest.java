/*
 * Walks the favourites flow from MainActivity: three loaded adverts are starred by hand, the
 * favourites button starts FavoritesActivity, a tap on a row's star unstars it, and a pull on the
 * list drops favourites missing from allAdverts.
 */
package cz.ixnevex.homeapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cz.ixnevex.homeapp.R;
import cz.ixnevex.homeapp.model.utility.StaticVariables;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.api.AppStart;

public class FavoritesTest extends AppCase {

    @Test
    public void favoritesScreenListsUnstarsAndPrunes() throws Exception {
        MainActivity main = startMain().get();
        StaticVariables.favorites.addAll(StaticVariables.allAdverts.subList(0, 3));
        click(main.findViewById(R.id.main_favorites));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FavoritesActivity.class.getName(), intent.getComponent().getClassName());

        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class, intent).setup().get();
        RecyclerView list = activity.recyclerView;
        assertEquals(3, list.getAdapter().getItemCount());

        // AppStart.bind gives row 0's view so its star can be tapped; that removes the first of
        // the three.
        click(AppStart.bind(list, 0).findViewById(R.id.recycler_favorite_star));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, StaticVariables.favorites.size());

        // Favourites now hold elements 1 and 2; keeping elements 2 to 5 of allAdverts leaves only
        // element 2, the office advert, after the pull.
        StaticVariables.allAdverts = new ArrayList<>(StaticVariables.allAdverts.subList(2, 6));
        pull(activity.swipeContainer);
        assertEquals(1, StaticVariables.favorites.size());
        assertEquals("Kancelář Zelný trh", StaticVariables.favorites.get(0).getName());

        click(activity.findViewById(R.id.favorite_back));
        assertTrue(activity.isFinishing());
    }
}
