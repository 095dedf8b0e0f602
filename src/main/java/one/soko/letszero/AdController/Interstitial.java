/*
 * Manages a single interstitial ad. The constructor checks AdCommon and starts loading only when
 * ads are allowed, and the load callback keeps the ad or null. show plays the ad if one has
 * arrived. Once the ad is shown, dismissed or fails, the callbacks drop the reference, so a loaded
 * ad plays at most once. Clicks inside the ad feed AdCommon's click throttling.
 */
package one.soko.letszero.AdController;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import one.soko.letszero.Common.Common;

public class Interstitial {

    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;
    private Activity activity;
    private boolean isViewAd;

    public Interstitial(Activity activity) {

        this.activity = activity;
        this.isViewAd = AdCommon.isViewAd();

        if (this.isViewAd) {
            this.adRequest = GetAdRequest.get();
            this.load();
        }
    }


    private void load() {
        if (this.isViewAd) {
            InterstitialAd.load(this.activity,
                    AdCommon.INTERSTITIAL,
                    this.adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            mInterstitialAd = null;
                        }
                    });
        }
    }

    public void show() {

        // The game counter resets at five or more, whether or not an ad is actually shown below.
        if (Common.gameCnt >= 5) {
            Common.gameCnt = 0;
        }

        if (this.isViewAd) {
            // If the load is still pending or failed, nothing happens and no new load is started.
            if (this.mInterstitialAd != null) {
                mInterstitialAd.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared as soon as the ad appears, so a second show call cannot
                                // replay it.
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                AdCommon.clickAd();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                mInterstitialAd = null;
                            }
                        });
                mInterstitialAd.show(this.activity);
            }
        }
    }

    public void releaseThis() {

        mInterstitialAd = null;
        // Dropping the activity means the instance no longer holds the screen after release.
        activity = null;
    }
}
