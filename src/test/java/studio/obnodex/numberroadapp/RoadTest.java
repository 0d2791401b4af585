/*
 * Checks the four games' road screens against the JSON data that ApiServer serves. A drawer item
 * opens the game's road screen with three tabbed tables and push buttons, and a tapped row opens a
 * detail screen with the row's rule and painted draws. A CheckAction status of 1 closes the road
 * screen with a failure toast. The static arrays are indexed by game in the order six, lotto,
 * power, t539, and several of them hold expected values taken from the data files.
 */
package studio.obnodex.numberroadapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** Road screens (drawer -> RoadActivity -> RoadListFragment) and road detail screens, four games. */
public class RoadTest extends ServerTestBase {
    /**
     * These are also the suffixes of view ids such as tablayout_six; every array below must keep
     * this order.
     */
    static final String[] G = {"six", "lotto", "power", "t539"};
    static final int[] NAV = {R.id.nav_six, R.id.nav_lotto, R.id.nav_power, R.id.nav_539};
    static final Class<?>[] ROAD = {SixRoadActivity.class, LottoRoadActivity.class, PowerRoadActivity.class, T539RoadActivity.class};
    static final Class<?>[] DETAIL = {SixRoadDetailActivity.class, LottoRoadDetailActivity.class,
            PowerRoadDetailActivity.class, T539RoadDetailActivity.class};
    /**
     * The text of row 0 of each game's first (loc) table.
     */
    static final String[] FIRST_ROW = {"定位 4 獎號 40 號下 1 期拖 29 號 (6次)", "定位 4 獎號 29 號下 1 期拖 29 號 (6次)",
            "定位 6 獎號 33 號下 3 期拖 37 號 (3次)", "定位 2 獎號 22 號下 2 期拖 21 號 (3次)"};
    /**
     * The expected labels of push buttons 1 and 2 for each game.
     */
    static final String[][] PUSH = {{"17", "19"}, {"28", "33"}, {"12", "3"}, {"23", "28"}};
    /** Rows tapped: loc row 1, unloc row 0, tail row 1; their guess_rank and start_rank per game. */
    static final int[] ROW = {1, 0, 1};
    /**
     * Each string holds one digit per table (loc, unloc, tail), read with substring or charAt; for
     * example START[0] "125" gives start ranks 1, 2 and 5 for six. Values must therefore stay
     * single-digit.
     */
    static final String[] GUESS = {"447", "413", "533", "434"}, START = {"125", "215", "542", "542"};

