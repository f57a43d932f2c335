/*
 * Shows the full details of one advert. onCreate reads the advert ID and a serialized AdvertList
 * from the launching intent. Every onStart builds the favorite controls from that AdvertList,
 * wires the report button and calls send, which downloads the AdvertDetail in the background
 * behind a blocking progress dialog. On success, sucesfull fills the text views, builds the image
 * pager from two index-aligned URL lists and detaches every section whose data is empty. On
 * failure the screen shows an error toast and closes. Detached sections stay detached, so later
 * onStart calls skip them.
 */
package cz.ixnevex.homeapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cz.ixnevex.homeapp.R;
import cz.ixnevex.homeapp.interfaces.ApiInterface;
import cz.ixnevex.homeapp.model.adapter.ImagePager;
import cz.ixnevex.homeapp.model.entity.AdvertDetail;
import cz.ixnevex.homeapp.model.entity.AdvertList;
import cz.ixnevex.homeapp.model.entity.Image;
import cz.ixnevex.homeapp.model.utility.Preferences;
import cz.ixnevex.homeapp.model.viewmodel.DetailModel;
import cz.ixnevex.homeapp.service.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity showing details of an advertisement.
 */
public class DetailActivity extends AppCompatActivity {

    /**
     * Advert ID from the intent extra, 0 when absent. It is used for the download request and for
     * the report subject.
     */
    int id;
    /**
     * Replaced by a new instance on every onStart.
     */
    DetailModel mDetailModel;
    /**
     * List-level copy of the advert passed by the caller. It is only used to set up the favorite
     * controls; the displayed fields come from the downloaded AdvertDetail.
     */
    AdvertList advert;

