/*
 * Shows an app-information dialog in a shared container and lets the user open a panel over it:
 * how-to-play text, a terms page in a WebView, or the play-data summary. show() attaches and fades
 * in the dialog, then wires the buttons. Each panel button adds its view to the inner container
 * and records it in openPanel. close() works in two stages: while a panel is recorded it removes
 * only that panel, otherwise it removes the whole dialog. closeFlag stays true during the delayed
 * removal, so repeated close or back taps are ignored.
 */
package one.soko.letszero.Dialog;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.Objects;

import one.soko.letszero.FadeAnim;
import one.soko.letszero.R;

/**
 * アプリ情報
 */
public class AppInfo {
    public boolean openFlag;
    public boolean closeFlag;
    /**
     * Milliseconds for the dialog's own fade and for the delay before it is removed; panels use
     * FadeAnim's default time instead.
     */
    public int animTime = 500;
    private Activity activity;
    private FrameLayout dialogContainer;
    private ConstraintLayout dialog;
    private FrameLayout appInfoContainer;
    private ConstraintLayout howToPlay;
    private ConstraintLayout playData;
    private WebView terms;

    /**
     * addFlag and openPanel track the panel opened on top of the dialog. openPanel holds only the
     * most recently opened panel.
     */
    private boolean addFlag = false;
    private View openPanel = null;

    public AppInfo(Activity activity, FrameLayout dialogContainer) {
        this.openFlag = false;
        this.closeFlag = false;
        this.activity = activity;
        this.dialogContainer = dialogContainer;
        create();
    }

    public void create() {
        dialog = new ConstraintLayout(activity);
        activity.getLayoutInflater().inflate(R.layout.app_info, dialog);
        dialog.setOnClickListener(v -> {
        });
    }

    public void show() {
        dialogContainer.addView(dialog);
        TextView verText = dialogContainer.findViewById(R.id.ver_text);
        verText.setText("ver 1.0.0");

        FadeAnim.fadeIn(dialog, animTime);
        // appInfoContainer is found through the activity, so the dialog must already be attached
        // to dialogContainer, as done above.
        appInfoContainer = activity.findViewById(R.id.app_info_container);
        closeActions();
        howToPlayActions();
        termsActions();
        playDataActions();

        openFlag = true;
    }

    private void closeActions() {
        activity.findViewById(R.id.app_info_close).setOnClickListener(v -> {
            if (!closeFlag)
                close();
        });
        activity.findViewById(R.id.app_info_back).setOnClickListener(v -> {
            if (!closeFlag)
                close();
        });
    }

    private void howToPlayActions() {
        activity.findViewById(R.id.app_info_how_to_play).setOnClickListener(v -> {
            // Each tap inflates a new panel, which replaces the one held in openPanel.
            howToPlay = new ConstraintLayout(activity);
            activity.getLayoutInflater().inflate(R.layout.how_to_play, howToPlay);
            howToPlay.setBackgroundColor(ContextCompat.getColor(activity, R.color.app_back));
            howToPlay.setOnClickListener(v4 -> {
            });
            appInfoContainer.addView(howToPlay);
            // Hides the logo, skip and tutorial_try views of the reused how_to_play layout, so
            // only the explanation text shows.
            howToPlay.findViewById(R.id.logo).setVisibility(View.GONE);
            howToPlay.findViewById(R.id.skip).setVisibility(View.INVISIBLE);
            howToPlay.findViewById(R.id.tutorial_try).setVisibility(View.INVISIBLE);
            ((TextView) howToPlay.findViewById(R.id.explain_text)).setText(activity.getResources().getString(R.string.how_to_play_body1) + "\n"
                    + activity.getResources().getString(R.string.how_to_play_body2) + "\n"
                    + activity.getResources().getString(R.string.how_to_play_body3) + "\n");
            FadeAnim.fadeIn(howToPlay);
            addFlag = true;
            openPanel = howToPlay;
        });
    }

    private void termsActions() {
        activity.findViewById(R.id.app_info_terms_and_privacy).setOnClickListener(v -> {
            terms = new WebView(activity);
            terms.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            terms.setWebViewClient(new WebViewClient());
            terms.getSettings().setJavaScriptEnabled(false);
            terms.loadUrl("https://app-site.example/terms");
            appInfoContainer.addView(terms);
            FadeAnim.fadeIn(terms);
            addFlag = true;
            openPanel = terms;
        });
    }

    private void playDataActions() {
        activity.findViewById(R.id.app_info_play_data).setOnClickListener(v -> {
            addFlag = true;
            // show() returns the attached play-data layout, and storing it in openPanel lets
            // close() remove it like the other panels.
            openPanel = new PlayDataDialog(activity, appInfoContainer).show();
        });
    }

    public void close() {
        closeFlag = true;
        // For example, after tapping terms, the first close removes only the WebView and resets
        // addFlag; a second close then fades out the whole dialog.
        if (addFlag && Objects.nonNull(openPanel)) {
            FadeAnim.fadeOut(openPanel);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        appInfoContainer.removeView(openPanel);
                    } catch (Exception ignored) {
                    }
                    // Clearing openPanel and addFlag sends the next close() to the whole-dialog
                    // branch. closeFlag is reset last so taps are accepted again.
                    openPanel = null;
                    addFlag = false;
                    closeFlag = false;
                }
            }, FadeAnim.fadeTime);
        } else {
            FadeAnim.fadeOut(dialog, animTime);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        dialogContainer.removeView(dialog);
                    } catch (Exception ignored) {
                    }
                    openFlag = false;
                    closeFlag = false;
                }
            }, animTime);
        }
    }

}
