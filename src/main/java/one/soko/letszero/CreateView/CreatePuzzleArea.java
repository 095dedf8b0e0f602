/*
 * Builds and resets the board view. setPanel clears the puzzle area and picks one panel size from
 * the longer side of the puzzle. It then adds a row layout for each puzzle row and fills each row
 * with panels from CreatePanel. Each panel is tagged with its row, column, type and hint flag, and
 * white panels get a selection click listener. restart reuses those views, reading the static
 * GameFragment.puzzle. Which panel is selected is kept in the static
 * SetListenerCommon.selectedPanel, shared with other code.
 */
package one.soko.letszero.CreateView;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Objects;

import one.soko.letszero.Activity.GameActivity;
import one.soko.letszero.Fragment.GameFragment;
import one.soko.letszero.Layout.GetPanelSize;
import one.soko.letszero.Puzzle.Puzzle;
import one.soko.letszero.R;
import one.soko.letszero.SetListener.GetAroundPanel;
import one.soko.letszero.SetListener.SetHintListener;
import one.soko.letszero.SetListener.SetListenerCommon;

public class CreatePuzzleArea {

    /**
     * The click listeners on white panels read this field when tapped, so releaseThis or a later
     * setPanel changes the context those panels use.
     */
    private Activity activity;
    private Puzzle puzzle;
    private LinearLayout puzzleArea;

    // size of one panel
    private int size;

    private CreatePanel createPanel;

    public void releaseThis() {
        activity = null;
        puzzleArea = null;
        puzzle = null;
    }


    /**
     * Takes the larger of the row and column counts as the side to fit, so a 5-row, 7-column
     * puzzle passes 7 to GetPanelSize.get, together with the screen density.
     */
    private void setSize() {
        // set the size of the Panel
        int standard;
        float deviceDensity = activity.getResources().getDisplayMetrics().density;

        if (puzzle.maxRow() < puzzle.maxCol())
            standard = puzzle.maxCol();
        else
            standard = puzzle.maxRow();

        size = GetPanelSize.get(puzzleArea, standard, deviceDensity);
    }

    public void setPanel(Activity activity, LinearLayout puzzleArea, Puzzle puzzle) {

        // Clears every field left by a previous build before the new references are stored.
        reset();

        this.activity = activity;
        this.puzzleArea = puzzleArea;
        this.puzzle = puzzle;

        try {
            // If removing the old views throws, the activity is finished.
            puzzleArea.removeAllViews();
        }
        catch (Exception e) {
            activity.finish();
        }

        // set size of panel
        setSize();

        // create instance of CreatePanel
        createPanel = new CreatePanel(activity, size);

        // create Row Layout
        CreatePuzzleAreaRow.create(activity, puzzleArea, puzzle);

        for (int i=0; i<puzzle.maxRow(); ++i) {
            // create one row panel and add it to row
            createRowPanel(i);
        }

        // read the type tag of the panels around each empty panel
        for (int[] i : puzzle.emptyPanelIdx) {

            // Each entry is {row, column}.
            LinearLayout rowLayout = (LinearLayout)puzzleArea.getChildAt(i[0]);
            FrameLayout centerFrame = (FrameLayout)rowLayout.getChildAt(i[1]);

            // Both the returned list and its entries may be null; both cases are skipped.
            ArrayList<FrameLayout> aroundPanels
                    = GetAroundPanel.get(puzzleArea, centerFrame, true);

            if (Objects.isNull(aroundPanels))
                continue;

            for (FrameLayout it : aroundPanels) {
                if (Objects.isNull(it))
                    continue;

                Integer.valueOf(it.getTag(R.string.type).toString());
            }

        }
        // Dropped once every panel is built; the finished views keep their own context.
        createPanel.releaseThis();
        createPanel = null;
    }