    @Test
    public void drawerItemOpensRoadScreenWithTheGamesTablesAndPushNumbers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // The same MainActivity is reused for all four games; each selection queues one started
        // intent.
        for (int g = 0; g < 4; g++) {
            main.onNavigationItemSelected(menu.findItem(NAV[g]));
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(ROAD[g].getName(), intent.getComponent().getClassName());
            Activity a = load(start(ROAD[g], intent));

            TabLayout tabs = a.findViewById(id("tablayout_" + G[g]));
            // Each tab label is its title string followed by a row count in parentheses.
            assertEquals(app.getString(R.string.loc_number_title) + "(4)", tabs.getTabAt(0).getText().toString());
            assertEquals(app.getString(R.string.unloc_number_title) + "(4)", tabs.getTabAt(1).getText().toString());
            assertEquals(app.getString(R.string.tail_number_title) + "(3)", tabs.getTabAt(2).getText().toString());
            ListAdapter rows = list(a, g, 0).getAdapter();
            assertEquals(2, rows.getCount());
            assertEquals(FIRST_ROW[g], rows.getItem(0));
            assertEquals(PUSH[g][0], text(a, "button_push_1"));
            assertEquals(PUSH[g][1], text(a, "button_push_2"));
            // No purchase is added here, so the test expects push buttons 3 to 7 to be hidden and
            // button 8 to stay visible.
            for (int b = 3; b <= 7; b++) assertEquals(View.GONE, a.findViewById(id("button_push_" + b)).getVisibility());
            assertEquals(View.VISIBLE, a.findViewById(R.id.button_push_8).getVisibility());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rowTapOpensDetailWithTheRowsRuleAndPaintedDraws() {
        for (int g = 0; g < 4; g++) {
            // A null intent is enough, because the road screen loads its own tables.
            Activity a = load(start(ROAD[g], null));
            for (int t = 0; t < 3; t++) {
                ListView lv = list(a, g, t);
                int pos = ROW[t];
                String row = (String) lv.getAdapter().getItem(pos);
                // getView builds a new row view with no id, so an id is assigned before the click.
                View item = lv.getAdapter().getView(pos, null, lv);
                item.setId(View.generateViewId()); // ButtonUtils' double-click guard keys on the view id
                // Both the position and the row id are passed as pos.
                lv.performItemClick(item, pos, pos);
                idle(); // the interstitial stand-in reports that no ad loaded
                Intent intent = shadowOf(a).getNextStartedActivity();
                assertEquals(DETAIL[g].getName(), intent.getComponent().getClassName());
                Activity d = start(DETAIL[g], intent);

                String p = G[g] + "_detail";
                // the detail's tail text reads "尾數 N 下" where the list reads "尾數 N 號下"
                assertEquals(t == 2 ? row.replace(" 號下", " 下") : row, text(d, "textView_" + p));
                // Detail guess text is the t-th digit of GUESS, for example "4" for six's loc
                // table.
                assertEquals(GUESS[g].substring(t, t + 1), text(d, "textView_" + p + "_guess"));
                // Takes what lies between "拖 " and " 號" and splits it on ", "; FIRST_ROW[0] would
                // give ["29"].
                String[] tests = row.replaceAll(".*拖 (.*) 號.*", "$1").split(", ");
                // Up to three guess buttons exist; those beyond the parsed numbers must be hidden.
                for (int b = 0; b < 3; b++) {
                    View guess = d.findViewById(id("button_" + p + "_guess_" + (b + 1)));
                    if (b < tests.length) assertEquals(tests[b], ((Button) guess).getText().toString());
                    else assertEquals(View.GONE, guess.getVisibility());
                }

                ListView draws = d.findViewById(id("listview_" + p));
                // For example, six's loc table has start rank 1, so its detail list must have 13
                // rows and row 0's first cell reads "1".
                int start = START[g].charAt(t) - '0';
                assertEquals(14 - start, draws.getAdapter().getCount());
                int red = 0, gold = 0;
                for (int r = 0; r < draws.getAdapter().getCount(); r++) {
                    ViewGroup v = (ViewGroup) draws.getAdapter().getView(r, null, draws);
                    if (r == 0) assertEquals(String.valueOf(start), ((TextView) v.getChildAt(0)).getText().toString());
                    // Child 0 holds the rank text, so only children from index 1 on are counted as
                    // numbers; the colour is read from the drawable resource each background was
                    // created from.
                    for (int c = 1; c < v.getChildCount(); c++) {
                        int res = shadowOf(v.getChildAt(c).getBackground()).getCreatedFromResId();
                        if (res == R.drawable.sharp_button_red) red++;
                        if (res == R.drawable.sharp_button_gold) gold++;
                    }
                }
                assertTrue(G[g] + " table " + t + " red", red > 0);
                assertTrue(G[g] + " table " + t + " gold", gold > 0);
                // Built from the last row up, as a list opened mid-way asks, the same buttons are gold.
                draws = Robolectric.buildActivity((Class<Activity>) DETAIL[g], intent).create().get().findViewById(id("listview_" + p));
                // The new activity is only created, and its rows are built from the last one up.
                // Each gold button lowers the forward count, so ending at zero means both passes
                // painted the same number of gold buttons.
                for (int r = draws.getAdapter().getCount() - 1; r >= 0; r--) {
                    ViewGroup v = (ViewGroup) draws.getAdapter().getView(r, null, draws);
                    for (int c = 1; c < v.getChildCount(); c++) {
                        if (shadowOf(v.getChildAt(c).getBackground()).getCreatedFromResId() == R.drawable.sharp_button_gold) gold--;
                    }
                }
                assertEquals(G[g] + " table " + t + " gold from the end", 0, gold);
            }
        }
    }

    @Test
    public void checkActionOneShowsFailureAndClosesRoadScreen() {
        // ServerTestBase resets this to 0 before each test, so the change does not leak into other
        // tests.
        ApiServer.actionStatus = 1;
        for (int g = 0; g < 4; g++) {
            Activity a = start(ROAD[g], null);
            // Idling delivers the CheckAction answer, and the screen then finishes itself and
            // shows its toast.
            idle();
            assertTrue(G[g], a.isFinishing());
            assertEquals(app.getString(R.string.action_status_fail), ShadowToast.getTextOfLatestToast());
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Class<?> cls, Intent intent) {
        // setup() takes the activity through create, start and resume so its views exist; the
        // unchecked cast lets one helper start any of the screen classes.
        return Robolectric.buildActivity((Class<Activity>) cls, intent).setup().get();
    }

    /** Lets the loader finish and lays the screen out, so ViewPager2 creates its pages. */
    private static Activity load(Activity a) {
        idle();
        layout(a);
        return a;
    }

    /**
     * Measures and lays out the decor view at a fixed 1080×1920 size with EXACTLY specs, then
     * idles so that the work this posts can run.
     */
    private static void layout(Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        idle();
    }

    /**
     * setCurrentItem without smooth scrolling plus a layout makes ViewPager2 create the page.
     * FragmentStateAdapter tags page fragments "f" plus the item id, which equals the position
     * here.
     */
    private static ListView list(Activity a, int g, int tab) {
        ((ViewPager2) a.findViewById(id("viewpager_" + G[g]))).setCurrentItem(tab, false);
        layout(a);
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("f" + tab)
                .requireView().findViewById(R.id.listview_fragment);
    }

    private static int id(String name) {
        try {
            // Looks up an R.id field by name so ids can be built from the game name; an unknown
            // name fails as an AssertionError that carries the name.
            return R.id.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(name, e);
        }
    }

    private static String text(Activity a, String id) {
        return ((TextView) a.findViewById(id(id))).getText().toString();
    }
}
