/*
 * Connects FilterActivity's annotated fields and click handlers to the views in its layout. The
 * constructor looks up each id under the given root, failing when a required view is missing or
 * has the wrong type, and stores the view in the activity's field. It then attaches click
 * listeners that call bindWhenceEditText, back and find. unbind() reverses this exactly once,
 * nulling the fields and detaching the listeners so the views stop referencing the activity.
 */
package cz.ixnevex.homeapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.ixnevex.homeapp.R;

public class FilterActivity_ViewBinding implements Unbinder {
  private FilterActivity target;

  /**
   * The clickable views are kept here so unbind() can still detach their listeners after the
   * activity's fields have been cleared.
   */
  private View addressView;

  private View backView;

  private View findView;

  @UiThread
  public FilterActivity_ViewBinding(FilterActivity target) {
    // Uses the window's decor view as the lookup root, which covers the whole content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterActivity_ViewBinding(final FilterActivity target, View source) {
    this.target = target;

    View view;
    target.categories = Utils.findRequiredViewAsType(source, R.id.filter_categories, "field 'categories'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_filter, "field 'toolbar'", Toolbar.class);
    target.rent = Utils.findRequiredViewAsType(source, R.id.filter_rent, "field 'rent'", TextView.class);
    target.sell = Utils.findRequiredViewAsType(source, R.id.filter_sell, "field 'sell'", TextView.class);
    target.priceFrom = Utils.findRequiredViewAsType(source, R.id.filter_price_from, "field 'priceFrom'", EditText.class);
    target.priceTo = Utils.findRequiredViewAsType(source, R.id.filter_price_to, "field 'priceTo'", EditText.class);
    // The address view is both a field and a click target, so it is looked up once and then cast,
    // with one error message that names both uses.
    view = Utils.findRequiredView(source, R.id.filter_address, "field 'address' and method 'bindWhenceEditText'");
    target.address = Utils.castView(view, R.id.filter_address, "field 'address'", TextView.class);
    addressView = view;
    // Debouncing listeners ignore further clicks on any bound view until the main thread has
    // handled the first, so a double tap triggers a single action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindWhenceEditText();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.filter_scroll, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.filter_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_find, "method 'find'");
    findView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.find();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categories = null;
    target.toolbar = null;
    target.rent = null;
    target.sell = null;
    target.priceFrom = null;
    target.priceTo = null;
    target.address = null;
    target.scrollView = null;

    addressView.setOnClickListener(null);
    addressView = null;
    backView.setOnClickListener(null);
    backView = null;
    findView.setOnClickListener(null);
    findView = null;
  }
}
