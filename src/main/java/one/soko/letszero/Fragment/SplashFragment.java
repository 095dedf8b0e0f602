/*
 * Runs the launch splash, then hands over to the next screen through the parent fragment manager.
 * Puzzles for all four levels are loaded into GameActivity statics on both paths. On a first
 * launch it plays a number puzzle: four black totals are counted down to zero in five timed steps
 * while white digits appear, then the logo fades in and FirstLaunch opens. On later launches
 * onCreate starts ads, crash reporting and the banner. The view then shows the icon, raises and
 * lowers the container's elevation, fades in the logo and opens TitleFragment. The later delayed
 * steps check isAdded() so that a splash removed meanwhile stops.
 */
package one.soko.letszero.Fragment;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import one.soko.letszero.Activity.GameActivity;
import one.soko.letszero.Activity.TitleActivity;
import one.soko.letszero.AdController.Banner;
import one.soko.letszero.Common.Common;
import one.soko.letszero.FadeAnim;
import one.soko.letszero.Puzzle.PuzzleData;
import one.soko.letszero.R;

@SuppressWarnings("FieldCanBeLocal")
public class SplashFragment extends Fragment {

    private Activity activity;
    private View view;

    /* 定数 */
    private final int elevationNum = 64;
    /**
     * Times in milliseconds. commonDuration spaces the countdown steps and sets the length of each
     * count; fadeTime paces the logo fade and the elevation rise. elevationNum is the peak value
     * passed to setElevation.
     */
    private final int commonDuration = 300;
    private final int fadeTime = 750;

    /* 鋼鉄の数字 */
    private final int n1 = 2;
    /**
     * Digits revealed one per step of the first-launch puzzle, starting with n1. The black totals
     * are built from them, so subtracting each digit from the cells it touches ends every total at
     * zero.
     */
    private final int n2 = 3;
    private final int n3 = 1;
    private final int n4 = 7;
    private final int n5 = 5;

    /* テキスト */
    private TextView t1, t2_black, t3, t4_black, t5, t6_black, t7, t8_black, t9;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = requireActivity();

