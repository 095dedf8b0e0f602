/*
 * Adds the empty row layouts that CreatePuzzleArea later fills with panels, one for each puzzle
 * row, after any children the puzzle area already has.
 */
package one.soko.letszero.CreateView;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;

import one.soko.letszero.Puzzle.Puzzle;

public class CreatePuzzleAreaRow {

    /**
     * Adds one empty, centred horizontal row per puzzle row. Each row wraps the panels added
     * later.
     */
    public static void create(Activity activity, LinearLayout puzzleArea, Puzzle puzzle) {

        int rowCnt = puzzle.maxRow();

        // One LayoutParams instance is shared by every row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);

        for (int i=0; i<rowCnt; ++i) {
            LinearLayout line = new LinearLayout(activity);
            line.setLayoutParams(layoutParams);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setGravity(Gravity.CENTER);
            line.setPadding(0, 0, 0, 0);

            puzzleArea.addView(line);
        }



    }

}
