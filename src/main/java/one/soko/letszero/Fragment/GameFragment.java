/*
 * Runs one puzzle game screen inside GameActivity. It finds its views and waits for the puzzle
 * area's first layout. It then wires the number pad, delete and hint listeners, and starts a game
 * either from a saved backup or from scratch. Much of its state lives in public static fields so
 * the static restart and its_zero can reach the live screen. onDestroy nulls several of those
 * fields, and its_zero and its delayed task check for null. On destroy it also decides whether the
 * title screen should offer to continue, may add one to the level's try count, and releases ad
 * objects.
 */
package one.soko.letszero.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Objects;

import one.soko.letszero.Activity.GameActivity;
import one.soko.letszero.Activity.TitleActivity;
import one.soko.letszero.AdController.Banner;
import one.soko.letszero.AdController.Interstitial;
import one.soko.letszero.AdController.Native;
import one.soko.letszero.AdController.Reward;
import one.soko.letszero.Backup.BackupCommon;
import one.soko.letszero.Backup.GetBackup;
import one.soko.letszero.Backup.SetBackup;
import one.soko.letszero.Common.Common;
import one.soko.letszero.CreateView.CreatePuzzleArea;
import one.soko.letszero.Dialog.AboutStage;
import one.soko.letszero.Dialog.HintDialog;
import one.soko.letszero.FadeAnim;
import one.soko.letszero.Puzzle.Puzzle;
import one.soko.letszero.R;
import one.soko.letszero.SetListener.SetDelListener;
import one.soko.letszero.SetListener.SetHintListener;
import one.soko.letszero.SetListener.SetListenerCommon;
import one.soko.letszero.SetListener.SetNumPadListener;

public class GameFragment extends Fragment {
    /**
     * Static so restart and its_zero can reach the activity; each new onCreate overwrites it.
     */
    public static Activity activity;
    //ゲームの終了処理を一度だけにする
    public static boolean canFinish = true;
    /**
     * Set from puzzle.getLevel() in startGame; stays empty until then.
     */
    public static String nowLevel = "";
    //ヒント用のリワード広告
    public static Reward hintReward;
    /**
     * Filled by init with GameActivity's data and level, then by setPuzzle or the backup; restart
     * rewinds it.
     */
    public static Puzzle puzzle;
    // パズルエリア(ゲーム終了画像の取得に使用)
    public static LinearLayout puzzleArea;
    //パズルの作成
    public static CreatePuzzleArea createPuzzleArea;
    /**
     * Set in onCreate and nulled in onDestroy, so the delayed task in its_zero can tell that the
     * screen is gone.
     */
    public static FragmentManager fragmentManagerGameFragment;
    /**
     * Non-null only on the games where onCreate creates it; the back button shows it before
     * finishing.
     */
    public static Interstitial interstitial;
    /**
     * isPlay decides in onDestroy whether a try is counted. onPause takes a backup only while
     * canBackup is true, and onCreate sets it to false.
     */
    public static boolean isPlay, canBackup;
    public static boolean gameFragmentFlag;
    private View view;
    private Banner banner = null;
    private Native nativeAd = null;
    private ArrayList<ImageView> numPad;
    //ライフとライフ数
    private TextView life;
    private LinearLayout adContainer;
    private FrameLayout gameContainer;
    private AboutStage aboutStageDialog;
    // このレベルについてボタン
    private ImageView aboutStage, back, hintButton, lifeImg;
    /**
     * True when this game's try is already stored, so onDestroy does not add it again.
     */
    private boolean tryCounted = false;
    /**
     * Registered with this fragment as lifecycle owner and removed explicitly in onDestroy.
     */
    private OnBackPressedCallback backPressedCallback;
    private TextView move;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = requireActivity();
        gameFragmentFlag = true;
        isPlay = false;
        tryCounted = false;
        canBackup = false;

        //アクティビティから戻ってきたか？
        if (Objects.nonNull(savedInstanceState)) {
            Common.savedFlag = true;
            Intent intent = new Intent(activity, TitleActivity.class);
            finishThisActivity(true);
            activity.startActivity(intent);
        }
        //広告の表示
        Common.gameCnt++;

