/*
 * Shows the result screen after a puzzle is cleared. It displays the finished board from the
 * static bitmap, adds one win for the puzzle's level in TitleActivity.stageData, and updates that
 * level's running average score. It then draws zero to three stars from getScore. Level, move
 * count and white panels all come from the static GameFragment.puzzle, which must be set before
 * this fragment's view is created. From here the player either closes the host activity or replays
 * by swapping a new GameFragment into the game container; a restored instance returns to the title
 * instead.
 */
package one.soko.letszero.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;

import one.soko.letszero.Activity.TitleActivity;
import one.soko.letszero.Backup.ResetBackup;
import one.soko.letszero.Common.Common;
import one.soko.letszero.R;

@SuppressWarnings("FieldCanBeLocal")
public class ItsZeroFragment extends Fragment {

    /**
     * Shared by both buttons: the first tap on either one clears it, so further taps on both are
     * ignored while the activity finishes or the replay is pending.
     */
    private boolean clickable = false;

    private View view;
    private Activity activity;

    /* ビットマップ */
    public static Bitmap bitmap;

    /* フラグ */
    public static boolean reviewFlag = false;

    // region: 戻るボタン準備
    private OnBackPressedCallback backPressedCallback;
    // endregion

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = requireActivity();

        // バックアップを削除
        ResetBackup.reset();

        // 復元されたときの処理
        if(savedInstanceState != null){

            // バックアップを使わないようにする
            Common.backupFlag = false;

            // インタースティシャルを破棄する
            GameFragment.interstitial = null;

            // タイトルに戻る
            Intent intent = new Intent(activity, TitleActivity.class);
            // Reached only when the fragment is recreated from saved state. The screen is closed
            // through finishThisActivity, which also refreshes reviewFlag, and the title activity
            // is started in its place.
            finishThisActivity();
            activity.startActivity(intent);

        }

