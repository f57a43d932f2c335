/*
 * Drives the filter screen. The two kind buttons set flags that getType turns into "sale" or
 * "rent". sendRequest parses the price fields and stores a Filter in StaticVariables. It then
 * queries adverts with the saved device token, adding coordinates when GPS is on and a location is
 * known. A successful response saves the result and the filter to files and finishes with
 * RESULT_OK; the no-argument sendRequest clears both instead.
 */
package cz.ixnevex.homeapp.model.viewmodel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cz.ixnevex.homeapp.R;
import cz.ixnevex.homeapp.interfaces.ApiInterface;
import cz.ixnevex.homeapp.model.entity.AdvertList;
import cz.ixnevex.homeapp.model.entity.Filter;
import cz.ixnevex.homeapp.model.utility.Constants;
import cz.ixnevex.homeapp.model.utility.Preferences;
import cz.ixnevex.homeapp.model.utility.StaticVariables;
import cz.ixnevex.homeapp.service.ApiClient;
import cz.ixnevex.homeapp.service.FileService;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FilterModel {
    AppCompatActivity act;
    /**
     * The click handlers keep at most one of sellLog and rentLog true; both false means no type is
     * chosen. getLong reads shortestLog and longestLog.
     */
    boolean sellLog;
    boolean rentLog;
    boolean shortestLog;
    boolean longestLog;


    public FilterModel(AppCompatActivity act) {
        this.act = act;
    }

    public void setupKindButtons(final TextView sell, final TextView rent) {
        sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the unselected kind selects it and deselects the other. Tapping the
                // selected kind clears it and turns both labels black. For example, tapping sell
                // twice makes getType return null.
                if (!sellLog) {
                    sell.setTextColor(act.getResources().getColor(R.color.colorPrimary));
                    rent.setTextColor(act.getResources().getColor(R.color.black));
                    rentLog = false;
                    sellLog = true;
                } else {
                    sell.setTextColor(act.getResources().getColor(R.color.black));
                    rent.setTextColor(act.getResources().getColor(R.color.black));
                    sellLog = false;
                }
            }
        });
        rent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!rentLog) {
                    rent.setTextColor(act.getResources().getColor(R.color.colorPrimary));
                    sell.setTextColor(act.getResources().getColor(R.color.black));
                    sellLog = false;
                    rentLog = true;
                } else {
                    rent.setTextColor(act.getResources().getColor(R.color.black));
                    sell.setTextColor(act.getResources().getColor(R.color.black));
                    rentLog = false;
                }
            }
        });

    }

    /**
     * Clears the shared filterItems and the local flags. The other StaticVariables fields and the
     * button colors keep their values.
     */
    public void reset() {
        StaticVariables.filterItems.clear();
        sellLog = false;
        shortestLog = false;
        rentLog = false;
        longestLog = false;
    }

    public void sendRequest(Integer category, String price_from, String price_to, final String address) {

        // The spinner cannot be cancelled, so each exit below dismisses it: the parse error, the
        // failure callback and the success branch.
        final ProgressDialog progress = new ProgressDialog(act, R.style.MyTheme);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();

        ApiInterface client = ApiClient.createService(ApiInterface.class);
        Call<AdvertList.DataList> call;

        String type = getType();
        String longg = getLong();
        int priceFrom;
        int priceTo;
        // Empty text means no bound (0); text that is no int, such as a too large price, shows the
        // error and sends no request.
        try {
            if (!price_from.equals("")) {
                // Parsing follows Integer.parseInt rules, so text such as "1 000" or "99.5" also
                // fails.
                priceFrom = new Integer(price_from);
            } else priceFrom = 0;
            if (!price_to.equals("")) {
                priceTo = new Integer(price_to);
            } else priceTo = 0;
        } catch (NumberFormatException e) {
            progress.dismiss();
            Toast.makeText(act.getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
            return;
        }
        // Stored before the request is sent, so StaticVariables.filter holds the new criteria even
        // if the request fails.
        StaticVariables.filter = new Filter(category, type, longg, priceFrom, priceTo, address);

        // Coordinates are sent only when the GPS provider is on and ListModel.location is set.
        // Otherwise the same query goes out with null latitude and longitude.
        LocationManager locationManager = (LocationManager) act.getSystemService(act.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            call = client.getAllAdverts(Preferences.getNotif(act), 0, Constants.LIMIT, category, type, priceFrom, priceTo, 0, 0, address, null, null);
        } else {
            if (ListModel.location != null) {
                call = client.getAllAdverts(Preferences.getNotif(act), 0, Constants.LIMIT, category, type, priceFrom, priceTo, 0, 0, address, ListModel.location.getLatitude(), ListModel.location.getLongitude());
            } else {
                call = client.getAllAdverts(Preferences.getNotif(act), 0, Constants.LIMIT, category, type, priceFrom, priceTo, 0, 0, address, null, null);
            }
        }

        call.enqueue(new Callback<AdvertList.DataList>() {
            @Override
            public void onResponse(Call<AdvertList.DataList> call, Response<AdvertList.DataList> response) {
                if (response.isSuccessful()) {
                    // A null data list is replaced with an empty list, so readers of filtered get
                    // an empty result instead of null.
                    StaticVariables.filtered = response.body().getData();
                    if (response.body().getData() == null) {
                        StaticVariables.filtered = new ArrayList<>();
                    }
                    // The result and the filter are written to their files before the activity
                    // finishes with RESULT_OK.
                    FileService.writeObject(StaticVariables.filtered, "filtered.home", act.getApplicationContext());
                    FileService.writeFilter(StaticVariables.filter, "filter.home", act.getApplicationContext());
                } else {
                    // An unsuccessful response keeps the screen open with the error, as a network
                    // failure does.
                    onFailure(call, null);
                    // Returning here skips the finish below, so the screen stays open; onFailure
                    // has already dismissed the spinner.
                    return;
                }
                progress.dismiss();
                // The activity's own starting intent is sent back as the result data.
                Intent returnIntent = act.getIntent();
                act.setResult(act.RESULT_OK, returnIntent);
                act.finish();
            }

            @Override
            public void onFailure(Call<AdvertList.DataList> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(act.getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Clears the filter: both shared fields become null, null is written to both files, and the
     * screen closes through onBackPressed without setting RESULT_OK.
     */
    public void sendRequest() {
        StaticVariables.filtered = null;
        StaticVariables.filter = null;
        FileService.writeObject(StaticVariables.filtered, "filtered.home", act.getApplicationContext());
        FileService.writeFilter(StaticVariables.filter, "filter.home", act.getApplicationContext());
        act.onBackPressed();
    }

    /**
     * sellLog wins if both flags are true; with neither set, null is returned and the query
     * carries no type.
     */
    public String getType() {
        String type = null;
        if (sellLog) {
            type = "sale";
        } else if (rentLog) {
            type = "rent";
        }
        return type;
    }

    /**
     * longestLog gives "short" and shortestLog gives "long", and longestLog wins when both are
     * set; with neither set, null is returned.
     */
    public String getLong() {
        String type = null;
        if (longestLog) {
            type = "short";
        } else if (shortestLog) {
            type = "long";
        }
        return type;
    }

    /**
     * These setters preset the kind without changing the button colors.
     */
    public void setSellLog(boolean sellLog) {
        this.sellLog = sellLog;
    }

    public void setRentLog(boolean rentLog) {
        this.rentLog = rentLog;
    }


}
