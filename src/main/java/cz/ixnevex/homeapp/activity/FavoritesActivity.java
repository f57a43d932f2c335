/*
 * Lists the saved favorite adverts from the shared static list StaticVariables.favorites through
 * FavoritesModel. The list is rebuilt on create and again on every resume, so changes made
 * elsewhere appear when the user returns. Pull-to-refresh removes favorites that are no longer in
 * StaticVariables.allAdverts, then has the model's adapter redraw the rows.
 */
package cz.ixnevex.homeapp.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cz.ixnevex.homeapp.R;
import cz.ixnevex.homeapp.model.entity.AdvertList;
import cz.ixnevex.homeapp.model.utility.StaticVariables;
import cz.ixnevex.homeapp.model.viewmodel.FavoritesModel;

import java.util.ArrayList;

/**
 * Activity showing favorite advertisement. This list is saved in Objects StaticVariables.
 */
public class FavoritesActivity extends AppCompatActivity {

    @BindView(R.id.favorites_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.favorites_swipe_container)
    SwipeRefreshLayout swipeContainer;
    /**
     * Replaced by a new instance on every init call.
     */
    FavoritesModel mFavoritesModel;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        ButterKnife.bind(this);
        // On first launch onResume follows onCreate, so init runs twice and the second model
        // replaces the first.
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        init();
    }

    private void init() {
        mFavoritesModel = new FavoritesModel(this);

        mFavoritesModel.setupRecycler(recyclerView, StaticVariables.favorites);

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops at once; the pruning below runs synchronously on the main
                // thread.
                swipeContainer.setRefreshing(false);

                if (StaticVariables.favorites != null && StaticVariables.favorites.size() > 0) {
                    // iterate over a copy so removing from the list is safe
                    for (AdvertList tmp : new ArrayList<>(StaticVariables.favorites)) {
                        // contains compares with equals, so AdvertList's equality decides which
                        // favorites survive; for example, a favorite absent from allAdverts is
                        // removed.
                        if (!StaticVariables.allAdverts.contains(tmp)) {
                            StaticVariables.favorites.remove(tmp);
                        }
                    }
                }

                // Called after pruning, whether or not anything was removed.
                mFavoritesModel.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.favorite_back)
    public void favoritesBack(View view) {
        onBackPressed();
    }
}
