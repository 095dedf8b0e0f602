/*
 * Builds an about panel once in the constructor, then show() attaches it to the shared container
 * and fades it in, and close() fades it out and detaches it after a delay. The static openFlag is
 * shared by every instance. It is set on show and cleared only after the delayed removal, so it
 * stays true through the fade-out.
 */
package one.soko.letszero.Dialog;

import android.app.Activity;
import android.os.Handler;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import one.soko.letszero.FadeAnim;
import one.soko.letszero.R;

public class AboutStage {
    public static boolean openFlag;
    private Activity activity;
    private FrameLayout dialogContainer;
    private ConstraintLayout dialog;

    public AboutStage(Activity activity, FrameLayout dialogContainer) {
        this.activity = activity;
        this.dialogContainer = dialogContainer;
        openFlag = false;
        create();
    }

    public void releaseThis(){
        this.activity = null;
        this.dialogContainer = null;
    }

    private void create() {
        dialog = new ConstraintLayout(activity);
        activity.getLayoutInflater().inflate(R.layout.about_stage, dialog);
        // An empty click listener makes the panel consume taps so they do not reach the views
        // underneath.
        dialog.setOnClickListener(v -> {
        });
    }

    public void show() {
        dialogContainer.addView(dialog);
        openFlag = true;
        dialog.findViewById(R.id.about_close).setOnClickListener(v -> close());
        FadeAnim.fadeIn(dialog);
    }

    public void close() {
        FadeAnim.fadeOut(dialog);
        // Removal waits FadeAnim.fadeTime so the fade-out plays while the view is still attached.
        // If removeView throws, the exception is swallowed and openFlag stays true.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    dialogContainer.removeView(dialog);
                    openFlag = false;
                } catch (Exception ignored) {
                }
            }
        }, FadeAnim.fadeTime);
    }

}
