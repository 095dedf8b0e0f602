package one.soko.letszero.SetListener;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

import one.soko.letszero.CreateView.CreateViewConst;
import one.soko.letszero.R;

/**
 * Collects the four orthogonal neighbours of a panel. puzzleArea's children are rows, and each row
 * holds FrameLayout panels.
 */
public class GetAroundPanel {
    public static ArrayList<FrameLayout> get(LinearLayout puzzleArea, FrameLayout basePanel) {
        return get(puzzleArea, basePanel, false);
    }

    /**
     * The result always has four slots, in order left, up, right, down. A slot is null when it is
     * off the grid or, unless zeroFlag is set, not of type 0. The whole result is null only when
     * basePanel or its row/col tags are null.
     */
    public static ArrayList<FrameLayout> get(LinearLayout puzzleArea, FrameLayout basePanel, boolean zeroFlag) {
        ArrayList<FrameLayout> result = new ArrayList<>();

        try
        {
            for (int idx = 0; idx < 4; idx++) {
                result.add(getAroundPanel(puzzleArea, basePanel, idx, zeroFlag));
            }
        }
        catch(NullPointerException e) { // 置けない位置でナニカ
            e.printStackTrace();
            return null;
        }

        return result;
    }

    private static FrameLayout getAroundPanel(LinearLayout puzzleArea, FrameLayout basePanel, int idx, boolean zeroFlag) {
        // 選択されたパネルの座標取得
        int base_row = Integer.valueOf(basePanel.getTag(R.string.row).toString());
        int base_col = Integer.valueOf(basePanel.getTag(R.string.col).toString());

        // 引数のindexに対して取得するパネル座標を生成
        int row_offset = 0;
        int col_offset = 0;
        // An idx outside 0..3 leaves both offsets at 0, which would return basePanel itself.
        switch(idx) {
            case 0: col_offset = -1; break;
            case 1: row_offset = -1; break;
            case 2: col_offset = 1; break;
            case 3: row_offset = 1; break;
        }

        // panelの取得と妥当性の確認
        int row = base_row + row_offset;
        int col = base_col + col_offset;
        try {
            // getChildAt returns null for an out-of-range index. An edge neighbour therefore comes
            // back null, either through the exception caught below or directly when zeroFlag is
            // set.
            LinearLayout row_panel = (LinearLayout)puzzleArea.getChildAt(row);
            FrameLayout panel = (FrameLayout)row_panel.getChildAt(col);
            if(zeroFlag) { return panel; } // 0も処理する

            int type = Integer.valueOf(panel.getTag(R.string.type).toString());
            if(type == CreateViewConst.BLACK) {
                return panel;
            } else {
                return null;
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
