/*
 * Wires two buttons and a ViewPager whose page 0 is the list fragment and page 1 the map fragment,
 * keeping the buttons' highlighting in step with the visible page. A button click sets the pager's
 * page and highlights the button itself; a swipe reaches the same highlighting through
 * onPageSelected. The static positionPager remembers the last page chosen by the pager, so a new
 * MainModel reopens on it, starting on the map.
 */
package cz.ixnevex.homeapp.model.viewmodel;

import android.graphics.PorterDuff;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import cz.ixnevex.homeapp.R;
import cz.ixnevex.homeapp.fragment.ListFragment;
import cz.ixnevex.homeapp.fragment.MapFragment;
import cz.ixnevex.homeapp.model.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainModel {

    private AppCompatActivity act;
    /**
     * Static, so the chosen page outlives the activity; it is written only in onPageSelected.
     */
    private static int positionPager = 1;

    public MainModel(AppCompatActivity act) {
        this.act = act;
    }

    public void setupButtons(final Button list, final Button maps, final ViewPager pager) {
        list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activeList(list,maps);
                pager.setCurrentItem(0);
            }
        });
        maps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activeMaps(list,maps);
                pager.setCurrentItem(1);
            }
        });
    }

    public void setupPager(final ViewPager pager ,final Button list, final Button maps) {
        List<Fragment> tmp = new ArrayList<>();

        tmp.add(new ListFragment());
        tmp.add(new MapFragment());

        // The order of adding fixes the page indexes that the button handlers and onPageSelected
        // rely on: list 0, map 1.
        ViewPagerAdapter adapter = new ViewPagerAdapter(act.getSupportFragmentManager());
        adapter.add(tmp.get(0), act.getString(R.string.list));
        adapter.add(tmp.get(1), act.getString(R.string.maps));

        pager.setAdapter(adapter);
        // The page listener is attached only afterwards, so the initial page does not fire
        // onPageSelected and the matching button is highlighted here instead.
        pager.setCurrentItem(positionPager);
        if (positionPager == 0)
            activeList(list,maps);
        else
            activeMaps(list,maps);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scroll progress is ignored; only onPageSelected changes state.
                switch (position) {
                    case 0:
                        break;
                }
            }
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 1:
                        positionPager = 1;
                        activeMaps(list, maps);
                        break;
                    case 0:
                        activeList(list,maps);
                        positionPager = 0;
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The active button gets primary-coloured text on a background tinted white; SRC_ATOP tints
     * only the drawable's drawn pixels, so its shape stays. The other button returns to white text
     * and an untinted background.
     */
    private void activeList(final Button list, final Button maps) {
        list.setTextColor(act.getResources().getColor(R.color.colorPrimary));
        maps.setTextColor(act.getResources().getColor(R.color.white));

        maps.getBackground().clearColorFilter();
        list.getBackground().setColorFilter(act.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
    }

    private void activeMaps(final Button list, final Button maps) {
        list.setTextColor(act.getResources().getColor(R.color.white));
        maps.setTextColor(act.getResources().getColor(R.color.colorPrimary));

        list.getBackground().clearColorFilter();
        maps.getBackground().setColorFilter(act.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
    }
}
