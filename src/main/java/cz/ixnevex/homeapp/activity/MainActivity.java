/*
 * Hosts the main screen: a pager switched by map and list buttons, a toolbar, and a filter bar
 * shown while a filtered result set exists. Once storage and location permissions are granted, it
 * restores favorites, filtered results and the saved filter from files into StaticVariables,
 * either directly in onCreate or later in the permission callback. Tapping the filter bar deletes
 * those files, clears the shared filter state and notifies both registered listeners. It also
 * registers the device for notifications when a token arrives and none has been saved, and warns
 * when GPS is off.
 */
package cz.ixnevex.homeapp.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.iid.FirebaseInstanceId;

import cz.ixnevex.homeapp.R;
import cz.ixnevex.homeapp.interfaces.ApiInterface;
import cz.ixnevex.homeapp.interfaces.TokenCallback;
import cz.ixnevex.homeapp.model.entity.DeviceReg;
import cz.ixnevex.homeapp.model.utility.Preferences;
import cz.ixnevex.homeapp.model.utility.StaticVariables;
import cz.ixnevex.homeapp.model.viewmodel.ListModel;
import cz.ixnevex.homeapp.model.viewmodel.MainModel;
import cz.ixnevex.homeapp.service.ApiClient;
import cz.ixnevex.homeapp.service.FileService;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity
{
    @BindView(R.id.main_maps) Button maps;
    @BindView(R.id.main_list) Button list;
    @BindView(R.id.main_pager) ViewPager pager;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.main) RelativeLayout main;
    /**
     * Recreated in every onStart; onRequestPermissionsResult uses whichever instance exists by the
     * time it runs.
     */
    MainModel mMainModel;
    /**
     * The inflated filter bar, or null until showFilter runs; onStart uses it to remove a bar
     * whose filter has since been cleared.
     */
    View filterBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Starts crash reporting before the layout is inflated, so failures during the rest of
        // setup are captured too.
        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        String[] PERMISSIONS = getPermissions();

        // Uses request code 1; if any permission is missing, loading the files is deferred to
        // onRequestPermissionsResult.
        if (!hasPermissions(this, PERMISSIONS))
        {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }
        else
        {
            StaticVariables.favorites = FileService.readObject("homeapp.home", this);
            StaticVariables.filtered = FileService.readObject("filtered.home", this);

            StaticVariables.filter = FileService.readFilter("filter.home", this);

            // A null result is replaced by an empty list so later code can add favorites without a
            // null check.
            if (StaticVariables.favorites == null)
            {
                StaticVariables.favorites = new ArrayList<>();
            }

            if (StaticVariables.filtered != null)
            {
                showFilter();
            }
        }

        // Posts to the UI thread before acting because registerDevice shows a dialog. Registration
        // happens only while no notification token has been saved.
        StaticVariables.tokenCallback = new TokenCallback()
        {
            @Override
            public void onTokenRefreshed(final String token)
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (Preferences.getNotif(getApplicationContext()).equals(""))
                        {
                            registerDevice(token);
                        }
                    }
                });
            }
        };

        // The token returned by this call is discarded here.
        FirebaseInstanceId.getInstance().getToken();

        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // When the GPS provider is off, shows a warning dialog that only informs and offers a
        // single dismiss button.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Pro srávné používání aplikace je nutné mít zapnuté polohové služby")
                    .setTitle("Upozornění");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    dialog.dismiss();
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();

            // The button exists only after show() has created the dialog's views, so its colour is
            // set afterwards.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
        }
    }

    protected String[] getPermissions()
    {
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        };
    }

    /**
     * Below Android 6.0 there are no runtime permissions, so this returns true. It also returns
     * true for a null context or array, and returns false as soon as one permission is not
     * granted.
     */
    public static boolean hasPermissions(Context context, String... permissions)
    {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null)
        {
            for (String permission : permissions)
            {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        // Indices follow the getPermissions order: 0 and 1 are the storage pair that gates reading
        // the files, and 2 and 3 are the location pair that gates the filter bar and pager setup. A
        // cancelled request delivers empty arrays and grants nothing.
        if (grantResults.length == 4 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
        {
            StaticVariables.favorites = FileService.readObject("homeapp.home", this);
            StaticVariables.filtered = FileService.readObject("filtered.home", this);
            StaticVariables.filter = FileService.readFilter("filter.home", this);

            if (StaticVariables.favorites == null)
            {
                StaticVariables.favorites = new ArrayList<>();
            }
        }

        if (grantResults.length == 4 && grantResults[2] == PackageManager.PERMISSION_GRANTED && grantResults[3] == PackageManager.PERMISSION_GRANTED)
        {
            if (StaticVariables.filtered != null)
            {
                showFilter();
            }

            // mMainModel already exists here, because onStart runs right after onCreate, before
            // the user can answer the permission prompt.
            mMainModel.setupButtons(list, maps, pager);
            mMainModel.setupPager(pager, list, maps);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // When permissions are missing, onStart skips the button and pager setup, and
        // onRequestPermissionsResult performs it later.
        mMainModel = new MainModel(this);

        String[] PERMISSIONS = getPermissions();
        if (hasPermissions(this, PERMISSIONS))
        {
            mMainModel.setupButtons(list, maps, pager);
            mMainModel.setupPager(pager, list, maps);
        }

        // If the filter was cleared while the bar is still attached, removes the bar and anchors
        // the pager directly under the top bar again.
        if (StaticVariables.filtered == null && filterBar != null && filterBar.getParent() != null)
        {
            ((ViewGroup) filterBar.getParent()).removeView(filterBar);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params2.addRule(RelativeLayout.BELOW, R.id.main_topbar);
            pager.setLayoutParams(params2);
        }

        // Colouring the status bar needs API 21 and the flag that lets the window draw system bar
        // backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request code 0 is the one filter() uses when it opens FilterActivity.
        if (requestCode == 0)
        {
            if (resultCode == RESULT_OK)
            {
                showFilter();
            }
        }
    }

    /**
     * Inflates the filter bar under the top bar in place of one already shown, sized to the toolbar
     * height minus 10 pixels once the toolbar is laid out, and re-anchors the pager below the view
     * with id main_filter.
     */
    private void showFilter()
    {
        main.removeView(filterBar);
        filterBar = getLayoutInflater().inflate(R.layout.item_filter_main, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, R.id.main_topbar);
        toolbar.post(new Runnable()
        {
            @Override
            public void run()
            {
                params.height = toolbar.getHeight() - 10;
                main.requestLayout();
            }
        });
        filterBar.setLayoutParams(params);
        main.addView(filterBar);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params2.addRule(RelativeLayout.BELOW, R.id.main_filter);
        pager.setLayoutParams(params2);

        // Tapping the filter bar clears the active filter
        filterBar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (view != null)
                {
                    ((ViewGroup) view.getParent()).removeView(view);
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params2.addRule(RelativeLayout.BELOW, R.id.main_topbar);
                    pager.setLayoutParams(params2);

                    File file = new File(getFilesDir(), "filtered.home");
                    file.delete();

                    File file2 = new File(getFilesDir(), "filter.home");
                    file2.delete();

                    StaticVariables.filter = null;
                    StaticVariables.filtered = null;

                    // Tells both listeners stored in StaticVariables that the filter state has
                    // changed.
                    StaticVariables.mapListener.onEventCompleted();
                    StaticVariables.listListener.onEventCompleted();
                }
            }
        });
    }

    /**
     * Resets ListModel.position to 0, then opens FilterActivity with request code 0 so
     * onActivityResult can show the bar on RESULT_OK.
     */
    public void filter(View view)
    {
        ListModel.position = 0;
        startActivityForResult(new Intent(this, FilterActivity.class), 0);
    }

    public void favorites(View view)
    {
        ListModel.position = 0;
        startActivity(new Intent(this, FavoritesActivity.class));
    }

    @OnClick(R.id.main_notif)
    public void settings()
    {
        startActivity(new Intent(this, NotifActivity.class));
    }

    @OnClick(R.id.main_add)
    public void showWebPage()
    {
        // Opens a fixed web page in the default browser through ACTION_VIEW.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://listings.example/registrace/"));
        startActivity(browserIntent);
    }

    /**
     * Sends a DeviceReg built from 1 and the token while a non-cancelable spinner is shown. Any
     * response, whatever its HTTP status, saves the token through Preferences.saveNotif, so later
     * token refreshes skip registration. Only a network failure leaves the token unsaved and shows
     * the error toast.
     */
    private void registerDevice(final String token)
    {
        ProgressDialog progress = new ProgressDialog(this, R.style.MyTheme);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
        ApiInterface client = ApiClient.createService(ApiInterface.class);

        Call<Void> call = client.regDevice(new DeviceReg(1, token));
        call.enqueue(new Callback<Void>()
        {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response)
            {
                Preferences.saveNotif(getApplicationContext(),token,1);
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t)
            {
                progress.dismiss();
                Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
            }
        });
    }
}
