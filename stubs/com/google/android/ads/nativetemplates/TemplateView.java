/* Stand-in for the native-ad template of the Google Mobile Ads samples, which no registry serves. */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

/** Shows a native ad as an "Ad" label and a call-to-action; a tap on the latter is a click. */
public class TemplateView extends FrameLayout {
    private final TextView adLabel;
    private final TextView cta;
    private NativeAd nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adLabel = new TextView(context);
        adLabel.setText("Ad");
        addView(adLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        cta = new TextView(context);
        cta.setText("Open");
        cta.setOnClickListener(v -> {
            if (nativeAd != null) nativeAd.performClick(null);
        });
        addView(cta, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setStyles(NativeTemplateStyle styles) {
        setBackground(styles.getMainBackgroundColor());
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public TextView getAdLabel() {
        return adLabel;
    }

    public TextView getCta() {
        return cta;
    }
}
