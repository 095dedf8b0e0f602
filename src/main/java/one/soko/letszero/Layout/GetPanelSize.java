/*
 * Computes one square panel's side in pixels from the shorter side of a layout, a panel count of
 * at least six, and the screen density.
 */
package one.soko.letszero.Layout;

import android.widget.LinearLayout;

public class GetPanelSize {
    public final static int PANEL_CONST = 6;

    /**
     * パネルのサイズを返す
     * @param resultPuzzleLayout 対象レイアウト
     * @param maxPanelCount 最大パネル数
     * @param density 密度
     * @return Size
     */
    public static int get(LinearLayout resultPuzzleLayout, int maxPanelCount, float density) {
        int defSize = resultPuzzleLayout.getWidth() < resultPuzzleLayout.getHeight() ? resultPuzzleLayout.getWidth() : resultPuzzleLayout.getHeight();
        if (maxPanelCount < PANEL_CONST) maxPanelCount = PANEL_CONST;

        // A margin of 4 × 6 × density is taken off before dividing, e.g. a 1080x1500 layout with
        // count 4 (raised to 6) and density 3 gives (1080 - 72) / 6 = 168.
        return (defSize - (int) (4 * PANEL_CONST * density)) / maxPanelCount;
    }
}
