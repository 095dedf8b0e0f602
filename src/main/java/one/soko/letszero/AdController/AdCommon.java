/*
 * Throttles ads per device using one preference file. clickAd records click times, backToGame
 * catches quick returns, and either can set a DISMISS flag that isViewAd honours until eight hours
 * after the last click. The class also maps a puzzle level string to its ad unit ID. Every
 * preference access goes through TitleActivity.adControl, so TitleActivity.onCreate must have run
 * before any of these methods is called.
 */
package one.soko.letszero.AdController;

import one.soko.letszero.Activity.TitleActivity;
import one.soko.letszero.Common.Common;

public class AdCommon {

    /**
     * Used as indexes into NATIVE and HINT_REWARD, so the order of those arrays must match these
     * values.
     */
    private static final int EASY = 0;
    private static final int NORMAL = 1;
    private static final int HARD = 2;
    private static final int CHALLENGE = 3;

    public static final String DISMISS = "dismiss";
    public static final String CLICK_CNT = "click_cnt";
    public static final String CLICK_TIME = "click_time";
    public static final String AD_CONTROL = "one.soko.letszero.ad_control";

    public static final String[] NATIVE = {
            "YOUR_NATIVE_EASY_AD_UNIT_ID",
            "YOUR_NATIVE_NORMAL_AD_UNIT_ID",
            "YOUR_NATIVE_HARD_AD_UNIT_ID",
            "YOUR_NATIVE_CHALLENGE_AD_UNIT_ID",
    };

    public static final String[] HINT_REWARD = {
            "YOUR_HINT_REWARD_EASY_AD_UNIT_ID",
            "YOUR_HINT_REWARD_NORMAL_AD_UNIT_ID",
            "YOUR_HINT_REWARD_HARD_AD_UNIT_ID",
            "YOUR_HINT_REWARD_CHALLENGE_AD_UNIT_ID",
    };

    public static final String INTERSTITIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    public static final String TITLE_BANNER = "YOUR_TITLE_BANNER_AD_UNIT_ID";

    /**
     * Any level not equal to EASY, NORMAL or HARD gets the challenge ID.
     */
    public static String getNativeId(String puzzleLevel) {

        if (puzzleLevel.equals(Common.EASY)) {
            return AdCommon.NATIVE[AdCommon.EASY];
        } else if (puzzleLevel.equals(Common.NORMAL)) {
            return AdCommon.NATIVE[AdCommon.NORMAL];
        } else if (puzzleLevel.equals(Common.HARD)) {
            return AdCommon.NATIVE[AdCommon.HARD];
        } else {
            return AdCommon.NATIVE[AdCommon.CHALLENGE];
        }
    }


    /**
     * Uses the same level mapping and challenge fallback as getNativeId.
     */
    public static String getHintRewardId(String puzzleLevel) {

        if (puzzleLevel.equals(Common.EASY)) {
            return AdCommon.HINT_REWARD[AdCommon.EASY];
        } else if (puzzleLevel.equals(Common.NORMAL)) {
            return AdCommon.HINT_REWARD[AdCommon.NORMAL];
        } else if (puzzleLevel.equals(Common.HARD)) {
            return AdCommon.HINT_REWARD[AdCommon.HARD];
        } else {
            return AdCommon.HINT_REWARD[AdCommon.CHALLENGE];
        }
    }

    public static void clickAd() {

        Long nowTime = System.currentTimeMillis();

        Long clickTime = TitleActivity.adControl.getLong(
                AdCommon.CLICK_TIME, 0);
        // Two clicks within 30 minutes (1,800,000 ms) set DISMISS. For example, a click ten
        // minutes after the previous one gives 600,000 ≤ 1,800,000. On the first click the stored
        // time defaults to 0, so the gap is the whole epoch time and nothing is dismissed.
        if (nowTime - clickTime <= 30 * 60 * 1000) {
            TitleActivity.adControl.edit().putBoolean(
                    AdCommon.DISMISS, true).commit();
        }
        // Written after the check, so the comparison above uses the previous click and not this
        // one.
        TitleActivity.adControl.edit().putLong(
                AdCommon.CLICK_TIME, nowTime).commit();
    }

    public static void backToGame() {

        Long nowTime = System.currentTimeMillis();
        Long clickTime = TitleActivity.adControl.getLong(
                AdCommon.CLICK_TIME, 0);

        // 7秒未満にCloseでゲームに戻った場合
        // 広告非表示
        if (nowTime - clickTime < 7 * 1000) {
            TitleActivity.adControl.edit().putBoolean(
                    AdCommon.DISMISS, true).commit();
        }
    }

    public static boolean isViewAd() {

        boolean flag;
        Long nowTime = System.currentTimeMillis();
        Long clickTime = TitleActivity.adControl.getLong(
                AdCommon.CLICK_TIME, 0);

        if (TitleActivity.adControl.getBoolean(
                AdCommon.DISMISS, false)) {
            // Dismissal lasts until 8 hours (28,800,000 ms) after the last click. Past that, the
            // flag is cleared here, so this check also writes to the preferences.
            if (nowTime - clickTime >= 8 * 60 * 60 * 1000) {
                TitleActivity.adControl.edit().putBoolean(
                        AdCommon.DISMISS, false).commit();
                flag = true; // 広告表示
            } else {
                flag = false; // 広告非表示
            }
        } else {
            flag = true; // 広告表示
        }
        return flag;
    }

    public static boolean isDismiss() {

        // Reads the flag without the eight-hour expiry that isViewAd applies.
        return TitleActivity.adControl.getBoolean(AdCommon.DISMISS, false);
    }
}
