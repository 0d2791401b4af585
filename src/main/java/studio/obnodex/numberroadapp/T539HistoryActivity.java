/*
 * Shows past 539 records in a list, loading them through UpdateData539 when the shared
 * number_t539s array is still null and rendering at once otherwise. updateList copies a slice of
 * number_t539s, in reverse array order, into a new array sized by the subscription flag. It then
 * hands that array to T539Adapter. The purchase button is shown only to non-subscribers, and it
 * launches the billing flow.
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
import studio.obnodex.model.NUMBERS_T539;
import studio.obnodex.util.UpdateData539;

public class T539HistoryActivity extends AppCompatActivity {

    private GlobalVariable globalVariable;
    /**
     * Rebuilt on each updateList call, never reused.
     */
    private T539Adapter mListAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t539_history);

        globalVariable = (GlobalVariable) getApplicationContext();
        if (globalVariable.number_t539s == null) {
            methodThatStartsTheAsyncTask();
        } else {
            updateList();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    private void methodThatStartsTheAsyncTask() {

        // updateList runs after the task reports completion through the callback.
        new UpdateData539(this,
                new ActivityCallback() {
                    @Override
                    public void onTaskDone() {
                        updateList();
                    }
                }
        ).execute();
    }

    public void t539_history_click(View view) {
        // Purchase entry point: it uses the first entry of mSkuDetails, which must exist, and only
        // shows a toast when billing is reported unsupported.
        if (BillingClientLifecycle.getInstance(globalVariable).idSupproted()) {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(globalVariable.mSkuDetails.get(0))
                    .build();
            BillingClientLifecycle.getInstance(globalVariable).launchBillingFlow(this, billingFlowParams);
        } else {
            Toast.makeText(this, getString(R.string.device_not_supported), Toast.LENGTH_LONG).show();
        }
    }

    public void updateList() {
        try {
            if (globalVariable.number_t539s != null) {
                NUMBERS_T539[] numbers_t539s_tmp;
                Button button_t539_history = findViewById(R.id.button_t539_history);
                int count_i = 0;
                // Non-subscribers get at most 10 slots and see the purchase button. Subscribers get
                // length - 1 slots, one per entry except index 0.
                if (!globalVariable.isSubc) {
                    // Example: 25 entries give 10 slots to a non-subscriber and 24 to a
                    // subscriber. With an empty array the size would be -1, so the allocation
                    // throws, and the catch below only prints it, leaving the list unset.
                    numbers_t539s_tmp = new NUMBERS_T539[Math.min(10, globalVariable.number_t539s.length - 1)];
                    button_t539_history.setVisibility(View.VISIBLE);
                } else {
                    numbers_t539s_tmp = new NUMBERS_T539[globalVariable.number_t539s.length-1];
                    button_t539_history.setVisibility(View.GONE);
                }
                // Copies from the last index downward and never reaches index 0; with 25 entries,
                // a non-subscriber sees indices 24 down to 15.
                for (int i = globalVariable.number_t539s.length - 1; i > 0; i--) {
                    numbers_t539s_tmp[count_i] = globalVariable.number_t539s[i];
                    count_i++;
                    // Stops once every slot is filled, so the copy never writes past the end of
                    // the array even when more entries remain.
                    if (count_i > numbers_t539s_tmp.length-1) break;
                }
                // 實例化自定義的Adapter
                mListAdapter = new T539Adapter(this, numbers_t539s_tmp);
                // 用ListView顯示內容
                ListView listView = findViewById(R.id.listView_t539);
                listView.setAdapter(mListAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public interface ActivityCallback {

        void onTaskDone();
    }
}
