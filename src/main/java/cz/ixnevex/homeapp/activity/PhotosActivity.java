/*
 * Shows a swipeable gallery of the image addresses passed in the starting intent, with a dot
 * indicator under it. onCreate reads the extras before building the pager, so photos is set by the
 * time setupPager hands it to ImagePager.
 */
package cz.ixnevex.homeapp.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cz.ixnevex.homeapp.R;
import cz.ixnevex.homeapp.model.adapter.ImagePager;

import java.util.List;

public class PhotosActivity extends AppCompatActivity {

    @BindView(R.id.photos_pager) ViewPager viewPager;
    @BindView(R.id.photos_tabDots) TabLayout tabLayout;

    List<String> photos;

    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);
        ButterKnife.bind(this);
        position = getIntent().getIntExtra("position", 0);
        // Returns null if the caller did not put the "list" extra; ImagePager receives whatever is
        // found.
        photos = getIntent().getStringArrayListExtra("list");
        setupPager();

    }

    private void setupPager(){
        ImagePager pager = new ImagePager(this, photos);
        viewPager.setAdapter(pager);
        viewPager.setCurrentItem(position);
        // Passing true keeps the dots in step with the adapter if its page count changes.
        tabLayout.setupWithViewPager(viewPager, true);
    }
}
