/*
 * Animates the integer shown in each given panel's first child TextView from its current value to
 * that value plus a signed amount. cntUp and cntDown both go through cnt, which detaches the
 * update listeners of the previous batch, builds one animator per panel, and starts them together.
 * The shared static list holds only the latest batch, which nowAnim checks to report whether
 * counting is still running. Text turns red while negative, white otherwise, and ZERO_COLOR when
 * it lands on exactly zero.
 */
package one.soko.letszero;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Objects;

import one.soko.letszero.Common.Common;

public class CountAnimation {
    /**
     * Length of every count animation in milliseconds, also exposed through getDuration.
     */
    private static int duration = 320;
    public static ArrayList<ValueAnimator> animators = new ArrayList<>();
    /**
     * Each panel's child 0 must be a TextView whose text parses as an int, or the cast or
     * Integer.valueOf throws.
     */
    private static void cnt(ArrayList<FrameLayout> layouts, int toAdd) {
        // Detaching the old batch's update listeners stops them from writing text while the new
        // batch reads and changes the same panels.
        for (ValueAnimator valueAnimator : CountAnimation.animators) {
            valueAnimator.removeAllUpdateListeners();
        }
        CountAnimation.animators.clear();
        for (FrameLayout layout : layouts) {

            // Null entries in the list are skipped, so they get no animator.
            if (Objects.isNull(layout)) continue;
            TextView aroundPanelText = (TextView) layout.getChildAt(0);
            int now = Integer.valueOf(aroundPanelText.getText().toString());
            ValueAnimator animator = new ValueAnimator();
            animator.setObjectValues(now, now + toAdd);
            animator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    aroundPanelText.setText(String.valueOf(animation.getAnimatedValue()));
                    if (Integer.valueOf(aroundPanelText.getText().toString()) < 0) {
                        // -がつく時、色を変える
                        aroundPanelText.setTextColor(Color.parseColor("#E57373"));
                    } else {
                        aroundPanelText.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }
            });
            // Interpolates linearly and rounds, so the text always shows whole numbers; from 3 to
            // -2 at fraction 0.5 it gives round(0.5) = 1.
            animator.setEvaluator(new TypeEvaluator<Integer>() {
                @Override
                public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                    return Math.round(startValue + (endValue - startValue) * fraction);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart (Animator animation){

                }

                @Override
                public void onAnimationEnd (Animator animation){
                    // Compares the text rather than the end value, so the zero color applies only
                    // when the final shown value is "0".
                    if (aroundPanelText.getText().toString().equals("0")) {
                        aroundPanelText.setTextColor(Color.parseColor(Common.ZERO_COLOR));
                    }
                    // The finished animator stays in the static list, so it lets go of the panel.
                    ((ValueAnimator) animation).removeAllUpdateListeners();
                    animation.removeAllListeners();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }

            });

            animator.setDuration(CountAnimation.duration);
            CountAnimation.animators.add(animator);

        }
        // Starting only after every animator is built makes all panels count in step.
        for (ValueAnimator animator : CountAnimation.animators) {
            animator.start();
        }
    }
    public static void cntDown(ArrayList<FrameLayout> layouts, int toAdd){
        // Negating turns a count-down of 3 from 2 into an animation from 2 to -1.
        toAdd = -toAdd;
        cnt(layouts, toAdd);
    }
    public static void cntUp(ArrayList<FrameLayout> layouts, int toAdd) {
        cnt(layouts, toAdd);
    }

    /**
     * True if any animator of the most recent batch is still running; false when the list is
     * empty.
     */
    public static boolean nowAnim() {
        for (ValueAnimator animator : CountAnimation.animators) {
            if (animator.isRunning()) return true;
        }
        return false;
    }

    public static int getDuration() {
        return CountAnimation.duration;
    }
}
