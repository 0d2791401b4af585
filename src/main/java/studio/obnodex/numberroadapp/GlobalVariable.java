/*
 * Process-wide shared state: an Application subclass whose public fields hold the latest draw
 * object for each of four games, per-game arrays of the model types, and billing data. Activities
 * and fragments reach it through getApplicationContext(). HistoryActivity and HomeFragment cast
 * that context to this class, and the cast only works when this class is declared as the app's
 * Application class.
 */
package studio.obnodex.numberroadapp;

import android.app.Application;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

import studio.obnodex.billing.BillingClientLifecycle;
import studio.obnodex.model.LOC_NUMBER;
import studio.obnodex.model.NUMBERS;
import studio.obnodex.model.NUMBERS_LOTTO;
import studio.obnodex.model.NUMBERS_POWER;
import studio.obnodex.model.NUMBERS_T539;
import studio.obnodex.model.TAIL_NUMBER;
import studio.obnodex.model.THREE_NUMBER;
import studio.obnodex.model.TWO_NUMBER;
import studio.obnodex.model.UNLOC_NUMBER;

public class GlobalVariable extends Application {
    public int action_status;
    /**
     * Starts as false, so HistoryActivity treats the user as not subscribed and sets up ads until
     * something assigns true.
     */
    public boolean isSubc;
    /**
     * HomeFragment reads these four single draw objects. A null number makes its onResume start
     * UpdateDataF, and a null object for any game makes updateList skip that game's block.
     */
    public NUMBERS number;
    public NUMBERS_LOTTO number_lotto;
    public NUMBERS_POWER number_power;
    public NUMBERS_T539 number_t539;
    public LOC_NUMBER[] loc_numbers;
    public LOC_NUMBER[] loc_numbers_lotto;
    public LOC_NUMBER[] loc_numbers_power;
    public LOC_NUMBER[] loc_numbers_t539;
    public UNLOC_NUMBER[] unloc_numbers;
    public UNLOC_NUMBER[] unloc_numbers_lotto;
    public UNLOC_NUMBER[] unloc_numbers_power;
    public UNLOC_NUMBER[] unloc_numbers_t539;
    public TAIL_NUMBER[] tail_numbers;
    public TAIL_NUMBER[] tail_numbers_lotto;
    public TAIL_NUMBER[] tail_numbers_power;
    public TAIL_NUMBER[] tail_numbers_t539;
    public NUMBERS[] numbers;
    public NUMBERS_LOTTO[] number_lottos;
    public NUMBERS_POWER[] number_powers;
    public NUMBERS_T539[] number_t539s;
    public TWO_NUMBER[] two_numbers;
    public TWO_NUMBER[] two_numbers_lotto;
    public TWO_NUMBER[] two_numbers_power;
    public TWO_NUMBER[] two_numbers_t539;
    public THREE_NUMBER[] three_numbers;
    public THREE_NUMBER[] three_numbers_lotto;
    public THREE_NUMBER[] three_numbers_power;
    public THREE_NUMBER[] three_numbers_t539;
    /**
     * Delegates to BillingClientLifecycle.getInstance with this Application as context; this class
     * keeps no reference of its own.
     */
    public BillingClientLifecycle getBillingClientLifecycle(){
        return BillingClientLifecycle.getInstance(this);
    }
    public List<SkuDetails> mSkuDetails;
    public List<Purchase> purchases;

}
