/*
 * Connects MainActivity's tab buttons, pager, toolbar and root layout to the views of its layout,
 * and routes clicks on the notification and add buttons to settings and showWebPage. unbind
 * reverses all of it, once.
 */
package cz.ixnevex.homeapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.ixnevex.homeapp.R;

/**
 * The target field doubles as the bound flag: unbind nulls it first, and a null target means the
 * bindings were already cleared.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can detach the click listeners later.
   */
  private View notifView;

  private View addView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Lookups search the whole window's decor view, so the activity's content view must already be
    // set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required and typed; a missing id or a view of another class makes the
    // constructor throw, with the quoted text naming the field or method in the message.
    target.maps = Utils.findRequiredViewAsType(source, R.id.main_maps, "field 'maps'", Button.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.main_list, "field 'list'", Button.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.main_pager, "field 'pager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.main_notif, "method 'settings'");
    notifView = view;
    // The debouncing listener ignores further clicks until the main thread has come round after
    // the first, so a quick double tap calls settings once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settings();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_add, "method 'showWebPage'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showWebPage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call fails here rather than touching the listener fields, which the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.maps = null;
    target.list = null;
    target.pager = null;
    target.toolbar = null;
    target.main = null;

    // Clearing the listeners drops the anonymous classes' references to the activity, so these
    // views no longer reach it.
    notifView.setOnClickListener(null);
    notifView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
