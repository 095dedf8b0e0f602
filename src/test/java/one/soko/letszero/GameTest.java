/*
 * Plays the easy level through the real screens. Each black panel starts at the sum of the hidden
 * numbers in its up, down, left and right neighbours. Entering a number in a selected white panel
 * subtracts it from those black neighbours after a count animation and colours them by sign; del
 * reverses it. Solving updates the win count, average score, stars and next level, and the game
 * count decides when an interstitial shows. Restart, and leaving or stopping around the zero
 * animation, are covered too.
 */
package one.soko.letszero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.ads.nativetemplates.TemplateView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import one.soko.letszero.Common.Common;
import one.soko.letszero.Fragment.GameFragment;
import one.soko.letszero.Fragment.ItsZeroFragment;
import one.soko.letszero.Puzzle.Puzzle;

public class GameTest extends AppTest {

    private int color(int id) {
        return ContextCompat.getColor(game, id);
    }

    /** The white neighbours' hidden numbers, summed as a black panel shows them at the start. */
    private static int hiddenSum(Puzzle p, int row, int col) {
        // Manhattan distance 1 keeps only orthogonal neighbours: whites above holding 3 and to the
        // left holding 4 give 7, while diagonals add nothing.
        int sum = 0;
        for (int[] w : p.whitePanelIdx) {
            if (Math.abs(w[0] - row) + Math.abs(w[1] - col) == 1) sum += p.puzzle.get(w[0]).get(w[1]);
        }
        return sum;
    }

