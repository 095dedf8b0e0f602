/*
 * Runs the guided tutorial puzzle. It loads the Common.TUTORIAL data, builds the board once the
 * board view has been laid out, and changes the tip text as the player selects white panels and
 * enters numbers from the pad. When the answer checks out, it shows a snapshot of the solved board
 * and then replaces itself with TitleFragment. It works with statics shared with the game screen,
 * SetListenerCommon.selectedPanel, GameActivity.completeFlag and BackupCommon.needBackup, so it
 * resets them before play.
 */
package one.soko.letszero.Fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Objects;

import one.soko.letszero.Activity.GameActivity;
import one.soko.letszero.Backup.BackupCommon;
import one.soko.letszero.Common.Common;
import one.soko.letszero.CountAnimation;
import one.soko.letszero.CreateView.CreatePuzzleArea;
import one.soko.letszero.CreateView.CreateViewConst;
import one.soko.letszero.FadeAnim;
import one.soko.letszero.Puzzle.CheckAns;
import one.soko.letszero.Puzzle.Puzzle;
import one.soko.letszero.Puzzle.PuzzleData;
import one.soko.letszero.R;
import one.soko.letszero.SetListener.GetAroundPanel;
import one.soko.letszero.SetListener.SetDelListener;
import one.soko.letszero.SetListener.SetListenerCommon;
import one.soko.letszero.SetListener.SetNumPadListener;

public class Tutorial extends Fragment{

    private Activity activity;
    private LinearLayout puzzleArea;
    private TextView tutorialTips,moveCnt,skip;
    private JsonNode puzzleData;
    private ArrayList<ImageView> numPad;
    private CreatePuzzleArea createPuzzleArea;
    private Puzzle puzzle;
    private View view;
    /**
     * These flags move the tips forward: tips1 at start, tips2 on the first panel tap, tips3 on
     * the first number, tips4 on the next panel tap, and the second number sets secondTouchFlag,
     * after which the tips stop changing.
     */
    private boolean firstTouchFlag = false,secondTouchFlag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = requireActivity();
        puzzleData = PuzzleData.get(activity,Common.TUTORIAL);
        GameFragment.gameFragmentFlag = false;
        // Without tutorial data there is nothing to play, so the host activity is closed.
        if(Objects.isNull(puzzleData))activity.finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tutorial,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findView();

        //レイアウト確定後に盤面を作成
        puzzleArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // init must run before startGame, because startGame uses the Puzzle and
                // CreatePuzzleArea that init creates.
                init();
                startGame();
                puzzleArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    /**
     * Writes n into the panel at row i, column j of the board, but only if its type tag is BLACK;
     * the tag is stored as an object and read back through toString.
     */
    private void setBlackPanel(int i,int j,int n){
        LinearLayout line = (LinearLayout) puzzleArea.getChildAt(i);
        FrameLayout panel = (FrameLayout) line.getChildAt(j);
        if(Integer.valueOf(panel.getTag(R.string.type).toString()) == CreateViewConst.BLACK) {
            ((TextView) panel.getChildAt(0)).setText(n + "");
        }
    }

    private void init(){
        puzzle = new Puzzle();
        puzzle.init(puzzleData,Common.TUTORIAL);

        createPuzzleArea = new CreatePuzzleArea();

        // selectedPanel is static, so a panel left selected on an earlier screen is cleared before
        // play.
        SetListenerCommon.selectedPanel = null;

        setNumPad();
        SetDelListener.set(activity,puzzleArea,activity.findViewById(R.id.tutorial_del));
    }

