/*
 * Fills the eight view fields of a ResultInfoAdapter.NativeAdViewHolder from a row inflated from
 * item_facebook_app: the icon, title, description, install button, cover image, clickable
 * container, ad-choices container and sponsored label. Each lookup goes through
 * findRequiredViewAsType, so a layout that lacks one of these ids fails in the constructor instead
 * of later during binding. unbind() reverses the constructor and nulls every field it set. It
 * drops its own target reference first, so a repeated call throws instead of clearing twice.
 */
package great.apps.volume.flash.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import great.apps.volume.flash.R;

public class ResultInfoAdapter$NativeAdViewHolder_ViewBinding implements Unbinder {
  private ResultInfoAdapter.NativeAdViewHolder target;

  public ResultInfoAdapter$NativeAdViewHolder_ViewBinding(ResultInfoAdapter.NativeAdViewHolder target, View source) {
    this.target = target;

    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'iconImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'descriptionTextView'", TextView.class);
    target.installButton = Utils.findRequiredViewAsType(source, R.id.btn_install, "field 'installButton'", Button.class);
    target.imgFacebook = Utils.findRequiredViewAsType(source, R.id.img_facebook, "field 'imgFacebook'", ImageView.class);
    target.rvFacebook = Utils.findRequiredViewAsType(source, R.id.rv_btn_facebook, "field 'rvFacebook'", RelativeLayout.class);
    // The field is taken as a plain ViewGroup because the holder only empties it and adds an
    // AdChoicesView to it.
    target.adChoicesContainer = Utils.findRequiredViewAsType(source, R.id.container_ad_choices, "field 'adChoicesContainer'", ViewGroup.class);
    target.sponsoredTextView = Utils.findRequiredViewAsType(source, R.id.txt_sponsored, "field 'sponsoredTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ResultInfoAdapter.NativeAdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageView = null;
    target.titleTextView = null;
    target.descriptionTextView = null;
    target.installButton = null;
    target.imgFacebook = null;
    target.rvFacebook = null;
    target.adChoicesContainer = null;
    target.sponsoredTextView = null;
  }
}
