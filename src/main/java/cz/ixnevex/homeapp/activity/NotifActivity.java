/*
 * Lets the user pick one of three notification interval values (0, 1 or 2) with switches that act
 * like a radio group, then registers the device with the server. onStart restores the saved
 * interval and wires the switches, which keep the field interval in step with the checked switch.
 * reg sends a DeviceReg and stores interval in Preferences only after the server replies.
 * ButterKnife binds the switches and the two click handlers in onCreate, so the fields stay null
 * until that call.
 */
package cz.ixnevex.homeapp.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cz.ixnevex.homeapp.R;
import cz.ixnevex.homeapp.interfaces.ApiInterface;
import cz.ixnevex.homeapp.model.entity.DeviceReg;
import cz.ixnevex.homeapp.model.utility.Preferences;
import cz.ixnevex.homeapp.service.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotifActivity extends AppCompatActivity {

    @BindView(R.id.notif_off) Switch off;
    @BindView(R.id.notif_ones) Switch ones;
    @BindView(R.id.notif_twice) Switch twice;

    /**
     * Last selected interval. It stays null if the stored value is not 0, 1 or 2, because then no
     * branch in onStart assigns it.
     */
    Integer interval;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        ButterKnife.bind(this);
    }

    @Override
    public void onStart(){
        super.onStart();
        // Only the matching switch is checked here. From the second onStart on, the listeners
        // below are already attached, so checking one switch also unchecks the other two.
        if(Preferences.getInterval(this)==0){
            off.setChecked(true);
            interval = 0;
        }
        else if(Preferences.getInterval(this)==1){
            ones.setChecked(true);
            interval = 1;
        }
        else if(Preferences.getInterval(this)==2){
            twice.setChecked(true);
            interval = 2;
        }


        // Each listener reacts only to a switch turning on: it turns the other two off and records
        // its own value. Turning a switch off by hand changes nothing, so all three can end up off
        // while interval keeps the last value.
        off.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    ones.setChecked(false);
                    twice.setChecked(false);
                    interval = 0;
                }
            }
        });

        ones.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    off.setChecked(false);
                    twice.setChecked(false);
                    interval = 1;
                }
            }
        });

        twice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    off.setChecked(false);
                    ones.setChecked(false);
                    interval = 2;
                }
            }
        });
    }

    @OnClick(R.id.notif_back)
    public void backNotif(View view){
        onBackPressed();
    }


    @OnClick(R.id.notif_find)
    public void reg(){

        // Not cancelable, so the user cannot leave or tap again while the registration request is
        // running.
        final ProgressDialog progress = new ProgressDialog(this, R.style.MyTheme);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();

        ApiInterface client = ApiClient.createService(ApiInterface.class);

        String token = Preferences.getNotif(getApplicationContext());

        // The body pairs the chosen interval with the notification token. enqueue runs the call in
        // the background, and Retrofit delivers the callbacks on the main thread, so they can touch
        // the UI.
        Call<Void> call = client.regDevice(new DeviceReg(interval, token));

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                // Retrofit calls onResponse for any HTTP reply, error statuses included, so the
                // selected interval is saved whenever the server answered at all.
                Preferences.saveInterval(getApplicationContext(), interval);

                progress.dismiss();
                onBackPressed();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Reached on network or conversion errors. The screen stays open and nothing is
                // saved, so the user can retry.
                progress.dismiss();
                Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
            }
        });
    }

}