    private void startGame(){
        // Both flags are static and shared with the game screen; completeFlag must be false or the
        // panel and number listeners ignore input.
        GameActivity.completeFlag = false;
        BackupCommon.needBackup = false;
        puzzle.setPuzzle();
        createPuzzleArea.setPanel(activity,puzzleArea,puzzle);
        tutorialTips.setText(R.string.tutorial_tips1);
        SetNumPadListener.setMove(moveCnt,puzzle);
        setPanelListener();

        // Writes fixed counts onto the four black panels around the centre, (0,1), (1,0), (1,2)
        // and (2,1), after setPanel has built the board.
        setBlackPanel(0,1,6);
        setBlackPanel(1,0,10);
        setBlackPanel(1,2,9);
        setBlackPanel(2,1,13);

        // Skip swaps this fragment for a new TitleFragment in the same container, with a fade.
        skip.setOnClickListener(v -> {
            FragmentManager fragmentManager = getParentFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.fade_in,android.R.anim.fade_out);
            fragmentTransaction.replace(R.id.title_fragment_container,new TitleFragment());
            fragmentTransaction.commit();
        });

    }

    /**
     * Adds a tap listener to each white panel listed as [row, column] in whitePanelIdx. At most
     * one panel is selected: tapping it again deselects it, and tapping another moves the focus.
     * The tips change even after completion, but selection does not.
     */
    private void setPanelListener(){
        for(int[] i:puzzle.whitePanelIdx){
            LinearLayout line = (LinearLayout) puzzleArea.getChildAt(i[0]);
            FrameLayout panel = (FrameLayout) line.getChildAt(i[1]);
            panel.setOnClickListener(v -> {
                if(!firstTouchFlag){
                    tutorialTips.setText(R.string.tutorial_tips2);
                }else if(!secondTouchFlag){
                    tutorialTips.setText(R.string.tutorial_tips4);
                }
                if(!GameActivity.completeFlag) {
                    if(SetListenerCommon.selectedPanel == panel){
                        SetListenerCommon.selectedPanel = null;
                        SetListenerCommon.setFocus(activity,panel,false);
                    }else if(Objects.nonNull(SetListenerCommon.selectedPanel)){
                        SetListenerCommon.setFocus(activity,SetListenerCommon.selectedPanel,false);
                        SetListenerCommon.selectedPanel = (FrameLayout) v;
                        SetListenerCommon.setFocus(activity,panel,true);
                    }else{
                        SetListenerCommon.selectedPanel = (FrameLayout) v;
                        SetListenerCommon.setFocus(activity,panel,true);
                    }
                }
            });
        }
    }

    private void findView(){
        puzzleArea = activity.findViewById(R.id.tutorial_puzzleArea);
        moveCnt = activity.findViewById(R.id.tutorial_move_cnt_text);
        tutorialTips = activity.findViewById(R.id.tutorial_tips);
        skip = activity.findViewById(R.id.tutorial_skip);

        numPad = new ArrayList<>();
        numPad.add(activity.findViewById(R.id.tutorial_num1));
        numPad.add(activity.findViewById(R.id.tutorial_num2));
        numPad.add(activity.findViewById(R.id.tutorial_num3));
        numPad.add(activity.findViewById(R.id.tutorial_num4));
        numPad.add(activity.findViewById(R.id.tutorial_num5));
        numPad.add(activity.findViewById(R.id.tutorial_num6));
        numPad.add(activity.findViewById(R.id.tutorial_num7));
        numPad.add(activity.findViewById(R.id.tutorial_num8));
        numPad.add(activity.findViewById(R.id.tutorial_num9));
        // Each pad key is tagged with its digit, 1 to 9 in list order, and the pad listener reads
        // the tag back to know what was entered.
        for(int i = 0;i < numPad.size();i++)numPad.get(i).setTag(R.string.num,i + 1);
    }

    private void setNumPad(){
        for (ImageView imageView : numPad) {
            imageView.setOnClickListener(v -> {
                // Input counts only when the puzzle is unsolved, no count animation is running and
                // a panel is selected; otherwise the tap does nothing, including to the tips.
                if (!GameActivity.completeFlag && !CountAnimation.nowAnim() && Objects.nonNull(SetListenerCommon.selectedPanel)) {
                    if(!firstTouchFlag && !secondTouchFlag){
                        tutorialTips.setText(R.string.tutorial_tips3);
                    }
                    if(firstTouchFlag && !secondTouchFlag){
                        secondTouchFlag = true;
                    }
                    firstTouchFlag = true;
                    TextView t = (TextView) SetListenerCommon.selectedPanel.getChildAt(0);
                    // Only an empty panel takes a number; on a filled panel the touch flags still
                    // move on, but no move is counted and the selection stays.
                    if (t.getText().toString().isEmpty()) {
                        //手数を加算
                        puzzle.incrementMove();
                        SetNumPadListener.setMove(moveCnt, puzzle);
                        int n = Integer.valueOf(v.getTag(R.string.num).toString());
                        t.setText(String.valueOf(n));
                        // The panels around the selected one are counted down by the entered
                        // number; a null result skips the animation.
                        ArrayList<FrameLayout> around = GetAroundPanel.get(puzzleArea, SetListenerCommon.selectedPanel);
                        if (Objects.nonNull(around)) {
                            CountAnimation.cntDown(around, n);
                        }
                        SetListenerCommon.setFocus(activity, SetListenerCommon.selectedPanel, false);
                        SetListenerCommon.selectedPanel = null;

                        // The answer is checked only after the count animation's duration, so the
                        // board has reached its final numbers. A solved board leads to the
                        // snapshot after a further 800 ms, and to the title after 1500 ms more.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (CheckAns.check(puzzleArea, puzzle)) {
                                    GameActivity.completeFlag = true;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Skipped or left meanwhile: the tutorial is gone.
                                            if (!isAdded()) return;

                                            // Destroying the cache right after enabling it forces
                                            // a fresh capture of the solved board, and
                                            // createBitmap copies it before the cache is turned
                                            // off.
                                            puzzleArea.setDrawingCacheEnabled(true);
                                            puzzleArea.destroyDrawingCache();
                                            Bitmap its_zero_puzzle = Bitmap.createBitmap(puzzleArea.getDrawingCache());
                                            puzzleArea.setDrawingCacheEnabled(false);

                                            // The result layout replaces every child of
                                            // tutorial_root, so the board leaves the screen, and
                                            // the snapshot is placed in the result layout's image
                                            // view.
                                            ConstraintLayout itsZero = new ConstraintLayout(activity);
                                            activity.getLayoutInflater().inflate(R.layout.tutorial_its_zero, itsZero);
                                            ((FrameLayout) activity.findViewById(R.id.tutorial_root)).removeAllViews();
                                            ((FrameLayout) activity.findViewById(R.id.tutorial_root)).addView(itsZero, 0);
                                            ((ImageView) activity.findViewById(R.id.tutorial_its_zero_puzzle)).setImageBitmap(its_zero_puzzle);
                                            FadeAnim.fadeIn(itsZero);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Checked again because the tutorial may have been
                                                    // skipped during the 1500 ms wait.
                                                    if (!isAdded()) return;
                                                    FragmentManager fragmentManager = getParentFragmentManager();
                                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.fade_in,android.R.anim.fade_out);
                                                    fragmentTransaction.replace(R.id.title_fragment_container,new TitleFragment());
                                                    // A screen stopped meanwhile still moves on to the title.
                                                    fragmentTransaction.commitAllowingStateLoss();
                                                }
                                            }, 1500);
                                        }
                                    }, 800);
                                }
                            }
                        },CountAnimation.getDuration());
                    }
                }
            });
        }
    }
}
