/*
 * Shows the past draw results for one game as a list, loading them first if the shared data is
 * still empty. On create it either starts UpdateDataSix, whose callback runs updateList, or calls
 * updateList at once. updateList copies entries from GlobalVariable.numbers in reverse index
 * order, limits non-subscribers to ten rows and shows them the subscribe button. That button's
 * handler starts the billing flow when the device supports it.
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
import studio.obnodex.model.NUMBERS;
import studio.obnodex.util.UpdateDataSix;

public class SixHistoryActivity extends AppCompatActivity {
    private GlobalVariable globalVariable;
    private SixAdapter mListAdapter;

    /**
     * Passed to UpdateDataSix so the activity can refresh its list once the background load
     * finishes.
     */
    public interface ActivityCallback {
        void onTaskDone();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_six_history);

        globalVariable = (GlobalVariable) getApplicationContext();

        // Already-loaded data is shown at once; otherwise it is fetched first.
        if (globalVariable.numbers == null) methodThatStartsTheAsyncTask();
        else updateList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the background load; updateList then runs from the callback.
     */
    private void methodThatStartsTheAsyncTask() {
        UpdateDataSix updateData = new UpdateDataSix(this, new ActivityCallback() {
            @Override
            public void onTaskDone() {
                // update your UI component here.
                updateList();
            }
        });
        updateData.execute();
    }

    public void six_history_click(View v) {
        // Uses the first entry of mSkuDetails, so that list must be filled before this button is
        // tapped.
        if (BillingClientLifecycle.getInstance(globalVariable).idSupproted()) {
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(globalVariable.mSkuDetails.get(0))
                    .build();
            BillingClientLifecycle.getInstance(globalVariable).launchBillingFlow(this, flowParams);

        } else {
            Toast.makeText(this, getString(R.string.device_not_supported), Toast.LENGTH_LONG).show();
        }
    }

    public void updateList() {

        try {
            if (globalVariable.numbers == null) return;

            NUMBERS[] numbers;
            Button btn = (Button) findViewById(R.id.button_six_history);
            // Non-subscribers get at most ten rows and the subscribe button. Subscribers get every
            // entry except the first, and no button.
            if (!globalVariable.isSubc) {
                // numbers.length - 1 leaves out index 0. For example, 25 entries give min(10, 24)
                // = 10 rows, and 4 entries give 3 rows.
                numbers = new NUMBERS[Math.min(10, globalVariable.numbers.length - 1)];
                btn.setVisibility(View.VISIBLE);
            } else {
                numbers = new NUMBERS[globalVariable.numbers.length - 1];
                btn.setVisibility(View.GONE);
            }

            int index = 0;
            // Copies backwards from the last index down to 1, so the row order is the reverse of
            // the array order.
            int last = globalVariable.numbers.length - 1;

            for (int i = last; i > 0; i--) {
                numbers[index] = globalVariable.numbers[i];

                // Stops once every slot is filled. With 25 entries and 10 slots, indexes 24
                // through 15 are copied; an empty slot array still takes one write at numbers[0],
                // which throws and ends in the catch.
                if (++index > numbers.length - 1) break;
            }
            ListView lv = (ListView) findViewById(R.id.listView_six);
            mListAdapter = new SixAdapter(this, numbers);
            lv.setAdapter(mListAdapter);
        } catch (Exception e) {
            // Any failure while building the list is only printed, and the list stays as it was.
            e.printStackTrace();
        }
    }
}
