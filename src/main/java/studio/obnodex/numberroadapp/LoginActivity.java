/*
 * Signs the user in with Google Sign-In, asking for the email address, and reports the outcome in
 * the tv_sign text view. onCreate must run first because it builds mGoogleSignInClient. After
 * that, onStart shows any account that is already signed in, and Sing opens the sign-in screen
 * under RC_SIGN_IN. onActivityResult hands the matching result to handleSignInResult, which ends
 * in updateUI with either the account or null.
 */
package studio.obnodex.numberroadapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class LoginActivity extends AppCompatActivity {

    private static final String TAG = "SignInActivity";
    /**
     * Ties the request made in Sing to onActivityResult; a result with any other request code is
     * passed to super only.
     */
    private static final int RC_SIGN_IN = 9001;
    private GoogleSignInClient mGoogleSignInClient;


    private TextView mStatusTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        mStatusTextView = findViewById(R.id.tv_sign);
        SignInButton signInButton = findViewById(R.id.sign_in_button);
        signInButton.setSize(SignInButton.SIZE_STANDARD);
        signInButton.setColorScheme(SignInButton.COLOR_LIGHT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Returns null when nobody is signed in, so the failure text shows on every start until a
        // sign-in succeeds.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        updateUI(account);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**
     * Takes a View so it can act as a click handler, and it relies on the client built in
     * onCreate.
     */
    public void Sing(View v) {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in did not succeed; its status code is
            // logged and the view falls back to the failure text.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            updateUI(account);
        } catch (ApiException e) {
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
            updateUI(null);
        }
    }

    private void updateUI(GoogleSignInAccount account) {
        if (account != null) {
            String status = "";
            // The first segment ends without a line break, so the display name follows it on the
            // same line. Each later field ends in CRLF, and a field the account lacks is printed
            // as null.
            status = status + "登入成功";
            status = status + "Displayname : " + account.getDisplayName()+"\r\n";
            status = status + "Id : " + account.getId()+"\r\n";
            status = status + "Email : " + account.getEmail()+"\r\n";
            status = status + "Givename : " + account.getGivenName()+"\r\n";
            status = status + "Familyname : " + account.getFamilyName()+"\r\n";
            mStatusTextView.setText(status);
        } else {
            mStatusTextView.setText("登入失敗");
        }
    }
}
