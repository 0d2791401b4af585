/*
 * Drives LoginActivity under Robolectric through a Google sign-in round trip, then checks that
 * PushNumberPopupWindow's close view dismisses it. The first test clicks the sign-in button and
 * captures the intent it starts for a result. It then feeds back a cancelled result and a
 * successful one built from GoogleSignIn extras, checking the status text after each.
 */
package studio.obnodex.numberroadapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void signInShowsTheAccountAndCancelShowsFailure() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.tv_sign);
        // Before any sign-in attempt, the status view already shows the failure text.
        assertEquals("登入失敗", status.getText().toString());

        activity.findViewById(R.id.sign_in_button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Each receiveResult below passes started.intent, so both results go back to this request.
        assertEquals(9001, started.requestCode);

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent());
        // A cancelled result leaves the failure text unchanged.
        assertEquals("登入失敗", status.getText().toString());

        Intent result = new Intent().putExtra(GoogleSignIn.EXTRA_ID, "42").putExtra(GoogleSignIn.EXTRA_EMAIL, "amy@example.com")
                .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "Amy Lin").putExtra(GoogleSignIn.EXTRA_GIVEN_NAME, "Amy")
                .putExtra(GoogleSignIn.EXTRA_FAMILY_NAME, "Lin");
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        String text = status.getText().toString();
        // The account fields are joined with CRLF after the success prefix; only the start and end
        // are checked, so any lines between them are not tested.
        assertTrue(text, text.startsWith("登入成功Displayname : Amy Lin\r\nId : 42\r\nEmail : amy@example.com\r\n"));
        assertTrue(text, text.endsWith("Givename : Amy\r\nFamilyname : Lin\r\n"));
    }

    @Test
    public void popupCloseButtonDismissesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PushNumberPopupWindow popup = new PushNumberPopupWindow(activity, "loc_numbers");
        // The popup is anchored to the decor view with gravity 0 at offset 0,0, just so that
        // isShowing becomes true.
        popup.showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.push_close).performClick();
        assertFalse(popup.isShowing());
    }
}
