/*
 * Reads the saved game snapshot from the backup JSON file and restores it into the puzzle and its
 * panel views. isBackup must run first: it parses the file into backupData, caches each top-level
 * key in its own static node, and returns false if any key is absent. The backup accessors and
 * setBackup read only those cached nodes, so they depend on an earlier successful isBackup.
 * setBackup passes stage, move, level, default layout and flip flags to the puzzle, rebuilds the
 * panel, writes each saved cell back into its view, and finally refreshes the header counters.
 */
package one.soko.letszero.Backup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Objects;

import one.soko.letszero.Common.Common;
import one.soko.letszero.CreateView.CreateViewConst;
import one.soko.letszero.Fragment.GameFragment;
import one.soko.letszero.R;
import one.soko.letszero.SetListener.SetHintListener;
import one.soko.letszero.SetListener.SetNumPadListener;

public class GetBackup {

    /**
     * Parsed root of the backup file; getBackupData assigns it only when parsing succeeds, so a
     * failed parse leaves the previous value in place.
     */
    public static JsonNode backupData;
    private static JsonNode stateData;
    private static JsonNode moveData;
    private static JsonNode stageData;
    private static JsonNode defaultStateData;
    private static JsonNode levelData;
    private static JsonNode isChallenge;
    private static JsonNode isPlayFlag;
    private static JsonNode isRevH;
    private static JsonNode isRevV;
    private static JsonNode isRevD;