    /**
     * The bound fields are package-private so that the binding class in this package can assign
     * them when ButterKnife.bind runs.
     */
    @BindView(R.id.toolbar_detail)
    Toolbar toolbar;
    @BindView(R.id.detail_default_picture)
    ImageView defaultPicture;
    @BindView(R.id.detail_favorite)
    RelativeLayout favoriteLayout;
    @BindView(R.id.detail_favorite_star)
    ImageButton favorite;
    @BindView(R.id.detail_houseType)
    TextView houseType;
    @BindView(R.id.detail_sellType)
    TextView sellType;
    @BindView(R.id.detail_report)
    Button report;
    @BindView(R.id.detail_name)
    TextView name;
    @BindView(R.id.detail_image_typehouse)
    ImageView typeHouseImage;
    @BindView(R.id.detail_image_selltype)
    ImageView sellTypeImage;
    @BindView(R.id.detail_price)
    TextView price;
    @BindView(R.id.detail_address)
    TextView address;
    @BindView(R.id.detail_street)
    TextView street;
    @BindView(R.id.detail_comment)
    TextView comment;
    @BindView(R.id.detail_email)
    TextView email;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.tabDots)
    TabLayout tab;
    @BindView(R.id.detail_mobile)
    TextView mobile;
    @BindView(R.id.detail_price_title)
    TextView priceTitle;
    @BindView(R.id.detail_price_layout)
    LinearLayout priceLayout;
    @BindView(R.id.detail_comment_title)
    TextView commentTitle;
    @BindView(R.id.detail_comment_layout)
    LinearLayout commentLayout;
    @BindView(R.id.detail_place_title)
    TextView placeTitle;
    @BindView(R.id.detail_address_layout)
    LinearLayout addressLayout;
    @BindView(R.id.detail_street_layout)
    LinearLayout streetLayout;
    @BindView(R.id.detail_contact_title)
    TextView contactTitle;
    @BindView(R.id.detail_mobile_layout)
    LinearLayout mobileLayout;
    @BindView(R.id.detail_email_layout)
    LinearLayout emailLayout;
    @BindView(R.id.detail_contact_second_image)
    ImageView contactSecondImage;
    @BindView(R.id.detail_place_second_image)
    ImageView placeSecondImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Must run after setContentView, because binding looks the views up in the inflated
        // layout; toolbar is non-null only after this line.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The toolbar shows no title text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The launching intent must carry extras; an absent "id" key falls back to 0.
        id = getIntent().getExtras().getInt("id", 0);
        advert = (AdvertList) getIntent().getSerializableExtra("advert");
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs again each time the activity returns to the foreground. The model, the
        // favorite controls, the report listener and the download are therefore all redone, and
        // the detail is fetched again.
        mDetailModel = new DetailModel(this);
        mDetailModel.setupFavoriteButtons(favorite, favoriteLayout, advert);
        send(id);

        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a chooser for apps that handle ACTION_SEND, with the advert ID in the
                // subject; for example, ID 42 gives "Report 42".
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("text/plain");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"report@mail.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, "Report " + id);
                startActivity(Intent.createChooser(email, "Send mail..."));
            }
        });
    }

    /**
     * Set ID advertised download details
     * @param id - ID advertised
     */
    private void send(int id) {

        //progresDialog
        final ProgressDialog progress = new ProgressDialog(DetailActivity.this, R.style.MyTheme);
        // The dialog is indeterminate and not cancelable, so back cannot dismiss it while the
        // request runs; only the callbacks below dismiss it.
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();

        // A new service proxy is created per call, and the value from Preferences.getNotif is sent
        // along with the ID.
        ApiInterface client = ApiClient.createService(ApiInterface.class);
        Call<AdvertDetail> call = client.getAdvert(id,Preferences.getNotif(getApplicationContext()));
        // enqueue returns at once. Retrofit on Android delivers these callbacks on the main
        // thread, which is why they can touch views and the dialog directly.
        call.enqueue(new Callback<AdvertDetail>() {

            @Override
            public void onResponse(Call<AdvertDetail> call, Response<AdvertDetail> response) {
                // Only a successful response fills the screen, and the dialog is dismissed after
                // the views are filled; an error status closes the screen as a failure does.
                if(response.isSuccessful()) {
                    sucesfull(response.body());
                    progress.dismiss();
                } else {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<AdvertDetail> call, Throwable t) {
                // On a network or conversion failure the dialog closes first, then a toast appears
                // and onBackPressed leaves the screen, so an empty detail is never left showing.
                progress.dismiss();

                Toast.makeText(getApplicationContext(), R.string.error,Toast.LENGTH_LONG).show();
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.detail_back)
    public void backDetail(View view) {
        onBackPressed();
    }

    /**
     * Set tab details
     * @param advert - advertised
     */
    public void sucesfull(final AdvertDetail advert) {
        // Every text field is filled first. The checks further down then detach whole sections
        // whose values are empty.
        name.setText(advert.getName());
        houseType.setText(advert.getCategory());
        sellType.setText(advert.getType());
        // Formats with the default locale's grouping separator before the currency suffix is
        // added; for example, 1500000 becomes "1,500,000" in an English locale.
        String tmp = String.format("%,d", advert.getPrice());
        price.setText(tmp + " Kč");
        address.setText(advert.getAddress());
        street.setText(advert.getArea());
        comment.setText(advert.getDescription());
        mobile.setText(advert.getUser().getPhone());
        email.setText(advert.getUser().getEmail());
        // The category text is compared ignoring case to pick the icon. The third listed category
        // and any category matching none of the three both get commercial_space.
        if (advert.getCategory().equalsIgnoreCase("Dům")) {
            typeHouseImage.setImageResource(R.mipmap.house);
        } else if (advert.getCategory().equalsIgnoreCase("Byt")) {
            typeHouseImage.setImageResource(R.mipmap.flat);
        } else if (advert.getCategory().equalsIgnoreCase("Komerční prostor")) {
            typeHouseImage.setImageResource(R.mipmap.commercial_space);
        } else {
            typeHouseImage.setImageResource(R.mipmap.commercial_space);
        }
        // The sell-type icon is always for_sale, whatever getType returns.
        sellTypeImage.setImageResource(R.mipmap.for_sale);
        // Both URL lists come from the same image list in the same order, so index i in each
        // refers to the same Image.
        ImagePager pagerImg = new ImagePager (this, getThumgs(advert.getImages()), getOriginal(advert.getImages()));
        mViewPager.setAdapter(pagerImg);
        // Passing true makes the dot tabs follow the adapter's page count.
        tab.setupWithViewPager(mViewPager, true);
        // With no images, the placeholder picture replaces the pager. INVISIBLE rather than GONE
        // keeps the pager's space in the layout.
        if (pagerImg.getCount() == 0) {
            defaultPicture.setVisibility(View.VISIBLE);
            defaultPicture.setImageResource(R.drawable.default_picture);
            mViewPager.setVisibility(View.INVISIBLE);
        }

        //Delete TabLayout
        if (pagerImg.getCount() <= 1) {
            // Zero or one page needs no dots, so the dot strip is removed; three images, for
            // example, keep three dots. The parent check makes the removal happen once, because a
            // later onStart calls this method again after the view is already detached.
            if (tab.getParent() != null) {
                ((ViewGroup) tab.getParent()).removeView(tab);
            }
        }

        //Delete price layout
        if (advert.getPrice() == 0) {
            // A price of 0 removes both the price row and its heading.
            if (priceLayout.getParent() != null && priceTitle.getParent() != null) {
                ((ViewGroup) priceLayout.getParent()).removeView(priceLayout);
                ((ViewGroup) priceTitle.getParent()).removeView(priceTitle);
            }
        }

        //Delete comment layout
        if (advert.getDescription() == null || advert.getDescription().equals("")) {
            // A null or empty description removes both the comment text and its heading.
            if (commentTitle.getParent() != null && commentLayout.getParent() != null) {
                ((ViewGroup) commentLayout.getParent()).removeView(commentLayout);
                ((ViewGroup) commentTitle.getParent()).removeView(commentTitle);
            }
        }

        //Delete address layout
        if (advert.getAddress() == null || advert.getAddress().equals("")) {
            if (addressLayout.getParent() != null) {
                // Before the address row is removed, the place section's second image is switched
                // to the adress icon.
                placeSecondImage.setImageResource(R.mipmap.adress);
                ((ViewGroup) addressLayout.getParent()).removeView(addressLayout);
            }
        }

        //Delete area layout
        if (advert.getArea() == null || advert.getArea().equals("")) {
            if (streetLayout.getParent() != null) {
                ((ViewGroup) streetLayout.getParent()).removeView(streetLayout);
            }
        }

        // The place heading goes only when both area and address are empty; if either is present,
        // its row stays under the heading.
        if ((advert.getArea() == null || advert.getArea().equals("")) && (advert.getAddress() == null || advert.getAddress().equals(""))) {
            if (placeTitle.getParent() != null) {
                ((ViewGroup) placeTitle.getParent()).removeView(placeTitle);
            }
        }

        //Delete mobile layout
        if (advert.getUser().getPhone() == null || advert.getUser().getPhone().equals("")) {
            if (mobileLayout.getParent() != null) {
                // Before the phone row is removed, the contact section's second image is switched
                // to the contact icon.
                contactSecondImage.setImageResource(R.mipmap.contact);
                ((ViewGroup) mobileLayout.getParent()).removeView(mobileLayout);
            }
        }

        //Delete email layout
        if (advert.getUser().getEmail() == null || advert.getUser().getEmail().equals("")) {
            if (emailLayout.getParent() != null) {
                ((ViewGroup) emailLayout.getParent()).removeView(emailLayout);
            }
        }

        //Delete contact title when neither phone nor email is given
        if (advert.getUser().getPhone() == null || advert.getUser().getPhone().equals("")) {
            // The contact heading goes only when both phone and email are empty.
            if (contactTitle.getParent() != null && (advert.getUser().getEmail() == null || (advert.getUser().getEmail()).equals(""))) {
                ((ViewGroup) contactTitle.getParent()).removeView(contactTitle);
            }
        }
    }

    /**
     * Collects original pictures
     * @param list - image(s)
     * @return - list of original picture(s)
     */
    private static List<String> getOriginal(List<Image> list) {
        // Returns a new list with one entry per image, in list order. An empty image list yields
        // an empty list, and the pager then has 0 pages.
        List<String> listOfStrings = new ArrayList<>();
        for (Image tmp : list) {
            listOfStrings.add(tmp.getOriginal());
        }
        return listOfStrings;
    }

    /**
     * Collects thumbs picture
     * @param list - image(s)
     * @return - list of thumbs picture(s)
     */
    private static List<String> getThumgs(List<Image> list) {
        // Follows the same loop as getOriginal but collects thumbnails, so both lists have equal
        // length.
        List<String> listOfStrings = new ArrayList<>();
        for (Image tmp : list) {
            listOfStrings.add(tmp.getThumb());
        }
        return listOfStrings;
    }
}