        // With Common.gameCnt after the increment, counts 1, 2 and 4 create no interstitial, while
        // 3, 5, 6 and later do.
        if (Common.gameCnt == 3 || Common.gameCnt >= 5) interstitial = new Interstitial(activity);
        // フラグメントマネージャー
        fragmentManagerGameFragment = getParentFragmentManager();

        // Order matters: an open stage-info dialog is closed first, then an open hint dialog (also
        // cancelling any pending reward). Only when neither is open does back finish the game.
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                //このレベルについてが表示されている場合は閉じるだけ
                if (AboutStage.openFlag) {
                    aboutStageDialog.close();
                }
                //広告を見てヒントが表示されている場合は閉じるだけ
                else if (HintDialog.openFlag) {
                    SetHintListener.hintDialog.close();

                    if (Objects.nonNull(hintReward)) {
                        hintReward.cancel();
                    }
                } else {
                    finishThisActivity();
                }
            }
        };

        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view = inflater.inflate(R.layout.game_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //裏側のボタンをクリックできなくする
        activity.findViewById(R.id.no_touch).setOnClickListener((touchedView -> { }));

        // findView must run first so that puzzleArea is set before a listener is attached to it.
        findView();

        // Setup waits for the first global layout of the puzzle area; the listener removes itself
        // so the setup runs once.
        puzzleArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Any exception during setup finishes the activity immediately instead of leaving
                // a half-built game.
                try {
                    init();
                    startGame();
                } catch (Exception e) {
                    e.printStackTrace();
                    finishThisActivity(true);
                }

                //破棄された後はnullになっている
                if (Objects.isNull(puzzleArea)) {
                    // Without this return, removing the listener from a null puzzleArea would
                    // throw.
                    return;
                }

                puzzleArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * puzzle.init must run before the listeners receive the puzzle. Clearing selectedPanel keeps a
     * panel from an earlier game from staying selected.
     */
    private void init() {
        //パズルの設定
        puzzle.init(GameActivity.puzzleData, GameActivity.puzzleLevel);
        //パネル側の設定//
        SetListenerCommon.selectedPanel = null;
        SetNumPadListener.set(activity, life, move, puzzleArea, numPad, puzzle);
        SetDelListener.set(activity, puzzleArea, activity.findViewById(R.id.del));
        SetHintListener.set(activity, gameContainer, hintButton);

        // Unlike system back, this button shows the interstitial if one exists before finishing.
        back.setOnClickListener((view) -> {
            if (Objects.nonNull(interstitial)) interstitial.show();
            finishThisActivity();
        });
    }

    private void startGame() {
        //開始時間
        long startTime = System.currentTimeMillis();

        // Marks the game as unfinished and asks for a backup before play begins.
        GameActivity.completeFlag = false;
        BackupCommon.needBackup = true;
        ((ImageView) activity.findViewById(R.id.hint)).setImageResource(R.drawable.hint_off_ad);
        // Hints start disabled here; restart makes the hint button clickable again.
        activity.findViewById(R.id.hint).setClickable(false);

        //バックアップからゲームを再開する
        if (Common.backupFlag) {
            // Restores the board, move count and life from the saved backup instead of generating
            // a puzzle.
            GetBackup.setBackup(activity, puzzleArea, move, life, lifeImg);
            // A resumed game keeps the try-count state stored with the backup, so neither onDestroy
            // nor a later backup of this game counts the same try twice.
            isPlay = tryCounted = GetBackup.backupIsTryCnt();
        }
        //新しくゲームを開始する
        else {
            // A new game generates the puzzle first, then builds the panels from it.
            puzzle.setPuzzle();
            createPuzzleArea.setPanel(activity, puzzleArea, puzzle);

            // Life is shown and set only in challenge mode; other modes leave those views in the
            // layout's state.
            if (Common.isChallenge) {
                life.setVisibility(View.VISIBLE);
                lifeImg.setVisibility(View.VISIBLE);

                SetNumPadListener.setLife(life, puzzle);
            }
        }
        //現在のゲームレベル
        nowLevel = puzzle.getLevel();
        ((ImageView) activity.findViewById(R.id.stage_info)).setImageResource(getLevelImg(puzzle.getLevel()));

        //ネイティブ広告の設置
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // The native ad is created only after the ad container has been laid out, and this
            // listener then removes itself.
            @Override
            public void onGlobalLayout() {
                nativeAd = new Native(activity, adContainer, puzzle.getLevel());

                adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };

        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        // In challenge mode the stage-info dialog opens by itself while the level's stored try
        // count is 0. For example, a stored 0 opens it, and after one counted game the value is 1
        // and it stays closed.
        if (Common.isChallenge) {
            //このレベルについて作成
            aboutStageDialog = new AboutStage(activity, gameContainer);
            aboutStage.setOnClickListener((view) -> aboutStageDialog.show());

            //チャレンジ時に初めてこのレベルを開いたとき
            SharedPreferences stageData = TitleActivity.stageData;

            if (stageData.getInt(Common.getStageDataTry(puzzle.getLevel()), 0) == 0) {
                //ダイアログ表示
                aboutStageDialog.show();
            }
        }
        //このレベルについてボタンを消す
        else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            aboutStage.setVisibility(View.INVISIBLE);
        }


        //画面の表示
        FadeAnim.gameCanStart(gameContainer, activity.findViewById(R.id.no_touch), 100);
    }

    /**
     * Every lookup searches the activity's hierarchy; puzzleArea goes into the static field that
     * the static methods use.
     */
    private void findView() {
        puzzleArea = activity.findViewById(R.id.puzzle_area);
        life = activity.findViewById(R.id.life_text);
        lifeImg = activity.findViewById(R.id.life_img);
        move = activity.findViewById(R.id.move_cnt_text);
        hintButton = activity.findViewById(R.id.hint);
        aboutStage = activity.findViewById(R.id.about_stage);
        gameContainer = activity.findViewById(R.id.game_container);
        adContainer = activity.findViewById(R.id.ad_container_game);
        back = activity.findViewById(R.id.back);


        numPad = new ArrayList<>();
        numPad.add(activity.findViewById(R.id.num1));
        numPad.add(activity.findViewById(R.id.num2));
        numPad.add(activity.findViewById(R.id.num3));
        numPad.add(activity.findViewById(R.id.num4));
        numPad.add(activity.findViewById(R.id.num5));
        numPad.add(activity.findViewById(R.id.num6));
        numPad.add(activity.findViewById(R.id.num7));
        numPad.add(activity.findViewById(R.id.num8));
        numPad.add(activity.findViewById(R.id.num9));
        // 各ボタンに1から9の数字をタグとして付ける
        for (int i = 0; i < numPad.size();) {
            // The loop header has no increment. ++i inside setTag both advances the loop and gives
            // index 0 the tag 1 and index 8 the tag 9.
            numPad.get(i).setTag(R.string.num, ++i);
        }
    }

    /**
     * Challenge mode wins over any level. Any level other than EASY or NORMAL gets the hard image,
     * and level must not be null.
     */
    private int getLevelImg(String level) {
        if (Common.isChallenge) {
            return R.drawable.challenge_noborder;
        } else if (level.equals(Common.EASY)) {
            return R.drawable.easy_noborder;
        } else if (level.equals(Common.NORMAL)) {
            return R.drawable.normal_noborder;
        } else {
            return R.drawable.hard_noborder;
        }
    }

    /**
     * canFinish makes finishing happen once per resume even if the back button and system back
     * both fire; onResume re-arms it.
     */
    private void finishThisActivity() {

        if (canFinish) {
            canFinish = false;
            activity.finish();

            // アニメーション
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * With now true, the canFinish guard is skipped and left untouched; onCreate's recreation path
     * and the setup failure path use this form.
     */
    private void finishThisActivity(boolean now) {
        if (now) {
            requireActivity().finish();

            // アニメーション
            requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            finishThisActivity();
        }
    }

    /**
     * Rewinds the current game in place without a new fragment: puzzle, panels, completion and
     * backup flags, selection, life, move count and hint state. It needs a live screen, because
     * activity and puzzleArea are used without null checks.
     */
    public static void restart() {
        //パズルを復活させる
        puzzle.restart();
        createPuzzleArea.restart(activity, puzzleArea);

        GameActivity.completeFlag = false;
        BackupCommon.needBackup = true;
        //一時データを元に戻す
        SetListenerCommon.selectedPanel = null;
        //ライフと手数をリセットする
        SetNumPadListener.setLife(activity.findViewById(R.id.life_text), puzzle);
        SetNumPadListener.setMove(activity.findViewById(R.id.move_cnt_text), puzzle);
        //ヒントを使えるようにする
        activity.findViewById(R.id.hint).setClickable(true);
        activity.findViewById(R.id.hint).setAlpha(1f);
    }

    /**
     * Captures the finished board as a bitmap for ItsZeroFragment, fades a white overlay over the
     * game, then swaps in the result screen.
     */
    public static void its_zero() {
        //破棄された後はnullになっている
        if (Objects.isNull(puzzleArea)) {
            return;
        }

        // 画像がある場所をビットマップとして取得
        puzzleArea.setDrawingCacheEnabled(true);
        // Destroying the cache first makes getDrawingCache redraw the current board instead of
        // returning an older capture.
        puzzleArea.destroyDrawingCache();
        ItsZeroFragment.bitmap = Bitmap.createBitmap(puzzleArea.getDrawingCache());
        puzzleArea.setDrawingCacheEnabled(false);

        // 背景レイアウトの表示
        ConstraintLayout whiteBack = new ConstraintLayout(activity);
        activity.getLayoutInflater().inflate(R.layout.white_back, whiteBack);
        FrameLayout container = activity.findViewById(R.id.game_container);
        container.addView(whiteBack);
        FadeAnim.fadeIn(whiteBack);

        // The fragment is replaced only after FadeAnim.fadeTime, so the white overlay fades in
        // first. A game screen destroyed meanwhile is left alone, and one stopped meanwhile still
        // gets the result screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // fragmentManagerGameFragment is read when the task runs, so a screen destroyed
                // during the fade is skipped.
                if (Objects.isNull(fragmentManagerGameFragment)) return;
                // 終わらせる
                FragmentTransaction transaction = fragmentManagerGameFragment.beginTransaction();
                transaction.replace(R.id.game_fragment_container, new ItsZeroFragment());
                transaction.commitAllowingStateLoss();
            }
        }, FadeAnim.fadeTime);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 正常に再開されているか？
        if (!Common.savedFlag && canBackup) {
            //パズルのバックアップをとる
            SetBackup.setBackup(puzzle, puzzleArea);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //ゲーム終了しても良いかどうかの判定をリセットする
        canFinish = true;
    }

    @Override
    public void onDestroy() {
        backPressedCallback.remove();
        if (Objects.nonNull(interstitial)) {
            try {
                // Errors while releasing the interstitial are ignored so that the rest of the
                // teardown still runs.
                interstitial.releaseThis();
            } catch (Exception e) {
            }
        }
        // Cleared so the next game screen starts without this game's interstitial.
        interstitial = null;

        // isPlay is false from onCreate for a new game. Without play no try is counted, and the
        // continue prompt follows whether a backup was kept.
        if (isPlay) {
            //ゲームが完了していなければ続きから再開するか確認する
            if (!GameActivity.completeFlag) {
                TitleFragment.continueAlertFlag = true;
            } else {
                TitleFragment.continueAlertFlag = false;
            }

            // 挑戦回数をまだ数えていない時だけ実行する
            if (!tryCounted) {
                SharedPreferences stageData = TitleActivity.stageData;
                // Reads the stored try count (0 if missing), adds one and commits synchronously;
                // for example, a stored 2 becomes 3.
                stageData.edit().putInt(Common.getStageDataTry(puzzle.getLevel()), stageData.getInt(Common.getStageDataTry(puzzle.getLevel()), 0) + 1).commit();
            }
        } else {
            // Without play, the continue prompt depends only on whether a backup exists.
            TitleFragment.continueAlertFlag = GetBackup.isBackup(activity);
        }

        if (Objects.nonNull(aboutStageDialog)) aboutStageDialog.releaseThis();
        if (Objects.nonNull(banner)) banner.releaseThis();
        if (Objects.nonNull(hintReward)) hintReward.releaseThis();
        if (Objects.nonNull(nativeAd)) nativeAd.releaseThis();
        // Static references are nulled so that later calls to its_zero and its delayed task see
        // null and stop.
        nativeAd = null;
        adContainer = null;
        aboutStageDialog = null;
        banner = null;
        puzzleArea = null;
        hintReward = null;
        fragmentManagerGameFragment = null;
        super.onDestroy();

        // 少し待ってからクリック可にする
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Title clicks come back 10 ms after destruction, through a Handler on the current
                // thread.
                TitleFragment.setClickAble(true);
            }
        }, 10);
    }
}
