/*
 * Menu screen whose four click handlers each open one game's history activity. For subscribers
 * (isSubc) a click starts the target at once. Otherwise the click stores the target Intent in the
 * intent field and loads an interstitial ad, and the listener set up in onCreate starts that
 * Intent once the ad closes or fails to load, then clears it. A non-null intent marks a navigation
 * in progress, and every handler returns early while it is set.
 */
package studio.obnodex.numberroadapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

public class HistoryActivity extends AppCompatActivity {
    private GlobalVariable globalVariable;
    private InterstitialAd interstitialAd;
    /**
     * Pending destination shared by the click handlers and the ad listener; null means no
     * navigation is waiting.
     */
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // This cast needs GlobalVariable to be the app's Application class, or it throws
        // ClassCastException.
        globalVariable = (GlobalVariable) getApplicationContext();
        // The banner and interstitial are built only for non-subscribers; the subscriber branch of
        // each click handler never touches interstitialAd.
        if (!globalVariable.isSubc) {
            AdView mAdView = findViewById(R.id.adView_history);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);


            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id));
            // Starting at null lets the first click through the guard in each handler.
            intent = null;
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Showing the ad as soon as it loads ties it to the click that requested it;
                    // navigation waits for onAdClosed.
                    interstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failed load still opens the chosen screen, and clearing intent lets the
                    // next click through.
                    startActivity(intent);
                    intent = null;
                }

                @Override
                public void onAdClosed() {
                    // Clearing after startActivity re-arms the handlers for the next tap.
                    startActivity(intent);
                    intent = null;
                }
            });
        }
        }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // finish() closes this screen rather than building a parent intent; other items fall
        // through to the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void T539_OnClick(View view) {
        // Worked case: a tap on Lotto while the T539 ad is still loading finds intent set and
        // returns, so only the T539 history opens and the second tap is dropped, not queued.
        if (intent != null) return;
        intent = new Intent(this, T539HistoryActivity.class);
        if (!globalVariable.isSubc) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }else{
            startActivity(intent);
            intent=null;
        }
    }
    /**
     * Same flow as T539_OnClick, with LottoHistoryActivity as the target.
     */
    public void Lotto_OnClick(View view) {
        if (intent != null) return;
        intent = new Intent(this, LottoHistoryActivity.class);
        if (!globalVariable.isSubc) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }else{
            startActivity(intent);
            intent=null;
        }
    }
    /**
     * Same flow as T539_OnClick, with PowerHistoryActivity as the target.
     */
    public void Power_OnClick(View view) {
        if (intent != null) return;
        intent = new Intent(this, PowerHistoryActivity.class);
        if (!globalVariable.isSubc) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }else{
            startActivity(intent);
            intent=null;
        }
    }
    /**
     * Same flow as T539_OnClick, with SixHistoryActivity as the target.
     */
    public void Six_OnClick(View view) {
        if (intent != null) return;
        intent = new Intent(this, SixHistoryActivity.class);
        if (!globalVariable.isSubc) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }else{
            startActivity(intent);
            intent=null;
        }
    }
}
