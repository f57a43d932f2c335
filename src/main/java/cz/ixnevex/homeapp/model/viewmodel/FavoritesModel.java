/*
 * Shows favorites in a vertical RecyclerView. Before showing them, it removes every favorite that
 * no longer equals an entry of allAdverts, both from the given list and from the shared favorites.
 * notifyDataSetChanged works only after setupRecycler has created the adapter.
 */
package cz.ixnevex.homeapp.model.viewmodel;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cz.ixnevex.homeapp.model.adapter.RecyclerAdapter;
import cz.ixnevex.homeapp.model.entity.AdvertList;
import cz.ixnevex.homeapp.model.utility.StaticVariables;

import java.util.Iterator;
import java.util.List;

public class FavoritesModel {
    RecyclerView recyclerView;
    RecyclerAdapter mAdapter;
    AppCompatActivity act;


    public FavoritesModel(AppCompatActivity act) {
        this.act = act;
    }

    public void setupRecycler(RecyclerView recyclerView, List<AdvertList> advertLists) {
        this.recyclerView = recyclerView;
        recyclerView.setHasFixedSize(true);
        // Pruning is skipped when the given list is null or empty. If allAdverts is empty but not
        // null, every favorite is removed.
        if (StaticVariables.allAdverts != null && advertLists != null && advertLists.size() > 0) {
            // drop favorites that are no longer among the loaded adverts
            Iterator<AdvertList> iterator = advertLists.iterator();
            while (iterator.hasNext()) {
                AdvertList tmp = iterator.next();
                if (!StaticVariables.allAdverts.contains(tmp)) {
                    iterator.remove();
                    StaticVariables.favorites.remove(tmp);
                }
            }
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(act.getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new RecyclerAdapter(true);
        recyclerView.setAdapter(mAdapter);
        mAdapter.addAll(advertLists);
    }

    /**
     * Throws NullPointerException if setupRecycler has not yet run, because mAdapter is still
     * null.
     */
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

}
