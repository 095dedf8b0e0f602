/*
 * Wraps one anchored adaptive banner. The constructor asks AdCommon once whether ads may be shown,
 * and only then creates the AdView, sizes it to the screen width and starts loading. show places
 * that view into a caller's container and removes it again when a click or close leaves AdCommon
 * in the dismissed state. The other methods check the same isViewAd flag, since adView and adSize
 * stay null otherwise.
 */
package one.soko.letszero.AdController;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Banner {

    private Activity activity;
    private String bannerId;
    private AdView adView;
    private AdRequest adRequest;
    private AdSize adSize;
    /**
     * Decided once at construction; later changes to the dismiss state don't affect this instance.
     */
    private boolean isViewAd;

    public Banner(Activity activity, String bannerId) {

        this.activity = activity;
        this.bannerId = bannerId;
        this.isViewAd = AdCommon.isViewAd();

        if (this.isViewAd) {
            this.adView = new AdView(activity);
            this.adRequest = GetAdRequest.get();
            // The size must be computed before load(), which applies it to the view.
            this.adSize = getAdSize();
            this.load();
        }
    }

    public void releaseThis() {

        if (this.isViewAd) {
            try {
                // Errors while destroying are swallowed so that the references below are still
                // cleared.
                adView.destroy();
            } catch (Exception e) {
            }
            adRequest = null;
            activity = null;
        }
    }

    private void load() {

        if (this.isViewAd) {
            adView.setAdUnitId(bannerId);
            adView.setAdSize(adSize);

            adView.loadAd(adRequest);
        }
    }

    public void show(final LinearLayout adContainer) {

        if (this.isViewAd) {
            // Clearing first keeps only this ad view in the container, even if show is called
            // again.
            adContainer.removeAllViews();
            adContainer.addView(adView);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // クリック時刻を記録し、短時間の連続クリックなら広告非表示
                    AdCommon.clickAd();
                    if (AdCommon.isDismiss()) {
                        adContainer.removeAllViews();
                        adView.destroy();
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // 7秒未満でCloseの場合は広告非表示
                    AdCommon.backToGame();
                    if (AdCommon.isDismiss()) {
                        try {
                            adContainer.removeAllViews();
                            adView.destroy();
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent pixels, truncating the fraction: a 1080 px wide
        // screen at density 2.75 gives 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(this.activity, adWidth);
    }
}
