/*
 * Runs the hint flow: the hint button opens a dialog whose confirm button starts a rewarded ad,
 * and getHint fills the selected empty panel with its answer from the puzzle data. set must run
 * first, because it creates the shared hintDialog that the click listener reuses on every press.
 * getHint follows the same path as a number-pad entry, counting the neighbours down and clearing
 * the selection, then checks for a finished puzzle after one animation duration. setHintStyle and
 * resetHintStyle are a pair; SetDelListener uses the reset when a hinted number is deleted.
 */
package one.soko.letszero.SetListener;

import android.app.Activity;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.Objects;

import one.soko.letszero.Activity.GameActivity;
import one.soko.letszero.AdController.AdCommon;
import one.soko.letszero.AdController.Reward;
import one.soko.letszero.Backup.BackupCommon;
import one.soko.letszero.CountAnimation;
import one.soko.letszero.Dialog.HintDialog;
import one.soko.letszero.Fragment.GameFragment;
import one.soko.letszero.Puzzle.CheckAns;
import one.soko.letszero.R;

public class SetHintListener {
    /**
     * Created on each set call and shared by every later click; the listeners below all act on
     * this one instance.
     */
    public static HintDialog hintDialog;

    public static void set(Activity activity, FrameLayout frame, ImageView hintButton) {
        hintDialog = new HintDialog(activity, frame);
        hintButton.setOnClickListener(view -> {
            if(GameActivity.completeFlag) { return; }

            hintDialog.show();
            // The confirm handler disables and fades the positive button, so each new showing
            // makes it clickable and opaque again.
            hintDialog.getPositiveButton().setClickable(true); // 一応戻す
            hintDialog.getPositiveButton().setAlpha(1f); // 半透明戻す

            // The button listeners are attached after 80% of the dialog's animTime; with an
            // animTime of 500 the delay is 400 ms. Each press attaches them again, replacing the
            // previous ones.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    hintDialog.getNegativeButton().setOnClickListener(view -> {
                        if (Objects.nonNull(GameFragment.hintReward)) { // 念のため広告消す
                            GameFragment.hintReward.cancel();
                        }
                        hintDialog.close();
                    });

                    hintDialog.getPositiveButton().setOnClickListener(view -> {
                        hintDialog.getPositiveButton().setClickable(false); // ダイアログが続いている間に何度も押されないよう
                        hintDialog.getPositiveButton().setAlpha(.3f); // 半透明にしておく

                        /* 動画広告 */
                        GameFragment.hintReward = new Reward(
                                activity,
                                AdCommon.getHintRewardId(GameFragment.puzzle.getLevel())
                        );
                    });
                }
            }, (int)(hintDialog.animTime * .8f));
        });
    }

    public static void getHint(Activity activity) {
        if(SetListenerCommon.selectedPanel == null) { return; }

        /* パネル位置情報取得 */
        TextView tv = (TextView)SetListenerCommon.selectedPanel.getChildAt(0);
        if(!tv.getText().toString().isEmpty()) { return; } // パネルが空でないとヒント出さない

        // Marks the game as played even though no move is counted for a hint.
        GameFragment.isPlay = true;

        // The row and column tags index the solution grid; a panel tagged row 2, col 1 shows
        // puzzle.get(2).get(1).
        int row = Integer.valueOf(SetListenerCommon.selectedPanel.getTag(R.string.row).toString());
        int col = Integer.valueOf(SetListenerCommon.selectedPanel.getTag(R.string.col).toString());

        /* 数値描画 */
        int hint_num = GameFragment.puzzle.puzzle.get(row).get(col);
        tv.setText(String.valueOf(hint_num));
        setHintStyle(activity, tv); // ヒント装飾
        // The true flag lets SetDelListener restore the normal style if this number is later
        // deleted.
        SetListenerCommon.selectedPanel.setTag(R.string.hint_flag, true);
        ArrayList<FrameLayout> aroundPanelList = GetAroundPanel.get(GameFragment.puzzleArea, SetListenerCommon.selectedPanel);
        if(Objects.nonNull(aroundPanelList)) { // フリーパネル（周りに空きパネルある）
            CountAnimation.cntDown(aroundPanelList, hint_num); // カウントダウンアニメーション
        }
        SetListenerCommon.setFocus(activity, SetListenerCommon.selectedPanel, false); // 選択状態を解除
        SetListenerCommon.selectedPanel = null; // 選択されたパネルを初期化する

        // The completion check waits one animation duration, so it runs after the countdown
        // started above has had its full time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                /* finish? */
                if(CheckAns.check(GameFragment.puzzleArea, GameFragment.puzzle)) {
                    GameActivity.completeFlag = true;
                    BackupCommon.needBackup = false;
                    GameFragment.its_zero();
                }
            }
        }, CountAnimation.getDuration());
    }

    public static void setHintStyle(Activity activity, TextView tv) {
        tv.setTypeface(ResourcesCompat.getFont(activity, R.font.rokkitt_bold)); // ヒント用フォント呼び出し
        tv.setTextColor(ContextCompat.getColor(activity, R.color.font_hint)); // フォントカラー変更
    }

    public static void resetHintStyle(Activity activity, TextView tv) {
        tv.setTypeface(ResourcesCompat.getFont(activity, R.font.rokkitt)); // フォントを元に戻す
        tv.setTextColor(ContextCompat.getColor(activity, R.color.font_black)); // フォントカラーを元に戻す
    }
}
