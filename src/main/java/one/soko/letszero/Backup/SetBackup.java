/*
 * Saves the current game as JSON in the backup file when BackupCommon.needBackup is set, and
 * empties the file through ResetBackup otherwise. setPuzzleState first snapshots every panel cell
 * into puzzleState as a [type, value] pair. setBackup then builds the JSON text by hand from
 * puzzle fields, the shared flags in Common and GameFragment, that snapshot and the default layout
 * of GameFragment.puzzle. Keys come from BackupCommon, and GetBackup reads them back in the same
 * shapes.
 */
package one.soko.letszero.Backup;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.io.FileWriter;
import java.util.Objects;

import one.soko.letszero.Common.Common;
import one.soko.letszero.CreateView.CreateViewConst;
import one.soko.letszero.Fragment.GameFragment;
import one.soko.letszero.Puzzle.Puzzle;
import one.soko.letszero.R;

public class SetBackup {
    /**
     * Latest snapshot, indexed [row][cell][0 = type, 1 = value]; it is replaced on every save.
     */
    public static int[][][] puzzleState;

    private static void setPuzzleState(@NonNull Puzzle puzzle, @NonNull LinearLayout panel) {
        int R_MAX = puzzle.maxRow();
        int C_MAX = puzzle.maxCol();
        FrameLayout panel_content;
        LinearLayout panel_row;

        // Sized from the puzzle's row and column maxima, while the loops walk the panel's
        // children, so the panel must not have more rows or cells than these.
        puzzleState = new int[R_MAX][C_MAX][2];

        for (int i = 0; i < panel.getChildCount(); i++) {
            panel_row = (LinearLayout) panel.getChildAt(i);
            for (int j = 0; j < panel_row.getChildCount(); j++) {
                panel_content = (FrameLayout) panel_row.getChildAt(j);

                // 現在マスの番号
                final int TYPE = Integer.valueOf(panel_content.getTag(R.string.type).toString());
                puzzleState[i][j][0] = TYPE;

                // Empty panels store {-1, -1}, and their text is never read.
                if (TYPE == CreateViewConst.EMPTY) {
                    puzzleState[i][j][1] = TYPE;
                    continue;
                }

                final TextView panelText = (TextView) panel_content.getChildAt(0);

                // 現在マスの数字
                if (panelText.getText().toString().isEmpty()) {
                    // A blank cell is stored as -1, which GetBackup turns back into empty text for
                    // white cells.
                    puzzleState[i][j][1] = -1;
                    continue;
                }

                // Non-blank text must be a whole number, or Integer.valueOf throws.
                int cellValue = Integer.valueOf(panelText.getText().toString());

                // Hint cells are saved with the HINT type instead of their view type, so GetBackup
                // restores their hint style. The hint_flag tag is expected on every non-empty cell
                // with text, since it is unboxed directly.
                if ((Boolean) panel_content.getTag(R.string.hint_flag)) {
                    puzzleState[i][j][0] = CreateViewConst.HINT;
                }

                puzzleState[i][j][1] = cellValue;
            }
        }
    }

    public static void setBackup(@NonNull Puzzle puzzle, @NonNull LinearLayout panel) {
        FileWriter setBackup = null;

        // Returns without saving or resetting when either argument is null.
        if (Objects.isNull(puzzle) || Objects.isNull(panel)) return;
        if (BackupCommon.needBackup) {
            setPuzzleState(puzzle, panel);
            // The JSON is built by string concatenation, so each value must already print as valid
            // JSON; only the level is quoted, and numbers and booleans are written bare. With
            // stage 3 and move 5 the text begins {"stage":3,"move":5,.
            String objStr = "{";

            // ステージ
            objStr += "\"" + BackupCommon.BACKUP_STAGE + "\":" + puzzle.nowStage;
            objStr += ",";

            // 移動
            objStr += "\"" + BackupCommon.BACKUP_MOVE + "\":" + puzzle.getMove();
            objStr += ",";

            // チャレンジ
            objStr += "\"" + BackupCommon.BACKUP_IS_CHALLENGE + "\":" + Common.isChallenge;
            objStr += ",";

            // 制限回数計測実施
            objStr += "\"" + BackupCommon.BACKUP_IS_PLAY + "\":" + GameFragment.isPlay;
            objStr += ",";

            // レベル
            objStr += "\"" + BackupCommon.BACKUP_LEVEL + "\":" + "\"" + puzzle.getLevel() + "\"";
            objStr += ",";

            // 水平反転
            objStr += "\"" + BackupCommon.BACKUP_REV_H + "\":" + puzzle.revHFlag;
            objStr += ",";

            // 垂直反転
            objStr += "\"" + BackupCommon.BACKUP_REV_V + "\":" + puzzle.revVFlag;
            objStr += ",";

            // 斜め反転
            objStr += "\"" + BackupCommon.BACKUP_REV_D + "\":" + puzzle.revDFlag;
            objStr += ",";

            // バックアップ
            objStr += "\"" + BackupCommon.BACKUP_STATE + "\":" + "[";
            // Writes the snapshot as nested arrays with commas only between items, never after the
            // last. A one-row snapshot {{{1,4},{-1,-1}}} becomes [[[1,4],[-1,-1]]].
            final int STATE = puzzleState.length;

            for (int i = 0; i < STATE; i++) {
                objStr += "[";

                final int STATE_ELEMENT_ROW = puzzleState[i].length;
                for (int j = 0; j < STATE_ELEMENT_ROW; j++) {
                    // 0列目
                    objStr += "[" + puzzleState[i][j][0] + ","
                            // 1列目
                            + puzzleState[i][j][1] + "]";
                    if (j < STATE_ELEMENT_ROW - 1) {
                        objStr += ",";
                    }
                }

                objStr += "]";
                if (i < STATE - 1) {
                    objStr += ",";
                }
            }

            objStr += "]";

            objStr += ",";

            // 初期配置
            final int DEFAULT_STATE = GameFragment.puzzle.puzzle.size();
            objStr += "\"" + BackupCommon.BACKUP_DEFAULT_STATE + "\":" + "[";

            for (int i = 0; i < DEFAULT_STATE; i++) {
                objStr += "[";

                final int DEFAULT_STATE_ELEMENT_ROW = GameFragment.puzzle.puzzle.get(i).size();
                for (int j = 0; j < DEFAULT_STATE_ELEMENT_ROW; j++) {
                    objStr += GameFragment.puzzle.puzzle.get(i).get(j).toString();

                    if (j < DEFAULT_STATE_ELEMENT_ROW - 1) {
                        objStr += ",";
                    }
                }
                objStr += "]";
                if (i < DEFAULT_STATE - 1) {
                    objStr += ",";
                }
            }

            objStr += "]";

            objStr += "}";

            // The file is overwritten in full; write and close failures are only printed, and the
            // caller is not told.
            try {
                setBackup = new FileWriter(BackupCommon.file);
                setBackup.write(objStr);
            } catch (Exception setWri) {
                setWri.printStackTrace();
            } finally {
                if (setBackup != null) {
                    try {
                        setBackup.close();
                    } catch (Exception co) {
                        co.printStackTrace();
                    }
                }
            }
        } else {
            // Without needBackup, any earlier snapshot is wiped.
            ResetBackup.reset();
        }
    }
}
