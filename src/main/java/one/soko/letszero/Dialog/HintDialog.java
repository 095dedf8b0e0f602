/*
 * Shows a hint panel with a close button and a positive button in a shared container. Callers
 * attach listeners through the getters. close() swaps both listeners for no-ops, fades out over
 * animTime and then removes the panel. The static openFlag is cleared only once removal succeeds.
 */
package one.soko.letszero.Dialog;

import android.app.Activity;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import one.soko.letszero.FadeAnim;
import one.soko.letszero.R;

public class HintDialog {
    public static boolean openFlag;
    public int animTime = 500;
    private Activity activity;
    private FrameLayout dialogContainer;
    private ConstraintLayout dialog;

    public HintDialog(Activity activity, FrameLayout dialogContainer) {
        this.activity = activity;
        this.dialogContainer = dialogContainer;
        create();
    }

    public void create() {
        dialog = new ConstraintLayout(activity);
        activity.getLayoutInflater().inflate(R.layout.hint_dialog, dialog);
        // The empty listener makes the panel absorb taps meant for views underneath.
        dialog.setOnClickListener(v -> {
        });
    }

    public void show() {
        dialogContainer.addView(dialog);
        openFlag = true;
        FadeAnim.fadeIn(dialog, animTime);
    }

    public void close() {
        // Blanking the listeners first keeps a second tap during the fade from running the
        // caller's action again.
        getNegativeButton().setOnClickListener(v -> {
        });
        getPositiveButton().setOnClickListener(v -> {
        });
        FadeAnim.fadeOut(dialog, animTime);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    dialogContainer.removeView(dialog);
                    openFlag = false;
                } catch (Exception ignored) {
                }
            }
        }, animTime);
    }

    /**
     * The hint_close view serves as the negative button. It is looked up through the activity, so
     * it is only found while the panel is attached.
     */
    public TextView getNegativeButton() {
        return activity.findViewById(R.id.hint_close);
    }

    public TextView getPositiveButton() {
        return activity.findViewById(R.id.hint_positive_button);
    }
}
