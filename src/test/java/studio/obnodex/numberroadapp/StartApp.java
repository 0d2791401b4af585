/*
 * A start command that opens MainActivity against ApiServer's data, lets its loads finish and
 * prints one line per game: the header text, a bar, then each number button's label.
 */
package studio.obnodex.numberroadapp;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start command (README): launches MainActivity against the API stand-in, prints the home screen. */
public class StartApp extends ServerTestBase {

    @Test
    public void start() {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        for (String g : new String[] {"six", "lotto", "power", "t539"}) {
            StringBuilder line = new StringBuilder(g + ": " + text(a, "textView_" + g) + " |");
            // t539 has five number buttons; the other games have six plus a special button with
            // the suffix "sp".
            for (String b : g.equals("t539") ? new String[] {"1", "2", "3", "4", "5"} : new String[] {"1", "2", "3", "4", "5", "6", "sp"}) {
                line.append(' ').append(text(a, "button_" + g + "_" + b));
            }
            System.out.println(line);
        }
    }

    private static String text(Activity a, String id) {
        // Ids are resolved by name at runtime from strings such as "button_six_sp".
        return ((TextView) a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()))).getText().toString();
    }
}
