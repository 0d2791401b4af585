/*
 * Robolectric tests of the home screen. Each test builds MainActivity and runs idle() so its fetch
 * tasks complete, then reads the newest draw of each game from views looked up by name. One test
 * holds the fetches until the activity is destroyed; another restarts the server with a different
 * credential and checks that nothing loads.
 */
package studio.obnodex.numberroadapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import apiserver.ApiServer;

public class HomeFragmentTest extends ServerTestBase {

    private static String text(Activity a, String id) {
        return ((TextView) a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()))).getText().toString();
    }

    private static void assertGame(Activity a, String g, String line, String... numbers) {
        assertEquals(line, text(a, "textView_" + g));
        for (int i = 0; i < numbers.length; i++) {
            // t539 buttons run from 1 to 5; for the other games, indexes 0 to 5 map to 1 to 6 and
            // index 6 maps to sp.
            String suffix = g.equals("t539") || i < 6 ? String.valueOf(i + 1) : "sp";
            assertEquals(numbers[i], text(a, "button_" + g + "_" + suffix));
        }
    }

    @Test
    public void homeShowsLatestDrawOfEachGame() {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertGame(a, "six", "2020-10-06, 第 13 期", "20", "24", "25", "34", "40", "49", "19");
        assertGame(a, "lotto", "2020-10-06, 第 13 期", "1", "8", "9", "16", "22", "27", "46");
        assertGame(a, "power", "2020-10-05, 第 13 期", "3", "8", "9", "30", "32", "38", "5");
        assertGame(a, "t539", "2020-10-06, 第 13 期", "2", "11", "18", "28", "34");
    }

    @Test
    public void fetchFinishingAfterTheScreenIsGoneIsShownOnTheNextOne() {
        List<Runnable> fetches = new ArrayList<>();
        // Queues the tasks instead of running them, so they first run after the activity below has
        // been destroyed.
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        fetches.forEach(Runnable::run);
        idle();
        // The late fetch still stored its data on the application object.
        assertEquals(13, app.number.number_rank);
        // A new activity shows the stored data, as the six assertion below checks.
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertGame(a, "six", "2020-10-06, 第 13 期", "20", "24", "25", "34", "40", "49", "19");
    }

    @Test
    public void wrongCredentialLoadsNothingAndKeepsLayoutDefaults() throws Exception {
        server.stop();
        // Restarts the server with this credential string; the app then leaves number and
        // number_t539 null and keeps the layout's empty texts.
        server = ApiServer.start(app.getString(R.string.api_url), "d3Jvbmc6Y3JlZA==");
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertNull(app.number);
        assertNull(app.number_t539);
        assertEquals("", text(a, "textView_six"));
        assertEquals("", text(a, "button_t539_1"));
    }
}
