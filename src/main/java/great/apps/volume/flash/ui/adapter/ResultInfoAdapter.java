/*
 * Supplies a RecyclerView list of promoted apps and ads. Position 0 is a spacer row, and each
 * later position is one AppInfo from setItems. That row is drawn as a custom server ad, a Facebook
 * native ad or an AdMob banner, depending on which fields the item carries. getItemViewType picks
 * the type code, onCreateViewHolder inflates the matching layout and onBindViewHolder fills it,
 * and all three shift positions by one for the spacer. Loading progress and custom-ad clicks go to
 * the AdActionListener set through setListener.
 */
package great.apps.volume.flash.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import great.apps.volume.flash.R;
import great.apps.volume.flash.ui.activity.AdAppActivity;
import serverconfig.great.app.serverconfig.ServerConfig;
import serverconfig.great.app.serverconfig.model.CustomAdModel;

import java.util.List;

public class ResultInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = ResultInfoAdapter.class.getName();
    private final int itemWidth = 280;
    private final int itemHeight = 250;
    /**
     * Holds null until setItems is called. List index i is shown at adapter position i + 1.
     */
    private List<AdAppActivity.AppInfo> adItems;
    private AdActionListener listener;
    private View.OnClickListener itemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Codes 1, 4, 5 and 6 match what getItemViewType can return: Facebook ad, spacer, AdMob
        // banner and custom ad.
        switch (viewType) {
            case 1:
                return new NativeAdViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_facebook_app, parent, false));
            case 2:
                break;
            case 3:
                break;
            case 4:
                return new SpaceViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_space, parent, false));
            case 5:
                return new AdMobNativeAdViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_admob_ad, parent, false));
            case 6:
                return new CustomAdsViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.customad_ad, parent, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The type is computed again from the position, so the cast in each branch matches the
        // holder that onCreateViewHolder built for that code.
        switch (getItemViewType(position)) {
            case 1:
                // Subtracts one to skip the spacer: position 3 reads adItems.get(2).
                AdAppActivity.AppInfo item = adItems.get(position - 1);
                ((NativeAdViewHolder) holder).bind(item);

                break;
            case 4:
                ((SpaceViewHolder) holder).bind();
                break;
            case 5:
                ((AdMobNativeAdViewHolder) holder).bind();
                break;
            case 6:
                ((CustomAdsViewHolder) holder).bind(adItems.get(position - 1).appModel);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // appModel takes priority over nativeAd. An item with neither becomes an AdMob row (type
        // 5).
        if (position == 0)
            return 4;
        else {
            // This step is reached only for position 1 or higher, so the index is at least 0.
            AdAppActivity.AppInfo item = adItems.get(position - 1);
            if (item.appModel != null)
                return 6;
            else {
                if (item.nativeAd != null)
                    return 1;
                else return 5;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The spacer always counts as a row: with no list the count is 1, and with five items it
        // is 6.
        return adItems == null ? 1 : adItems.size() + 1;
    }

    public void setItems(List<AdAppActivity.AppInfo> items) {
        this.adItems = items;
        // Redraws every row, because the whole list reference is replaced.
        notifyDataSetChanged();
    }

    public void setListener(AdActionListener listener) {
        this.listener = listener;
    }

    public class SpaceViewHolder extends RecyclerView.ViewHolder {
        public SpaceViewHolder(View itemView) {
            super(itemView);
        }

        public void bind() {
            itemView.setOnClickListener(itemClickListener);
        }
    }

    public class NativeAdViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_icon)
        ImageView iconImageView;
        @BindView(R.id.txt_title)
        TextView titleTextView;
        @BindView(R.id.txt_description)
        TextView descriptionTextView;
        @BindView(R.id.btn_install)
        Button installButton;

        @BindView(R.id.img_facebook)
        ImageView imgFacebook;
        @BindView(R.id.rv_btn_facebook)
        RelativeLayout rvFacebook;

        @BindView(R.id.container_ad_choices)
        ViewGroup adChoicesContainer;

        @BindView(R.id.txt_sponsored)
        TextView sponsoredTextView;

        public NativeAdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(AdAppActivity.AppInfo item) {
            NativeAd nativeAd = item.nativeAd;

            // Holders are recycled, so the container is emptied before the new AdChoicesView is
            // added. Without this, views from earlier ads would pile up.
            AdChoicesView adChoicesView = new AdChoicesView(itemView.getContext(), nativeAd, false);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adChoicesView);
            adChoicesContainer.setVisibility(View.VISIBLE);

            // Download and display the ad icon.
            if (nativeAd.getAdIcon() != null) {
                Glide
                        .with(itemView.getContext())
                        .load(nativeAd.getAdIcon().getUrl())
                        .into(iconImageView);
            }


            if (nativeAd.getAdCoverImage() != null) {
                Glide
                        .with(imgFacebook.getContext())
                        .load(nativeAd.getAdCoverImage().getUrl())
                        .into(imgFacebook);
            }

            // Set the Text.
            titleTextView.setText(nativeAd.getAdTitle());
            descriptionTextView.setText(nativeAd.getAdBody());
            installButton.setText(nativeAd.getAdCallToAction());

            // Register the ad container to listen for clicks.
            nativeAd.registerViewForInteraction(rvFacebook);
        }


    }

    public class AdMobNativeAdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adView)
        public AdView adView;

        public AdMobNativeAdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Runs inside the constructor, so setListener must already have been called before the
            // first AdMob row is created.
            listener.onLoading();
            adView.setAdListener(new AdListener() {

                // Each holder has its own count, kept for the holder's whole life, and bind()
                // never resets it.
                private int failureCount = 0;

                @Override
                public void onAdFailedToLoad(int error) {
                    failureCount++;
                    // Each failure other than the third starts another request. For example,
                    // failures 1 and 2 each reload, and failure 3 stops. The listener is told
                    // onLoaded after each retry is started.
                    if (failureCount != 3) {
                        loadAd();
                        listener.onLoaded();
                    }
                }

                @Override
                public void onAdLoaded() {
                    listener.onLoaded();
                }
            });
            // Starts the first request right away, so the ad begins loading when the holder is
            // created, not when it is bound.
            loadAd();
        }


        public void bind() {
        }

        private void loadAd() {
            // A fresh request is built for each attempt. The emulator and the listed device ids
            // get test ads instead of live ones.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("CBC7B5D3A25898CE84156AAF1E015C2F")
                    .addTestDevice("17DD23DCBFAFDEC4B0088395832550EF")
                    .addTestDevice("0BF14F391B5A0C792A3DBA24A1DB5449")
                    .build();
            adView.loadAd(adRequest);
        }

    }

    public class CustomAdsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rvParent)
        protected ViewGroup rvParent;
        @BindView(R.id.title)
        protected TextView title;
        @BindView(R.id.descr)
        protected TextView descr;
        @BindView(R.id.ivIcon)
        protected ImageView ivIcon;

        public CustomAdsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final CustomAdModel model) {
            // A null model leaves the row showing the previous item's text, image and click
            // handler.
            if (model != null) {
                title.setText(model.getTitle());
                descr.setText(model.getDescription());
                // The image path in the model is appended to the ServerConfig base URL, so it must
                // be relative to that base.
                Glide
                        .with(ivIcon.getContext())
                        .load(ServerConfig
                                .getInstance()
                                .getBaseUrl() + model.getImageUrl())
                        .centerCrop()
                        .into(ivIcon);
                rvParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The model is captured as final, so each click reports the clickUrl of
                        // the item bound most recently.
                        listener.onLinkClicked(model.clickUrl);
                    }
                });
            }
        }
    }

    /**
     * Callbacks from the adapter to its host. onLoading fires when an AdMob row is created.
     * onLoaded fires after a load succeeds or a retry starts. onLinkClicked passes a custom ad's
     * click URL.
     */
    public interface AdActionListener {
        void onLoading();

        void onLinkClicked(String url);

        void onLoaded();
    }

}
