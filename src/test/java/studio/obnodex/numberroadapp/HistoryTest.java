/*
 * Robolectric tests of the four draw-history screens. Each test reaches HistoryActivity (through
 * the main activity's drawer, or directly), taps a game's button and builds the activity named by
 * the recorded intent. It then reads rows straight from that activity's list adapter. The tests
 * rely on the inherited app and idle(), and they drive subscription state through the static
 * BillingClient.OWNED_PURCHASES, which is read when billing connects and is emptied after every
 * test.
 */
package studio.obnodex.numberroadapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.material.navigation.NavigationView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class HistoryTest extends ServerTestBase {
    /** In the order of HistoryActivity's buttons. */
    private static final String[] GAMES = {"t539", "lotto", "power", "six"};
    /**
     * Kept at the same index as GAMES; openGame checks the started intent against the entry for
     * the tapped game.
     */
    private static final Class<?>[] SCREENS = {T539HistoryActivity.class, LottoHistoryActivity.class,
            PowerHistoryActivity.class, SixHistoryActivity.class};
    /** The stand-in's newest draw (rank 13) of each game: row text, then the numbers. */
    private static final String[][] NEWEST = {
            {"2020-10-06, 第 13 期", "2", "11", "18", "28", "34"},
            {"2020-10-06, 第 13 期", "1", "8", "9", "16", "22", "27", "46"},
            {"2020-10-05, 第 13 期", "3", "8", "9", "30", "32", "38", "5"},
            {"2020-10-06, 第 13 期", "20", "24", "25", "34", "40", "49", "19"}};

    @After
    public void clearPurchases() {
        // The list is static, so a subscription added by one test would otherwise make isSubc true
        // in the tests after it.
        BillingClient.OWNED_PURCHASES.clear();
    }

    private int id(String name) {
        // Resolves view ids by name so that list, row and button lookups can be built from the
        // game code; an unknown name gives 0, and findViewById then returns null.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /** Starts the app, picks nav_history in the drawer and opens the screen it starts. */
    private HistoryActivity openHistoryMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Calls the activity's listener directly rather than clicking the drawer item.
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_history));
        // Robolectric records the started intent instead of launching it, so the next line builds
        // HistoryActivity from that same intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
    }

    private static void tap(HistoryActivity menu, int game) {
        // The first child of the content frame is the layout root; its children are assumed to be
        // the game buttons in GAMES order, so index g taps game g.
        ViewGroup root = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(game).performClick();
    }

    /** Taps the game's button, lets the ad report, and opens the history screen that was started. */
    private Activity openGame(HistoryActivity menu, int game) {
        tap(menu, game);
        // Lets the posted work run before the next started intent is read.
        idle();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(SCREENS[game].getName(), intent.getComponent().getClassName());
        // asSubclass narrows Class<?> to the Activity subtype that buildActivity requires.
        Activity screen = Robolectric.buildActivity(SCREENS[game].asSubclass(Activity.class), intent).setup().get();
        // Lets the screen's loading work finish before its list is read.
        idle();
        return screen;
    }

    private String[] row(Activity screen, int game, int position) {
        String g = GAMES[game];
        ListView list = screen.findViewById(id("listView_" + g));
        // Asking the adapter with a null convertView inflates a fresh row, so any position can be
        // read without laying out the ListView.
        View row = list.getAdapter().getView(position, null, list);
        String[] shown = new String[NEWEST[game].length];
        for (int i = 0; i < shown.length; i++) {
            // Index 0 reads the row's text, indexes 1 to 6 read numbered buttons, and index 7
            // reads the sp button. For example, power's eight entries end at button_powerlist_sp,
            // while t539's six entries stop at button_t539list_5.
            String name = i == 0 ? "textView_" + g + "list" : "button_" + g + "list_" + (i == 7 ? "sp" : i);
            shown[i] = ((TextView) row.findViewById(id(name))).getText().toString();
        }
        return shown;
    }

    private int rowCount(Activity screen, int game) {
        return ((ListView) screen.findViewById(id("listView_" + GAMES[game]))).getAdapter().getCount();
    }

    private int buttonVisibility(Activity screen, int game) {
        return screen.findViewById(id("button_" + GAMES[game] + "_history")).getVisibility();
    }

    @Test
    public void nonSubscriberSeesTenNewestDrawsAndSubscribeButton() {
        HistoryActivity menu = openHistoryMenu();
        Activity screen = null;
        for (int g = 0; g < GAMES.length; g++) {
            screen = openGame(menu, g);
            assertEquals(GAMES[g], 10, rowCount(screen, g));
            assertEquals(GAMES[g], String.join(" ", NEWEST[g]), String.join(" ", row(screen, g, 0)));
            // Ten rows counted down from rank 13 end at rank 4 in row 9.
            assertTrue(GAMES[g], row(screen, g, 9)[0].endsWith("第 4 期"));
            assertEquals(GAMES[g], View.VISIBLE, buttonVisibility(screen, g));
        }
        // With five draws cached, the four after the first are listed.
        app.number_t539s = Arrays.copyOf(app.number_t539s, 5);
        app.number_lottos = Arrays.copyOf(app.number_lottos, 5);
        app.number_powers = Arrays.copyOf(app.number_powers, 5);
        app.numbers = Arrays.copyOf(app.numbers, 5);
        for (int g = 0; g < GAMES.length; g++) {
            screen = openGame(menu, g);
            assertEquals(GAMES[g], 4, rowCount(screen, g));
            assertTrue(GAMES[g], row(screen, g, 3)[0].endsWith("第 1 期"));
        }
        // The subscribe button starts the purchase flow (the stand-in ends it cancelled).
        screen.findViewById(R.id.button_six_history).performClick();
        idle();
        // ShadowLog keeps every Log call, so the billing class's own log line shows that the
        // cancelled result reached onPurchasesUpdated.
        assertTrue(ShadowLog.getLogsForTag("BillingLifecycle").stream()
                .anyMatch(l -> l.msg.equals("onPurchasesUpdated: " + BillingClient.BillingResponseCode.USER_CANCELED)));
        assertFalse(app.isSubc);
    }

    @Test
    public void subscriberSeesEveryDrawButTheFirstAndNoButton() throws Exception {
        // Added before the app starts so that the purchase query run when billing connects finds
        // it, and isSubc is set as the next assertion checks.
        BillingClient.OWNED_PURCHASES.add(new Purchase("{\"productId\":\"vip_subscription\",\"purchaseState\":0}", ""));
        HistoryActivity menu = openHistoryMenu();
        assertTrue(app.isSubc);
        for (int g = 0; g < GAMES.length; g++) {
            Activity screen = openGame(menu, g);
            assertEquals(GAMES[g], 13, rowCount(screen, g));
            assertEquals(GAMES[g], NEWEST[g][0], row(screen, g, 0)[0]);
            assertTrue(GAMES[g], row(screen, g, 12)[0].endsWith("第 1 期"));
            assertEquals(GAMES[g], View.GONE, buttonVisibility(screen, g));
        }
    }

    @Test
    public void secondTapWhileWaitingOnTheAdIsIgnored() {
        // Built without the drawer, because only the handling of taps is tested here.
        HistoryActivity menu = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        tap(menu, 0);
        // The second tap comes before idle(), while the first is still pending.
        tap(menu, 3);
        idle();
        assertEquals(T539HistoryActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // Only the first tap produced a start request.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }
}
