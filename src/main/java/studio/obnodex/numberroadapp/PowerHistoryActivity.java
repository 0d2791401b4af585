/*
 * Shows past draws from the shared GlobalVariable application object in a list, first loading them
 * with UpdateDataPower when they are not yet held. The task's ActivityCallback calls updateList
 * when loading ends, so the list is built either at once in onCreate or after the load.
 * Subscribers see every stored draw except the one at index 0 and no purchase button. Others see
 * at most ten draws and a button that starts the billing flow.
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
import studio.obnodex.model.NUMBERS_POWER;
import studio.obnodex.util.UpdateDataPower;

public class PowerHistoryActivity extends AppCompatActivity {
    private GlobalVariable globalVariable;
    private PowerAdapter mListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_history);
        globalVariable = (GlobalVariable) getApplicationContext();
        if (globalVariable.number_powers == null) {
            methodThatStartsTheAsyncTask();
        } else {
            updateList();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home: //点击返回箭头时关闭该Activity
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void methodThatStartsTheAsyncTask() {
        new UpdateDataPower(this, new ActivityCallback() {
            @Override
            public void onTaskDone() {
                updateList();
            }
        }).execute();
    }

    public void power_history_click(View view) {
        // Uses the first entry of mSkuDetails, so that list must hold at least one item when the
        // button is tapped; unsupported devices get a toast instead.
        if (BillingClientLifecycle.getInstance(globalVariable).idSupproted()) {
            BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(globalVariable.mSkuDetails.get(0)).build();
            // Launch the billing flow
            BillingClientLifecycle.getInstance(globalVariable).launchBillingFlow(this, params);
        } else {
            Toast.makeText(this, getString(R.string.device_not_supported), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Implemented inline in methodThatStartsTheAsyncTask so that the end of loading rebuilds the
     * list through updateList.
     */
    public interface ActivityCallback {
        void onTaskDone();
    }

    public void updateList() {
        try {
            if (globalVariable.number_powers != null) {
                Button button = findViewById(R.id.button_power_history);
                NUMBERS_POWER[] numbers;
                // The size is length - 1 because index 0 is never copied. With 25 draws a
                // subscriber gets 24 rows and others get min(10, 24) = 10. An empty array gives a
                // size of -1, which throws and is caught below, leaving the list unset.
                if (globalVariable.isSubc) {
                    numbers = new NUMBERS_POWER[globalVariable.number_powers.length - 1];
                    button.setVisibility(View.GONE);
                } else {
                    numbers = new NUMBERS_POWER[Math.min(10, globalVariable.number_powers.length - 1)];
                    button.setVisibility(View.VISIBLE);
                }
                int index = 0;
                // Copies backwards from the last element down to index 1, so the list shows the
                // stored order reversed; with 25 draws and a 10-slot array it takes indices 24 to
                // 15 and stops when index reaches 10.
                for (int i = globalVariable.number_powers.length - 1; i > 0; i--) {
                    numbers[index] = globalVariable.number_powers[i];
                    index++;
                    if (index > numbers.length - 1)
                        break;
                }
                ListView listView = findViewById(R.id.listView_power);
                //创建适配器
                mListAdapter = new PowerAdapter(PowerHistoryActivity.this, numbers);
                //ListView绑定适配器
                listView.setAdapter(mListAdapter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
