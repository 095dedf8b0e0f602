/* Stand-in for the Google Mobile Ads SDK, which no registry serves: no network, no real ads. */
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * What an interstitial and a rewarded ad share: show() puts up a plain full-screen "Ad" dialog,
 * reports it shown, runs the ad's own step, closes it and reports it dismissed, each step through
 * the main looper.
 */
public abstract class FullScreenAd {
    protected static final long LOAD_MILLIS = 1000;
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void play(Activity activity, Runnable whileShown) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(activity);
        text.setText("Ad");
        dialog.setContentView(text);
        dialog.show();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (callback != null) callback.onAdShowedFullScreenContent();
            whileShown.run();
            handler.post(() -> {
                dialog.dismiss();
                if (callback != null) callback.onAdDismissedFullScreenContent();
            });
        });
    }
}
