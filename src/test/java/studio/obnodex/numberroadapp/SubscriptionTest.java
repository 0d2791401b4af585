/*
 * Checks how the app's billing handles unpaid, unavailable and subscribed users. It counts
 * purchase flows through log lines and seeds owned purchases through a static list on
 * BillingClient, which is cleared after each test. Subscribed runs open each game's special (Sp)
 * screen from SpecialActivity, tap row 1 of both tables and check the detail text and which rows
 * have red buttons. Helpers resolve ids by name, force a layout so ViewPager2 pages exist, and
 * idle after each action.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import studio.obnodex.util.ButtonUtils;

public class SubscriptionTest extends ServerTestBase {
    // In SpecialActivity's button order.
    private static final String[] G = {"t539", "lotto", "power", "six"};
    /**
     * All four arrays below follow the game order of G.
     */
    private static final Class<?>[] ROAD = {T539RoadActivity.class, LottoRoadActivity.class, PowerRoadActivity.class, SixRoadActivity.class};
    private static final Class<?>[] HISTORY = {T539HistoryActivity.class, LottoHistoryActivity.class, PowerHistoryActivity.class, SixHistoryActivity.class};
    private static final Class<?>[] SP = {T539RoadSpActivity.class, LottoRoadSpActivity.class, PowerRoadSpActivity.class, SixRoadSpActivity.class};
    private static final Class<?>[] DETAIL = {T539RoadDetailSpActivity.class, LottoRoadDetailSpActivity.class, PowerRoadDetailSpActivity.class, SixRoadDetailSpActivity.class};
    // Detail rows (from start_rank) whose buttons are red, one entry per red button, for row 1 of the two/three table.
    private static final String[][] REDS = {{"0,0", "2,2,2"}, {"0,0", "0,0,0"}, {"1,1", "0,0,0"}, {"1,1", "2,2,2"}};

    @After
    public void clearOwned() {
        // OWNED_PURCHASES is static, so without this a subscriber seeded in one test would carry
        // over into the next.
        BillingClient.OWNED_PURCHASES.clear();
    }

    private int id(String name) {
        // Returns 0 for an unknown name.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private static long flows() {
        // Counts purchase flows by the log line each one leaves under the BillingLifecycle tag;
        // the log builds up within a test, so the count is cumulative.
        return ShadowLog.getLogsForTag("BillingLifecycle").stream().filter(l -> l.msg.equals("onPurchasesUpdated: 1")).count();
    }

    /**
     * Fires a drawer item through the menu, which reaches MainActivity's selection handler.
     */
    private static void nav(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /**
     * The first child of the content root holds the game buttons in the order of G, so the index
     * picks a game.
     */
    private static void special(SpecialActivity s, int game) {
        ((ViewGroup) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(game).performClick();
        idle();
    }

    /** Shows page pos of the pager and returns the list of its fragment. */
    private ListView page(AppCompatActivity a, String pager, int pos, String list) {
        ((ViewPager2) a.findViewById(id(pager))).setCurrentItem(pos, false);
        // Lays the decor view out at 1080×1920, then idles, so ViewPager2 creates the fragment
        // tagged "f" plus the position.
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
        idle();
        return a.getSupportFragmentManager().findFragmentByTag("f" + pos).requireView().findViewById(id(list));
    }

    @SuppressWarnings("unchecked")
    private static AppCompatActivity open(Class<?> c, Intent i) {
        // Idles after setup so that the screen's loads have finished when it is returned.
        AppCompatActivity a = Robolectric.buildActivity((Class<AppCompatActivity>) c, i).setup().get();
        idle();
        return a;
    }

    /**
     * Appends the row index once for each red Button in that row; "2,2,2" means row 2 has three
     * red buttons, and "0,0" means row 0 has two.
     */
    private static String reds(ListView lv) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) lv.getAdapter().getView(i, null, lv);
            for (int c = 0; c < row.getChildCount(); c++) {
                View v = row.getChildAt(c);
                if (v instanceof Button && shadowOf(v.getBackground()).getCreatedFromResId() == R.drawable.sharp_button_red) {
                    s.append(s.length() > 0 ? "," : "").append(i);
                }
            }
        }
        return s.toString();
    }

    @Test
    public void unpaidStartAndEveryPurchaseButtonLaunchAFlowThatEndsUnpaid() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // No purchase is seeded, so after startup the user is not subscribed and the purchase list
        // is empty.
        assertFalse(app.isSubc);
        assertTrue(app.purchases.isEmpty());
        assertEquals("vip_subscription", app.mSkuDetails.get(0).getSku());

        nav(main, R.id.nav_vip);
        // The VIP drawer item launches one flow.
        assertEquals(1, flows());
        for (int g = 0; g < 4; g++) {
            // Each game adds three flows (special button, road push button 8 and history button),
            // so after game g the total is 1 + 3(g+1): 4 after the first game and 13 after the
            // last.
            special(Robolectric.buildActivity(SpecialActivity.class).setup().get(), g);
            open(ROAD[g], null).findViewById(R.id.button_push_8).performClick();
            open(HISTORY[g], null).findViewById(id("button_" + G[g] + "_history")).performClick();
            idle();
            assertEquals(1 + 3 * (g + 1), flows());
        }
        assertFalse(app.isSubc);
        // No toast at all was shown during these flows.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void billingEndedWithMainActivityShowsDeviceNotSupported() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Destroying MainActivity is expected to end billing, so the special button must show the
        // unsupported toast and start neither a flow nor an activity.
        main.pause().stop().destroy();
        SpecialActivity s = Robolectric.buildActivity(SpecialActivity.class).setup().get();
        special(s, 0);
        assertEquals(app.getString(R.string.device_not_supported), ShadowToast.getTextOfLatestToast());
        assertEquals(0, flows());
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void subscriberOpensSpecialScreensAndTheirDetails() throws Exception {
        // Seeds an owned vip_subscription with purchaseState 0; the empty second argument is
        // passed as is. Startup then marks the user as subscribed.
        BillingClient.OWNED_PURCHASES.add(new Purchase("{\"productId\":\"vip_subscription\",\"purchaseState\":0}", ""));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(app.isSubc);
        nav(main, R.id.nav_vip);
        // A subscriber's VIP item must not launch any billing flow.
        assertEquals(0, ShadowLog.getLogsForTag("BillingLifecycle").stream().filter(l -> l.msg.startsWith("launchBillingFlow")).count());

        for (int g = 0; g < 4; g++) {
            SpecialActivity s = Robolectric.buildActivity(SpecialActivity.class).setup().get();
            special(s, g);
            Intent toSp = shadowOf(s).getNextStartedActivity();
            assertEquals(SP[g].getName(), toSp.getComponent().getClassName());
            // SpecialActivity finishes itself once it has opened the Sp screen.
            assertTrue(s.isFinishing());
            AppCompatActivity sp = open(SP[g], toSp);
            TabLayout tabs = sp.findViewById(id("tablayout_" + G[g] + "_sp"));
            assertEquals(app.getString(R.string.two_number_title) + "(3)", tabs.getTabAt(0).getText().toString());
            assertEquals(app.getString(R.string.three_number_title) + "(3)", tabs.getTabAt(1).getText().toString());
            for (int t = 0; t < 2; t++) {
                ListView lv = page(sp, "viewpager_" + G[g] + "_sp", t, "listview_fragment_sp");
                // Each Sp table has three rows; row 1 is the one tapped.
                assertEquals(3, lv.getCount());
                String row = (String) lv.getItemAtPosition(1);
                // ButtonUtils' 1 s window runs on the wall clock (idleFor doesn't move it); a click on another id ends it.
                ButtonUtils.isFastDoubleClick(View.NO_ID);
                assertTrue(shadowOf(lv).performItemClick(1));
                Intent toDetail = shadowOf(sp).getNextStartedActivity();
                assertEquals(DETAIL[g].getName(), toDetail.getComponent().getClassName());
                Activity detail = open(DETAIL[g], toDetail);
                // The detail text is the row's, with "號下" where the Sp list writes "下".
                assertEquals(row.replace(" 下 ", " 號下 "), ((TextView) detail.findViewById(id("textView_" + G[g] + "_detail_sp"))).getText().toString());
                // The message joins the game and table index, such as "lotto1", to show which
                // entry failed.
                assertEquals(G[g] + t, REDS[g][t], reds(detail.findViewById(id("listview_" + G[g] + "_detail_sp"))));
            }
        }

        AppCompatActivity road = open(T539RoadActivity.class, null);
        for (int b = 3; b <= 7; b++) {
            // Unlike the unpaid road screen in RoadTest, a subscriber sees push buttons 3 to 7.
            assertEquals(View.VISIBLE, road.findViewById(id("button_push_" + b)).getVisibility());
        }
        // The loc list shows one row per entry in the table the app stored in loc_numbers_t539.
        assertEquals(app.loc_numbers_t539.length, page(road, "viewpager_t539", 0, "listview_fragment").getCount());
    }
}
