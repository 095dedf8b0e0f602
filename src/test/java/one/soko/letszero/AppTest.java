package one.soko.letszero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import one.soko.letszero.Activity.GameActivity;
import one.soko.letszero.Activity.TitleActivity;
import one.soko.letszero.Backup.GetBackup;
import one.soko.letszero.Common.Common;
import one.soko.letszero.Fragment.GameFragment;
import one.soko.letszero.Fragment.ItsZeroFragment;

/** Drives the app as a player would: title screen, game screen, taps and the passing of time. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<TitleActivity> titleController;
    protected TitleActivity title;
    protected ActivityController<GameActivity> gameController;
    protected GameActivity game;

    @Before
    public void resetStatics() {
        // The app keeps its state in static fields, which outlive one test in this JVM.
        Common.gameCnt = 0;
        Common.backupFlag = false;
        Common.isChallenge = false;
        GetBackup.backupData = null;
        ItsZeroFragment.reviewFlag = false;
        GameFragment.interstitial = null;
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void store(String file, String key, Object value) {
        android.content.SharedPreferences.Editor e =
                context().getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof Float) e.putFloat(key, (Float) value);
        else e.putInt(key, (Integer) value);
        e.commit();
    }

    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Launches the app; a later launch skips the first-launch consent. */
    protected void launch(boolean firstLaunch) {
        if (!firstLaunch) store(Common.IS_FIRST_LAUNCH_DATA, Common.IS_FIRST_LAUNCH, false);
        titleController = Robolectric.buildActivity(TitleActivity.class).setup();
        title = titleController.get();
    }

    protected void launchToTitle() {
        launch(false);
        idle(5000);
    }

    /** Taps a title button and opens the game it starts, as the system would. */
    protected void openGame(int buttonId) {
        tap(title, buttonId);
        Intent intent = shadowOf(title).getNextStartedActivity();
        titleController.pause().stop();
        gameController = Robolectric.buildActivity(GameActivity.class, intent).setup();
        game = gameController.get();
        idle(1000);
    }

    /** The game activity has finished: the title screen comes back, then the game is destroyed. */
    protected void backToTitle() {
        gameController.pause();
        titleController.restart().resume();
        gameController.stop().destroy();
        idle(100);
    }

    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(10);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static int imageRes(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    protected static boolean shown(Activity activity, int id) {
        View v = activity.findViewById(id);
        return v != null && v.isShown();
    }

    protected static FrameLayout panel(int row, int col) {
        return (FrameLayout) ((LinearLayout) GameFragment.puzzleArea.getChildAt(row)).getChildAt(col);
    }

    protected static TextView panelView(int row, int col) {
        return (TextView) panel(row, col).getChildAt(0);
    }

    protected static String panelText(int row, int col) {
        return panelView(row, col).getText().toString();
    }

    protected static final int[] NUM = {0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5,
            R.id.num6, R.id.num7, R.id.num8, R.id.num9};

    /** Selects the white panel and enters n, then lets the count animation run. */
    protected void enter(int row, int col, int n) {
        panel(row, col).performClick();
        tap(game, NUM[n]);
        idle(400);
    }

    /** Enters the hidden answer into every white panel but those to skip. */
    protected void enterAnswers(int skip) {
        int left = GameFragment.puzzle.whitePanelIdx.size() - skip;
        for (int[] p : GameFragment.puzzle.whitePanelIdx) {
            if (left-- <= 0) return;
            enter(p[0], p[1], GameFragment.puzzle.puzzle.get(p[0]).get(p[1]));
        }
    }

    protected static int[] lastWhite() {
        return GameFragment.puzzle.whitePanelIdx.get(GameFragment.puzzle.whitePanelIdx.size() - 1);
    }

    /** Taps the hint button of the game screen and waits for its dialog. */
    protected void openHintDialog() {
        tap(game, R.id.hint);
        idle(500);
        assertEquals(true, shown(game, R.id.hint_positive_button));
    }

    /** Runs the app's own tasks one at a time until the condition holds; fails if it never does. */
    protected static void stepUntil(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(done.getAsBoolean());
    }

    /** Solves the board and waits for the result screen. */
    protected void solve() {
        enterAnswers(0);
        idle(1000);
        assertEquals(true, shown(game, R.id.its_zero_container));
    }
}
