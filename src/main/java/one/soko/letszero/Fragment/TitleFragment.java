/*
 * Runs the title screen: level buttons, a continue button, an info dialog and a banner ad, and
 * starts GameActivity with the chosen level as an extra. onCreate clears continueAlertFlag,
 * registers the back handler and puts a fresh Puzzle and CreatePuzzleArea into GameFragment's
 * static fields. onViewCreated looks up the views and wires the listeners. onResume may launch the
 * in-app review flow, then recomputes whether a saved game exists and which of the normal, hard
 * and challenge buttons are locked. A level after easy unlocks once the previous level's win count
 * in TitleActivity.stageData reaches 5.
 */
package one.soko.letszero.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

import one.soko.letszero.Activity.GameActivity;
import one.soko.letszero.Activity.TitleActivity;
import one.soko.letszero.Backup.GetBackup;
import one.soko.letszero.Common.Common;
import one.soko.letszero.CreateView.CreatePuzzleArea;
import one.soko.letszero.Dialog.AppInfo;
import one.soko.letszero.Dialog.ContinueAlert;
import one.soko.letszero.Puzzle.Puzzle;
import one.soko.letszero.R;

public class TitleFragment extends Fragment {

    /**
     * Static so the static setClickAble can reach the buttons; it holds the host of whichever
     * instance ran onCreate last, and setClickAble fails if no instance has run onCreate yet.
     */
    private static Activity activity;
    private FrameLayout titleContainer;
    private LinearLayout adContainer;
    private ImageView continueButton,easyButton,normalButton,hardButton,challengeButton,appInfo;
    private View view;
    private ContinueAlert continueAlert;
    private AppInfo appInfoDialog;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * True while a saved game exists; when true, tapping a level shows ContinueAlert before
     * starting a new game instead of starting it at once.
     */
    public static boolean continueAlertFlag = true;
    private OnBackPressedCallback backPressedCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = requireActivity();
        // Cleared on every create. onResume sets it again from the saved game.
        continueAlertFlag = false;

