/*
 * Wires the delete button so that clearing a numbered panel undoes its effect on the board. The
 * click empties the panel's text and drops any hint styling, then a posted task passes the removed
 * number to CountAnimation.cntUp for the neighbouring panels. The click reads
 * SetListenerCommon.selectedPanel and the posted task clears it, while GameActivity.completeFlag
 * and CountAnimation.nowAnim() block the action.
 */
package one.soko.letszero.SetListener;

import android.app.Activity;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Objects;

import one.soko.letszero.Activity.GameActivity;
import one.soko.letszero.CountAnimation;
import one.soko.letszero.R;

public class SetDelListener {
    public static void set(Activity activity, LinearLayout puzzleArea, ImageView del_button) {
        del_button.setOnClickListener(view -> {
            if(GameActivity.completeFlag) { return; }
            if(CountAnimation.nowAnim()) { return; } // パネル選択はアニメーション中に出来ない

            if (Objects.nonNull(SetListenerCommon.selectedPanel)) {
            TextView tv = (TextView) SetListenerCommon.selectedPanel.getChildAt(0);
            String num_str = tv.getText().toString();
            // An empty panel has nothing to undo, so the click does nothing and the selection
            // stays.
            if (!num_str.isEmpty()) {
                // The number is parsed before the text is cleared because the posted task needs
                // it; deleting a 3 passes 3 to cntUp.
                final int number = Integer.valueOf(num_str);
            tv.setText("");
            // A hinted number gets its normal font and colour back and loses its hint flag, so a
            // later entry in this panel is styled as a plain number.
            if (Boolean.valueOf(SetListenerCommon.selectedPanel.getTag(R.string.hint_flag).toString())) {
                SetListenerCommon.selectedPanel.setTag(R.string.hint_flag, false);
                SetHintListener.resetHintStyle(activity, tv);
            }
            // The delay is one animation duration if an animation is running when the task is
            // scheduled, otherwise zero.
            new Handler().postDelayed(new Runnable() { // 待機処理
                @Override
                public void run() {
                    // selectedPanel is read when this runs, so it must still be the cleared panel.
                    // It is reset only after cntUp.
                    ArrayList<FrameLayout> aroundPanelList = GetAroundPanel.get(puzzleArea, SetListenerCommon.selectedPanel);
                    if (Objects.nonNull(aroundPanelList)) {
                        CountAnimation.cntUp(aroundPanelList, number);
                    }

                    SetListenerCommon.setFocus(activity, SetListenerCommon.selectedPanel, false);
                    SetListenerCommon.selectedPanel = null;
                }
            }, CountAnimation.nowAnim() ? CountAnimation.getDuration() : 0); // 待機0s
        }
        }
        });
    }
}
