/*
 * Binds AdAppActivity's views after its layout is set: it finds the required list and back views,
 * stores them in the activity's fields and routes back-button clicks to onivBackClick. unbind
 * clears those fields and the click listener. It may run only once, as a second call throws
 * IllegalStateException.
 */
package great.apps.volume.flash.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import great.apps.volume.flash.R;

public class AdAppActivity_ViewBinding implements Unbinder {
  private AdAppActivity target;

  private View ivBackView;

  public AdAppActivity_ViewBinding(final AdAppActivity target, View source) {
    this.target = target;

    View view;
    target.rvAppAds = Utils.findRequiredViewAsType(source, R.id.rvAppAds, "field 'rvAppAds'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onivBackClick'");
    target.ivBack = view;
    ivBackView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onivBackClick();
      }
    });
  }

  @Override public void unbind() {
    AdAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAppAds = null;
    target.ivBack = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
