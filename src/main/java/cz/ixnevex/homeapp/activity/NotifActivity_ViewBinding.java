/*
 * Connects NotifActivity's three switches and its back and find buttons to the views of its
 * layout, which is the work behind ButterKnife.bind. The constructor looks each view up by id,
 * failing if one is missing or has the wrong type, and routes clicks to backNotif and reg. unbind
 * reverses all of it, once.
 */
package cz.ixnevex.homeapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.ixnevex.homeapp.R;

public class NotifActivity_ViewBinding implements Unbinder {
  private NotifActivity target;

  /**
   * Kept only so unbind can detach the click listeners later.
   */
  private View backView;

  private View findView;

  @UiThread
  public NotifActivity_ViewBinding(NotifActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifActivity_ViewBinding(final NotifActivity target, View source) {
    this.target = target;

    View view;
    target.off = Utils.findRequiredViewAsType(source, R.id.notif_off, "field 'off'", Switch.class);
    target.ones = Utils.findRequiredViewAsType(source, R.id.notif_ones, "field 'ones'", Switch.class);
    target.twice = Utils.findRequiredViewAsType(source, R.id.notif_twice, "field 'twice'", Switch.class);
    view = Utils.findRequiredView(source, R.id.notif_back, "method 'backNotif'");
    backView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backNotif(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notif_find, "method 'reg'");
    findView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.off = null;
    target.ones = null;
    target.twice = null;

    backView.setOnClickListener(null);
    backView = null;
    findView.setOnClickListener(null);
    findView = null;
  }
}