    /**
     * Resets the board without rebuilding views. Black panels get their puzzle number back in
     * white text. White panels are cleared, get the normal font and black text back and lose their
     * hint flag. This relies on the views built by setPanel for the same GameFragment.puzzle.
     */
    public void restart(Activity activity, LinearLayout puzzleArea) {
        for (int[] i : GameFragment.puzzle.blackPanelIdx) {
            LinearLayout rowLayout = (LinearLayout)puzzleArea.getChildAt(i[0]);
            FrameLayout panelLayout = (FrameLayout)rowLayout.getChildAt(i[1]);

            // Child 0 is the TextView added first by CreatePanel.
            TextView txtView = (TextView)panelLayout.getChildAt(0);
            txtView.setText(GameFragment.puzzle.puzzle.get(i[0]).get(i[1]).toString());
            txtView.setTextColor(ContextCompat.getColor(activity, R.color.font_white));
        }

        for (int[] i : GameFragment.puzzle.whitePanelIdx) {
            LinearLayout rowLayout = (LinearLayout)puzzleArea.getChildAt(i[0]);
            FrameLayout panelLayout = (FrameLayout)rowLayout.getChildAt(i[1]);

            panelLayout.setTag(R.string.hint_flag, false);
            TextView txtView = (TextView)panelLayout.getChildAt(0);
            txtView.setText("");
            SetHintListener.resetHintStyle(activity, txtView);
        }
    }

    private void reset() {
        activity = null;
        puzzleArea = null;
        createPanel = null;
        puzzle = null;
        size = 0;
    }


    /**
     * Fetches the row layout by index, so the rows must already exist.
     */
    private void createRowPanel(int rowIdx) {

        // get row layout
        LinearLayout rowLayout = (LinearLayout)puzzleArea.getChildAt(rowIdx);

        // One array is reused for every column and passed to puzzle.getStroke before each panel is
        // built.
        int[] strokeTypes = {0, 0, 0, 0};
        for (int i=0; i<puzzle.maxCol(); ++i) {

            FrameLayout newPanel;

            int type = puzzle.getColor(rowIdx, i);
            puzzle.getStroke(rowIdx, i, strokeTypes);
            boolean innerFlag = true;
            // Border cells get false. On a 4 by 4 puzzle, only (1,1), (1,2), (2,1) and (2,2) keep
            // true.
            if (i==0 || i==puzzle.maxCol()-1 || rowIdx==0 || rowIdx==puzzle.maxRow()-1)
                innerFlag = false;


            newPanel = createPanel.get(type, strokeTypes, innerFlag);

            // set tag
            setTag(newPanel, rowIdx, i, type);

            // set visible value
            if (type == CreateViewConst.BLACK) {
                // Only black and white panels have a TextView at child 0; empty panels get no
                // text.
                TextView txtView = (TextView)newPanel.getChildAt(0);
                txtView.setText(String.valueOf(puzzle.puzzle.get(rowIdx).get(i)));
            }
            else if (type == CreateViewConst.WHITE) {
                TextView txtView = (TextView)newPanel.getChildAt(0);
                txtView.setText("");
                setPanelListener(newPanel);
            }

            // add panel to Row Layout
            rowLayout.addView(newPanel);
        }
    }

    /**
     * Tags are keyed by string resource IDs. The hint flag starts false, and restart sets it false
     * again.
     */
    private void setTag(FrameLayout panel, int row, int col, int type) {
        panel.setTag(R.string.row, row);
        panel.setTag(R.string.col, col);
        panel.setTag(R.string.type, type);
        panel.setTag(R.string.hint_flag, false);

    }



    private void setPanelListener(FrameLayout newPanel) {
        // Does nothing once GameActivity.completeFlag is set. Tapping the selected panel deselects
        // it. Tapping another panel while one is selected moves the focus to it. Otherwise the
        // tapped panel becomes the selection.
        newPanel.setOnClickListener((view) -> {
            if (!GameActivity.completeFlag) {
                if (SetListenerCommon.selectedPanel == newPanel) {
                    SetListenerCommon.selectedPanel = null;
                    SetListenerCommon.setFocus(activity, newPanel, false);
                }
                else if (Objects.nonNull(SetListenerCommon.selectedPanel)) {
                    SetListenerCommon.setFocus(activity, SetListenerCommon.selectedPanel, false);
                    SetListenerCommon.selectedPanel = (FrameLayout)view;
                    SetListenerCommon.setFocus(activity, newPanel, true);
                }
                else {
                    SetListenerCommon.selectedPanel = (FrameLayout)view;
                    SetListenerCommon.setFocus(activity, newPanel, true);
                }
            }
        });
    }



}
