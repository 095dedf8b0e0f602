/*
 * Plays the first-launch tutorial: after consent it opens a scripted 3 by 3 board whose black
 * panels show 6, 10, 9 and 13, each entry lowers the neighbouring sums and each delete raises them
 * back, and solving it shows a finished image before the title. The other tests skip it, or leave
 * while the solved board waits, and still land on the title.
 */
package one.soko.letszero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;

import one.soko.letszero.Activity.GameActivity;
import one.soko.letszero.Common.Common;

public class TutorialTest extends AppTest {
    /**
     * Indexed by digit, so NUM[n] is the button for n and slot 0 is unused.
     */
    private static final int[] NUM = {0, R.id.tutorial_num1, R.id.tutorial_num2, R.id.tutorial_num3,
            R.id.tutorial_num4, R.id.tutorial_num5, R.id.tutorial_num6, R.id.tutorial_num7,
            R.id.tutorial_num8, R.id.tutorial_num9};

    private void openTutorial() {
        // Agree works only after the terms were opened, so the terms are opened and closed first.
        launch(true);
        idle(5000);
        tap(title, R.id.terms_and_privacy);
        title.onBackPressed();
        tap(title, R.id.agree);
        idle(500);
        tap(title, R.id.tutorial_try);
        idle(500);
    }

    private FrameLayout cell(int row, int col) {
        LinearLayout area = title.findViewById(R.id.tutorial_puzzleArea);
        return (FrameLayout) ((LinearLayout) area.getChildAt(row)).getChildAt(col);
    }

    private String at(int row, int col) {
        return ((TextView) cell(row, col).getChildAt(0)).getText().toString();
    }

    private void put(int row, int col, int n) {
        cell(row, col).performClick();
        tap(title, NUM[n]);
        // The wait lets the 400 ms count animation finish before the next step.
        idle(400);
    }

    @Test
    public void theScriptedBoardIsSolvedThenTheTitleShows() {
        openTutorial();
        assertEquals("6", at(0, 1));
        assertEquals("10", at(1, 0));
        assertEquals("9", at(1, 2));
        assertEquals("13", at(2, 1));
        assertEquals("0", text(title, R.id.tutorial_move_cnt_text));
        assertEquals(title.getString(R.string.tutorial_tips1), text(title, R.id.tutorial_tips));

        cell(0, 0).performClick();
        assertEquals(title.getString(R.string.tutorial_tips2), text(title, R.id.tutorial_tips));
        tap(title, R.id.tutorial_num2);
        idle(400);
        assertEquals(title.getString(R.string.tutorial_tips3), text(title, R.id.tutorial_tips));
        assertEquals("1", text(title, R.id.tutorial_move_cnt_text));
        // Entering 2 at (0,0) lowers its neighbours: 6 - 2 = 4 and 10 - 2 = 8.
        assertEquals("4", at(0, 1));
        assertEquals("8", at(1, 0));
        cell(0, 2).performClick();
        assertEquals(title.getString(R.string.tutorial_tips4), text(title, R.id.tutorial_tips));
        tap(title, R.id.tutorial_num9);
        idle(400);
        // A wrong 9 at (0,2) drops (1,2) from 9 to 0; deleting it restores the sums 4 and 9.
        assertEquals("0", at(1, 2));
        cell(0, 2).performClick();
        tap(title, R.id.tutorial_del);
        idle(400);
        assertEquals("", at(0, 2));
        assertEquals("4", at(0, 1));
        assertEquals("9", at(1, 2));

        put(0, 2, 3);
        put(1, 1, 1);
        put(2, 0, 7);
        put(2, 2, 5);
        // With 2, 3, 1, 7 and 5 in place every sum reaches 0, for example 6 - 2 - 3 - 1 = 0 at
        // (0,1).
        for (int[] b : new int[][]{{0, 1}, {1, 0}, {1, 2}, {2, 1}}) assertEquals("0", at(b[0], b[1]));
        idle(1000);
        assertNotNull(((ImageView) title.findViewById(R.id.tutorial_its_zero_puzzle)).getDrawable());
        assertFalse(shown(title, R.id.easy_button));
        // The finished image stays up for about three more seconds before the title appears.
        idle(2000);
        assertTrue(shown(title, R.id.easy_button));
    }

    @Test
    public void skipShowsTheTitleAtOnce() {
        openTutorial();
        tap(title, R.id.tutorial_skip);
        idle(500);
        assertTrue(shown(title, R.id.easy_button));
        assertFalse(shown(title, R.id.tutorial_root));
    }

    /** Enters the tutorial's answers and stops as soon as the board counts as solved. */
    private void solveUpToTheWait() {
        put(0, 0, 2);
        put(0, 2, 3);
        put(1, 1, 1);
        put(2, 0, 7);
        cell(2, 2).performClick();
        // The last digit is clicked without idling so that stepUntil can stop as soon as
        // completeFlag is set, during the wait before the title.
        title.findViewById(R.id.tutorial_num5).performClick();
        stepUntil(() -> GameActivity.completeFlag);
    }

    @Test
    public void skipOrLeavingWhileTheSolvedBoardWaitsStillEndsOnTheTitle() {
        openTutorial();
        solveUpToTheWait();
        tap(title, R.id.tutorial_skip);
        idle(3000);
        assertTrue(shown(title, R.id.easy_button));

        // Agree cleared the first-launch flag, so it is stored again to reach the tutorial a
        // second time.
        store(Common.IS_FIRST_LAUNCH_DATA, Common.IS_FIRST_LAUNCH, true);
        openTutorial();
        solveUpToTheWait();
        // Stopping and saving during the wait must still end on the title after restart.
        titleController.pause().stop().saveInstanceState(new Bundle());
        idle(3000);
        titleController.restart().resume();
        assertTrue(shown(title, R.id.easy_button));
    }
}
