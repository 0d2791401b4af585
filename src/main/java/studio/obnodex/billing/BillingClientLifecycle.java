package studio.obnodex.billing;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import studio.obnodex.numberroadapp.GlobalVariable;

/**
 * Holds the billing client of the app. MainActivity adds it as a lifecycle observer, so the
 * client is created when that activity is created and ended when it is destroyed. Results go
 * into GlobalVariable: mSkuDetails (the subscription for sale), purchases (the owned
 * subscriptions) and isSubc.
 */
public class BillingClientLifecycle implements LifecycleObserver, PurchasesUpdatedListener,
        BillingClientStateListener, SkuDetailsResponseListener {

    private static final String TAG = "BillingLifecycle";
    /** The one subscription the app sells. */
    public static final String SKU_VIP = "vip_subscription";

    private static volatile BillingClientLifecycle INSTANCE;

    private final Application app;
    private BillingClient billingClient;

    private BillingClientLifecycle(Application app) {
        this.app = app;
    }

    /**
     * One instance per application object (the app has one; tests make a new one each time).
     */
    public static BillingClientLifecycle getInstance(Application app) {
        if (INSTANCE == null || INSTANCE.app != app) {
            synchronized (BillingClientLifecycle.class) {
                if (INSTANCE == null || INSTANCE.app != app) {
                    INSTANCE = new BillingClientLifecycle(app);
                }
            }
        }
        return INSTANCE;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        Log.d(TAG, "ON_CREATE");
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(app)
                    .setListener(this)
                    .enablePendingPurchases()
                    .build();
            billingClient.startConnection(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        Log.d(TAG, "ON_DESTROY");
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.d(TAG, "onBillingSetupFinished: " + billingResult.getResponseCode());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            querySkuDetails();
            queryPurchases();
        }
    }

    private void querySkuDetails() {
        List<String> skus = new ArrayList<>();
        skus.add(SKU_VIP);
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.SUBS)
                .setSkusList(skus)
                .build();
        billingClient.querySkuDetailsAsync(params, this);
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
            ((GlobalVariable) app).mSkuDetails = skuDetailsList;
        } else {
            Log.w(TAG, "onSkuDetailsResponse: " + billingResult.getResponseCode());
        }
    }

    private void queryPurchases() {
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        processPurchases(result.getPurchasesList());
    }

    /** Called when a purchase flow ends. A cancelled or failed flow leaves the state as it was. */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchasesList) {
        Log.d(TAG, "onPurchasesUpdated: " + billingResult.getResponseCode());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchasesList != null) {
            processPurchases(purchasesList);
        }
    }

    /** Stores the owned purchases; isSubc is true when one of them is our subscription, paid. */
    private void processPurchases(List<Purchase> purchasesList) {
        GlobalVariable globalVariable = (GlobalVariable) app;
        if (purchasesList == null) purchasesList = new ArrayList<>();
        globalVariable.purchases = purchasesList;
        boolean subc = false;
        for (Purchase purchase : purchasesList) {
            if (SKU_VIP.equals(purchase.getSku())
                    && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                subc = true;
            }
        }
        globalVariable.isSubc = subc;
    }

    /** True when billing is connected and the device supports subscriptions. */
    public boolean idSupproted() {
        return billingClient != null && billingClient.isReady()
                && billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode()
                == BillingClient.BillingResponseCode.OK;
    }

    public void launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (billingClient == null || !billingClient.isReady()) {
            Log.e(TAG, "launchBillingFlow: BillingClient is not ready");
            return;
        }
        BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
        Log.d(TAG, "launchBillingFlow: " + billingResult.getResponseCode());
    }
}
