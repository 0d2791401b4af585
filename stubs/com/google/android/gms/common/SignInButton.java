// Stand-in for Google Sign-In's SignInButton: a plain button (its XML android:onClick works as on any view).
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SignInButton extends Button {
    public static final int SIZE_STANDARD = 0;
    public static final int COLOR_LIGHT = 1;

    public SignInButton(Context context) {
        this(context, null);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) setText("Sign in");
    }

    /** Kept for callers; the plain button has one look. */
    public void setSize(int size) {}

    public void setColorScheme(int colorScheme) {}
}