        // A missing flag counts as a first launch, so ads, crash reporting and the banner start
        // only once the flag has been stored as false.
        if(!TitleActivity.isFirstLaunchData.getBoolean(Common.IS_FIRST_LAUNCH, true)){

            // 広告初期化
            MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                @Override public void onInitializationComplete(InitializationStatus initializationStatus) {}
            });

            // クラッシュデバッグを有効にする
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

            // バナー広告の作成
            TitleActivity.banner = new Banner(activity, "ca-app-pub-0000000000000000/0000000000");

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.splash, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // パズルの読み込み
        GameActivity.easyPuzzle = PuzzleData.get(activity, Common.EASY);
        GameActivity.normalPuzzle = PuzzleData.get(activity, Common.NORMAL);
        GameActivity.hardPuzzle = PuzzleData.get(activity, Common.HARD);
        GameActivity.challengePuzzle = PuzzleData.get(activity, Common.CHALLENGE);

        // 1回目の起動は鋼鉄の数字
        if(TitleActivity.isFirstLaunchData.getBoolean(Common.IS_FIRST_LAUNCH, true)){

            t1 = activity.findViewById(R.id.t1);
            t2_black = activity.findViewById(R.id.t2);
            t3 = activity.findViewById(R.id.t3);
            t4_black = activity.findViewById(R.id.t4);
            t5 = activity.findViewById(R.id.t5);
            t6_black = activity.findViewById(R.id.t6);
            t7 = activity.findViewById(R.id.t7);
            t8_black = activity.findViewById(R.id.t8);
            t9 = activity.findViewById(R.id.t9);

            // The starting totals are 6, 10, 9 and 13. firstSplash subtracts 2, 3, 1, 7 and 5 from
            // them in turn; for example, t2 goes 6 → 4 → 1 → 0 and t8 goes 13 → 12 → 5 → 0.
            t2_black.setText(String.valueOf(n1 * n2));
            t4_black.setText(String.valueOf(n1 + n3 + n4));
            t6_black.setText(String.valueOf(n2 * n2));
            t8_black.setText(String.valueOf(n3 + n4 + n5));

            // The first step fires 700 ms after the view is created; every later step is chained
            // from it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    firstSplash();
                }
            }, 700);

        }else{

            // エレベーションを0にする
            FrameLayout parent = activity.findViewById(R.id.splash_container);
            // Later launches drop the number grid and start flat, because splashAnim raises the
            // elevation from 0.
            parent.setElevation(0);
            parent.removeView(activity.findViewById(R.id.splash_text_container));

            // 画像をセット
            @SuppressLint("UseCompatLoadingForDrawables")
            ImageView imageView = activity.findViewById(R.id.splash_img);
            imageView.setImageResource(R.drawable.icn);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    splashAnim();
                }
            }, fadeTime);

        }

    }

    /**
     * Five steps, each posted commonDuration after the one before. Each step shows one digit in
     * its white cell and subtracts it from every black total it touches. One step after the last,
     * the logo fades in, and 1200 ms later FirstLaunch replaces the splash.
     */
    private void firstSplash(){

        t1.setText(String.valueOf(n1));
        countDown(t2_black, n1);
        countDown(t4_black, n1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                t3.setText(String.valueOf(n2));

                countDown(t2_black, n2);
                countDown(t6_black, n2);

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        t5.setText(String.valueOf(n3));
                        countDown(t2_black, n3);
                        countDown(t4_black, n3);
                        countDown(t6_black, n3);
                        countDown(t8_black, n3);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                t7.setText(String.valueOf(n4));
                                countDown(t4_black, n4);
                                countDown(t8_black, n4);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        t9.setText(String.valueOf(n5));
                                        countDown(t6_black, n5);
                                        countDown(t8_black, n5);

                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Left meanwhile: the splash is gone.
                                                if (!isAdded()) return;
                                                FadeAnim.fadeIn(activity.findViewById(R.id.splash_logo), fadeTime);
                                                activity.findViewById(R.id.splash_logo).setAlpha(1);

                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (!isAdded()) return;

                                                        FragmentTransaction transaction = getParentFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                                                        // Runs 1200 ms after the logo starts fading in. A screen
                                                        // stopped meanwhile still moves on.
                                                        transaction.replace(R.id.title_fragment_container, new FirstLaunch());
                                                        transaction.commitAllowingStateLoss();

                                                    }
                                                }, 1200);

                                            }
                                        }, commonDuration);


                                    }
                                }, commonDuration);

                            }
                        }, commonDuration);

                    }
                }, commonDuration);

            }
        }, commonDuration);
    }

    /* カウントダウンアニメーション */
    private void countDown(TextView textView, int difference){

        ValueAnimator animator = new ValueAnimator();

        // Starts from the digit now displayed, so the previous count on this view must already
        // have ended; the text must also parse as an int.
        int start = Integer.valueOf(textView.getText().toString());
        int last = start - difference;

        animator.setObjectValues(start, last);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.setEvaluator(new TypeEvaluator<Integer>() {
            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                // Linear in fraction and rounded; for example, a count from 6 to 4 shows 5 at
                // fraction 0.5.
                return Math.round(startValue + (endValue - startValue) * fraction);
            }
        });
        animator.addListener(new Animator.AnimatorListener(){

            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {

                // Only a count that ends at zero switches the text to the zero colour; partial
                // counts keep their colour.
                if(last == 0){
                    textView.setTextColor(ContextCompat.getColor(activity, R.color.font_zero));
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}

        });
        animator.setDuration(commonDuration);
        animator.start();

    }

    /* アニメーション */
    private void splashAnim(){
        // Left meanwhile: the splash is gone.
        if (!isAdded()) return;

        FrameLayout parent = activity.findViewById(R.id.splash_container);

        // Raises the container's elevation from 0 to elevationNum over fadeTime, after which
        // downAnim lowers it again.
        ValueAnimator animator = new ValueAnimator();
        animator.setObjectValues(0,elevationNum);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The Integer from the evaluator is converted through its text. setElevation takes
                // pixels.
                parent.setElevation(Integer.valueOf(animation.getAnimatedValue().toString()));
            }
        });
        animator.setEvaluator(new TypeEvaluator<Integer>() {
            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                return Math.round(startValue + (endValue - startValue) * fraction);
            }
        });
        animator.addListener(new Animator.AnimatorListener(){

            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                downAnim();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}

        });
        animator.setDuration(fadeTime);
        animator.start();

    }

    private void downAnim(){
        // Guards the chain that starts at the end of splashAnim, which can fire after the fragment
        // is gone.
        if (!isAdded()) return;

        FrameLayout parent = activity.findViewById(R.id.splash_container);

        ValueAnimator animator = new ValueAnimator();
        animator.setObjectValues(elevationNum,0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                parent.setElevation(Integer.valueOf(animation.getAnimatedValue().toString()));
            }
        });
        animator.setEvaluator(new TypeEvaluator<Integer>() {
            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                return Math.round(startValue + (endValue - startValue) * fraction);
            }
        });
        animator.addListener(new Animator.AnimatorListener(){

            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isAdded()) return;
                FadeAnim.fadeIn(activity.findViewById(R.id.splash_logo), fadeTime);
                activity.findViewById(R.id.splash_logo).setAlpha(1);
                // The title opens fadeTime after the logo starts fading in.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) return;

                        FragmentTransaction transaction = getParentFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                        // A screen stopped meanwhile still moves on to the title.
                        transaction.replace(R.id.title_fragment_container, new TitleFragment());
                        transaction.commitAllowingStateLoss();

                    }
                }, fadeTime);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}

        });
        // Holds 250 ms at the peak, then drops back over commonDuration * 2/3. Integer arithmetic
        // evaluates that left to right as 600 / 3 = 200 ms.
        animator.setStartDelay(250);
        animator.setDuration(commonDuration * 2/3);
        animator.start();

    }


}
