/*
 * Finds where a panel sits in the puzzle area by comparing views by identity, row by row and
 * column by column, and writes the row into idx[0] and the column into idx[1]. If the panel is not
 * found, idx is left unchanged.
 */
package one.soko.letszero.Common;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class GetPanelIndex {

    public static void get(LinearLayout puzzleArea, FrameLayout panel, int[] idx)
    {

        for (int i=0; i<puzzleArea.getChildCount(); ++i) {
            // Every child of puzzleArea must be a LinearLayout, or the cast throws
            // ClassCastException.
            LinearLayout row = (LinearLayout)puzzleArea.getChildAt(i);
            for (int j=0; j < row.getChildCount(); ++j) {
                if (row.getChildAt(j) == panel) {
                    idx[0] = i;
                    idx[1] = j;
                    return;
                }
            }
        }

    }

}
