/*
 * Tests the challenge level. Life starts at 1.5 times the white panel count and falls by one per
 * number entered, and the rules panel opens on the first game. At zero life the game ends, the
 * save is emptied, input stops and one try is counted. A solve counts a win but stores no score.
 */
package one.soko.letszero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;

import java.io.File;

import one.soko.letszero.Common.Common;
import one.soko.letszero.Fragment.GameFragment;
import one.soko.letszero.Puzzle.Puzzle;

public class ChallengeTest extends AppTest {

    /**
     * Five hard wins unlock challenge, whose title button then shows the challenge image.
     */
    private void openChallenge() {
        store(Common.STAGE_DATA, Common.HARD_WIN, 5);
        launchToTitle();
        assertEquals(R.drawable.challenge, imageRes(title, R.id.challenge_button));
        openGame(R.id.challenge_button);
    }

    private static SharedPreferences data() {
        return context().getSharedPreferences(Common.STAGE_DATA, 0);
    }

    @Test
    public void lifeShowsAndFallsByOneANumberAndTheRulesOpenOnTheFirstGame() {
        openChallenge();
        Puzzle p = GameFragment.puzzle;
        assertEquals(Common.CHALLENGE, p.getLevel());
        // The cast truncates: 7 white panels give 10.5, so 10; the %2d format pads a single digit
        // with a leading space.
        int life = (int) (p.whitePanelIdx.size() * 1.5);
        assertEquals(String.format("%2d", life), text(game, R.id.life_text));
        assertTrue(shown(game, R.id.life_img));
        assertEquals(R.drawable.challenge_noborder, imageRes(game, R.id.stage_info));

        assertTrue(shown(game, R.id.about_close));
        tap(game, R.id.about_close);
        idle(600);
        assertFalse(shown(game, R.id.about_close));
        tap(game, R.id.about_stage);
        assertTrue(shown(game, R.id.about_close));
        // Back closes the rules instead of leaving the game.
        game.onBackPressed();
        idle(600);
        assertFalse(shown(game, R.id.about_close));
        assertFalse(game.isFinishing());

        int[] w = p.whitePanelIdx.get(0);
        enter(w[0], w[1], 9);
        assertEquals(String.format("%2d", life - 1), text(game, R.id.life_text));
    }

    @Test
    public void lifeAtZeroEndsTheGameAndCountsTheTry() {
        openChallenge();
        tap(game, R.id.about_close);
        idle(600);
        int[] w = GameFragment.puzzle.whitePanelIdx.get(0);
        // Each pass enters and deletes, spending a life that del does not give back; after life -
        // 1 passes one life remains.
        int life = GameFragment.puzzle.getMaxLife();
        for (int i = 1; i < life; i++) {
            enter(w[0], w[1], 9);
            panel(w[0], w[1]).performClick();
            tap(game, R.id.del);
            idle(400);
        }
        // Pausing with life left writes the save.
        gameController.pause();
        assertTrue(new File(game.getFilesDir(), "backup.json").length() > 0);
        gameController.resume();
        // Spending the last life ends the game and empties the save; a later entry is ignored.
        enter(w[0], w[1], 9);
        assertTrue(shown(game, R.id.challenge_back_to_title));
        assertEquals(0, new File(game.getFilesDir(), "backup.json").length());
        int[] other = GameFragment.puzzle.whitePanelIdx.get(1);
        enter(other[0], other[1], 1);
        assertEquals("", panelText(other[0], other[1]));

        // Leaving counts one try and leaves nothing to continue.
        tap(game, R.id.challenge_back_to_title);
        assertTrue(game.isFinishing());
        backToTitle();
        assertEquals(1, data().getInt(Common.CHALLENGE_TRY, 0));
        assertFalse(shown(title, R.id.continue_button));
    }

    @Test
    public void aSolvedChallengeCountsTheWinWithoutStars() {
        openChallenge();
        tap(game, R.id.about_close);
        idle(600);
        solve();
        // A solve hides the score view, counts the win and writes no challenge score.
        assertFalse(shown(game, R.id.score));
        assertEquals(1, data().getInt(Common.CHALLENGE_WIN, 0));
        assertFalse(data().contains(Common.CHALLENGE_SCORE));
        assertEquals(R.drawable.challenge_new_game, imageRes(game, R.id.new_game_img));
    }
}
