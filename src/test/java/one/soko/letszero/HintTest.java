/*
 * Drives the ad-backed hint on a game screen: the hint button switches between an off and an on
 * image along with its clickability, a confirmed ad writes the selected panel's answer in the hint
 * font colour, deleting it brings back the black colour, and a hint on the last open panel ends
 * the game. The second test checks that closing the dialog or pressing back while the ad loads
 * cancels it and leaves the board alone. Expected answers come from the static GameFragment.puzzle
 * through answer.
 */
package one.soko.letszero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.Test;

import one.soko.letszero.Fragment.GameFragment;

public class HintTest extends AppTest {

    /**
     * Expected digit of panel w, read from the static puzzle grid as row w[0], column w[1].
     */
    private int answer(int[] w) {
        return GameFragment.puzzle.puzzle.get(w[0]).get(w[1]);
    }

    @Test
    public void aWatchedAdWritesTheAnswerInHintStyleAndCanFinishTheGame() {
        launchToTitle();
        openGame(R.id.easy_button);
        int[] w = lastWhite();
        int[] first = GameFragment.puzzle.whitePanelIdx.get(0);
        enter(first[0], first[1], 1);
        panel(first[0], first[1]).performClick();
        // With the just-filled panel selected, the hint shows its off image and ignores taps;
        // selecting panel w turns it on.
        assertEquals(R.drawable.hint_off_ad, imageRes(game, R.id.hint));
        assertFalse(game.findViewById(R.id.hint).isClickable());
        panel(w[0], w[1]).performClick();
        assertEquals(R.drawable.hint_on_ad, imageRes(game, R.id.hint));
        assertTrue(game.findViewById(R.id.hint).isClickable());

        openHintDialog();
        tap(game, R.id.hint_positive_button);
        assertEquals(game.getString(R.string.please_wait), text(game, com.google.android.material.R.id.snackbar_text));
        // The confirm button is disabled while the ad loads, so a second tap starts no second
        // request.
        assertFalse(game.findViewById(R.id.hint_positive_button).isClickable());
        idle(3000);
        assertEquals(String.valueOf(answer(w)), panelText(w[0], w[1]));
        TextView hinted = panelView(w[0], w[1]);
        assertEquals(ContextCompat.getColor(game, R.color.font_hint), hinted.getCurrentTextColor());
        assertFalse(shown(game, R.id.hint_positive_button));

        panel(w[0], w[1]).performClick();
        // Deleting the hinted entry clears the panel and puts its text back in the normal black
        // font colour.
        tap(game, R.id.del);
        idle(400);
        assertEquals("", panelText(w[0], w[1]));
        assertEquals(ContextCompat.getColor(game, R.color.font_black), hinted.getCurrentTextColor());

        // With every other panel right, the hint completes the board.
        GameFragment.restart();
        enterAnswers(1);
        panel(w[0], w[1]).performClick();
        openHintDialog();
        tap(game, R.id.hint_positive_button);
        idle(4000);
        assertTrue(shown(game, R.id.its_zero_container));
    }

    @Test
    public void closeOrBackCancelsThePendingAd() {
        launchToTitle();
        openGame(R.id.easy_button);
        int[] w = lastWhite();
        panel(w[0], w[1]).performClick();
        // Runs once with the close button and once with back, reusing the same selected panel.
        for (boolean back : new boolean[]{false, true}) {
            openHintDialog();
            tap(game, R.id.hint_positive_button);
            if (back) game.onBackPressed();
            else game.findViewById(R.id.hint_close).performClick();
            assertTrue(game.findViewById(R.id.hint_positive_button).isClickable());
            idle(10);
            assertEquals(game.getString(R.string.load_cancel), text(game, com.google.android.material.R.id.snackbar_text));
            // Waiting past the load time shows that the cancelled ad never writes the answer and
            // the dialog stays closed.
            idle(3000);
            assertEquals("", panelText(w[0], w[1]));
            assertFalse(shown(game, R.id.hint_positive_button));
        }
    }
}
