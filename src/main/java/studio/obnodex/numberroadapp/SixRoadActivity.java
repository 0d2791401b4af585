/*
 * Shows a three-tab pager over the shared number tables. Below it, up to seven buttons show the
 * test numbers that occur most often across those tables. onCreate either starts
 * UpdateDataRoadSix, whose completion callback calls updateList, or calls updateList at once when
 * globalVariable.loc_numbers is already set. updateList counts test numbers while
 * TabLayoutMediator labels each tab, sorts the counts and passes them to updatePush, which fills
 * the buttons and shows or hides them by the subscription flag. six_push_click starts a purchase
 * through BillingClientLifecycle with the first SKU detail held in the application-wide
 * GlobalVariable.
 */
package studio.obnodex.numberroadapp;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.BillingFlowParams;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import studio.obnodex.billing.BillingClientLifecycle;
import studio.obnodex.model.INTPAIR;
import studio.obnodex.model.LOC_NUMBER;
import studio.obnodex.model.TAIL_NUMBER;
import studio.obnodex.model.UNLOC_NUMBER;
import studio.obnodex.util.UpdateDataRoadSix;

public class SixRoadActivity extends AppCompatActivity {

    /**
     * Application object cast from getApplicationContext(). It holds the number tables, the status
     * and subscription flags, and the SKU details this screen reads.
     */
    private GlobalVariable globalVariable;
    /**
     * Assigned in updateList, not in onCreate, so both stay null until updateList reaches its
     * non-null branch.
     */
    private ViewPager2 viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_six_road);

        globalVariable = (GlobalVariable) getApplicationContext();

        // loc_numbers also serves as the "already loaded" check. When it is null the task runs
        // first and updateList follows from its callback; otherwise the screen is built at once
        // from what GlobalVariable already holds.
        if (globalVariable.loc_numbers == null)
            methodThatStartsTheAsyncTask();
        else
            updateList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action-bar up arrow closes this screen and returns true, so no further handling
        // runs.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private ViewPagerAdapter createAdapter() {
        // Three pages, one per table (located, unlocated, tail), matching positions 0 to 2 handled
        // in onConfigureTab.
        return new ViewPagerAdapter(this, 3);
    }

    public void six_push_click(View v) {
        // Billing is tried only when BillingClientLifecycle reports the device supported. The flow
        // is built from mSkuDetails.get(0), so that list must hold at least one entry by the time
        // this is clicked.
        if (BillingClientLifecycle.getInstance(globalVariable).idSupproted()) {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(globalVariable.mSkuDetails.get(0)).build();
            BillingClientLifecycle.getInstance(globalVariable).launchBillingFlow(this, billingFlowParams);
        } else {
            Toast.makeText(SixRoadActivity.this, getString(R.string.device_not_supported), Toast.LENGTH_LONG).show();
        }
    }

    private void methodThatStartsTheAsyncTask(){
        // The callback runs updateList when the task reports it is done, so tabs and buttons are
        // built only after the task has finished.
        UpdateDataRoadSix updateDataRoad = new UpdateDataRoadSix(SixRoadActivity.this, new ActivityCallback() {
            @Override
            public void onTaskDone() {
                updateList();
            }
        });
        updateDataRoad.execute();
    }

    public void updateList() {
        try {
            // An action_status of 1 counts as failure: a toast is shown and the screen closes
            // without building anything.
            if (globalVariable.action_status == 1) {
                Toast.makeText(SixRoadActivity.this, getString(R.string.action_status_fail), Toast.LENGTH_LONG).show();
                finish();
            } else {
                // If loc_numbers is still null, nothing is built and the screen stays as laid out.
                if (globalVariable.loc_numbers != null) {
                    viewPager = findViewById(R.id.viewpager_six);
                    tabLayout = findViewById(R.id.tablayout_six);

                    // Fifty entries built as (i, 0) for i = 0 to 49. Before sorting, list.get(k)
                    // is the entry for test number k. Every test number read below must therefore
                    // lie in 0 to 49; one outside that range throws and lands in the catch at the
                    // end.
                    List<INTPAIR> list = new ArrayList<INTPAIR>();
                    for (int i = 0; i < 50; i++)
                        list.add(new INTPAIR(i,0));

                    viewPager.setAdapter(createAdapter());

                    // attach() configures all three tabs before returning, so the counting inside
                    // onConfigureTab is complete when the sort below runs. Each tab gets a title
                    // carrying its table's size and also adds its records' test numbers to the
                    // shared list.
                    new TabLayoutMediator(tabLayout, viewPager,
                            new TabLayoutMediator.TabConfigurationStrategy() {
                                @Override
                                public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                                    switch (position) {
                                        case 0:
                                            // location numbers
                                            int loc_len = 0;
                                            if (globalVariable.loc_numbers != null)
                                                loc_len = globalVariable.loc_numbers.length;
                                            tab.setText(getString(R.string.loc_number_title) + "(" + loc_len + ")");
                                            // Each record adds one to the entry for test_number_1.
                                            // It also adds one to test_number_2 when
                                            // test_number_count is above 1, and to test_number_3
                                            // when it is above 2. For example, a record with count
                                            // 2 and numbers 7 and 12 adds one to entries 7 and 12
                                            // only.
                                            for (LOC_NUMBER n : globalVariable.loc_numbers) {
                                                list.get(n.test_number_1).setCount(list.get(n.test_number_1).getCount()+1);
                                                if (n.test_number_count > 1)
                                                    list.get(n.test_number_2).setCount(list.get(n.test_number_2).getCount()+1);
                                                if (n.test_number_count > 2)
                                                    list.get(n.test_number_3).setCount(list.get(n.test_number_3).getCount()+1);
                                            }
                                            break;
                                        case 1:
                                            // unlocated numbers
                                            int unloc_len = 0;
                                            if (globalVariable.unloc_numbers != null)
                                                unloc_len = globalVariable.unloc_numbers.length;
                                            tab.setText(getString(R.string.unloc_number_title) + "(" + unloc_len + ")");
                                            // Same counting as tab 0, over the unlocated records,
                                            // into the same list.
                                            for (UNLOC_NUMBER n : globalVariable.unloc_numbers) {
                                                list.get(n.test_number_1).setCount(list.get(n.test_number_1).getCount()+1);
                                                if (n.test_number_count > 1)
                                                    list.get(n.test_number_2).setCount(list.get(n.test_number_2).getCount()+1);
                                                if (n.test_number_count > 2)
                                                    list.get(n.test_number_3).setCount(list.get(n.test_number_3).getCount()+1);
                                            }
                                            break;
                                        case 2:
                                            // tail numbers
                                            int tail_len = 0;
                                            if (globalVariable.tail_numbers != null)
                                                tail_len = globalVariable.tail_numbers.length;
                                            tab.setText(getString(R.string.tail_number_title) + "(" + tail_len + ")");
                                            // Same counting again over the tail records, so an
                                            // entry's final count sums all three tables.
                                            for (TAIL_NUMBER n : globalVariable.tail_numbers) {
                                                list.get(n.test_number_1).setCount(list.get(n.test_number_1).getCount()+1);
                                                if (n.test_number_count > 1)
                                                    list.get(n.test_number_2).setCount(list.get(n.test_number_2).getCount()+1);
                                                if (n.test_number_count > 2)
                                                    list.get(n.test_number_3).setCount(list.get(n.test_number_3).getCount()+1);
                                            }
                                            break;
                                    }
                                }
                            }
                    ).attach();

                    // Collections.sort is stable, so equal counts keep ascending number order. For
                    // example, counts {7:3, 12:3, 5:2} give 7, 12, 5 at the front.
                    Collections.sort(list, new Comparator<INTPAIR>(){
                        public int compare(INTPAIR o1, INTPAIR o2) {
                            //降冪
                            return o2.getCount() - o1.getCount();
                        }
                    });

                    // Only the first seven entries of the sorted list reach the buttons.
                    updatePush(list);
                }
            }
        } catch (Exception e) {
            // Any failure while building, an out-of-range test number included, is printed and
            // otherwise ignored.
            e.printStackTrace();
        }
    }

    /**
     * Puts the leading numbers of the sorted list on push1 to push7, and shows either the
     * subscriber buttons or push8. The list must hold at least seven entries, which the 50-entry
     * list from updateList does.
     */
    public void updatePush(List<INTPAIR> list) {
        Button push1 = findViewById(R.id.button_push_1);
        Button push2 = findViewById(R.id.button_push_2);
        Button push3 = findViewById(R.id.button_push_3);
        Button push4 = findViewById(R.id.button_push_4);
        Button push5 = findViewById(R.id.button_push_5);
        Button push6 = findViewById(R.id.button_push_6);
        Button push7 = findViewById(R.id.button_push_7);
        Button push8 = findViewById(R.id.button_push_8);

        // Check subscription
        if (globalVariable.isSubc) {
            // Subscribers get slots 3 to 7 and lose push8; non-subscribers get the reverse, so
            // they see at most push1 and push2 plus push8.
            push3.setVisibility(View.VISIBLE);
            push4.setVisibility(View.VISIBLE);
            push5.setVisibility(View.VISIBLE);
            push6.setVisibility(View.VISIBLE);
            push7.setVisibility(View.VISIBLE);
            push8.setVisibility(View.GONE);
        } else {
            push3.setVisibility(View.GONE);
            push4.setVisibility(View.GONE);
            push5.setVisibility(View.GONE);
            push6.setVisibility(View.GONE);
            push7.setVisibility(View.GONE);
            push8.setVisibility(View.VISIBLE);
        }

        // The checks below can only hide buttons. A zero count hides a slot shown above and sets
        // it to "00", while a non-zero count never shows a slot hidden above.
        if (list.get(0).getCount() > 0) {
            push1.setText(String.valueOf(list.get(0).getNumber()));
        } else {
            push1.setText("00");
            push1.setVisibility(View.GONE);
        }
        if (list.get(1).getCount() > 0) {
            push2.setText(String.valueOf(list.get(1).getNumber()));
        } else {
            push2.setText("00");
            push2.setVisibility(View.GONE);
        }
        if (list.get(2).getCount() > 0) {
            push3.setText(String.valueOf(list.get(2).getNumber()));
        } else {
            push3.setText("00");
            push3.setVisibility(View.GONE);
        }
        if (list.get(3).getCount() > 0) {
            push4.setText(String.valueOf(list.get(3).getNumber()));
        } else {
            push4.setText("00");
            push4.setVisibility(View.GONE);
        }
        if (list.get(4).getCount() > 0) {
            push5.setText(String.valueOf(list.get(4).getNumber()));
        } else {
            push5.setText("00");
            push5.setVisibility(View.GONE);
        }
        if (list.get(5).getCount() > 0) {
            push6.setText(String.valueOf(list.get(5).getNumber()));
        } else {
            push6.setText("00");
            push6.setVisibility(View.GONE);
        }
        if (list.get(6).getCount() > 0) {
            push7.setText(String.valueOf(list.get(6).getNumber()));
        } else {
            push7.setText("00");
            push7.setVisibility(View.GONE);
        }
    }
    /**
     * Completion hook given to UpdateDataRoadSix; methodThatStartsTheAsyncTask implements it to
     * run updateList.
     */
    public interface ActivityCallback {
        void onTaskDone();
    }
}
