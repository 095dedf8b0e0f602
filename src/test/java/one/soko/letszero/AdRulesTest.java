/*
 * Checks when AdCommon hides ads. Each test writes the last click time and the dismiss flag
 * straight into its preferences, then calls its methods or clicks real ad views. The cases traced
 * give the rules: a second click within half an hour, or a return within seconds, sets dismiss.
 * Dismiss holds until eight hours after the click. While it holds, no banner or native ad loads
 * and leaving a game shows no interstitial.
 */
package one.soko.letszero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import one.soko.letszero.AdController.AdCommon;
import one.soko.letszero.Common.Common;
import one.soko.letszero.Fragment.GameFragment;

public class AdRulesTest extends AppTest {
    private static final long MINUTE = 60 * 1000;

    private static SharedPreferences ads() {
        return context().getSharedPreferences(AdCommon.AD_CONTROL, 0);
    }

    /**
     * Backdates the stored click by ago milliseconds; commit writes at once, so the next AdCommon
     * call reads the new values.
     */
    private static void lastClick(long ago, boolean dismiss) {
        ads().edit().putLong(AdCommon.CLICK_TIME, System.currentTimeMillis() - ago)
                .putBoolean(AdCommon.DISMISS, dismiss).commit();
    }

    /**
     * Searches the game screen once one is open, and the title screen otherwise.
     */
    private ViewGroup container(int id) {
        return (ViewGroup) (game != null ? game : title).findViewById(id);
    }

    @Test
    public void clicksCloseTogetherOrAQuickReturnHideAdsForEightHours() {
        launchToTitle();
        // A click 31 minutes after the last one leaves dismiss off, while 29 minutes sets it;
        // likewise a return 8 seconds after a click sets nothing, while 6 seconds sets it.
        lastClick(31 * MINUTE, false);
        AdCommon.clickAd();
        assertFalse(AdCommon.isDismiss());
        lastClick(29 * MINUTE, false);
        AdCommon.clickAd();
        assertTrue(AdCommon.isDismiss());

        lastClick(8 * 1000, false);
        AdCommon.backToGame();
        assertFalse(AdCommon.isDismiss());
        lastClick(6 * 1000, false);
        AdCommon.backToGame();
        assertTrue(AdCommon.isDismiss());

        // Seven hours after a dismissing click ads stay hidden; at eight hours both queries report
        // them allowed again.
        lastClick(7 * 60 * MINUTE, true);
        assertFalse(AdCommon.isViewAd());
        assertTrue(AdCommon.isDismiss());
        lastClick(8 * 60 * MINUTE, true);
        assertTrue(AdCommon.isViewAd());
        assertFalse(AdCommon.isDismiss());
    }

    @Test
    public void aBannerOrNativeAdClickedTwiceWithinHalfAnHourIsRemoved() {
        launchToTitle();
        AdView banner = (AdView) container(R.id.ad_container_title).getChildAt(0);
        banner.performClick();
        assertEquals(1, container(R.id.ad_container_title).getChildCount());
        banner.performClick();
        assertEquals(0, container(R.id.ad_container_title).getChildCount());

        // Pushes the banner clicks 31 minutes back, so the native ad's first click counts as a
        // fresh one rather than a second.
        lastClick(31 * MINUTE, false);
        openGame(R.id.easy_button);
        TemplateView nativeAd = game.findViewById(R.id.native_ad);
        nativeAd.getCta().performClick();
        assertEquals(1, container(R.id.ad_container_game).getChildCount());
        nativeAd.getCta().performClick();
        assertEquals(0, container(R.id.ad_container_game).getChildCount());
    }

    @Test
    public void aBannerClosedWithinSevenSecondsOfItsClickIsRemoved() {
        launchToTitle();
        AdView banner = (AdView) container(R.id.ad_container_title).getChildAt(0);
        banner.performClick();
        banner.getAdListener().onAdClosed();
        assertTrue(AdCommon.isDismiss());
        assertEquals(0, container(R.id.ad_container_title).getChildCount());
    }

    @Test
    public void whileDismissedOnlyTheHintAdLoads() {
        lastClick(MINUTE, true);
        launchToTitle();
        assertEquals(0, container(R.id.ad_container_title).getChildCount());
        // Raises the game count toward an interstitial; the null dialog check after leaving shows
        // none appears while dismissed.
        Common.gameCnt = 2;
        openGame(R.id.easy_button);
        assertNull(((TemplateView) game.findViewById(R.id.native_ad)).getAdLabel().getBackground());

        // The hint still works: after confirming it and waiting 3 seconds, the selected panel
        // shows its hidden number.
        int[] w = GameFragment.puzzle.whitePanelIdx.get(0);
        panel(w[0], w[1]).performClick();
        tap(game, R.id.hint);
        idle(500);
        tap(game, R.id.hint_positive_button);
        idle(3000);
        assertEquals(String.valueOf(GameFragment.puzzle.puzzle.get(w[0]).get(w[1])), panelText(w[0], w[1]));
        ShadowDialog.reset();
        tap(game, R.id.back);
        assertTrue(game.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(AdCommon.isDismiss());
    }
}
