/*
 * Drives one rewarded-ad attempt for a hint. The constructor makes the instance's only load
 * request and shows a waiting snackbar. The load callback then shows the ad unless cancelFlag is
 * set. A reward earned during playback grants the hint through SetHintListener after the ad
 * closes. A failure, or closing without a reward, restores the hint button, shows a snackbar and
 * clears GameFragment.hintReward. While the ad is up, a transparent view over game_container
 * absorbs touches.
 */
package one.soko.letszero.AdController;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;

import one.soko.letszero.Fragment.GameFragment;
import one.soko.letszero.R;
import one.soko.letszero.SetListener.SetHintListener;

public class Reward {

    private Activity activity;
    private RewardedAd rewardedAd = null;
    public boolean isLoading = false;
    /**
     * Set by the reward listener during playback and read when the ad is dismissed; reset before
     * each show.
     */
    private boolean rewardFlag = false;
    private AdRequest adRequest;
    public boolean loadSuccess = false;
    public boolean loadFailed = false;
    private Snackbar nowLoading;
    private String rewardId;
    /**
     * Set by cancel(). Once it is true, later load results are ignored and show() returns false.
     * It is reset only on the path where a reward is granted.
     */
    public boolean cancelFlag = false;


    public Reward(Activity activity, String rewardId) {

        this.activity = activity;
        this.rewardId = rewardId;
        this.adRequest = GetAdRequest.get();
        // Loading starts before the waiting snackbar is created. show() dismisses that snackbar,
        // so it relies on nowLoading being assigned by the time the load completes.
        this.load();
        this.nowLoadingSnackbar();
    }


