/*
 * Shows a continue prompt with positive and negative buttons in a shared container. Callers get
 * the buttons through the getters and attach their own listeners. close() first replaces both
 * listeners with no-ops so taps during the fade do nothing, then removes the view after animTime.
 * The static openFlag is shared across instances.
 */
package one.soko.letszero.Dialog;

import android.app.Activity;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import one.soko.letszero.FadeAnim;
import one.soko.letszero.R;

public class ContinueAlert {
    public static boolean openFlag;
    public int animTime = 500;
    private Activity activity;
    private FrameLayout dialogContainer;
    private ConstraintLayout dialog;

    public ContinueAlert(Activity activity, FrameLayout dialogContainer) {
        this.activity = activity;
        this.dialogContainer = dialogContainer;
        create();
    }


    public void create() {
        dialog = new ConstraintLayout(activity);
        activity.getLayoutInflater().inflate(R.layout.continue_alert, dialog);
        // The empty listener stops taps from passing through to the views below.
        dialog.setOnClickListener(v -> {
        });
        dialog.setBackgroundColor(ContextCompat.getColor(activity, R.color.dialog_container_back));
    }

    public void show() {
        dialogContainer.addView(dialog);
        openFlag = true;
        FadeAnim.fadeIn(dialog, animTime);
    }

    public void close() {
        getNegativeButton().setOnClickListener(v -> {
        });
        getPositiveButton().setOnClickListener(v -> {
        });
        FadeAnim.fadeOut(dialog, animTime);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogContainer.removeView(dialog);
                openFlag = false;
            }
        }, animTime);
    }

    /**
     * Both buttons are found through the activity, so they can only be found while the alert is
     * attached.
     */
    public TextView getNegativeButton() {
        return activity.findViewById(R.id.continue_alert_negative_button);
    }

    public TextView getPositiveButton() {
        return activity.findViewById(R.id.continue_alert_positive_button);
    }
}
