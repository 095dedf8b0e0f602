/*
 * Loads one native ad for a puzzle level and renders it into the TemplateView with id native_ad.
 * The template gets a transparent background and level-specific label and button drawables. The
 * constructor resolves the level's ad unit ID through AdCommon and loads only if ads are allowed.
 * The loaded ad is kept in na so that the click and close listeners and releaseThis can destroy
 * it. As with the banner, a click or close that leaves AdCommon in the dismissed state empties
 * adContainer.
 */
package one.soko.letszero.AdController;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;

import one.soko.letszero.Common.Common;
import one.soko.letszero.R;

public class Native {

    private Activity activity;
    private LinearLayout adContainer;
    private AdLoader adLoader;
    private NativeAd na;
    private String level;
    private String nativeId;
    /**
     * Fixed at construction; load and releaseThis both check it.
     */
    private boolean isViewAd;

    public Native(Activity activity, LinearLayout adContainer, String level) {

        this.activity = activity;
        this.adContainer = adContainer;
        this.level = level;
        this.nativeId = AdCommon.getNativeId(this.level);
        this.isViewAd = AdCommon.isViewAd();

        if (this.isViewAd) {
            this.load();
        }
    }

    public void releaseThis() {

        activity = null;
        adContainer = null;
        // na is still null when no ad has arrived, and the catch lets release go on to clear the
        // remaining fields.
        if (this.isViewAd) {
            try {
                na.destroy();
            } catch (Exception e) {
            }
        }
        na = null;
        adLoader = null;
    }

    private void load() {

        if (this.isViewAd) {
            // Built once, outside the callback, so the listener can capture it as a final local.
            final ColorDrawable mainBackgroundColor = new ColorDrawable(
                    ContextCompat.getColor(this.activity, R.color.trans));

            this.adLoader = new AdLoader.Builder(this.activity, this.nativeId)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                            // Stored before binding, so the listeners can destroy the ad even if
                            // binding fails.
                            na = nativeAd;
                            try {
                                NativeTemplateStyle styles = new
                                        NativeTemplateStyle.Builder()
                                        .withMainBackgroundColor(mainBackgroundColor).build();
                                // Looked up in the activity's view hierarchy, not inside
                                // adContainer.
                                final TemplateView template = activity.findViewById(R.id.native_ad);
                                template.setStyles(styles);
                                template.setNativeAd(nativeAd);
                                // The label and button backgrounds are set only after layout. The
                                // listener then removes itself, so this runs once per loaded ad.
                                template.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        template.getAdLabel().setBackgroundResource(getAdLabel());
                                        template.getCta().setBackgroundResource(getAdBt());
                                        template.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }
                                });
                            } catch (Exception e) {
                                // If the template is missing or binding throws, the ad is
                                // destroyed rather than kept unshown.
                                try {
                                    nativeAd.destroy();
                                } catch (Exception f) {

                                }
                            }
                            try {
                                // The load can finish after the activity has been destroyed, and
                                // the ad is then destroyed straight away.
                                if (activity.isDestroyed()) {
                                    nativeAd.destroy();
                                }
                            } catch (Exception e) {
                            }

                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // クリック時刻を記録し、短時間の連続クリックなら広告非表示
                            AdCommon.clickAd();
                            // The container is cleared only when the dismiss flag is set after
                            // recording this click.
                            if (AdCommon.isDismiss()) {
                                adContainer.removeAllViews();
                                try {
                                    na.destroy();
                                } catch (Exception e) {
                                }
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // 7秒未満でCloseの場合は広告非表示
                            AdCommon.backToGame();
                            // backToGame sets dismiss for a close within seven seconds of the last
                            // click, and the ad is then removed.
                            if (AdCommon.isDismiss()) {
                                adContainer.removeAllViews();
                                try {
                                    na.destroy();
                                } catch (Exception e) {
                                }
                            }
                        }
                    })
                    .build();

            this.adLoader.loadAd(GetAdRequest.get());
        }
    }


    /**
     * Picks the level's ad-label drawable; any level other than EASY, NORMAL or HARD gets the
     * challenge one.
     */
    private int getAdLabel() {

        if (this.level.equals(Common.EASY)) {
            return R.drawable.ad_label_easy;
        } else if (this.level.equals(Common.NORMAL)) {
            return R.drawable.ad_label_normal;
        } else if (this.level.equals(Common.HARD)) {
            return R.drawable.ad_label_hard;
        } else {
            return R.drawable.ad_label_challenge;
        }
    }

    /**
     * Same level mapping, used for the call-to-action button background.
     */
    private int getAdBt() {

        if (this.level.equals(Common.EASY)) {
            return R.drawable.ad_bt_easy;
        } else if (this.level.equals(Common.NORMAL)) {
            return R.drawable.ad_bt_normal;
        } else if (this.level.equals(Common.HARD)) {
            return R.drawable.ad_bt_hard;
        } else {
            return R.drawable.ad_bt_challenge;
        }
    }
}
