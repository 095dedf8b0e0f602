/*
 * Holds the panel currently selected on the board and applies or removes its highlight.
 * selectedPanel is shared by every listener in this package: the delete, number-pad and hint
 * actions read it and set it back to null once they are done. When GameFragment.gameFragmentFlag
 * is set, setFocus also updates the hint button, enabling it only for a focused empty panel and
 * disabling it whenever focus is removed.
 */
package one.soko.letszero.SetListener;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Objects;

import one.soko.letszero.Common.Common;
import one.soko.letszero.Fragment.GameFragment;
import one.soko.letszero.R;

public class SetListenerCommon {
    /**
     * Null means nothing is selected; the delete, number-pad and hint actions do nothing in that
     * case.
     */
    public static FrameLayout selectedPanel;
    public static void setFocus(Activity context, FrameLayout panel, boolean focus_flag) {
        // A null panel is ignored, so callers can pass selectedPanel without checking it first.
        if(Objects.isNull(panel)) { return; }

        // The panel's first child is its number TextView, used for both the highlight and the
        // empty check.
        TextView tv = (TextView)panel.getChildAt(0);
        if(focus_flag) {
            tv.setBackgroundColor(ContextCompat.getColor(context, getFocusColor())); // 選択装飾
            if (GameFragment.gameFragmentFlag) { // ヒントボタン有効化
                // Only an empty panel can take a hint, so it shows the active image and accepts
                // clicks; a filled panel gets the inactive image.
                if(tv.getText().toString().isEmpty()) {
                    ((ImageView)context.findViewById(R.id.hint)).setImageResource(R.drawable.hint_on_ad);
                    context.findViewById(R.id.hint).setClickable(true);
                } else {
                    ((ImageView)context.findViewById(R.id.hint)).setImageResource(R.drawable.hint_off_ad);
                    context.findViewById(R.id.hint).setClickable(false);
                }
            }
        } else {
            tv.setBackgroundColor(ContextCompat.getColor(context, R.color.panel_back_white)); // 選択装飾を解除
            if (GameFragment.gameFragmentFlag) { // ヒントボタン無効化
                ((ImageView)context.findViewById(R.id.hint)).setImageResource(R.drawable.hint_off_ad);
                context.findViewById(R.id.hint).setClickable(false);
            }
        }
    }

    /**
     * Chooses the highlight colour by comparing GameFragment.nowLevel with equals, so nowLevel
     * must be non-null; any level other than the four named ones gets the default focus colour.
     */
    private static int getFocusColor() {
        String level = GameFragment.nowLevel;
        if(level.equals(Common.EASY)) {
            return R.color.panel_back_focus_easy;
        } else if(level.equals(Common.NORMAL)) {
            return R.color.panel_back_focus_normal;
        } else if(level.equals(Common.HARD)) {
            return R.color.panel_back_focus_hard;
        } else if(level.equals(Common.CHALLENGE)) {
            return R.color.panel_back_focus_challenge;
        } else {
            return R.color.panel_back_focus;
        }
    }
}
