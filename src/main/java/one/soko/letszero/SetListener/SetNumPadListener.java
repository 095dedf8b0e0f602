/*
 * Wires every number-pad button so that a press writes its digit into the selected empty panel and
 * counts the same amount down on the neighbouring panels. Each press raises the move counter and,
 * in challenge mode, refreshes the life display before the digit is placed. After one animation
 * duration a posted task checks the board. A solved puzzle marks the game complete, shows any
 * pending interstitial and plays its_zero; in challenge mode, a puzzle that cannot continue ends
 * with a backup reset and a game-over dialog.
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
import one.soko.letszero.Backup.BackupCommon;
import one.soko.letszero.Backup.ResetBackup;
import one.soko.letszero.Common.Common;
import one.soko.letszero.CountAnimation;
import one.soko.letszero.Dialog.ChallengeGameOver;
import one.soko.letszero.Fragment.GameFragment;
import one.soko.letszero.Puzzle.CheckAns;
import one.soko.letszero.Puzzle.Puzzle;
import one.soko.letszero.R;

public class SetNumPadListener {
    public static void set(
            Activity activity,
            TextView tvLife,
            TextView tvMove,
            LinearLayout puzzleArea,
            ArrayList<ImageView> numPadList,
            Puzzle puzzle) {

        // All buttons share one listener body, and the digit comes from each button's num tag, so
        // the order of the list does not matter.
        for(ImageView numButton : numPadList) {
            numButton.setOnClickListener(view -> {
                if(GameActivity.completeFlag) { return; }
                if(CountAnimation.nowAnim()) { return; } // パネル数値入力はアニメーション中に出来ない
                if(Objects.isNull(SetListenerCommon.selectedPanel)) { return; } // 選択されたパネルがあれば処理に入る
                GameFragment.isPlay = true;

                TextView tv = (TextView)SetListenerCommon.selectedPanel.getChildAt(0);
                // A filled panel is left as it is and no move is counted, because this check comes
                // before incrementMove.
                if(!tv.getText().toString().isEmpty()) { return; }
                puzzle.incrementMove();
                setMove(tvMove, puzzle);
                if(Common.isChallenge) { // アタックモード
                    setLife(tvLife, puzzle);
                }

                // The num tag is parsed as an int; a tag of 4 writes "4" and passes 4 to cntDown.
                int number = Integer.valueOf(view.getTag(R.string.num).toString());
                tv.setText(String.valueOf(number));

                ArrayList<FrameLayout> aroundPanelList = GetAroundPanel.get(puzzleArea, SetListenerCommon.selectedPanel);
                if(Objects.nonNull(aroundPanelList)) { // フリーパネル（周りに空きパネルある）
                    CountAnimation.cntDown(aroundPanelList, number); // カウントダウンアニメーション
                }
                SetListenerCommon.setFocus(activity, SetListenerCommon.selectedPanel, false); // 選択状態を解除
                SetListenerCommon.selectedPanel = null; // 選択されたパネルを初期化する

                // One Handler serves both the delayed check and the nested 75 ms call, so both run
                // on the thread that created it.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() { // 待機処理
                    @Override
                    public void run() {
                        /* finish? */
                        if(CheckAns.check(puzzleArea, puzzle)) {
                            // Setting completeFlag makes every panel action return early from now
                            // on.
                            GameActivity.completeFlag = true;
                            BackupCommon.needBackup = false;
                            if(Objects.nonNull(GameFragment.interstitial)) {
                                GameFragment.interstitial.show();
                                // The interstitial is set to null after showing, so it is shown
                                // only once.
                                GameFragment.interstitial = null;
                            }
                            // its_zero runs 75 ms after the interstitial is shown.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    GameFragment.its_zero(); // よろこびのゼロ
                                }
                            }, 75);
                        } else {
                            /* game over? */
                            if(Common.isChallenge && !puzzle.canContinue()) { // アタック制限チェック
                                GameActivity.completeFlag = true;
                                BackupCommon.needBackup = false;
                                ResetBackup.reset();
                                if(Objects.nonNull(GameFragment.interstitial)) {
                                    GameFragment.interstitial.show();
                                    GameFragment.interstitial = null;
                                }
                                FrameLayout frameLayout = activity.findViewById(R.id.game_container);
                                new ChallengeGameOver(activity, frameLayout).show();
                            }
                        }
                    }
                }, CountAnimation.getDuration());
            });
        }
    }

    public static void setLife(TextView tv, Puzzle puzzle) {
        // %2d pads to a width of two, so a life of 5 shows " 5" and takes the same width as a
        // two-digit value.
        tv.setText(String.format("%2d", puzzle.getLife()));
    }

    public static void setMove(TextView tv, Puzzle puzzle) {
        // Appending an empty string turns the int move count into text.
        tv.setText(puzzle.getMove() + "");
    }
}
