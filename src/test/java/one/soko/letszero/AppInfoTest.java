/*
 * Exercises the title screen's app-info dialog: its three ways to close, and the how-to-play,
 * terms and play-data pages it opens on top. The play-data tallies and star images come from the
 * stage preferences written before launch.
 */
package one.soko.letszero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;

import one.soko.letszero.Common.Common;

public class AppInfoTest extends AppTest {

    /**
     * An id of 0 stands for the system back key; the 600 ms wait lets the close finish before
     * visibility is checked.
     */
    private void close(int id) {
        if (id == 0) title.onBackPressed();
        else tap(title, id);
        idle(600);
    }

    @Test
    public void theDialogShowsTheVersionAndEachWayClosesIt() {
        launchToTitle();
        for (int closer : new int[]{R.id.app_info_close, R.id.app_info_back, 0}) {
            tap(title, R.id.app_info);
            assertEquals("ver 1.0.0", text(title, R.id.ver_text));
            close(closer);
            assertFalse(shown(title, R.id.ver_text));
        }
        // With the dialog already gone, a further back press finishes the title activity.
        title.onBackPressed();
        assertTrue(title.isFinishing());
    }

    @Test
    public void rulesTermsAndPlayDataOpenOverTheDialog() {
        store(Common.STAGE_DATA, Common.EASY_WIN, 3);
        store(Common.STAGE_DATA, Common.EASY_TRY, 4);
        store(Common.STAGE_DATA, Common.EASY_SCORE, 2.5f);
        store(Common.STAGE_DATA, Common.NORMAL_SCORE, 1.0f);
        store(Common.STAGE_DATA, Common.CHALLENGE_TRY, 2);
        launchToTitle();
        tap(title, R.id.app_info);

        tap(title, R.id.app_info_how_to_play);
        assertTrue(text(title, R.id.explain_text).startsWith(title.getString(R.string.how_to_play_body1)));
        // How to play reuses the tutorial text but hides its logo, skip and try controls; closing
        // it returns to the still-open dialog.
        assertEquals(View.GONE, title.findViewById(R.id.logo).getVisibility());
        assertFalse(shown(title, R.id.skip));
        assertFalse(shown(title, R.id.tutorial_try));
        close(R.id.app_info_close);
        assertFalse(shown(title, R.id.explain_text));
        assertTrue(shown(title, R.id.ver_text));

        tap(title, R.id.app_info_terms_and_privacy);
        ViewGroup container = title.findViewById(R.id.app_info_container);
        // The terms page is the web view last added to the dialog's container, so it is taken from
        // the final child.
        WebView terms = (WebView) container.getChildAt(container.getChildCount() - 1);
        assertEquals("https://app-site.example/terms", shadowOf(terms).getLastLoadedUrl());
        close(0);
        assertFalse(terms.isShown());

        tap(title, R.id.app_info_play_data);
        // A level with no stored try shows -- for both counts, even normal with its stored score;
        // challenge has two tries but no stored win, so it shows -- and 2.
        String[][] expected = {
                {"3", "4"}, {"--", "--"}, {"--", "--"}, {"--", "2"}};
        int[][] ids = {
                {R.id.easy_win_text, R.id.easy_play_text}, {R.id.normal_win_text, R.id.normal_play_text},
                {R.id.hard_win_text, R.id.hard_play_text}, {R.id.challenge_win_text, R.id.challenge_play_text}};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i][0], text(title, ids[i][0]));
            assertEquals(expected[i][1], text(title, ids[i][1]));
        }
        // Star images follow the stored scores: easy 2.5 puts e05 on its third star, normal 1.0
        // gives n1 then n0, and hard with no score gives h0.
        assertEquals(R.drawable.e05, imageRes(title, R.id.e3));
        assertEquals(R.drawable.n1, imageRes(title, R.id.n1));
        assertEquals(R.drawable.n0, imageRes(title, R.id.n2));
        assertEquals(R.drawable.h0, imageRes(title, R.id.h1));
        // Back leaves play data for the dialog, and close then shuts the dialog itself.
        close(R.id.app_info_back);
        assertFalse(shown(title, R.id.easy_win_text));
        close(R.id.app_info_close);
        assertFalse(shown(title, R.id.ver_text));
    }
}
