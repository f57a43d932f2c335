/*
 * Backs an advert screen with two actions: reporting the advert to the API and toggling it in the
 * shared favorites list. The toggle checks membership with AdvertList.equals, then swaps the star
 * background. After every change it writes the whole favorites list to a file.
 */
package cz.ixnevex.homeapp.model.viewmodel;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cz.ixnevex.homeapp.R;
import cz.ixnevex.homeapp.interfaces.ApiInterface;
import cz.ixnevex.homeapp.model.entity.AdvertList;
import cz.ixnevex.homeapp.model.utility.StaticVariables;
import cz.ixnevex.homeapp.service.ApiClient;
import cz.ixnevex.homeapp.service.FileService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailModel {
    AppCompatActivity act;

    public DetailModel(AppCompatActivity act) {
        this.act = act;
    }

    /**
     * Sends the report asynchronously. A success toast appears only for a successful response. An
     * unsuccessful response shows nothing, and a network failure shows the error toast.
     */
    public void sendReport(int id) {
        ApiInterface client = ApiClient.createService(ApiInterface.class);
        Call<Void> call = client.reportAdvert(id);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(act, R.string.sucreport, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Toast.makeText(act, R.string.error, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void setupFavoriteButtons(final ImageButton favorite, final RelativeLayout favoriteLayout, final AdvertList advert) {
        // Sets the starting star through a view looked up by detail_favorite_star in the activity,
        // not through the favorite parameter, so the activity layout must contain that id.
        if (StaticVariables.favorites.contains(advert)) {
            act.findViewById(R.id.detail_favorite_star).setBackgroundResource(R.mipmap.favourite_button_2);
        }

        // The layout and the button get identical handlers, so a tap on either one toggles the
        // advert once. Both handlers change the background of the favorite button.
        favoriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Membership uses AdvertList.equals over all fields, including is_read and
                // distance.
                if (!StaticVariables.favorites.contains(advert)) {
                    StaticVariables.favorites.add(advert);
                    favorite.setBackgroundResource(R.mipmap.favourite_button_2);
                } else {
                    StaticVariables.favorites.remove(advert);
                    favorite.setBackgroundResource(R.mipmap.favourite_button);
                }
                // Rewrites the full list to "homeapp.home" on every toggle, so the stored
                // favorites match the list in memory.
                FileService.writeObject(StaticVariables.favorites, "homeapp.home", act.getApplicationContext());
            }
        });

        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StaticVariables.favorites.contains(advert)) {
                    StaticVariables.favorites.add(advert);
                    favorite.setBackgroundResource(R.mipmap.favourite_button_2);
                } else {
                    StaticVariables.favorites.remove(advert);
                    favorite.setBackgroundResource(R.mipmap.favourite_button);
                }
                FileService.writeObject(StaticVariables.favorites, "homeapp.home", act.getApplicationContext());
            }
        });
    }
}
