/*
 * Builds a Puzzle from the three-stage SET through puzzle(flips) and checks stage picking, flips,
 * sums, life, answers, neighbours, count colours, score and stars. Board tests lay out real panels
 * with board and read them back through text, where a cell is a row LinearLayout, then a
 * FrameLayout panel, then its TextView.
 */
package one.soko.letszero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import one.soko.letszero.CreateView.CreatePuzzleArea;
import one.soko.letszero.Fragment.GameFragment;
import one.soko.letszero.Fragment.ItsZeroFragment;
import one.soko.letszero.Puzzle.CheckAns;
import one.soko.letszero.Puzzle.Puzzle;
import one.soko.letszero.SetListener.GetAroundPanel;

/** The rules the game rests on: stages, sums, life, answers, neighbours, counting and score. */
public class RulesTest extends AppTest {
    /**
     * Three stages keyed by number; each cell holds the code getColor returns, 1 for a white
     * panel, 0 for a black one and -1 for an empty one, as the sum and answer tests below show.
     */
    private static final String SET = "{\"1\":[[0,1,-1],[1,1,0]],\"2\":[[1,0],[0,1]],\"3\":[[0,1,0],[-1,0,1]]}";

    private static Puzzle puzzle(boolean flips) throws Exception {
        // The flag is static and outlives a test, so each call sets it before init.
        GameFragment.gameFragmentFlag = flips;
        Puzzle p = new Puzzle();
        p.init(new ObjectMapper().readTree(SET), "easy.json");
        return p;
    }

    private static int[][] colors(Puzzle p) {
        // Copies getColor for every cell into a maxRow by maxCol grid so whole stages compare in
        // one assertion.
        int[][] out = new int[p.maxRow()][p.maxCol()];
        for (int i = 0; i < p.maxRow(); i++) for (int j = 0; j < p.maxCol(); j++) out[i][j] = p.getColor(i, j);
        return out;
    }

    @Test
    public void stagesArePickedByNumberOrAtRandomFromTheWholeSet() throws Exception {
        Puzzle p = puzzle(false);
        p.setPuzzle(2);
        assertEquals(2, p.nowStage);
        assertEquals(new int[][]{{1, 0}, {0, 1}}, colors(p));
        Set<Integer> seen = new HashSet<>();
        // 200 random picks miss one of three stages with chance about 3 x (2/3)^200, so seeing all
        // three is near certain.
        for (int i = 0; i < 200; i++) {
            p.setPuzzle();
            seen.add(p.nowStage);
        }
        assertEquals(Set.of(1, 2, 3), seen);
    }

    @Test
    public void theThreeFlipsTurnAndMirrorTheStage() throws Exception {
        Puzzle p = puzzle(true);
        ArrayList<ArrayList<Integer>> any = new ArrayList<>();
        // The last flag transposes: stage 1's rows {0,1,-1} and {1,1,0} become its columns.
        p.backupPuzzleData(1, 0, "easy.json", any, false, false, true);
        assertEquals(new int[][]{{0, 1}, {1, 1}, {-1, 0}}, colors(p));
        // The first flag mirrors each row left to right.
        p.backupPuzzleData(1, 0, "easy.json", any, true, false, false);
        assertEquals(new int[][]{{-1, 1, 0}, {0, 1, 1}}, colors(p));
        // The middle flag swaps the rows top to bottom, and all flags false restore the stage.
        p.backupPuzzleData(1, 0, "easy.json", any, false, true, false);
        assertEquals(new int[][]{{1, 1, 0}, {0, 1, -1}}, colors(p));
        p.backupPuzzleData(1, 0, "easy.json", any, false, false, false);
        assertEquals(new int[][]{{0, 1, -1}, {1, 1, 0}}, colors(p));
    }

    @Test
    public void blackPanelsSumOnlyTheirWhiteNeighbours() throws Exception {
        Puzzle p = puzzle(false);
        p.setPuzzle(3);
        ArrayList<ArrayList<Integer>> n = p.puzzle;
        // Stage 3 has white panels at (0,1) and (1,2) only; each black panel sums the whites it
        // touches, and the -1 empty panel adds nothing.
        int top = n.get(0).get(1), right = n.get(1).get(2);
        // Left edge, empty panel below.
        assertEquals(top, (int) n.get(0).get(0));
        // Right edge, black panel beside it.
        assertEquals(top + right, (int) n.get(0).get(2));
        // Bottom edge, empty panel on the left.
        assertEquals(top + right, (int) n.get(1).get(1));
        for (int[] w : p.whitePanelIdx) {
            int v = n.get(w[0]).get(w[1]);
            assertTrue(v >= 1 && v <= 9);
        }
    }

    @Test
    public void lifeIsOneAndAHalfTimesTheWhitePanelsAndEndsAtZero() throws Exception {
        Puzzle p = puzzle(false);
        p.setPuzzle(1);
        // Stage 1 has three white panels, so 1.5 x 3 = 4.5 rounds down to 4; stage 3 has two,
        // giving 3.
        assertEquals(4, p.getMaxLife());
        p.setPuzzle(3);
        assertEquals(3, p.getMaxLife());
        // Two moves leave one of three lives; one more move reaches 0 and canContinue turns false.
        p.setMove(2);
        assertTrue(p.canContinue());
        p.incrementMove();
        assertEquals(0, p.getLife());
        assertFalse(p.canContinue());
    }

    private Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The panels of the stage, built as the game builds them. */
    private LinearLayout board(Puzzle p, int stage) {
        Activity activity = activity();
        LinearLayout area = new LinearLayout(activity);
        p.setPuzzle(stage);
        new CreatePuzzleArea().setPanel(activity, area, p);
        return area;
    }

