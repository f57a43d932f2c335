/*
 * Connects DetailActivity's view fields to the views in its layout, and its back button to
 * backDetail. The one-argument constructor uses the window's decor view as the root. The
 * two-argument constructor looks up each ID, checks the view's type and stores it in the target's
 * field. unbind undoes all of this exactly once: it clears the fields and the back listener, so
 * the views and the activity stop referring to each other.
 */
package cz.ixnevex.homeapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.ixnevex.homeapp.R;

public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that as its already-unbound marker.
   */
  private DetailActivity target;

  /**
   * Kept so that unbind can detach the click listener, because backDetail is bound as a method,
   * not to a field.
   */
  private View backView;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    // The decor view contains the content view set by setContentView, so this must run after the
    // layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the ID is not in the layout or the
    // view has another type; the quoted text names the field in that message.
    target.favoriteLayout = Utils.findRequiredViewAsType(source, R.id.detail_favorite, "field 'favoriteLayout'", RelativeLayout.class);
    target.favorite = Utils.findRequiredViewAsType(source, R.id.detail_favorite_star, "field 'favorite'", ImageButton.class);
    target.houseType = Utils.findRequiredViewAsType(source, R.id.detail_houseType, "field 'houseType'", TextView.class);
    target.sellType = Utils.findRequiredViewAsType(source, R.id.detail_sellType, "field 'sellType'", TextView.class);
    target.report = Utils.findRequiredViewAsType(source, R.id.detail_report, "field 'report'", Button.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.detail_name, "field 'name'", TextView.class);
    target.typeHouseImage = Utils.findRequiredViewAsType(source, R.id.detail_image_typehouse, "field 'typeHouseImage'", ImageView.class);
    target.sellTypeImage = Utils.findRequiredViewAsType(source, R.id.detail_image_selltype, "field 'sellTypeImage'", ImageView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.detail_price, "field 'price'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.detail_address, "field 'address'", TextView.class);
    target.street = Utils.findRequiredViewAsType(source, R.id.detail_street, "field 'street'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.detail_comment, "field 'comment'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.detail_email, "field 'email'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tabDots, "field 'tab'", TabLayout.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.detail_mobile, "field 'mobile'", TextView.class);
    // The order of these lookups has no effect, because each one is independent of the others.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_detail, "field 'toolbar'", Toolbar.class);
    target.priceTitle = Utils.findRequiredViewAsType(source, R.id.detail_price_title, "field 'priceTitle'", TextView.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.detail_price_layout, "field 'priceLayout'", LinearLayout.class);
    target.commentTitle = Utils.findRequiredViewAsType(source, R.id.detail_comment_title, "field 'commentTitle'", TextView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.detail_comment_layout, "field 'commentLayout'", LinearLayout.class);
    target.placeTitle = Utils.findRequiredViewAsType(source, R.id.detail_place_title, "field 'placeTitle'", TextView.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.detail_address_layout, "field 'addressLayout'", LinearLayout.class);
    target.streetLayout = Utils.findRequiredViewAsType(source, R.id.detail_street_layout, "field 'streetLayout'", LinearLayout.class);
    target.contactTitle = Utils.findRequiredViewAsType(source, R.id.detail_contact_title, "field 'contactTitle'", TextView.class);
    target.mobileLayout = Utils.findRequiredViewAsType(source, R.id.detail_mobile_layout, "field 'mobileLayout'", LinearLayout.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.detail_email_layout, "field 'emailLayout'", LinearLayout.class);
    target.contactSecondImage = Utils.findRequiredViewAsType(source, R.id.detail_contact_second_image, "field 'contactSecondImage'", ImageView.class);
    target.placeSecondImage = Utils.findRequiredViewAsType(source, R.id.detail_place_second_image, "field 'placeSecondImage'", ImageView.class);
    target.defaultPicture = Utils.findRequiredViewAsType(source, R.id.detail_default_picture, "field 'defaultPicture'", ImageView.class);
    View view;
    // The back view is required as well, but it is stored in no activity field; only its listener
    // is set.
    view = Utils.findRequiredView(source, R.id.detail_back, "method 'backDetail'");
    backView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
    // double tap calls backDetail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backDetail(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding keeps no reference to the activity afterward.
    this.target = null;

    // Nulling the fields lets the views be garbage-collected with the layout even if the activity
    // object stays alive.
    target.favoriteLayout = null;
    target.favorite = null;
    target.houseType = null;
    target.sellType = null;
    target.report = null;
    target.name = null;
    target.typeHouseImage = null;
    target.sellTypeImage = null;
    target.price = null;
    target.address = null;
    target.street = null;
    target.comment = null;
    target.email = null;
    target.mViewPager = null;
    target.tab = null;
    target.mobile = null;
    target.toolbar = null;
    target.priceTitle = null;
    target.priceLayout = null;
    target.commentTitle = null;
    target.commentLayout = null;
    target.placeTitle = null;
    target.addressLayout = null;
    target.streetLayout = null;
    target.contactTitle = null;
    target.mobileLayout = null;
    target.emailLayout = null;
    target.contactSecondImage = null;
    target.placeSecondImage = null;
    target.defaultPicture = null;

    // Removing the listener breaks the chain from the back view to this binding, and through it to
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
