/*
 * Builds a play-data panel showing the saved win and play counts for the easy, normal, hard and
 * challenge stages, plus star ratings for the first three. Values come from
 * TitleActivity.stageData under keys built by Common, so show() needs that store to be ready.
 * show() attaches the panel, fills it in and returns it so the caller can remove it later.
 */
package one.soko.letszero.Dialog;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import one.soko.letszero.Activity.TitleActivity;
import one.soko.letszero.Common.Common;
import one.soko.letszero.FadeAnim;
import one.soko.letszero.Fragment.ItsZeroFragment;
import one.soko.letszero.R;

public class PlayDataDialog {
    /**
     * This field is static, so each new instance's create() replaces the view shared by all
     * instances.
     */
    public static ConstraintLayout dialog;
    public static boolean showFlag;
    public int animTime = 500;
    private Activity activity;
    private FrameLayout dialogContainer;

    public PlayDataDialog(Activity activity, FrameLayout dialogContainer) {
        this.activity = activity;
        this.dialogContainer = dialogContainer;
        create();
    }

    public void create() {
        dialog = new ConstraintLayout(activity);
        activity.getLayoutInflater().inflate(R.layout.play_data, dialog);
    }

    public ConstraintLayout show() {
        // The panel is attached before it is filled, because getStar looks up the star images
        // through the activity.
        dialogContainer.addView(dialog);
        showFlag = true;
        dialog.setOnClickListener(v -> {
        });
        FadeAnim.fadeIn(dialog, animTime);
        setWinText(Common.EASY);
        setWinText(Common.NORMAL);
        setWinText(Common.HARD);
        setWinText(Common.CHALLENGE);
        setPlayText(Common.EASY);
        setPlayText(Common.NORMAL);
        setPlayText(Common.HARD);
        setPlayText(Common.CHALLENGE);
        setStar(Common.EASY);
        setStar(Common.NORMAL);
        setStar(Common.HARD);
        return dialog;
    }

    private void setWinText(String stage) {
        int temp = TitleActivity.stageData.getInt(Common.getStageDataWin(stage), 0);
        TextView textView;
        // Any stage other than easy, normal or hard uses the challenge text view.
        if (stage.equals(Common.EASY))
            textView = dialog.findViewById(R.id.easy_win_text);
        else if (stage.equals(Common.NORMAL))
            textView = dialog.findViewById(R.id.normal_win_text);
        else if (stage.equals(Common.HARD))
            textView = dialog.findViewById(R.id.hard_win_text);
        else
            textView = dialog.findViewById(R.id.challenge_win_text);
        // A count of zero, stored or missing (the default is 0), is shown as "--"; any other value
        // as its number, e.g. 12 as "12".
        if (temp == 0)
            textView.setText("--");
        else
            textView.setText(temp + "");
    }

    private void setPlayText(String stage) {
        int temp = TitleActivity.stageData.getInt(Common.getStageDataTry(stage), 0);
        TextView textView;
        if (stage.equals(Common.EASY))
            textView = dialog.findViewById(R.id.easy_play_text);
        else if (stage.equals(Common.NORMAL))
            textView = dialog.findViewById(R.id.normal_play_text);
        else if (stage.equals(Common.HARD))
            textView = dialog.findViewById(R.id.hard_play_text);
        else
            textView = dialog.findViewById(R.id.challenge_play_text);
        if (temp == 0)
            textView.setText("--");
        else
            textView.setText(temp + "");
    }

    private void setStar(String stage) {
        // Hands the three star images and the stored score, 0 if none is saved, to
        // ItsZeroFragment.setStars.
        ItsZeroFragment.setStars(
                getStar(1, stage),
                getStar(2, stage),
                getStar(3, stage),
                TitleActivity.stageData.getFloat(Common.getStageDataScore(stage), 0),
                stage
        );
    }

    /**
     * A num of 1 or 2 selects the first or second star, and any other num the third. Stages other
     * than easy or normal map to the hard row; for example, getStar(3, NORMAL) returns n3.
     */
    private ImageView getStar(int num, String stage) {
        if (num == 1)
            if (stage.equals(Common.EASY))
                return activity.findViewById(R.id.e1);
            else if (stage.equals(Common.NORMAL))
                return activity.findViewById(R.id.n1);
            else return activity.findViewById(R.id.h1);
        else if (num == 2)
            if (stage.equals(Common.EASY))
                return activity.findViewById(R.id.e2);
            else if (stage.equals(Common.NORMAL))
                return activity.findViewById(R.id.n2);
            else return activity.findViewById(R.id.h2);
        else if (stage.equals(Common.EASY))
            return activity.findViewById(R.id.e3);
        else if (stage.equals(Common.NORMAL))
            return activity.findViewById(R.id.n3);
        else return activity.findViewById(R.id.h3);
    }

}
