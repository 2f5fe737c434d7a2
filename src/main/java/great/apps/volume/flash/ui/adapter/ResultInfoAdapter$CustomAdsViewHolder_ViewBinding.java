/*
 * Fills the four view fields of a ResultInfoAdapter.CustomAdsViewHolder from the inflated
 * customad_ad row: the clickable parent group, the title, the description and the icon. The
 * holder's bind() relies on all four being set here before it runs. unbind() sets them back to
 * null.
 */
package great.apps.volume.flash.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import great.apps.volume.flash.R;

public class ResultInfoAdapter$CustomAdsViewHolder_ViewBinding implements Unbinder {
  private ResultInfoAdapter.CustomAdsViewHolder target;

  public ResultInfoAdapter$CustomAdsViewHolder_ViewBinding(ResultInfoAdapter.CustomAdsViewHolder target, View source) {
    this.target = target;

    target.rvParent = Utils.findRequiredViewAsType(source, R.id.rvParent, "field 'rvParent'", ViewGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.descr = Utils.findRequiredViewAsType(source, R.id.descr, "field 'descr'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ResultInfoAdapter.CustomAdsViewHolder target = this.target;
    // A second unbind() fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvParent = null;
    target.title = null;
    target.descr = null;
    target.ivIcon = null;
  }
}
