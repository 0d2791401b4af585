// Stand-in for Google Sign-In's GoogleSignInClient: hands out the intent for the host's sign-in screen.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    GoogleSignInClient() {}

    /** An intent for whatever screen of the host answers GoogleSignIn.ACTION_SIGN_IN. */
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }
}