    private static TextView text(LinearLayout area, int row, int col) {
        // Each row of the area is a LinearLayout of FrameLayout panels whose first child is the
        // TextView.
        return (TextView) ((FrameLayout) ((LinearLayout) area.getChildAt(row)).getChildAt(col)).getChildAt(0);
    }

    @Test
    public void anAnswerNeedsEveryWhitePanelFilledAndEveryBlackPanelAtZero() throws Exception {
        Puzzle p = puzzle(false);
        LinearLayout area = board(p, 2);
        // Stage 2 has whites at (0,0) and (1,1): 3 and 4 bring both blacks to 0, yet the check
        // fails until the second white is filled, and again once a black shows -1.
        text(area, 0, 0).setText("3");
        text(area, 0, 1).setText("0");
        text(area, 1, 0).setText("0");
        assertFalse(CheckAns.check(area, p));
        text(area, 1, 1).setText("4");
        assertTrue(CheckAns.check(area, p));
        text(area, 1, 0).setText("-1");
        assertFalse(CheckAns.check(area, p));
    }

    @Test
    public void neighboursComeLeftUpRightDownWithBlackOnesOnly() throws Exception {
        LinearLayout area = board(puzzle(false), 1);
        // The centre of stage 1 has a white panel to its left and above, a black one to its right,
        // and the board's edge below.
        FrameLayout centre = (FrameLayout) ((LinearLayout) area.getChildAt(1)).getChildAt(1);
        // Slots come as left, up, right, down; by default only a black neighbour fills a slot and
        // the rest stay null.
        ArrayList<FrameLayout> around = GetAroundPanel.get(area, centre);
        assertEquals(4, around.size());
        assertNull(around.get(0));
        assertNull(around.get(1));
        assertSame(((LinearLayout) area.getChildAt(1)).getChildAt(2), around.get(2));
        assertNull(around.get(3));
        // Passing true keeps white neighbours too; the slot past the edge stays null.
        ArrayList<FrameLayout> all = GetAroundPanel.get(area, centre, true);
        assertSame(((LinearLayout) area.getChildAt(1)).getChildAt(0), all.get(0));
        assertSame(((LinearLayout) area.getChildAt(0)).getChildAt(1), all.get(1));
        assertNull(all.get(3));
    }

    @Test
    public void countingColoursNegativeRedZeroYellowAndOtherWhite() {
        Activity activity = activity();
        ArrayList<FrameLayout> panels = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            FrameLayout f = new FrameLayout(activity);
            TextView t = new TextView(activity);
            t.setText(String.valueOf(3 + i));
            f.addView(t);
            panels.add(f);
        }
        // A null slot, as GetAroundPanel gives at an edge, is skipped.
        panels.add(null);
        // Counting down by 4 turns 3, 4, 5 into -1, 0, 1; the animation reports itself running
        // until about 400 ms have passed.
        CountAnimation.cntDown(panels, 4);
        assertTrue(CountAnimation.nowAnim());
        idle(400);
        assertFalse(CountAnimation.nowAnim());
        int[] colors = {Color.parseColor("#E57373"), Color.parseColor("#FFEAA7"), Color.WHITE};
        for (int i = 0; i < 3; i++) {
            TextView t = (TextView) panels.get(i).getChildAt(0);
            assertEquals(String.valueOf(i - 1), t.getText().toString());
            assertEquals(colors[i], t.getCurrentTextColor());
        }
        // Counting the same panels up by 1 gives 0 and 1, recoloured yellow and white.
        CountAnimation.cntUp(panels, 1);
        idle(400);
        assertEquals(Color.parseColor("#FFEAA7"), ((TextView) panels.get(0).getChildAt(0)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) panels.get(1).getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void scoreFallsByBandsOfExtraMovesScaledByBoardSize() {
        // Scores for 10 white panels with 0 to 8 moves beyond them; 25 panels with 8 extra moves
        // still score 1.5 where 10 panels score 0.5.
        float[] tenPanels = {3, 3, 2.5f, 2, 1.5f, 1, 1, 1, 0.5f};
        for (int extra = 0; extra < tenPanels.length; extra++) {
            assertEquals(tenPanels[extra], ItsZeroFragment.getScore(10 + extra, 10), 0);
        }
        assertEquals(1.5f, ItsZeroFragment.getScore(33, 25), 0);
        assertEquals(3f, ItsZeroFragment.getScore(9, 9), 0);
    }

    @Test
    public void starsFollowTheScoreInHalfStepsInTheLevelsImages() {
        Activity activity = activity();
        ImageView[] s = {new ImageView(activity), new ImageView(activity), new ImageView(activity)};
        // Scores count in half stars, rounded down: 1.7 gives one full, one half and one empty
        // star, 0.4 gives none, and challenge uses the hard images.
        Object[][] cases = {
                {1.7f, "easy.json", new int[]{R.drawable.e1, R.drawable.e05, R.drawable.e0}},
                {3f, "normal.json", new int[]{R.drawable.n1, R.drawable.n1, R.drawable.n1}},
                {2.5f, "hard.json", new int[]{R.drawable.h1, R.drawable.h1, R.drawable.h05}},
                {0.4f, "challenge.json", new int[]{R.drawable.h0, R.drawable.h0, R.drawable.h0}},
        };
        for (Object[] c : cases) {
            ItsZeroFragment.setStars(s[0], s[1], s[2], (Float) c[0], (String) c[1]);
            int[] want = (int[]) c[2];
            for (int i = 0; i < 3; i++) {
                assertEquals(want[i], shadowOf(s[i].getDrawable()).getCreatedFromResId());
            }
        }
    }
}
