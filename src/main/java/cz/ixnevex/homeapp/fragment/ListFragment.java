package cz.ixnevex.homeapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cz.ixnevex.homeapp.R;
import cz.ixnevex.homeapp.model.viewmodel.ListModel;

/**
 * List page of the main screen: the adverts in a recycler that pulling down loads again.
 */
public class ListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.list_recycler);
        final SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.list_swipe_container);

        // One model per created view; the refresh listener captures it, so pulls reach the model
        // that filled this recycler.
        final ListModel listModel = new ListModel(this);
        listModel.setupRecycler(recyclerView, swipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull passes 0 and the same swipe layout that setupRecycler received, so the
                // model can act on that layout when the load ends.
                listModel.send(0, swipeRefreshLayout);
            }
        });
        return view;
    }
}
