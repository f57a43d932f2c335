/*
 * Gives a ViewPager one ImageView per photo URL, built when the pager asks for a page and removed
 * when it lets the page go; Picasso fills each view asynchronously. The object handed to the pager
 * is the view itself, which is why isViewFromObject compares by identity and destroyItem casts it
 * back. photos must not be null, since getCount sizes it; originals may be.
 */
package cz.ixnevex.homeapp.model.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import cz.ixnevex.homeapp.activity.PhotosActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of pictures loaded by Picasso. With the originals given, as on the detail screen, a tap on
 * a page opens PhotosActivity on that picture with all the originals.
 */
public class ImagePager extends PagerAdapter {
    private Context context;
    private List<String> photos;
    /**
     * When null, pages get no tap listener; otherwise the whole list is passed on with the tapped
     * page's index, so it should line up with photos.
     */
    private List<String> originals;

    public ImagePager(Context context, List<String> photos) {
        this(context, photos, null);
    }

    public ImagePager(Context context, List<String> photos, List<String> originals) {
        this.context = context;
        this.photos = photos;
        this.originals = originals;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.with(context).load(photos.get(position)).into(imageView);
        if (originals != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PhotosActivity.class);
                    // Copied into an ArrayList because putStringArrayListExtra takes only that
                    // type; every original goes, not just the tapped one.
                    intent.putStringArrayListExtra("list", new ArrayList<>(originals));
                    // The index captured when the page was built, so tapping the second page sends
                    // 1.
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the ImageView that instantiateItem returned.
        container.removeView((View) object);
    }
}