    @Test
    public void aGameStartsWithTheSumsOfTheHiddenNumbers() {
        launchToTitle();
        openGame(R.id.easy_button);
        Puzzle p = GameFragment.puzzle;
        assertEquals(Common.EASY, p.getLevel());
        // The puzzle area holds one child per puzzle row.
        assertEquals(p.maxRow(), GameFragment.puzzleArea.getChildCount());
        for (int[] b : p.blackPanelIdx) {
            assertEquals(String.valueOf(hiddenSum(p, b[0], b[1])), panelText(b[0], b[1]));
        }
        for (int[] w : p.whitePanelIdx) assertEquals("", panelText(w[0], w[1]));
        assertEquals(R.drawable.easy_noborder, imageRes(game, R.id.stage_info));
        TemplateView ad = game.findViewById(R.id.native_ad);
        // After the ad loads, its label and button carry the easy backgrounds, and the no_touch
        // overlay is not shown.
        idle(100);
        assertEquals(R.drawable.ad_label_easy, shadowOf(ad.getAdLabel().getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.ad_bt_easy, shadowOf(ad.getCta().getBackground()).getCreatedFromResId());
        assertFalse(shown(game, R.id.no_touch));
    }

    /** A white panel with at least one black neighbour, and those neighbours. */
    private static int[][] whiteWithBlacks(Puzzle p) {
        // Returns the first white panel in list order that has a black neighbour, placed at row 0
        // and followed by those neighbours.
        for (int[] w : p.whitePanelIdx) {
            ArrayList<int[]> blacks = new ArrayList<>();
            for (int[] b : p.blackPanelIdx) {
                if (Math.abs(w[0] - b[0]) + Math.abs(w[1] - b[1]) == 1) blacks.add(b);
            }
            if (!blacks.isEmpty()) {
                blacks.add(0, w);
                return blacks.toArray(new int[0][]);
            }
        }
        throw new AssertionError("no white panel beside a black one");
    }

    @Test
    public void numbersCountTheNeighboursDownAndDelCountsThemBack() {
        launchToTitle();
        openGame(R.id.easy_button);
        Puzzle p = GameFragment.puzzle;
        int[][] w = whiteWithBlacks(p);
        int r = w[0][0], c = w[0][1];
        int[] start = new int[w.length];
        // Records each neighbour's starting number; index 0 is the white panel and stays unused.
        for (int i = 1; i < w.length; i++) start[i] = Integer.parseInt(panelText(w[i][0], w[i][1]));

        // A first click sets the focus colour and a second deselects, so the 9 tapped afterwards
        // lands nowhere.
        panel(r, c).performClick();
        assertEquals(color(R.color.panel_back_focus_easy),
                ((ColorDrawable) panelView(r, c).getBackground()).getColor());
        panel(r, c).performClick();
        assertEquals(color(R.color.panel_back_white),
                ((ColorDrawable) panelView(r, c).getBackground()).getColor());
        tap(game, R.id.num9);
        assertEquals("", panelText(r, c));

        panel(r, c).performClick();
        game.findViewById(R.id.num9).performClick();
        // A second input while the panels still count is ignored.
        int[] other = p.whitePanelIdx.get(p.whitePanelIdx.get(0) == w[0] ? 1 : 0);
        panel(other[0], other[1]).performClick();
        game.findViewById(R.id.num1).performClick();
        assertEquals("", panelText(other[0], other[1]));
        // After 400 ms the 9 shows and one move is counted. Each neighbour has fallen by 9 and is
        // coloured by sign: 7 becomes -2 (negative), and 9 becomes 0 (zero).
        idle(400);
        assertEquals("9", panelText(r, c));
        assertEquals("1", text(game, R.id.move_cnt_text));
        for (int i = 1; i < w.length; i++) {
            int now = start[i] - 9;
            assertEquals(String.valueOf(now), panelText(w[i][0], w[i][1]));
            int expected = now < 0 ? R.color.font_negative : now == 0 ? R.color.font_zero : R.color.font_white;
            assertEquals(color(expected), panelView(w[i][0], w[i][1]).getCurrentTextColor());
        }

        // A filled panel takes no number.
        panel(other[0], other[1]).performClick();
        // Reselecting the filled panel and tapping 2 changes neither its number nor the move
        // count.
        panel(r, c).performClick();
        tap(game, R.id.num2);
        idle(400);
        assertEquals("9", panelText(r, c));
        assertEquals("1", text(game, R.id.move_cnt_text));

        // Del clears the panel and adds the 9 back to every neighbour, but the move count stays at
        // 1.
        tap(game, R.id.del);
        idle(400);
        assertEquals("", panelText(r, c));
        for (int i = 1; i < w.length; i++) {
            assertEquals(String.valueOf(start[i]), panelText(w[i][0], w[i][1]));
        }
        // With nothing selected, numbers and del change nothing.
        tap(game, R.id.num3);
        tap(game, R.id.del);
        idle(400);
        assertEquals("1", text(game, R.id.move_cnt_text));
    }

    /**
     * Walks the view tree for a shown TextView whose text matches exactly.
     */
    private boolean screenShows(String text) {
        return screenShows(game.getWindow().getDecorView(), text);
    }

    private static boolean screenShows(android.view.View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (screenShows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void solvingShowsTheResultCountsTheWinAndReleasesTheNextLevel() {
        store(Common.STAGE_DATA, Common.EASY_WIN, 4);
        store(Common.STAGE_DATA, Common.EASY_SCORE, 2.0f);
        launchToTitle();
        openGame(R.id.easy_button);
        solve();
        android.content.SharedPreferences data = context().getSharedPreferences(Common.STAGE_DATA, 0);
        assertEquals(5, data.getInt(Common.EASY_WIN, 0));
        // One move a white panel scores 3: (2.0 * 4 + 3) / 5.
        assertEquals(2.2f, data.getFloat(Common.EASY_SCORE, 0), 1e-6);
        // The result then shows the new stars, the easy new-game image, a picture of the puzzle
        // and the stage-released message, and it counts the try.
        assertEquals(R.drawable.e1, imageRes(game, R.id.s3));
        assertEquals(R.drawable.easy_new_game, imageRes(game, R.id.new_game_img));
        assertNotNull(((android.widget.ImageView) game.findViewById(R.id.its_zero_puzzle)).getDrawable());
        assertTrue(screenShows(game.getString(R.string.stage_released)));
        assertEquals(1, data.getInt(Common.EASY_TRY, 0));

        // New game clears every white panel and the move count; after a second solve, leaving
        // returns to a title whose normal button shows R.drawable.normal.
        tap(game, R.id.new_game);
        idle(1500);
        assertTrue(shown(game, R.id.puzzle_area));
        for (int[] w : GameFragment.puzzle.whitePanelIdx) assertEquals("", panelText(w[0], w[1]));
        assertEquals("0", text(game, R.id.move_cnt_text));
        solve();
        tap(game, R.id.iz_back);
        assertTrue(game.isFinishing());
        backToTitle();
        assertEquals(R.drawable.normal, imageRes(title, R.id.normal_button));
    }

    @Test
    public void theThirdGameShowsAnInterstitialOnLeavingAndAPlayedGameCountsATry() {
        launchToTitle();
        // Starting at 1 makes the first game opened here the second; leaving it untouched shows no
        // dialog and counts no try.
        Common.gameCnt = 1;
        openGame(R.id.easy_button);
        game.onBackPressed();
        assertTrue(game.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        backToTitle();
        assertEquals(0, context().getSharedPreferences(Common.STAGE_DATA, 0).getInt(Common.EASY_TRY, 0));

        // The untouched game was saved, so a new one is confirmed first.
        tap(title, R.id.easy_button);
        openGame(R.id.continue_alert_positive_button);
        int[] w = GameFragment.puzzle.whitePanelIdx.get(0);
        // With one move made, going back shows an interstitial as the game finishes, which closes
        // within 100 ms, and the played game counts a try.
        enter(w[0], w[1], 1);
        tap(game, R.id.back);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull(ad);
        assertTrue(game.isFinishing());
        idle(100);
        assertFalse(ad.isShowing());
        backToTitle();
        assertEquals(1, context().getSharedPreferences(Common.STAGE_DATA, 0).getInt(Common.EASY_TRY, 0));
    }

    @Test
    public void aSolveFromTheFifthGameOnShowsTheInterstitialFirst() {
        launchToTitle();
        // From a count of 4, solving shows the interstitial and resets the count to 0.
        Common.gameCnt = 4;
        openGame(R.id.easy_button);
        solve();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(0, Common.gameCnt);
    }

    @Test
    public void restartPutsTheBoardBackAsItStarted() {
        launchToTitle();
        openGame(R.id.easy_button);
        Puzzle p = GameFragment.puzzle;
        // Records the black panels' start values, then fills all but two whites and hints the
        // last, which turns its font bold.
        String[][] start = new String[p.maxRow()][p.maxCol()];
        for (int[] b : p.blackPanelIdx) start[b[0]][b[1]] = panelText(b[0], b[1]);
        enterAnswers(2);
        int[] hinted = lastWhite();
        panel(hinted[0], hinted[1]).performClick();
        openHintDialog();
        tap(game, R.id.hint_positive_button);
        idle(3000);
        TextView hintedText = panelView(hinted[0], hinted[1]);
        assertEquals(ResourcesCompat.getFont(game, R.font.rokkitt_bold), hintedText.getTypeface());
        // Restart puts back the black values, empties the whites and zeroes the move. It also
        // restores the hinted panel's font and black colour, refills life and re-enables hint; the
        // solve that follows shows the board is still playable.
        GameFragment.restart();
        for (int[] b : p.blackPanelIdx) assertEquals(start[b[0]][b[1]], panelText(b[0], b[1]));
        for (int[] w : p.whitePanelIdx) assertEquals("", panelText(w[0], w[1]));
        assertEquals(0, p.getMove());
        assertEquals("0", text(game, R.id.move_cnt_text));
        assertEquals(ResourcesCompat.getFont(game, R.font.rokkitt), hintedText.getTypeface());
        assertEquals(color(R.color.font_black), hintedText.getCurrentTextColor());
        assertEquals(p.getMaxLife(), p.getLife());
        assertTrue(game.findViewById(R.id.hint).isClickable());
        solve();
    }

    /** Enters the last answer; with toTheFade, runs on until the white fade after zero begins. */
    private void enterTheLastAnswer(boolean toTheFade) {
        // Fills every white panel but the last, then clears the bitmap so that its return marks
        // the start of the fade, and clicks the last number without idling. With toTheFade false
        // the condition holds at once, so no task runs and the caller acts while the count is
        // still pending.
        enterAnswers(1);
        ItsZeroFragment.bitmap = null;
        int[] w = lastWhite();
        panel(w[0], w[1]).performClick();
        game.findViewById(NUM[GameFragment.puzzle.puzzle.get(w[0]).get(w[1])]).performClick();
        stepUntil(() -> !toTheFade || ItsZeroFragment.bitmap != null);
    }

    @Test
    public void leavingAroundZeroEndsQuietlyAndAStoppedGameShowsTheResultOnReturn() {
        launchToTitle();
        openGame(R.id.easy_button);
        enterTheLastAnswer(true);
        // Stopping and saving state during the fade, then returning, shows the result screen.
        gameController.pause().stop().saveInstanceState(new Bundle());
        idle(1000);
        gameController.restart().resume();
        assertTrue(shown(game, R.id.its_zero_container));

        // Backing out during the fade ends the game, and the title offers nothing to continue.
        tap(game, R.id.new_game);
        idle(1500);
        enterTheLastAnswer(true);
        game.onBackPressed();
        backToTitle();
        idle(1000);
        assertFalse(shown(title, R.id.continue_button));

        // The last round leaves before the count runs; it asserts nothing and passes if leaving
        // and the pending tasks finish without error.
        openGame(R.id.easy_button);
        enterTheLastAnswer(false);
        game.onBackPressed();
        backToTitle();
        idle(1000);
    }
}
