// Stand-in for Google Mobile Ads' AdView: an empty view for layouts; loading shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** There is no ad network: nothing is shown. */
    public void loadAd(AdRequest request) {}
}
