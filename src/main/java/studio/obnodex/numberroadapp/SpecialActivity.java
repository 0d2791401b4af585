/*
 * Hub screen with four click handlers, each guarding one road screen behind the subscription flag
 * held on the application object. Every handler takes the same path. A subscriber is sent to the
 * chosen screen and this one finishes. A non-subscriber is offered a purchase through
 * BillingClientLifecycle using the first entry of mSkuDetails, or is shown a toast when billing is
 * reported unsupported.
 */
package studio.obnodex.numberroadapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingFlowParams;

import studio.obnodex.billing.BillingClientLifecycle;

public class SpecialActivity extends AppCompatActivity {

    private GlobalVariable globalVariable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);

        // Cached application object; its isSubc flag and mSkuDetails list drive every click
        // handler below.
        globalVariable = (GlobalVariable) getApplicationContext();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home arrow finishes this screen.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }



    /**
     * Opens the 539 road screen for subscribers; the intent is built up front but used only on the
     * subscribed branch.
     */
    public void T539_OnClick(View view) {
        Intent intent = new Intent(this, T539RoadSpActivity.class);
        // Non-subscribers never reach the target screen from here; the purchase flow is launched
        // instead, and mSkuDetails must already hold at least one entry or get(0) throws.
        if (!globalVariable.isSubc) {
            if (BillingClientLifecycle.getInstance(globalVariable).idSupproted()) {
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(globalVariable.mSkuDetails.get(0))
                        .build();
                BillingClientLifecycle.getInstance(globalVariable).launchBillingFlow(this, billingFlowParams);
            } else {
                Toast.makeText(this, getString(R.string.device_not_supported), Toast.LENGTH_LONG).show();
            }
        } else {
            startActivity(intent);
            // Finishing takes this hub off the back stack, so going back from the road screen
            // skips it.
            finish();
        }
    }

    /**
     * Same gate as T539_OnClick, targeting LottoRoadSpActivity.
     */
    public void Lotto_OnClick(View view) {
        Intent intent = new Intent(this, LottoRoadSpActivity.class);
        if (!globalVariable.isSubc) {
            if (BillingClientLifecycle.getInstance(globalVariable).idSupproted()) {
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(globalVariable.mSkuDetails.get(0))
                        .build();
                BillingClientLifecycle.getInstance(globalVariable).launchBillingFlow(this, billingFlowParams);
            } else {
                Toast.makeText(this, getString(R.string.device_not_supported), Toast.LENGTH_LONG).show();
            }
        } else {
            startActivity(intent);
            finish();
        }
    }

    /**
     * Same gate, targeting PowerRoadSpActivity.
     */
    public void Power_OnClick(View view) {
        Intent intent = new Intent(this, PowerRoadSpActivity.class);
        if (!globalVariable.isSubc) {
            if (BillingClientLifecycle.getInstance(globalVariable).idSupproted()) {
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(globalVariable.mSkuDetails.get(0))
                        .build();
                BillingClientLifecycle.getInstance(globalVariable).launchBillingFlow(this, billingFlowParams);
            } else {
                Toast.makeText(this, getString(R.string.device_not_supported), Toast.LENGTH_LONG).show();
            }
        } else {
            startActivity(intent);
            finish();
        }
    }

    /**
     * Same gate, targeting SixRoadSpActivity, which loads its own data on arrival when none is
     * held yet.
     */
    public void Six_OnClick(View view) {
        Intent intent = new Intent(this, SixRoadSpActivity.class);
        if (!globalVariable.isSubc) {
            if (BillingClientLifecycle.getInstance(globalVariable).idSupproted()) {
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(globalVariable.mSkuDetails.get(0))
                        .build();
                BillingClientLifecycle.getInstance(globalVariable).launchBillingFlow(this, billingFlowParams);
            } else {
                Toast.makeText(this, getString(R.string.device_not_supported), Toast.LENGTH_LONG).show();
            }
        } else {
            startActivity(intent);
            finish();
        }
    }
}