        // 戻るボタンの準備
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finishThisActivity();
            }
        };
        // Passing this fragment as owner ties the callback to its lifecycle, so back presses reach
        // finishThisActivity only while the fragment is at least started.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.its_zero, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String level = GameFragment.puzzle.getLevel();

        // Read before this win is recorded below, so 4 means the current win is the fifth on this
        // level. That is the only win that shows the released-stage notice, and never in challenge
        // mode.
        int win = TitleActivity.stageData.getInt(Common.getStageDataWin(level), 0);
        if(!Common.isChallenge && win == 4){
            @SuppressLint("ShowToast")
            Snackbar snackbar = Snackbar.make(activity.findViewById(R.id.its_zero_container), R.string.stage_released, Snackbar.LENGTH_SHORT);
            @SuppressLint("RestrictedApi")
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbar.getView().getLayoutParams();
            params.gravity = Gravity.TOP;
            snackbar.getView().setLayoutParams(params);
            snackbar.setDuration(30000);
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, getSnackColor(GameFragment.puzzle.getLevel())));
            snackbar.show();
        }

        // データの書き込み
        TitleActivity.stageData.edit().putInt(Common.getStageDataWin(GameFragment.puzzle.getLevel()), TitleActivity.stageData.getInt(Common.getStageDataWin(GameFragment.puzzle.getLevel()), 0) + 1).commit();

        // ボタン処理
        clickable = true;

        // UI 処理
        ((ImageView) activity.findViewById(R.id.its_zero_puzzle)).setImageBitmap(bitmap);
        ((ImageView) activity.findViewById(R.id.new_game_img)).setImageResource(getLevelImg());
        // setScore runs after the win count was increased, so the count it reads includes this
        // game. For example, a stored average of 2.0 over two wins and a new score of 3 gives (2.0
        // × 2 + 3) / 3 ≈ 2.33.
        setScore();

        // タイトルに戻る
        activity.findViewById(R.id.iz_back).setOnClickListener(v -> {

            if (clickable) {
                clickable = false;
                finishThisActivity();
            }

        });

        // もう一度プレイする
        activity.findViewById(R.id.new_game).setOnClickListener(v -> {

            if (clickable) {

                clickable = false;

                // タイマーを用意して画面を切り替える
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // バックアップを使わないようにする
                        Common.backupFlag = false;
                        // Runs 50 ms after the tap. The new GameFragment replaces this one in the
                        // same container, so replaying finishes no activity.
                        FragmentTransaction transaction = getParentFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.replace(R.id.game_fragment_container, new GameFragment());
                        transaction.commit();
                    }
                }, 50);

            }

        });

    }

    // 難易度毎のボタン画像
    private int getLevelImg(){
        // EASY, NORMAL and HARD each have their own replay image; any other level, CHALLENGE
        // included, gets the challenge image.
        String level = GameFragment.puzzle.getLevel();
        if(level.equals(Common.EASY)){
            return R.drawable.easy_new_game;
        }else if(level.equals(Common.NORMAL)){
            return R.drawable.normal_new_game;
        }else if(level.equals(Common.HARD)){
            return R.drawable.hard_new_game;
        }else{
            return R.drawable.challenge_new_game;
        }
    }

    /**
     * Picks the Snackbar background by level; every level other than EASY and NORMAL shares
     * challenge_color.
     */
    private int getSnackColor(String level){
        if(level.equals(Common.EASY)){
            return R.color.normal_color;
        }else if(level.equals(Common.NORMAL)){
            return R.color.hard_color;
        }else{
            return R.color.challenge_color;
        }
    }

    // 星画像を選択する
    public static int getStar(String level, float period){

        // 難易度毎
        if(level.equals(Common.EASY)){

            // period is 0, 0.5 or 1 from setStars. An exact 0 gives the empty star, an exact 0.5
            // the half star, and any other value the full star. Levels other than EASY and NORMAL
            // use the h images.
            if(period == 0){
                return R.drawable.e0;
            }else if(period == 0.5){
                return R.drawable.e05;
            }else{
                return R.drawable.e1;
            }

        }else if(level.equals(Common.NORMAL)){

            if(period == 0){
                return R.drawable.n0;
            }else if(period == 0.5){
                return R.drawable.n05;
            }else{
                return R.drawable.n1;
            }

        }else{

            if(period == 0){
                return R.drawable.h0;
            }else if(period == 0.5){
                return R.drawable.h05;
            }else{
                return R.drawable.h1;
            }

        }

    }

    // 星のセット
    private void setScore(){

        String level = GameFragment.puzzle.getLevel();

        // スコア画像をセットする
        if (level.equals(Common.CHALLENGE)) {
            // Challenge mode has no star rating: the score label and stars are hidden, and no
            // average is stored.
            activity.findViewById(R.id.score_text).setVisibility(View.INVISIBLE);
            activity.findViewById(R.id.score).setVisibility(View.INVISIBLE);
        } else {

            float score;

            int panelNum = GameFragment.puzzle.whitePanelIdx.size();
            int moveNum = GameFragment.puzzle.getMove();

            // Fewer moves than white panels earns the top score of 3 outright. With no white
            // panels at all the score is 0; otherwise getScore rates the surplus moves.
            if (panelNum > moveNum) {
                score = 3;
            } else if (panelNum == 0) {
                score = 0;
            } else {
                score = getScore(moveNum, panelNum);
            }

            // 0~3点のスコアで統計をとる
            float currentScore = TitleActivity.stageData.getFloat(Common.getStageDataScore(level), 0);
            // The default of 1 applies only when no win is stored. Normally the count already
            // includes the current win, so the old average is weighted by win - 1 games. The win
            // != 0 check keeps a stored zero from dividing by zero.
            int win = TitleActivity.stageData.getInt(Common.getStageDataWin(level), 1);
            float average;
            if (win != 0) {
                average = (currentScore * (win - 1) + score) / win;
            } else {
                average = 0;
            }
            TitleActivity.stageData.edit().putFloat(Common.getStageDataScore(level), average).commit();

            // セット
            setStars(activity.findViewById(R.id.s1), activity.findViewById(R.id.s2), activity.findViewById(R.id.s3), score, level);
        }

    }

    /**
     * Maps a score from 0 to 3 onto three star images in half steps, filling from s1. For example,
     * 1.5 gives full, half, empty, and anything under 0.5 gives three empty stars.
     */
    public static void setStars(ImageView s1, ImageView s2, ImageView s3,float score, String level){
        // スコア毎
        if (score >= 3) {
            s1.setImageResource(getStar(level,1));
            s2.setImageResource(getStar(level,1));
            s3.setImageResource(getStar(level, 1));
        } else if (score >= 2.5){
            s1.setImageResource(getStar(level,1));
            s2.setImageResource(getStar(level,1));
            s3.setImageResource(getStar(level,0.5f));
        } else if (score >= 2) {
            s1.setImageResource(getStar(level,1));
            s2.setImageResource(getStar(level,1));
            s3.setImageResource(getStar(level,0));
        } else if(score >= 1.5) {
            s1.setImageResource(getStar(level,1));
            s2.setImageResource(getStar(level,0.5f));
            s3.setImageResource(getStar(level,0));
        } else if (score >= 1) {
            s1.setImageResource(getStar(level,1));
            s2.setImageResource(getStar(level,0));
            s3.setImageResource(getStar(level,0));
        }else if (score >= 0.5) {
            s1.setImageResource(getStar(level,0.5f));
            s2.setImageResource(getStar(level,0));
            s3.setImageResource(getStar(level,0));
        }else {
            s1.setImageResource(getStar(level,0));
            s2.setImageResource(getStar(level,0));
            s3.setImageResource(getStar(level,0));
        }
    }

    /* score calculating formula */
    public static float getScore(int moveNum, int panelNum) {

        // Rates only the moves beyond the panel count, against bands that widen with every 10
        // panels and are at least 1 wide. For example, 25 panels and 30 moves give move 5 and
        // depth 2, so the bands end at 2, 4, 6, 8 and 14; 5 falls in the third band and scores 2.
        // Anything past 7 × depth scores 0.5.
        int move = moveNum - panelNum;
        int depth = panelNum / 10;
        if (depth < 1) depth = 1;

        int i1 = depth;
        int i2 = 2 * depth;
        int i3 = 3 * depth;
        int i4 = 4 * depth;
        int i7 = 7 * depth;

        if(move <= i1){
            return 3;
        } else if (move <= i2) {
            return 2.5f;
        } else if (move <= i3) {
            return 2;
        } else if (move <= i4) {
            return 1.5f;
        } else if (move <= i7) {
            return 1;
        } else {
            return 0.5f;
        }

    }

    // アクティビティを終了する
    private void finishThisActivity() {

        // レビュー準備
        reviewFlag = false;
        // Becomes true once at least five NORMAL wins are stored, whatever level was just played.
        // It is static, so its value outlives this fragment.
        int win = TitleActivity.stageData.getInt(Common.getStageDataWin(Common.NORMAL), 0);
        if(win >= 5){
            reviewFlag = true;
        }

        activity.finish();
        // Called right after finish so that the fade animations replace the default exit
        // transition.
        activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }


    @Override
    public void onDestroy() {
        // The back callback is removed first, while the fragment is still valid. Memory trimming
        // and a collection are then requested before the activity reference is dropped.
        backPressedCallback.remove();
        activity.onLowMemory();
        Runtime.getRuntime().gc();
        activity = null;
        super.onDestroy();
    }
}
