/*
 * Tests the saved game kept as a file in the app's files directory. Leaving an unfinished game
 * writes it, and the title then offers continue. Continuing restores the stage, flips, board text
 * and colours, hint colour, move count and life. Solving empties the file, and a level button
 * first asks when a save exists. Tries are counted once per game however often it is continued,
 * and GetBackup accepts only JSON holding every key.
 */
package one.soko.letszero;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.core.content.ContextCompat;

import org.junit.Test;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import one.soko.letszero.Backup.BackupCommon;
import one.soko.letszero.Backup.GetBackup;
import one.soko.letszero.Common.Common;
import one.soko.letszero.Fragment.GameFragment;
import one.soko.letszero.Puzzle.Puzzle;

public class BackupTest extends AppTest {

    /**
     * Snapshots each panel as text/colour, so a comparison catches a wrong colour as well as a
     * wrong number; cells whose getColor is -1 become -.
     */
    private String[][] board() {
        Puzzle p = GameFragment.puzzle;
        String[][] out = new String[p.maxRow()][p.maxCol()];
        for (int i = 0; i < p.maxRow(); i++) {
            for (int j = 0; j < p.maxCol(); j++) {
                out[i][j] = p.getColor(i, j) == -1 ? "-" : panelText(i, j)
                        + "/" + panelView(i, j).getCurrentTextColor();
            }
        }
        return out;
    }

    private File backup() {
        return new File(context().getFilesDir(), BackupCommon.BACKUP_FILE_NAME);
    }

    @Test
    public void anUnfinishedChallengeIsSavedAndContinuedAsItWas() {
        // Five hard wins open the challenge level, which has no save yet.
        store(Common.STAGE_DATA, Common.HARD_WIN, 5);
        launchToTitle();
        assertFalse(shown(title, R.id.continue_button));
        openGame(R.id.challenge_button);
        // Closes the rules shown on the first challenge game before play starts.
        tap(game, R.id.about_close);
        idle(600);
        Puzzle p = GameFragment.puzzle;
        int stage = p.nowStage;
        boolean[] flips = {p.revHFlag, p.revVFlag, p.revDFlag};
        int[] hinted = p.whitePanelIdx.get(0);
        panel(hinted[0], hinted[1]).performClick();
        tap(game, R.id.hint);
        idle(500);
        tap(game, R.id.hint_positive_button);
        idle(3000);
        int[] a = p.whitePanelIdx.get(1);
        int[] b = p.whitePanelIdx.get(2);
        // Two 9s on other panels, plus the hint above, give the board state to restore.
        enter(a[0], a[1], 9);
        enter(b[0], b[1], 9);
        String[][] before = board();
        String life = text(game, R.id.life_text);
        tap(game, R.id.back);
        backToTitle();
        // Leaving wrote a non-empty file and counted one challenge try.
        assertTrue(backup().length() > 0);
        assertEquals(1, context().getSharedPreferences(Common.STAGE_DATA, 0).getInt(Common.CHALLENGE_TRY, 0));

        assertTrue(shown(title, R.id.continue_button));
        openGame(R.id.continue_button);
        p = GameFragment.puzzle;
        assertEquals(Common.CHALLENGE, p.getLevel());
        assertEquals(stage, p.nowStage);
        assertArrayEquals(flips, new boolean[]{p.revHFlag, p.revVFlag, p.revDFlag});
        assertArrayEquals(before, board());
        assertEquals(ContextCompat.getColor(game, R.color.font_hint),
                panelView(hinted[0], hinted[1]).getCurrentTextColor());
        // Two moves: the two entries count, the hint does not.
        assertEquals("2", text(game, R.id.move_cnt_text));
        assertEquals(life, text(game, R.id.life_text));

        // The 9s are cleared first because a filled panel takes no number, so solve could not
        // enter the answers over them.
        for (int[] w : new int[][]{a, b}) {
            panel(w[0], w[1]).performClick();
            tap(game, R.id.del);
            idle(400);
        }
        solve();
        // Solving truncates the save to zero bytes, and the continued game adds no second try.
        assertEquals(0, backup().length());
        tap(game, R.id.iz_back);
        backToTitle();
        assertFalse(shown(title, R.id.continue_button));
        assertEquals(1, context().getSharedPreferences(Common.STAGE_DATA, 0).getInt(Common.CHALLENGE_TRY, 0));
    }

    @Test
    public void withASavedGameALevelAsksFirst() {
        launchToTitle();
        // Even a new game left untouched is saved, and a level asks about it.
        openGame(R.id.easy_button);
        tap(game, R.id.back);
        backToTitle();

        // With a save present, a level button asks first and starts no activity.
        tap(title, R.id.easy_button);
        assertTrue(shown(title, R.id.continue_alert_negative_button));
        assertEquals(null, shadowOf(title).getNextStartedActivity());
        // Declining closes the question, keeps the save for the continue button and makes the
        // level buttons clickable again.
        tap(title, R.id.continue_alert_negative_button);
        idle(600);
        assertFalse(shown(title, R.id.continue_alert_negative_button));
        assertTrue(title.findViewById(R.id.easy_button).isClickable());

        // Continued and played, then left untouched, then played on: still one try.
        for (int i = 0; i < 3; i++) {
            openGame(R.id.continue_button);
            // Each session uses a different white panel so an earlier entry does not block it; the
            // middle session enters nothing.
            int[] w = GameFragment.puzzle.whitePanelIdx.get(i);
            if (i != 1) enter(w[0], w[1], 1);
            tap(game, R.id.back);
            backToTitle();
        }
        assertEquals(1, context().getSharedPreferences(Common.STAGE_DATA, 0).getInt(Common.EASY_TRY, 0));

        tap(title, R.id.easy_button);
        // Accepting starts a fresh easy game rather than the save, so backupFlag stays false.
        tap(title, R.id.continue_alert_positive_button);
        Intent intent = shadowOf(title).getNextStartedActivity();
        assertEquals(Common.EASY, intent.getStringExtra(Common.LEVEL));
        assertFalse(Common.backupFlag);
    }

    private void write(String json) throws IOException {
        try (FileWriter out = new FileWriter(backup())) {
            out.write(json);
        }
    }

    @Test
    public void onlyAFileWithEveryKeyIsASavedGame() throws IOException {
        launchToTitle();
        assertFalse(GetBackup.isBackup(title));
        // A minimal save holding every key is accepted and its level read back; dropping rev_d or
        // emptying the file makes isBackup false.
        String full = "{\"stage\":1,\"move\":0,\"is_challenge\":false,\"is_play\":true,"
                + "\"level\":\"easy.json\",\"rev_h\":false,\"rev_v\":false,\"rev_d\":false,"
                + "\"state\":[[[1,-1]]],\"default_state\":[[1]]}";
        write(full);
        assertTrue(GetBackup.isBackup(title));
        assertEquals(Common.EASY, GetBackup.backupLevel());
        write(full.replace("\"rev_d\":false,", ""));
        assertFalse(GetBackup.isBackup(title));
        write("");
        assertFalse(GetBackup.isBackup(title));
    }
}
