/*
 * Checks the title screen from launch onward: the first-launch splash that counts its board down,
 * the consent step where agree works only once the terms were opened, the later-launch title with
 * its banner and level locks, unlocking by stored win counts, a failing review request, and
 * leaving during the splash. Each test starts through launch or launchToTitle and then moves the
 * main looper on with idle, so waits such as 2500 or 5000 milliseconds step through the splash
 * stages.
 */
package one.soko.letszero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.junit.Test;

import one.soko.letszero.Activity.GameActivity;
import one.soko.letszero.Common.Common;
import one.soko.letszero.Fragment.ItsZeroFragment;
import one.soko.letszero.Fragment.TermsAndPrivacy;

public class LaunchTest extends AppTest {

    @Test
    public void firstLaunchCountsTheSplashDownToZeroThenAsksForConsent() {
        launch(true);
        // Each shown number is the sum of its orthogonal neighbours revealed later, t2 = 2 + 3 + 1
        // = 6 and t8 = 1 + 7 + 5 = 13, so once the digits appear every sum reads 0.
        assertEquals("6", text(title, R.id.t2));
        assertEquals("10", text(title, R.id.t4));
        assertEquals("9", text(title, R.id.t6));
        assertEquals("13", text(title, R.id.t8));
        idle(2500);
        int[] revealed = {R.id.t1, R.id.t3, R.id.t5, R.id.t7, R.id.t9};
        String[] numbers = {"2", "3", "1", "7", "5"};
        for (int i = 0; i < revealed.length; i++) assertEquals(numbers[i], text(title, revealed[i]));
        for (int id : new int[]{R.id.t2, R.id.t4, R.id.t6, R.id.t8}) assertEquals("0", text(title, id));
        idle(2000);
        assertTrue(shown(title, R.id.agree));
        assertTrue(shown(title, R.id.terms_and_privacy));
    }

    @Test
    public void agreeWorksOnlyAfterTheTermsWereOpened() {
        launch(true);
        idle(5000);
        // Collection is switched off here so that the later assertion proves agree turns it on.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
        // Agree before the terms were opened leaves the consent screen up.
        tap(title, R.id.agree);
        idle(500);
        assertTrue(shown(title, R.id.agree));

        tap(title, R.id.terms_and_privacy);
        WebView web = title.findViewById(R.id.webView);
        assertEquals(TermsAndPrivacy.URL, shadowOf(web).getLastLoadedUrl());
        // Back closes the terms web view and brings the consent buttons back.
        title.onBackPressed();
        idle(100);
        assertFalse(shown(title, R.id.webView));
        assertTrue(shown(title, R.id.agree));

        tap(title, R.id.agree);
        idle(500);
        // The default true makes this check fail if agree never wrote the key at all.
        assertFalse(context().getSharedPreferences(Common.IS_FIRST_LAUNCH_DATA, 0)
                .getBoolean(Common.IS_FIRST_LAUNCH, true));
        assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());
        // The rules text is the three body strings, each ending in a newline.
        String rules = title.getString(R.string.how_to_play_body1) + "\n"
                + title.getString(R.string.how_to_play_body2) + "\n"
                + title.getString(R.string.how_to_play_body3) + "\n";
        assertEquals(rules, text(title, R.id.explain_text));

        tap(title, R.id.skip);
        idle(500);
        assertTrue(shown(title, R.id.easy_button));
    }

    @Test
    public void termsFinishButtonReturnsToConsent() {
        launch(true);
        idle(5000);
        tap(title, R.id.terms_and_privacy);
        tap(title, R.id.finish_button);
        idle(100);
        assertFalse(shown(title, R.id.webView));
        assertTrue(shown(title, R.id.agree));
    }

    @Test
    public void laterLaunchShowsTheTitleWithBannerAndLocks() {
        launch(false);
        assertEquals(R.drawable.icn, imageRes(title, R.id.splash_img));
        idle(5000);
        assertTrue(shown(title, R.id.easy_button));
        // The title's banner container holds exactly one ad view.
        assertEquals(1, ((android.view.ViewGroup) title.findViewById(R.id.ad_container_title)).getChildCount());
        assertEquals(R.drawable.normal_lock, imageRes(title, R.id.normal_button));
        assertEquals(R.drawable.hard_lock, imageRes(title, R.id.hard_button));
        assertEquals(R.drawable.challenge_lock, imageRes(title, R.id.challenge_button));

        tap(title, R.id.easy_button);
        Intent intent = shadowOf(title).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Common.EASY, intent.getStringExtra(Common.LEVEL));

        title.onBackPressed();
        assertTrue(title.isFinishing());
    }

    @Test
    public void aLevelUnlocksAtFiveWinsOfTheLevelBefore() {
        // Five easy wins unlock normal, while four normal wins leave hard one short: its tooltip
        // reports 5 - 4 = 1, and challenge, with no hard wins stored, needs all 5.
        store(Common.STAGE_DATA, Common.EASY_WIN, 5);
        store(Common.STAGE_DATA, Common.NORMAL_WIN, 4);
        launchToTitle();
        assertEquals(R.drawable.normal, imageRes(title, R.id.normal_button));
        assertEquals(R.drawable.hard_lock, imageRes(title, R.id.hard_button));
        assertEquals(R.drawable.challenge_lock, imageRes(title, R.id.challenge_button));

        tap(title, R.id.hard_button);
        assertEquals("Normal clears left to unlock: 1", title.findViewById(R.id.hard_button).getTooltipText());
        // A tap on a locked level sets its tooltip and starts no activity.
        assertNull(shadowOf(title).getNextStartedActivity());
        tap(title, R.id.challenge_button);
        assertEquals("Hard clears left to unlock: 5", title.findViewById(R.id.challenge_button).getTooltipText());

        tap(title, R.id.normal_button);
        assertEquals(Common.NORMAL, shadowOf(title).getNextStartedActivity().getStringExtra(Common.LEVEL));
    }

    @Test
    public void reviewRequestFailsQuietly() {
        launchToTitle();
        // The static review flag set before a pause and resume triggers a review request; under
        // the test runner it fails, and the flag must end up cleared without the activity
        // finishing.
        ItsZeroFragment.reviewFlag = true;
        titleController.pause().resume();
        idle(100);
        assertFalse(ItsZeroFragment.reviewFlag);
        assertFalse(title.isFinishing());
    }

    @Test
    public void aSplashLeftMidwayEndsQuietlyAndAStoppedOneMovesOnOnReturn() {
        // Runs for a first and a later launch: the first pass leaves with back and destroys
        // mid-splash, and idling past the splash must not crash; the second stops and saves
        // mid-splash, and on restart the splash must move on to consent or the title.
        for (boolean first : new boolean[]{true, false}) {
            launch(first);
            idle(500);
            title.onBackPressed();
            titleController.pause().stop().destroy();
            idle(5000);

            launch(first);
            idle(500);
            titleController.pause().stop().saveInstanceState(new Bundle());
            idle(5000);
            titleController.restart().resume();
            assertTrue(shown(title, first ? R.id.agree : R.id.easy_button));
        }
    }
}