        //FireBaseAnalyticsを初期化
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        // A back press closes the info dialog if it is open, otherwise it finishes the whole
        // activity rather than popping a fragment.
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (appInfoDialog.openFlag)
                    appInfoDialog.close();
                else
                    activity.finish();
            }
        };
        // Registered with this fragment as the lifecycle owner, so the dispatcher only uses it
        // while the fragment is at least started.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        // A game started from this screen gets a new puzzle model and a new board builder instead
        // of the previous game's objects.
        GameFragment.puzzle = new Puzzle();
        GameFragment.createPuzzleArea = new CreatePuzzleArea();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.title_fragment,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findView();

        // Both dialogs attach into titleContainer, so findView must run before them or they would
        // get a null container.
        continueAlert = new ContinueAlert(activity,titleContainer);
        setLevelButton();

        appInfoDialog = new AppInfo(activity,titleContainer);
        appInfo.setOnClickListener(v -> appInfoDialog.show());

        // The banner is shown on the first layout pass, once the container has been measured; the
        // listener then removes itself so later layout passes do not show the ad again.
        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setBannerAd();
                adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Re-enables the buttons that an earlier tap may have disabled when this view is created
        // again.
        setClickAble(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // ItsZeroFragment sets reviewFlag; when it is set, review info is requested asynchronously
        // and the review flow is launched only if the request succeeds.
        if(ItsZeroFragment.reviewFlag){
            ReviewManager manager = ReviewManagerFactory.create(activity);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                    flow.addOnCompleteListener(reviewInfoResultTask -> {});
                } else {
                    ReviewException reviewException = (ReviewException) task.getException();
                    int reviewErrorCode = reviewException.getErrorCode();
                }
            });
        }

        // Cleared whatever the review request's outcome, so one raised flag triggers at most one
        // request.
        ItsZeroFragment.reviewFlag = false;

        // Refreshes the continue button and the prompt after returning, e.g. once the saved game
        // is finished or left.
        continueAlertFlag = isContinue();
        stageStateSet(Common.NORMAL);
        stageStateSet(Common.HARD);
        stageStateSet(Common.CHALLENGE);
    }

    /**
     * Shows or hides the continue button according to GetBackup.isBackup and returns the same
     * answer; onResume stores it in continueAlertFlag.
     */
    private boolean isContinue () {
        if (GetBackup.isBackup(activity)) {
            continueButton.setVisibility(View.VISIBLE);
            return true;
        } else {
            continueButton.setVisibility(View.INVISIBLE);
            continueAlertFlag = false;
            return false;
        }
    }

    private void setLevelButton () {
        //続きからボタン
        continueButton.setOnClickListener(v -> {
            // Each handler disables every button first, so a second quick tap cannot start a
            // second game.
            setClickAble(false);
            // Resumes the saved game at the level recorded in the backup, and skips the continue
            // prompt.
            Common.backupFlag = true;
            Common.isChallenge = false;
            gotoGameActivity(GetBackup.backupLevel());
        });

        //簡単ボタン
        easyButton.setOnClickListener(v -> {
            setClickAble(false);
            Common.backupFlag = false;
            Common.isChallenge = false;

            if (continueAlertFlag) {
                continueAlert(Common.EASY);
            }else{
                gotoGameActivity(Common.EASY);
            }
        });

        //普通ボタン
        normalButton.setOnClickListener(v -> {
            setClickAble(false);
            // Normal stays locked while easy wins are 0 to 4. For example, with 3 wins the button
            // stays clickable, shows a tooltip saying 2 more clears are needed, and returns
            // without starting a game.
            int winCnt = TitleActivity.stageData.getInt(Common.EASY_WIN,0);
            if(winCnt >= 0 && winCnt < 5) {
                setClickAble(true);
                v.setTooltipText(getLockText(Common.NORMAL));
                // A long click makes the view show the tooltip text that was just set, so a tap on
                // a locked level shows its hint.
                v.performLongClick();
                return;
            }

            Common.backupFlag = false;
            Common.isChallenge = false;

            if (continueAlertFlag) {
                continueAlert(Common.NORMAL);
            }else{
                gotoGameActivity(Common.NORMAL);
            }
        });

        //難しいボタン
        hardButton.setOnClickListener(v -> {
            setClickAble(false);
            int winCnt = TitleActivity.stageData.getInt(Common.NORMAL_WIN,0);
            if(winCnt >= 0 && winCnt < 5) {
                setClickAble(true);
                v.setTooltipText(getLockText(Common.HARD));
                v.performLongClick();
                return;
            }

            Common.backupFlag = false;
            Common.isChallenge = false;

            if (continueAlertFlag) {
                continueAlert(Common.HARD);
            }else{
                gotoGameActivity(Common.HARD);
            }
        });

        //究極ボタン
        challengeButton.setOnClickListener(v -> {
            setClickAble(false);
            int winCnt = TitleActivity.stageData.getInt(Common.HARD_WIN,0);
            if(winCnt >= 0 && winCnt < 5) {
                setClickAble(true);
                v.setTooltipText(getLockText(Common.CHALLENGE));
                v.performLongClick();
                return;
            }

            Common.backupFlag = false;
            // Of the new-game buttons, only challenge sets isChallenge.
            Common.isChallenge = true;

            if (continueAlertFlag) {
                continueAlert(Common.CHALLENGE);
            }else{
                gotoGameActivity(Common.CHALLENGE);
            }
        });

    }

    /**
     * The views are looked up through the activity, so the ids are resolved in the activity's
     * whole view hierarchy and not only in this fragment's view.
     */
    private void findView(){
        titleContainer = activity.findViewById(R.id.title_container);
        continueButton = activity.findViewById(R.id.continue_button);
        easyButton = activity.findViewById(R.id.easy_button);
        normalButton = activity.findViewById(R.id.normal_button);
        hardButton = activity.findViewById(R.id.hard_button);
        challengeButton = activity.findViewById(R.id.challenge_button);
        appInfo = activity.findViewById(R.id.app_info);
        adContainer = activity.findViewById(R.id.ad_container_title);
    }

    /**
     * Builds the lock hint by replacing the last "5" in the string resource with the clears still
     * needed. With 2 normal wins, remainClear is 5 - 2 = 3 and the hard hint shows 3 where it
     * showed 5. If the string has no "5", countIdx stays 0 and the first character is replaced.
     */
    private String getLockText (String level) {
        int remainClear;
        String str;
        if (level.equals(Common.NORMAL)) {
            str = activity.getResources().getString(R.string.normal_lock);
            remainClear = 5 - TitleActivity.stageData.getInt(Common.EASY_WIN,0);
        } else if (level.equals(Common.HARD)) {
            str = activity.getResources().getString(R.string.hard_lock);
            remainClear = 5 - TitleActivity.stageData.getInt(Common.NORMAL_WIN,0);
        }
        else{
            str = activity.getResources().getString(R.string.challenge_lock);
            remainClear = 5 - TitleActivity.stageData.getInt(Common.HARD_WIN,0);
        }
        int countIdx = 0;
        for(int i = 0; i < str.length(); i++){
            if(str.substring(i,i+1).equals("5"))countIdx = i;
        }
        return str.substring(0,countIdx) + remainClear + str.substring(countIdx + 1);
    }

    /**
     * Sets the button image to the locked or unlocked drawable. Unlocking also clears a tooltip
     * left by an earlier tap on the locked button.
     */
    private void setStageState (String level, boolean unlocked) {
        ImageView levelButton;
        if (level.equals(Common.NORMAL))
            levelButton = activity.findViewById(R.id.normal_button);
        else if (level.equals(Common.HARD))
            levelButton = activity.findViewById(R.id.hard_button);
        else
            levelButton = activity.findViewById(R.id.challenge_button);

        int id = 0;
        if (level.equals(Common.NORMAL)) {
            if (unlocked) {
                levelButton.setTooltipText(null);
                id = R.drawable.normal;
            } else {
                id = R.drawable.normal_lock;
            }
        }else if(level.equals(Common.HARD)) {
            if (unlocked) {
                levelButton.setTooltipText(null);
                id = R.drawable.hard;
            } else {
                id = R.drawable.hard_lock;
            }
        }else{
            if (unlocked) {
                levelButton.setTooltipText(null);
                id = R.drawable.challenge;
            } else {
                id = R.drawable.challenge_lock;
            }
        }
        levelButton.setImageResource(id);
    }

    /**
     * Maps each level to the win counter of the level before it, and uses the same 0 to 4 lock
     * range as the click handlers so the image matches what a tap does.
     */
    private void stageStateSet (String level) {
        int winCnt;
        if (level.equals(Common.NORMAL)) {
            winCnt = TitleActivity.stageData.getInt(Common.EASY_WIN, 0);
        } else if(level.equals(Common.HARD)) {
            winCnt = TitleActivity.stageData.getInt(Common.NORMAL_WIN, 0);
        }else{
            winCnt = TitleActivity.stageData.getInt(Common.HARD_WIN, 0);
        }
        if(winCnt >= 0 && winCnt < 5){
            setStageState(level, false);
        }else {
            setStageState(level, true);
        }
    }

    private void gotoGameActivity(String level) {
        Intent intent = new Intent(activity,GameActivity.class);
        // GameActivity reads the level from the Common.LEVEL extra; this fragment has no further
        // part in the game.
        intent.putExtra(Common.LEVEL,level);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    //バナー広告設定
    private void setBannerAd(){
        // The banner object belongs to TitleActivity; this fragment only gives it the container to
        // show in.
        TitleActivity.banner.show(adContainer);
    }

    /**
     * The two dialog buttons get new listeners on each call, so they use the level of the latest
     * tap. "No" re-enables the buttons, and "Yes" starts that level with the flags the caller
     * already set.
     */
    private void continueAlert (String level) {
        //続きからアラートダイアログを表示
        continueAlert.show();
        //アラートダイアログの「いいえ」ボタンを設定
        continueAlert.getNegativeButton().setOnClickListener(v -> {
            continueAlert.close();
            setClickAble(true);
        });

        //アラートダイアログの「はい」ボタンを設定
        continueAlert.getPositiveButton().setOnClickListener(v -> {
            continueAlert.close();
            gotoGameActivity(level);
        });
    }

    //引数が「true」ならばクリックできるようになる
    public static void setClickAble (boolean bool) {
        // Covers all five game buttons; the info button stays clickable.
        activity.findViewById(R.id.easy_button).setClickable(bool);
        activity.findViewById(R.id.normal_button).setClickable(bool);
        activity.findViewById(R.id.hard_button).setClickable(bool);
        activity.findViewById(R.id.challenge_button).setClickable(bool);
        activity.findViewById(R.id.continue_button).setClickable(bool);
    }

    @Override
    public void onDestroy() {
        // Removes the back callback at destroy, so it no longer handles presses for a dead
        // fragment.
        backPressedCallback.remove();
        super.onDestroy();
    }
}