    /**
     * Returns true only when the file parsed and all ten keys are present. Only presence is
     * checked, not type, so a key holding the wrong kind of value still passes here and fails
     * later in the accessors.
     */
    public static boolean isBackup(@NonNull Context mContext) {
        getBackupData();

        if (Objects.nonNull(backupData)) {
            stateData = backupData.get(BackupCommon.BACKUP_STATE);
            moveData = backupData.get(BackupCommon.BACKUP_MOVE);
            stageData = backupData.get(BackupCommon.BACKUP_STAGE);
            defaultStateData = backupData.get(BackupCommon.BACKUP_DEFAULT_STATE);
            levelData = backupData.get(BackupCommon.BACKUP_LEVEL);
            isChallenge = backupData.get(BackupCommon.BACKUP_IS_CHALLENGE);
            isPlayFlag = backupData.get(BackupCommon.BACKUP_IS_PLAY);
            isRevH = backupData.get(BackupCommon.BACKUP_REV_H);
            isRevV = backupData.get(BackupCommon.BACKUP_REV_V);
            isRevD = backupData.get(BackupCommon.BACKUP_REV_D);

            if (Objects.isNull(stateData) ||
                    Objects.isNull(moveData) ||
                    Objects.isNull(stageData) ||
                    Objects.isNull(defaultStateData) ||
                    Objects.isNull(levelData) ||
                    Objects.isNull(isChallenge) ||
                    Objects.isNull(isRevH) ||
                    Objects.isNull(isRevV) ||
                    Objects.isNull(isRevD) ||
                    Objects.isNull(isPlayFlag)) {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * An integer node's toString gives its digits, so a saved 12 becomes "12" and parses back to
     * 12; a non-integer node makes Integer.valueOf throw NumberFormatException.
     */
    public static int backupMove() {
        return Integer.valueOf(moveData.toString());
    }

    public static int backupStage() {
        return Integer.valueOf(stageData.toString());
    }

    /**
     * Boolean.valueOf returns true only for the text true, ignoring case; any other text,
     * including a quoted "true" string node, yields false.
     */
    public static boolean backupIsChallenge() {
        return Boolean.valueOf(isChallenge.toString());
    }

    /**
     * Reads the is_play key, which SetBackup fills from GameFragment.isPlay.
     */
    public static boolean backupIsTryCnt() {
        return Boolean.valueOf(isPlayFlag.toString());
    }

    /**
     * Rebuilds the saved default layout as nested lists, row by row. Rows keep their own lengths,
     * so [[1,2],[3]] becomes two lists of sizes 2 and 1.
     */
    public static ArrayList<ArrayList<Integer>> getDefaultState() {
        ArrayList<ArrayList<Integer>> recordDefaultData = new ArrayList<>();
        final int DEFAULT_ROW = defaultStateData.size();

        for (int i = 0;  i < DEFAULT_ROW; i++) {
            recordDefaultData.add(new ArrayList<>());

            final int DEFAULT_COL = defaultStateData.get(i).size();

            for (int j = 0;  j < DEFAULT_COL; j++) {
                recordDefaultData.get(i).add(Integer.valueOf(defaultStateData.get(i).get(j).toString()));
            }
        }
        return recordDefaultData;
    }

    public static String backupLevel() {
        // The level is saved as a JSON string, so toString includes the surrounding quotes;
        // dropping the first and last character turns "ab" (with quotes) into ab. Characters that
        // JSON escapes stay escaped.
        return levelData.toString().substring(1, levelData.toString().length() - 1);
    }

    public static void setBackup(Activity activity, @NonNull LinearLayout panel,
                                 @NonNull TextView header_move, @NonNull TextView header_life,
                                 @NonNull ImageView header_life_img) {
        boolean revH;
        boolean revV;
        boolean revD;

        // The flag is only ever set here, never cleared, so a backup with false keeps whatever
        // Common.isChallenge already holds.
        if (backupIsChallenge()) {
            Common.isChallenge = true;
        }

        revH = Boolean.valueOf(isRevH.toString());
        revV = Boolean.valueOf(isRevV.toString());
        revD = Boolean.valueOf(isRevD.toString());

        // The puzzle is loaded first because setPanel receives it to build the panel views.
        GameFragment.puzzle.backupPuzzleData(backupStage(), backupMove(), backupLevel(),
                getDefaultState(), revH, revV, revD);

        GameFragment.createPuzzleArea.setPanel(activity, panel, GameFragment.puzzle);

        // Cell values are written only after setPanel, because backupState finds each row and cell
        // view by index inside panel.
        backupState(panel, activity);

        SetNumPadListener.setMove(header_move, GameFragment.puzzle);

        // The life counter is shown whenever challenge mode is on, whether the flag came from the
        // backup or was already set before this call.
        if (Common.isChallenge) {
            header_life.setVisibility(View.VISIBLE);
            header_life_img.setVisibility(View.VISIBLE);
            SetNumPadListener.setLife(header_life, GameFragment.puzzle);
        }
    }

    /**
     * Each state entry is [type, value]: an empty panel, a black number panel, a hint or a white
     * input panel, where value -1 means no input. The panel needs at least as many rows and cells
     * as the state.
     */
    private static void backupState(@NonNull LinearLayout panel, Activity activity) {
        final int MAX_ROW = stateData.size();

        for (int i = 0; i < MAX_ROW; i++) {

            final int MAX_COL = stateData.get(i).size();

            for (int j = 0; j < MAX_COL; j++) {
                final FrameLayout panel_content = (FrameLayout) ((LinearLayout) panel.getChildAt(i)).getChildAt(j);

                final int type = Integer.valueOf(stateData.get(i).get(j).get(0).toString());
                final int value = Integer.valueOf(stateData.get(i).get(j).get(1).toString());

                // An empty panel has nothing to restore.
                if (type == CreateViewConst.EMPTY) {
                    continue;
                }

                // A non-empty cell is expected to hold its TextView as the frame's first child.
                final TextView panelText = (TextView) panel_content.getChildAt(0);

                // Negative values and zero get their own text colors; positive values keep the
                // color the view already has.
                if (type == CreateViewConst.BLACK) {
                    if (value < 0) {
                        panelText.setTextColor(ContextCompat.getColor(activity, R.color.font_negative));
                    } else if (value == 0) {
                        panelText.setTextColor(ContextCompat.getColor(activity, R.color.font_zero));
                    }
                    panelText.setText(value + "");
                } else if (type == CreateViewConst.HINT) {
                    // Tagging the cell as a hint lets SetBackup write the hint type again on the
                    // next save.
                    panel_content.setTag(R.string.hint_flag, true);
                    SetHintListener.setHintStyle(activity, panelText);
                    panelText.setText(value + "");
                } else if (type == CreateViewConst.WHITE) {
                    // -1 is the value SetBackup stores for blank text, so it maps back to an empty
                    // cell; any other number, negatives included, is shown as is.
                    if (value == -1) {
                        panelText.setText("");
                    } else {
                        panelText.setText(value + "");
                    }
                }
            }
        }
    }

    /**
     * Any exception from Jackson, such as an unreadable file or invalid JSON, is only printed.
     */
    private static void getBackupData() {
        ObjectMapper objectMapper = new ObjectMapper();

        // JSON file to Java object
        try {
            backupData = objectMapper.readTree(BackupCommon.file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
