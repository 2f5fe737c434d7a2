/*
 * Connects a ResultInfoAdapter.AdMobNativeAdViewHolder to its inflated row. The constructor looks
 * up the required R.id.adView as an AdView and stores it on the holder. unbind() clears that field
 * and this binder's own reference, so only the first unbind() call succeeds.
 */
package great.apps.volume.flash.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import great.apps.volume.flash.R;

public class ResultInfoAdapter$AdMobNativeAdViewHolder_ViewBinding implements Unbinder {
  private ResultInfoAdapter.AdMobNativeAdViewHolder target;

  public ResultInfoAdapter$AdMobNativeAdViewHolder_ViewBinding(ResultInfoAdapter.AdMobNativeAdViewHolder target,
      View source) {
    this.target = target;

    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    ResultInfoAdapter.AdMobNativeAdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
  }
}
