/*
 * Checks the launch path: the splash screen starts home and finishes, and home, built from that
 * intent, suggests bundled French words. AsyncTask work runs inline, so startup database work
 * completes during setup.
 */
package elrenex.ma.lexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The start: the launcher Splach hands over to home, which suggests the bundled French words. */
@RunWith(RobolectricTestRunner.class)
public class SplachTest {

    @Test
    public void splashOpensHomeWithSuggestions() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<Splach> splash = Robolectric.buildActivity(Splach.class).setup();
        // Advances the paused main looper's clock by three seconds, so work the splash scheduled
        // within that time runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(home.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // home is built from the exact intent the splash sent, so whatever that intent carries
        // reaches the screen.
        home screen = Robolectric.buildActivity(home.class, next).setup().get();
        List<String> words = SearchScreensTest.suggestions(screen.autoComplete);
        System.out.println("home suggests: " + words);
        // Only these five words are required; other suggestions may come along with them.
        assertTrue(words.containsAll(List.of("maison", "main", "eau", "montagne", "livre")));
    }
}