    private void load() {

        // Skips a new request while an ad is already held.
        if (this.rewardedAd == null) {
            this.isLoading = true;
            RewardedAd.load(this.activity, rewardId,
                    this.adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            rewardedAd = null;
                            isLoading = false;
                            loadSuccess = false;
                            loadFailed = true;
                            // After cancel() the user has already seen the cancel message, so no
                            // failure snackbar is added.
                            if (!cancelFlag) {
                                loadFailed();
                            }
                        }

                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            rewardedAd = ad;
                            isLoading = false;
                            loadSuccess = true;
                            loadFailed = false;
                            if (!cancelFlag) {
                                show();
                            }
                        }
                    });
        }
    }


    private boolean show() {

        // The waiting snackbar is closed whether or not the ad is then shown.
        if (nowLoading.isShown()) {
            nowLoading.dismiss();
        }

        if (cancelFlag) {
            return false;
        } else {
            // Only a finished, successful load is shown. Otherwise the call returns false, and the
            // only change on screen is the dismissed snackbar.
            if (this.rewardedAd != null && !isLoading) {
                // Reset so that a reward from an earlier showing cannot grant a hint for this one.
                this.rewardFlag = false;

                // 広告表示中の操作を防ぐための透明なビュー
                final View noTouch = new View(activity);
                noTouch.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                // An empty click listener makes the view clickable, so taps land on it instead of
                // on the game views below.
                noTouch.setOnClickListener(view -> {
                });
                FrameLayout gameContainer =
                        activity.findViewById(R.id.game_container);
                gameContainer.addView(noTouch);

                SetHintListener.hintDialog.close();

                this.rewardedAd.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                AdCommon.clickAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // The overlay is removed, ignoring errors if the views are gone,
                                // and then the failure path restores the hint button.
                                rewardedAd = null;
                                try {
                                    FrameLayout container =
                                            activity.findViewById(R.id.game_container);
                                    container.removeView(noTouch);
                                } catch (Exception e) {
                                }
                                loadFailed();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                rewardedAd = null;
                                if (rewardFlag) {
                                    // Granting the hint, removing the overlay and clearing
                                    // hintReward all wait 500 ms after the ad closes. They run
                                    // through a Handler on the calling thread's looper.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            cancelFlag = false;
                                            SetHintListener.getHint(activity);
                                            try {
                                                FrameLayout container =
                                                        activity.findViewById(R.id.game_container);
                                                container.removeView(noTouch);
                                            } catch (Exception e) {
                                            }
                                            GameFragment.hintReward = null;
                                        }
                                    }, 500);
                                } else {
                                    try {
                                        FrameLayout container =
                                                activity.findViewById(R.id.game_container);
                                        container.removeView(noTouch);
                                    } catch (Exception e) {
                                    }

                                    // Closing without earning the reward is treated as a cancel:
                                    // the cancel snackbar appears and the hint button becomes
                                    // usable again.
                                    cancel();
                                }
                            }
                        });

                // The reward listener only sets rewardFlag; the hint itself is granted on
                // dismissal, so it appears after the ad has gone.
                this.rewardedAd.show(this.activity,
                        new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                rewardFlag = true;
                            }
                        });
                return true;
            } else {
                return false;
            }
        }
    }


    public void releaseThis() {

        // Only the activity reference is dropped; the held ad and the snackbar are left as they
        // are.
        this.activity = null;
    }

    public void cancel() {

        // Clears any loaded ad and sets cancelFlag, so a load that completes later is not shown.
        this.rewardedAd = null;
        this.cancelFlag = true;
        FrameLayout rootView = activity.findViewById(R.id.game_container);
        Snackbar loadCancel = Snackbar.make(rootView,
                this.activity.getResources().getString(R.string.load_cancel),
                Snackbar.LENGTH_SHORT);
        FrameLayout.LayoutParams rootParams =
                (FrameLayout.LayoutParams) loadCancel.getView().getLayoutParams();
        // Moves the snackbar to the top of the container; the cast relies on its layout params
        // being FrameLayout params.
        rootParams.gravity = Gravity.TOP;
        loadCancel.getView().setLayoutParams(rootParams);
        // Overrides LENGTH_SHORT: this cancel notice stays 3 seconds, against 5 for a load failure
        // and 60 for the waiting message.
        loadCancel.setDuration(3 * 1000);
        loadCancel.show();
        try {
            // The try keeps a missing hint button (findViewById returning null) from stopping the
            // method before hintReward is cleared.
            activity.findViewById(R.id.hint_positive_button).setClickable(true);
            activity.findViewById(R.id.hint_positive_button).setAlpha(1.0f);
        } catch (Exception e) {

        }
        GameFragment.hintReward = null;
    }


    /**
     * Shared by a failed load and a failed show. It shows the failure snackbar, re-enables the
     * hint button the same way cancel() does, and clears GameFragment.hintReward.
     */
    private void loadFailed() {

        this.loadFailedSnackbar();
        try {
            activity.findViewById(R.id.hint_positive_button).setClickable(true);
            activity.findViewById(R.id.hint_positive_button).setAlpha(1.0f);
        } catch (Exception e) {

        }
        GameFragment.hintReward = null;
    }

    private void loadFailedSnackbar() {

        FrameLayout rootView = activity.findViewById(R.id.game_container);
        Snackbar loadFailed = Snackbar.make(rootView,
                this.activity.getResources().getString(R.string.load_failed),
                Snackbar.LENGTH_SHORT);
        FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) loadFailed.getView().getLayoutParams();
        rootParams.gravity = Gravity.TOP;
        loadFailed.getView().setLayoutParams(rootParams);
        loadFailed.setDuration(5 * 1000);
        loadFailed.show();
    }

    private void nowLoadingSnackbar() {

        FrameLayout rootView = activity.findViewById(R.id.game_container);
        this.nowLoading = Snackbar.make(rootView,
                this.activity.getResources().getString(R.string.please_wait),
                Snackbar.LENGTH_SHORT);
        FrameLayout.LayoutParams rootParams =
                (FrameLayout.LayoutParams) nowLoading.getView().getLayoutParams();
        rootParams.gravity = Gravity.TOP;
        nowLoading.getView().setLayoutParams(rootParams);
        // show() dismisses it when a load succeeds; no other method here dismisses it.
        nowLoading.setDuration(60 * 1000);
        nowLoading.show();
    }
}
