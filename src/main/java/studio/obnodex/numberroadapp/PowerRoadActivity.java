/*
 * Shows a tabbed pager of tested numbers and a row of suggested numbers, using arrays held in the
 * shared GlobalVariable object. When loc_numbers_power is still null, onCreate runs
 * UpdateDataRoadPower and rebuilds through the ActivityCallback when it finishes; otherwise it
 * builds the screen at once. updateList counts how often each number from 0 to 38 appears in the
 * loaded entries while the TabLayoutMediator labels the tabs. It then sorts those counts and hands
 * them to updatePush, which fills up to seven buttons. Subscription state decides how many of
 * those buttons can show and whether the purchase button appears.
 */
package studio.obnodex.numberroadapp;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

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
import studio.obnodex.util.UpdateDataRoadPower;

public class PowerRoadActivity extends AppCompatActivity {
    private GlobalVariable globalVariable;
    private ViewPager2 viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_road);
        globalVariable = (GlobalVariable) getApplicationContext();
        if (globalVariable.loc_numbers_power == null) {
            methodThatStartsTheAsyncTask();
        } else {
            updateList();
        }
    }

    /**
     * Implemented inline in methodThatStartsTheAsyncTask so that the end of loading rebuilds the
     * screen through updateList.
     */
    public interface ActivityCallback {
        void onTaskDone();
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

    /**
     * Each call makes a new ViewPagerAdapter for this activity, with 2 as its second argument;
     * updateList calls it every time it rebuilds the pager.
     */
    private ViewPagerAdapter createAdapter() {
        return new ViewPagerAdapter(this, 2);
    }

    public void power_push_click(View view) {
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

    private void methodThatStartsTheAsyncTask() {
        new UpdateDataRoadPower(this, new ActivityCallback() {
            @Override
            public void onTaskDone() {
                updateList();
            }
        }).execute();
    }

    public void updateList() {
        try {
            // An action_status of 1 ends the screen with a failure toast before any view is
            // touched, so a failed load never reaches the counting below.
            if (globalVariable.action_status == 1) {
                Toast.makeText(this, getString(R.string.action_status_fail), Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            if (globalVariable.loc_numbers_power != null) {
                viewPager = findViewById(R.id.viewpager_power);
                tabLayout = findViewById(R.id.tablayout_power);

                List<INTPAIR> list = new ArrayList<>();
                // Holds one counter per number from 0 to 38, kept at the list index equal to the
                // number until the sort below. Every test_number value must fall in that range, or
                // list.get throws and the outer catch stops the build.
                for (int i = 0; i < 39; i++) {
                    list.add(new INTPAIR(i, 0));
                }

                viewPager.setAdapter(createAdapter());
                // attach() makes the mediator call onConfigureTab for each page right away, so the
                // counts are complete when attach returns; the sort must come after it.
                new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@androidx.annotation.NonNull TabLayout.Tab tab, int position) {
                        // Each tab both sets its label with its entry count and adds its entries'
                        // numbers to the shared list, so the list sums every tab that gets
                        // configured.
                        int tail_count = 0;
                        switch (position) {
                            case 0:
                                int loc_count = 0;
                                if (globalVariable.loc_numbers_power != null)
                                    loc_count = globalVariable.loc_numbers_power.length;
                                tab.setText(getString(R.string.loc_number_title) + "(" + loc_count + ")");
                                // Has no null check of its own because updateList only gets here
                                // after checking that loc_numbers_power is non-null.
                                for (LOC_NUMBER n : globalVariable.loc_numbers_power) {
                                    list.get(n.test_number_1).setCount(list.get(n.test_number_1).getCount() + 1);
                                    // test_number_count says how many of the three number fields
                                    // are in use: 1 counts only test_number_1, 2 adds
                                    // test_number_2, and 3 or more adds test_number_3. An entry
                                    // with numbers 4 and 9 and a count of 2 adds one to list
                                    // entries 4 and 9.
                                    if (n.test_number_count > 1) {
                                        list.get(n.test_number_2).setCount(list.get(n.test_number_2).getCount() + 1);
                                    }
                                    if (n.test_number_count > 2) {
                                        list.get(n.test_number_3).setCount(list.get(n.test_number_3).getCount() + 1);
                                    }
                                }
                                break;
                            case 1:
                                int unloc_count = 0;
                                if (globalVariable.unloc_numbers_power != null)
                                    unloc_count = globalVariable.unloc_numbers_power.length;
                                tab.setText(getString(R.string.unloc_number_title) + "(" + unloc_count + ")");
                                if (globalVariable.unloc_numbers_power != null) {
                                    for (UNLOC_NUMBER n : globalVariable.unloc_numbers_power) {
                                        list.get(n.test_number_1).setCount(list.get(n.test_number_1).getCount() + 1);
                                        if (n.test_number_count > 1) {
                                            list.get(n.test_number_2).setCount(list.get(n.test_number_2).getCount() + 1);
                                        }
                                        if (n.test_number_count > 2) {
                                            list.get(n.test_number_3).setCount(list.get(n.test_number_3).getCount() + 1);
                                        }
                                    }
                                }
                                break;
                            // Runs only when the pager adapter reports a third page.
                            case 2:
                                if (globalVariable.tail_numbers_power != null)
                                    tail_count = globalVariable.tail_numbers_power.length;
                                tab.setText(getString(R.string.tail_number_title) + "(" + tail_count + ")");
                                if (globalVariable.tail_numbers_power != null) {
                                    for (TAIL_NUMBER n : globalVariable.tail_numbers_power) {
                                        list.get(n.test_number_1).setCount(list.get(n.test_number_1).getCount() + 1);
                                        if (n.test_number_count > 1) {
                                            list.get(n.test_number_2).setCount(list.get(n.test_number_2).getCount() + 1);
                                        }
                                        if (n.test_number_count > 2) {
                                            list.get(n.test_number_3).setCount(list.get(n.test_number_3).getCount() + 1);
                                        }
                                    }
                                }
                                break;
                        }
                    }
                }).attach();
                // Sorts by count, highest first. Collections.sort is stable, so equal counts keep
                // ascending number order: counts of 3 for 12, 3 for 5 and 1 for 7 sort as 5, 12,
                // 7.
                Collections.sort(list, new Comparator<INTPAIR>() {
                    @Override
                    public int compare(INTPAIR item, INTPAIR t1) {

                        return t1.getCount() - item.getCount();
                    }
                });
                updatePush(list);
            }
        } catch (Exception ex) {
            // Any exception here is only printed, so the screen is left as it was built up to the
            // failing step.
            ex.printStackTrace();
        }
    }

    /**
     * Expects at least seven entries sorted by count, highest first; updateList passes all 39.
     */
    public void updatePush(List<INTPAIR> list) {
        Button button_push_1 = findViewById(R.id.button_push_1);
        Button button_push_2 = findViewById(R.id.button_push_2);
        Button button_push_3 = findViewById(R.id.button_push_3);
        Button button_push_4 = findViewById(R.id.button_push_4);
        Button button_push_5 = findViewById(R.id.button_push_5);
        Button button_push_6 = findViewById(R.id.button_push_6);
        Button button_push_7 = findViewById(R.id.button_push_7);
        Button button_push_8 = findViewById(R.id.button_push_8);

        // Subscribers can see buttons 3 to 7 and not button 8, while others see only buttons 1, 2
        // and 8. Buttons 1 and 2 are never made visible here, so their starting visibility comes
        // from the layout.
        if (globalVariable.isSubc) {
            button_push_3.setVisibility(View.VISIBLE);
            button_push_4.setVisibility(View.VISIBLE);
            button_push_5.setVisibility(View.VISIBLE);
            button_push_6.setVisibility(View.VISIBLE);
            button_push_7.setVisibility(View.VISIBLE);
            button_push_8.setVisibility(View.GONE);

        } else {
            button_push_3.setVisibility(View.GONE);
            button_push_4.setVisibility(View.GONE);
            button_push_5.setVisibility(View.GONE);
            button_push_6.setVisibility(View.GONE);
            button_push_7.setVisibility(View.GONE);
            button_push_8.setVisibility(View.VISIBLE);
        }
        // A number is shown only if it was counted at least once; a zero count sets "00" and hides
        // the button. Because the list is sorted, every slot after the first zero is also zero, so
        // hidden buttons sit at the end: counts of 4, 2, 0 show two numbers.
        if (list.get(0).getCount() > 0) {
            button_push_1.setText(String.valueOf(list.get(0).getNumber()));
        } else {
            button_push_1.setText("00");
            button_push_1.setVisibility(View.GONE);
        }
        if (list.get(1).getCount() > 0) {
            button_push_2.setText(String.valueOf(list.get(1).getNumber()));
        } else {
            button_push_2.setText("00");
            button_push_2.setVisibility(View.GONE);
        }

        // Buttons 3 to 7 get their text even for non-subscribers, but they stay hidden, because a
        // zero count only adds GONE and never VISIBLE.
        if (list.get(2).getCount() > 0) {
            button_push_3.setText(String.valueOf(list.get(2).getNumber()));
        } else {
            button_push_3.setText("00");
            button_push_3.setVisibility(View.GONE);
        }
        if (list.get(3).getCount() > 0) {
            button_push_4.setText(String.valueOf(list.get(3).getNumber()));
        } else {
            button_push_4.setText("00");
            button_push_4.setVisibility(View.GONE);
        }
        if (list.get(4).getCount() > 0) {
            button_push_5.setText(String.valueOf(list.get(4).getNumber()));
        } else {
            button_push_5.setText("00");
            button_push_5.setVisibility(View.GONE);
        }
        if (list.get(5).getCount() > 0) {
            button_push_6.setText(String.valueOf(list.get(5).getNumber()));
        } else {
            button_push_6.setText("00");
            button_push_6.setVisibility(View.GONE);
        }
        if (list.get(6).getCount() > 0) {
            button_push_7.setText(String.valueOf(list.get(6).getNumber()));
        } else {
            button_push_7.setText("00");
            button_push_7.setVisibility(View.GONE);
        }
    }
}
