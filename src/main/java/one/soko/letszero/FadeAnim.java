/*
 * Provides static helpers that fade a view's drawn opacity with AlphaAnimation, holding the final
 * alpha after the animation ends. The one-argument overloads use the shared fadeTime. gameCanStart
 * fades a view out, then removes it from its parent and sets GameFragment.canBackup to true.
 * fadeHalf and fadeHalfIn dim a view to half opacity and bring it back.
 */
package one.soko.letszero;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import one.soko.letszero.Fragment.GameFragment;

public class FadeAnim {

    /**
     * Default length in milliseconds for the overloads without a time; it is public and mutable,
     * so changing it affects all later calls.
     */
    public static int fadeTime = 500;

    public static void fadeIn(View v, final int time) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(time);
        // Without fill-after, the view would jump back to full opacity when the animation ends.
        anim.setFillAfter(true);
        v.startAnimation(anim);
    }
    public static void fadeIn(View v) {
        fadeIn(v, fadeTime);
    }
    public static void fadeOut(View v, final int time) {
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(time);
        anim.setFillAfter(true);
        v.startAnimation(anim);
    }

    /**
     * Fades v out over time milliseconds; only after the fade ends is v removed from parent and
     * canBackup set.
     */
    public static void gameCanStart(final ViewGroup parent, final View v, final int time) {
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(time);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                parent.removeView(v);
                GameFragment.canBackup = true;
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        v.startAnimation(anim);
    }
    public static void fadeOut(View v) {
        fadeOut(v, fadeTime);
    }
    /**
     * Dims from full to half opacity; fadeHalfIn starts from the same 0.5 to undo it.
     */
    public static void fadeHalf(View v, final int time) {
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.5f);
        anim.setDuration(time);
        anim.setFillAfter(true);
        v.startAnimation(anim);
    }
    public static void fadeHalfIn(View v, final int time) {
        AlphaAnimation anim = new AlphaAnimation(0.5f, 1.0f);
        anim.setDuration(time);
        anim.setFillAfter(true);
        v.startAnimation(anim);
    }
    public static void fadeHalf(View v) {
        fadeHalf(v, fadeTime);
    }
}
