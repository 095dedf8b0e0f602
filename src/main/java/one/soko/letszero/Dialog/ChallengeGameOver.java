/*
 * Shows the challenge-mode game-over screen. The layout is inflated in the constructor. show()
 * attaches and fades it in, plays one shared scale animation on ten label images, and wires a
 * button that finishes the activity with a fade transition. The background consumes taps, so among
 * the wired views only the back-to-title button acts.
 */
package one.soko.letszero.Dialog;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import one.soko.letszero.FadeAnim;
import one.soko.letszero.R;

public class ChallengeGameOver {
    private Activity activity;
    private FrameLayout dialogContainer;
    private FrameLayout dialog;
    private ScaleAnimation scaleAnimation;

    public ChallengeGameOver(Activity activity, FrameLayout dialogContainer) {
        this.activity = activity;
        this.dialogContainer = dialogContainer;
        // Height scales from 0 to full while width stays at 1.0, pivoting at the horizontal centre
        // and the top edge, so each image grows downward. It starts after 500 ms, runs 1000 ms and
        // keeps its final state.
        scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        scaleAnimation.setDuration(1000);
        scaleAnimation.setStartOffset(500);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setFillAfter(true);
        create();
    }

    private void create() {
        dialog = new FrameLayout(activity);
        activity.getLayoutInflater().inflate(R.layout.challenge_game_over, dialog);
    }

    public void show() {
        dialogContainer.addView(dialog);
        FadeAnim.fadeIn(dialog);
        dialog.findViewById(R.id.challenge_game_over_dialog).setBackgroundColor(ContextCompat.getColor(activity, R.color.gameover_back));
        dialog.findViewById(R.id.challenge_game_over_dialog).setOnClickListener(v -> {
        });
        // All ten images share one animation object, so they grow in step.
        anim(activity.findViewById(R.id.challenge_lb1));
        anim(activity.findViewById(R.id.challenge_lb2));
        anim(activity.findViewById(R.id.challenge_lb3));
        anim(activity.findViewById(R.id.challenge_lb4));
        anim(activity.findViewById(R.id.challenge_lb5));
        anim(activity.findViewById(R.id.challenge_lb6));
        anim(activity.findViewById(R.id.challenge_lb7));
        anim(activity.findViewById(R.id.challenge_lb8));
        anim(activity.findViewById(R.id.challenge_lb9));
        anim(activity.findViewById(R.id.challenge_lb10));
        activity.findViewById(R.id.challenge_back_to_title).setOnClickListener(v -> {
            activity.finish();
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });
    }

    private void anim(ImageView imageView) {
        imageView.startAnimation(scaleAnimation);
    }
}
