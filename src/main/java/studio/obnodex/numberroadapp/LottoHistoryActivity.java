/*
 * Lists draws from the shared GlobalVariable.number_lottos in a ListView, newest first. onCreate
 * builds the list at once, or, when number_lottos is still null, runs UpdateDataLotto and rebuilds
 * from its onTaskDone callback. When isSubc is false, at most ten draws are shown along with
 * button_lotto_history, whose handler launches the billing flow for the first entry in
 * mSkuDetails. Otherwise every draw except index 0 is shown and the button is hidden.
 */
package studio.obnodex.numberroadapp;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingFlowParams;

import studio.obnodex.billing.BillingClientLifecycle;
import studio.obnodex.model.NUMBERS_LOTTO;
import studio.obnodex.util.UpdateDataLotto;

public class LottoHistoryActivity extends AppCompatActivity {

    // Holds info for the ListView..
    private LottoAdapter mListAdapter;

    /**
     * The application object shared by all activities; it holds the loaded draws, the isSubc flag
     * and the SKU list used here.
     */
    private GlobalVariable globalVariable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lotto_history);

        globalVariable = (GlobalVariable) getApplicationContext();

        if (globalVariable.number_lottos == null) {
            methodThatStartsTheAsyncTask();
        }
        else
            updateList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // app icon in action bar clicked; go home
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void methodThatStartsTheAsyncTask(){
        // The callback calls updateList, which reads number_lottos again and leaves the screen
        // unchanged if it is still null.
        new UpdateDataLotto(this, new ActivityCallback() {
            @Override
            public void onTaskDone() {
                updateList();
            }
        }).execute();
    }


    public void lotto_history_click(View v){
        // The billing flow needs at least one entry in mSkuDetails, since get(0) throws on an
        // empty list.
        if (BillingClientLifecycle.getInstance(globalVariable).idSupproted()){
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(globalVariable.mSkuDetails.get(0))
                    .build();
            BillingClientLifecycle.getInstance(globalVariable).launchBillingFlow(this, billingFlowParams);

        }
        else{
            Toast.makeText(this, getString(R.string.device_not_supported),Toast.LENGTH_LONG).show();
        }
    }

    public void updateList(){
        try{
            if (globalVariable.number_lottos != null){
                LottoAdapter tmpListAdapter;
                int idx = 0;
                NUMBERS_LOTTO tmp_lotto[];
                Button ButtonLottoHistory = (Button) findViewById(R.id.button_lotto_history);

                if (!globalVariable.isSubc){
                    // Both branches size the array to length - 1 because index 0 is never copied,
                    // so a single loaded draw gives an empty list.
                    tmp_lotto = new NUMBERS_LOTTO[Math.min(10, globalVariable.number_lottos.length - 1)];
                    ButtonLottoHistory.setVisibility(View.VISIBLE);
                }
                else{
                    tmp_lotto = new NUMBERS_LOTTO[globalVariable.number_lottos.length-1];
                    ButtonLottoHistory.setVisibility(View.GONE);
                }

                // Walks from the last element down to index 1. For example, with 25 entries a
                // non-subscriber gets indices 24 to 15, and the loop breaks once the ten slots are
                // full. With fewer than 11 entries a non-subscriber gets length - 1 slots.
                for (int i = globalVariable.number_lottos.length-1; i > 0; i--) {
                    tmp_lotto[idx++] = globalVariable.number_lottos[i];
                    // Stops once every slot is filled; without it, a non-subscriber with more than
                    // eleven draws would write past the ten slots.
                    if (idx > tmp_lotto.length-1)
                        break;
                }

                ListView listView = (ListView) findViewById(R.id.listView_lotto);
                tmpListAdapter = new LottoAdapter(this, tmp_lotto);
                listView.setAdapter(tmpListAdapter);

                mListAdapter = tmpListAdapter;
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Implemented inline in methodThatStartsTheAsyncTask, where its onTaskDone triggers
     * updateList.
     */
    public interface ActivityCallback {
        void onTaskDone();
    }
}
