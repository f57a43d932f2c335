/*
 * Lets the user build a property search filter from a sell or rent kind, a price range, an address
 * picked through Places autocomplete, and a single category chosen from a list fetched from the
 * server. On the first onStart after onCreate, it fills the form from StaticVariables.filter and
 * requests the categories. Each category row's switch writes the selected name into the shared
 * StaticVariables.filterItems. find() turns that selection into a 1-based category position and
 * hands it, with the prices and address, to FilterModel. reset() clears the form, the shared
 * selection and the saved filter files, then sends an empty request.
 */
package cz.ixnevex.homeapp.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.model.LatLng;

import cz.ixnevex.homeapp.R;
import cz.ixnevex.homeapp.interfaces.ApiInterface;
import cz.ixnevex.homeapp.model.entity.Category;
import cz.ixnevex.homeapp.model.entity.Filter;
import cz.ixnevex.homeapp.model.utility.StaticVariables;
import cz.ixnevex.homeapp.model.viewmodel.FilterModel;
import cz.ixnevex.homeapp.model.viewmodel.MapModel;
import cz.ixnevex.homeapp.service.ApiClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FilterActivity extends AppCompatActivity
{
    @BindView(R.id.filter_sell) TextView sell;
    @BindView(R.id.filter_rent) TextView rent;
    @BindView(R.id.filter_price_from) EditText priceFrom;
    @BindView(R.id.filter_price_to) EditText priceTo;
    @BindView(R.id.filter_address) TextView address;
    @BindView(R.id.toolbar_filter) Toolbar toolbar;
    @BindView(R.id.filter_categories) LinearLayout categories;
    @BindView(R.id.filter_scroll) ScrollView scrollView;

    /**
     * Recreated on every onStart, so it always wraps the current instance; setFilter and reset
     * need it to be assigned before they run.
     */
    FilterModel mFilterModel;
    /**
     * Holds the last instance that ran onStart; setFilter, askForCategories and setCategories use
     * it as the context for resources, the inflater, dialogs and toasts.
     */
    static AppCompatActivity act;

    /**
     * Request code for the autocomplete screen; onActivityResult only handles results that carry
     * this value.
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE_WHENCE = 100;

    /**
     * Category rows in the order they were inflated; find() derives the 1-based position from this
     * order, and each switch listener walks it to uncheck the other rows.
     */
    List<View> categoriesList = new ArrayList<>();

    /**
     * Static guard so the form is filled and categories are fetched once per creation. onCreate
     * sets it false and the first onStart sets it true, so later onStart calls, such as after
     * returning from autocomplete, neither add a second set of rows nor overwrite values the user
     * has picked.
     */
    private static boolean setted = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Drops any category selection left from an earlier visit; switches that setCategories
        // preselects put their name back.
        StaticVariables.filterItems.clear();

        // Keeps the keyboard hidden when the screen opens, even though the price fields can take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setted = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE_WHENCE)
        {
            if (resultCode == RESULT_OK)
            {
                Place place = PlaceAutocomplete.getPlace(this, data);

                // Builds the label from the place name and the geocoded sub-admin area: name N
                // with area C gives "N, C", an area that already contains the name is shown alone,
                // and a null area leaves just the name. Each getCity call is a separate geocoder
                // lookup.
                if (getCity(place.getLatLng()) == null)
                {
                    address.setText(place.getName());
                }
                else if (getCity(place.getLatLng()).contains(place.getName()))
                {
                    address.setText(getCity(place.getLatLng()));
                }
                else
                {
                    address.setText(place.getName() + ", " + getCity(place.getLatLng()));
                }
            }
            else if (resultCode == PlaceAutocomplete.RESULT_ERROR)
            {
                // Shows the Places error message; a cancelled picker falls through both branches
                // and leaves the address unchanged.
                Status status = PlaceAutocomplete.getStatus(this, data);
                Toast.makeText(this, status.getStatusMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Copies the saved filter into the form. A null filter changes nothing, and a null type leaves
     * both kind buttons and the FilterModel flags as they were. Must run after onStart assigns act
     * and mFilterModel.
     */
    public void setFilter()
    {
        Filter filter = StaticVariables.filter;
        if (filter != null)
        {
            // A price of 0 counts as no bound, so the field stays empty rather than showing 0.
            if (filter.getPrice_from() != 0)
            {
                priceFrom.setText(String.valueOf(filter.getPrice_from()));
            }
            if (filter.getPrice_to() != 0)
            {
                priceTo.setText(String.valueOf(filter.getPrice_to()));
            }

            address.setText(filter.getAddress());

            if (filter.getType() != null)
            {
                // Any type other than "sale" is handled as rent; the primary colour marks the
                // chosen kind and black the other, and the chosen kind's flag is set.
                if (filter.getType().equals("sale"))
                {
                    sell.setTextColor(act.getResources().getColor(R.color.colorPrimary));
                    rent.setTextColor(act.getResources().getColor(R.color.black));
                    mFilterModel.setRentLog(false);
                    mFilterModel.setSellLog(true);
                }
                else
                {
                    rent.setTextColor(act.getResources().getColor(R.color.colorPrimary));
                    sell.setTextColor(act.getResources().getColor(R.color.black));
                    mFilterModel.setRentLog(true);
                    mFilterModel.setSellLog(false);
                }
            }
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Must come before setFilter and askForCategories, which both read act.
        act = this;

        mFilterModel = new FilterModel(this);

        mFilterModel.setupKindButtons(sell, rent);
        if (!setted)
        {
            setFilter();

            askForCategories();

            setted = true;
        }
    }

    /**
     * Shows a non-cancelable spinner and fetches the categories asynchronously. The spinner is
     * dismissed on every outcome: an unsuccessful HTTP status only dismisses it, while a network
     * failure also shows the generic error toast.
     */
    public void askForCategories()
    {
        ProgressDialog progress = new ProgressDialog(act, R.style.MyTheme);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
        ApiInterface client = ApiClient.createService(ApiInterface.class);

        Call<List<Category>> call = client.getCategory();

        call.enqueue(new Callback<List<Category>>()
        {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response)
            {
                if (response.isSuccessful())
                {
                    // Retrofit delivers this callback on the Android main thread, so setCategories
                    // can add views directly.
                    setCategories(response.body());
                }

                progress.dismiss();
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t)
            {
                progress.dismiss();
                Toast.makeText(act, R.string.error, Toast.LENGTH_LONG).show();
            }
        });
    }

    @OnClick(R.id.filter_back)
    public void back(View view)
    {
        onBackPressed();
    }

    /**
     * Clears the FilterModel state and every form field, then deletes the filtered.home and
     * filter.home files that MainActivity reads at launch. Finally it sends a request with no
     * filter values.
     */
    public void reset(View view)
    {
        mFilterModel.reset();

        rent.setTextColor(getResources().getColor(R.color.black));
        sell.setTextColor(getResources().getColor(R.color.black));
        priceFrom.setText("");
        priceTo.setText("");
        address.setText("");

        for (View tmp : categoriesList)
        {
            // Unchecking fires each switch's listener, which removes that name from
            // StaticVariables.filterItems, so the shared selection ends up empty.
            Switch tmpSwitch = tmp.findViewById(R.id.filter_switch);
            tmpSwitch.setChecked(false);
        }

        // Returns the form to its top so the next edit starts from the first field.
        scrollView.fullScroll(ScrollView.FOCUS_UP);

        Integer realPosition = 0;
        if(StaticVariables.filterItems.size()>0)
        {
            Integer i = 0;
            for (View tmp : categoriesList)
            {
                i++;
                TextView textView = tmp.findViewById(R.id.filteritem_name);

                if (textView.getText().equals(StaticVariables.filterItems.get(0)))
                {
                    realPosition = i;
                }
            }
        }

        // Both files sit in the app's internal files directory; File.delete on a missing file just
        // returns false.
        File file = new File(getFilesDir(), "filtered.home");
        file.delete();

        File file2 = new File(getFilesDir(), "filter.home");
        file2.delete();

        mFilterModel.sendRequest();
    }

    /**
     * Geocodes a free-text address, asking for up to five matches but using only the first.
     * Returns null when nothing matches or when the lookup throws IOException.
     */
    public LatLng getLocationFromAddress(Context context,String strAddress)
    {
        Geocoder coder = new Geocoder(context);
        List<Address> address;
        LatLng p1 = null;

        try
        {
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null || address.isEmpty())
            {
                return null;
            }

            Address location = address.get(0);

            p1 = new LatLng(location.getLatitude(), location.getLongitude());

        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
        return p1;
    }

    /**
     * Inflates one row per category into the categories layout, each with a name label and a
     * switch. The switches are wired so that at most one is checked at a time.
     */
    public void setCategories(List<Category> categories)
    {
        for (Category tmp : categories)
        {
            // Inflated without a parent, so the row takes the container's default layout params
            // when addView attaches it.
            View child = act.getLayoutInflater().inflate(R.layout.item_filter, null);
            TextView filteritemName = child.findViewById(R.id.filteritem_name);
            filteritemName.setText(tmp.getName());

            this.categories.addView(child);

            Switch aSwitch = child.findViewById(R.id.filter_switch);
            // Only one category can be selected at a time
            aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    // Checking a row replaces the shared selection with this name and unchecks
                    // every other row. Those unchecks re-enter this listener's else branch, which
                    // finds nothing to remove because the list was just cleared.
                    if (isChecked)
                    {
                        StaticVariables.filterItems.clear();
                        StaticVariables.filterItems.add(tmp.getName());
                        for (View tmp2 : categoriesList)
                        {
                            // Rows are matched by displayed name, so two categories with the same
                            // name would stay checked together.
                            if(!tmp.getName().equals(((TextView) tmp2.findViewById(R.id.filteritem_name)).getText()))
                            {
                                ((Switch) tmp2.findViewById(R.id.filter_switch)).setChecked(false);
                            }
                        }
                    }
                    else
                    {
                        // Removes the name only while it is still the selection, so unchecking a
                        // row that was never selected has no effect.
                        if (StaticVariables.filterItems.contains(tmp.getName()))
                        {
                            StaticVariables.filterItems.remove(tmp.getName());
                        }
                    }
                }
            });

            // Preselects the saved category by id. setChecked fires the listener above, which
            // fills filterItems and unchecks earlier rows; this row joins categoriesList only
            // afterwards, so that walk skips it.
            if (StaticVariables.filter != null && StaticVariables.filter.getCategory() == tmp.getId())
            {
                aSwitch.setChecked(true);
            }

            categoriesList.add(child);
        }
    }

    /**
     * Opens the Places autocomplete overlay; the chosen place comes back through onActivityResult.
     * If Play services are missing or need repair, the error is only logged and nothing opens.
     */
    @OnClick(R.id.filter_address)
    public void bindWhenceEditText()
    {
        try
        {
            Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY).build(this);

            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE_WHENCE);
        }
        catch (GooglePlayServicesRepairableException e1)
        {
            Log.i("ttt", String.valueOf(e1.getMessage()));
        }
        catch (GooglePlayServicesNotAvailableException e2)
        {
            Log.i("ttt", String.valueOf(e2.getMessage()));
        }
    }

    /**
     * Computes the category position, geocodes a non-empty address into MapModel.locationToZoom,
     * then passes the raw price strings and the address to FilterModel. An empty address is passed
     * as null.
     */
    @OnClick(R.id.filter_find)
    public void find()
    {
        // 1-based position of the selected category, 0 when none is selected
        Integer realPosition = 0;
        if(StaticVariables.filterItems.size()>0)
        {
            Integer i = 0;
            // With rows A, B and C and B selected, the loop sets realPosition to 2; if names
            // repeat, the last matching row wins.
            for (View tmp : categoriesList)
            {
                i++;
                TextView textView = tmp.findViewById(R.id.filteritem_name);

                if (textView.getText().equals(StaticVariables.filterItems.get(0)))
                {
                    realPosition = i;
                }
            }
        }

        if (address.getText() != null && !address.getText().toString().equals(""))
        {
            // Geocoder runs synchronously on this thread. A failed lookup stores null, and an
            // empty address leaves locationToZoom with whatever value it held before.
            MapModel.locationToZoom = getLocationFromAddress(getApplicationContext(),address.getText().toString());
        }

        if (address.getText() != null && !address.getText().toString().equals(""))
        {
            mFilterModel.sendRequest(realPosition, priceFrom.getText().toString(), priceTo.getText().toString(), address.getText().toString());
        }
        else
        {
            mFilterModel.sendRequest(realPosition, priceFrom.getText().toString(), priceTo.getText().toString(), null);
        }
    }

    /**
     * Reverse-geocodes a point to the first result's sub-admin area in the device locale. Returns
     * null when there is no result, the area is absent, or the lookup throws IOException.
     */
    public String getCity(LatLng latLng)
    {
        String city = null;
        Geocoder gcd = new Geocoder(this, Locale.getDefault());
        List<Address> addresses;
        try
        {
            addresses = gcd.getFromLocation(latLng.latitude, latLng.longitude, 1);

            if (addresses != null && !addresses.isEmpty())
            {
                city = addresses.get(0).getSubAdminArea();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return city;
    }
}
