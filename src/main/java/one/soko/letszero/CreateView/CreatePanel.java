/*
 * Builds one square panel view. The panel is a FrameLayout. For black or white panels its first
 * child is a centred, auto-sized TextView coloured by panel type; an empty panel gets a drawable
 * background instead. Up to four stroke images follow, one per side, chosen by stroke codes. One
 * pair of layout params is made in the constructor and shared by every panel and child view that
 * get produces, so all panels have the same size.
 */
package one.soko.letszero.CreateView;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import one.soko.letszero.R;

public class CreatePanel {

    /**
     * Used to create views and resolve colours; it is null after releaseThis, so get must not be
     * called after that.
     */
    private Activity activity;

    /**
     * Shared by every panel this instance builds.
     */
    private FrameLayout.LayoutParams parentLayoutParams;
    private LinearLayout.LayoutParams childLayoutParams;
    /**
     * Side length in pixels, used for both width and height.
     */
    private int size;

    // white font color and black font color
    private int[] fontColor = {R.color.font_white, R.color.font_black};
    // black back color and white back color
    private int[] backColor = {R.color.panel_back_black, R.color.panel_back_white};

    public CreatePanel(Activity activity, int size) {
        this.activity = activity;
        this.size = size;

        parentLayoutParams = new FrameLayout.LayoutParams(size, size);
        parentLayoutParams.setMargins(0, 0, 0, 0);

        // The text view and every stroke image fill the whole panel.
        childLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        childLayoutParams.setMargins(0, 0, 0, 0);

    }

    public void releaseThis() {
        activity = null;
    }

    /**
     * backPanelType must be BLACK (0), WHITE (1) or EMPTY (-1); any other value is out of range
     * for the colour arrays. strokeType needs four entries indexed LEFT, TOP, RIGHT and BOTTOM.
     * For each entry, 1 adds the plain stroke drawable, 2 adds the out_ variant, and any other
     * value adds nothing.
     */
    public FrameLayout get(int backPanelType, int[] strokeType, boolean innerFlag) {

        FrameLayout newPanel = new FrameLayout(activity);
        newPanel.setLayoutParams(parentLayoutParams);

        /*
         * create panel
         * */
        if (backPanelType != CreateViewConst.EMPTY) {
            // overall view
            TextView childTxtView = new TextView(activity);
            // Uniform autosizing scales the text to fit the panel, whatever size it is given.
            childTxtView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            childTxtView.setLayoutParams(childLayoutParams);
            // backPanelType indexes both arrays: BLACK gives a black back with white text, and
            // WHITE gives a white back with black text.
            childTxtView.setBackgroundColor(ContextCompat.getColor(activity, backColor[backPanelType]));
            childTxtView.setTextColor(ContextCompat.getColor(activity, fontColor[backPanelType]));
            childTxtView.setGravity(Gravity.CENTER);
            // Placed at index 0 because callers fetch the number text with getChildAt(0).
            newPanel.addView(childTxtView, 0);
        }
        else {
            // An empty panel has no TextView, so its child 0, if any, is a stroke image.
            newPanel.setBackgroundResource(R.drawable.empty);
        }

        /*
         * create stroke
         * */
        // left
        if (strokeType[CreateViewConst.LEFT] == 1) {
            // Stroke images are added in the order left, top, right, bottom, and each later one
            // draws above the earlier ones.
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(childLayoutParams);
            imageView.setImageResource(R.drawable.stroke_left);
            imageView.setAdjustViewBounds(true);
            newPanel.addView(imageView);
        }
        else if (strokeType[CreateViewConst.LEFT] == 2) {
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(childLayoutParams);
            imageView.setImageResource(R.drawable.out_stroke_left);
            imageView.setAdjustViewBounds(true);
            newPanel.addView(imageView);
        }

        // top
        if (strokeType[CreateViewConst.TOP] == 1) {
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(childLayoutParams);
            imageView.setImageResource(R.drawable.stroke_top);
            imageView.setAdjustViewBounds(true);
            newPanel.addView(imageView);
        }
        else if (strokeType[CreateViewConst.TOP] == 2) {
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(childLayoutParams);
            imageView.setImageResource(R.drawable.out_stroke_top);
            imageView.setAdjustViewBounds(true);
            newPanel.addView(imageView);
        }

        // right
        if (strokeType[CreateViewConst.RIGHT] == 1) {
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(childLayoutParams);
            imageView.setImageResource(R.drawable.stroke_right);
            imageView.setAdjustViewBounds(true);
            newPanel.addView(imageView);
        }
        else if (strokeType[CreateViewConst.RIGHT] == 2) {
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(childLayoutParams);
            imageView.setImageResource(R.drawable.out_stroke_right);
            imageView.setAdjustViewBounds(true);
            newPanel.addView(imageView);
        }

        // bottom
        if (strokeType[CreateViewConst.BOTTOM] == 1) {
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(childLayoutParams);
            imageView.setImageResource(R.drawable.stroke_bottom);
            imageView.setAdjustViewBounds(true);
            newPanel.addView(imageView);
        }
        else if (strokeType[CreateViewConst.BOTTOM] == 2) {
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(childLayoutParams);
            imageView.setImageResource(R.drawable.out_stroke_bottom);
            imageView.setAdjustViewBounds(true);
            newPanel.addView(imageView);
        }

        return newPanel;
    }



}
