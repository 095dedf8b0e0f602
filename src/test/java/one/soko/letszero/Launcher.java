/*
 * Prints the visible app-owned views, with their text, that TitleActivity shows after ten seconds
 * of splash time, as a manual look at where a launch ends up.
 */
package one.soko.letszero;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import one.soko.letszero.Activity.TitleActivity;

/**
 * Starts the app as the launcher does (TitleActivity), plays the splash and prints the screen it
 * reaches. Run with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
        // Idling the main looper for ten seconds runs the splash's delayed steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        System.out.println("Screen after the splash:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible or gone view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only ids in the app's own 0x7f package range get a name; NO_ID and framework ids are
        // skipped, as getResourceEntryName cannot name NO_ID.
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
