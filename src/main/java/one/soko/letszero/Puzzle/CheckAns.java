/*
 * Judges an answer by reading the text shown in grid cells, which are located through the puzzle's
 * white and black index lists.
 */
package one.soko.letszero.Puzzle;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CheckAns {

    /**
     *  回答のチェック
     * @param resultPuzzleLayout 回答用のLayout
     * @return True:正解 False:不正解
     */
    public static boolean check(LinearLayout resultPuzzleLayout, Puzzle puzzle) {
        TextView tmpTextView = null;
        LinearLayout tmpLinearLayout = null;
        FrameLayout tmpFrameLayout = null;

        // パネルのチェック
        // 白パネル
        for (int[] i : puzzle.whitePanelIdx) {
            // Each index pair is {row, column}: the layout's children are row LinearLayouts, and
            // each cell is a FrameLayout whose first child is the TextView.
            tmpLinearLayout = (LinearLayout) resultPuzzleLayout.getChildAt(i[0]);
            tmpFrameLayout = (FrameLayout) tmpLinearLayout.getChildAt(i[1]);
            tmpTextView = (TextView) tmpFrameLayout.getChildAt(0);
            // A white cell passes as soon as it shows any text; its value is not checked.
            if (tmpTextView.getText().toString().isEmpty()) return false;
        }

        // 黒パネル
        for (int[] i : puzzle.blackPanelIdx) {
            tmpLinearLayout = (LinearLayout) resultPuzzleLayout.getChildAt(i[0]);
            tmpFrameLayout = (FrameLayout) tmpLinearLayout.getChildAt(i[1]);
            tmpTextView = (TextView) tmpFrameLayout.getChildAt(0);
            // A black cell's text is parsed, and the cell passes only if it equals 0.
            if (Integer.valueOf(tmpTextView.getText().toString()) != 0) return false;
        }
        // Reached only when every listed cell passes; if both lists are empty the answer counts as
        // correct.
        return true;
    }
}
