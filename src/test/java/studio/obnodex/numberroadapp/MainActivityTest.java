/*
 * Runs MainActivity against the local ApiServer that ServerTestBase starts. One test removes the
 * network and expects an error dialog whose positive button finishes the activity. The other calls
 * the drawer handler for share and send, checks the intents they start, then uses the first
 * options-menu item to clear app.number and finish.
 */
package studio.obnodex.numberroadapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;

import android.content.Intent;
import android.view.Menu;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends ServerTestBase {

    @Test
    public void offlineStartShowsErrorDialogWhoseOkClosesTheApp() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the activity treat itself as offline while it is being
        // created.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.internet_error_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The finish only shows after idling, which runs the work the click posted to the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendAndExit() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();

        // The selection handler is called directly, so no drawer has to open or animate.
        activity.onNavigationItemSelected(drawer.findItem(R.id.nav_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.share_title), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.app_website), share.getStringExtra(Intent.EXTRA_TEXT));

        activity.onNavigationItemSelected(drawer.findItem(R.id.nav_send));
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        // The send item starts a mailto SENDTO intent rather than a chooser.
        assertEquals("mailto", send.getData().getScheme());

        // Idling lets the startup loads finish, so app.number is filled before the exit item is
        // expected to clear it.
        idle();
        assertNotNull(app.number);
        RoboMenu menu = new RoboMenu(activity);
        // The menu is populated through onCreateOptionsMenu, so item 0 is whatever that method
        // adds first.
        activity.onCreateOptionsMenu(menu);
        ((RoboMenuItem) menu.getItem(0)).click();
        assertNull(app.number);
        assertTrue(activity.isFinishing());
    }
}
