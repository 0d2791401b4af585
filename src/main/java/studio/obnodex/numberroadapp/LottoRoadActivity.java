/*
 * Shows the loc, unloc and tail number lists held in GlobalVariable as tabs of a ViewPager2, and
 * fills a row of push buttons with the numbers that occur most often across those lists. onCreate
 * runs UpdateDataRoadLotto when loc_numbers_lotto is null; otherwise it calls updateList directly,
 * and the task's callback calls updateList as well. updateList builds a 50-slot tally and lets the
 * tab configuration callback title each tab with its list size while counting that list's numbers.
 * It then sorts the tally by count and hands it to updatePush, which shows up to two or up to
 * seven numbers depending on isSubc.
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
import studio.obnodex.util.UpdateDataRoadLotto;

public class LottoRoadActivity extends AppCompatActivity {

    /**
     * Looked up in updateList rather than onCreate, so these stay null until the data is ready.
     */
    private ViewPager2 viewPager;
    private TabLayout tabLayout;

    private GlobalVariable globalVariable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lotto_road);

        globalVariable = (GlobalVariable) getApplicationContext();

        if (globalVariable.loc_numbers_lotto == null) {
            methodThatStartsTheAsyncTask();
        } else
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


    private ViewPagerAdapter createAdapter() {
        return new ViewPagerAdapter(this, 1);
    }

    public void lotto_push_click(View v){
        // get(0) requires mSkuDetails to hold at least one entry.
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

    private void methodThatStartsTheAsyncTask() {
        new UpdateDataRoadLotto(this, new ActivityCallback() {
            @Override
            public void onTaskDone() {
                updateList();
            }
        }).execute();
    }

    public void updateList() {
        try {
            // When action_status is 1, the action_status_fail text is shown and the activity
            // closes before any tabs or buttons are built.
            if (globalVariable.action_status == 1) {
                Toast.makeText(this, getString(R.string.action_status_fail), Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            if (globalVariable.loc_numbers_lotto != null) {
                viewPager = findViewById(R.id.viewpager_lotto);
                tabLayout = findViewById(R.id.tablayout_lotto);
                // Slot i starts as number i with count 0, so before sorting the list index equals
                // the number. That lets the loops below use a number directly as an index; a
                // number outside 0 to 49 throws.
                List<INTPAIR> PushNumbers = new ArrayList<INTPAIR>();
                for (int i = 0; i < 50; i++) {
                    PushNumbers.add(new INTPAIR(i, 0));
                }


                viewPager.setAdapter(createAdapter());

                // attach() configures each tab right away, so the counting inside onConfigureTab
                // finishes before the sort below runs.
                new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(TabLayout.Tab tab, int position) {

                        switch (position) {
                            case 0: {
                                // Each case titles the tab with its list size, or 0 when that list
                                // is null, then adds one to the slot of each counted number.
                                int cnt = (globalVariable.loc_numbers_lotto != null) ? globalVariable.loc_numbers_lotto.length : 0;
                                tab.setText(getString(R.string.loc_number_title) + "(" + cnt + ")");
                                for (LOC_NUMBER e : globalVariable.loc_numbers_lotto) {
                                    PushNumbers.get(e.test_number_1).setCount(PushNumbers.get(e.test_number_1).getCount() + 1);
                                    // test_number_count decides how many of the entry's numbers
                                    // are counted: 1 counts only test_number_1, 2 adds
                                    // test_number_2, and 3 or more adds test_number_3.
                                    if (e.test_number_count > 1)
                                        PushNumbers.get(e.test_number_2).setCount(PushNumbers.get(e.test_number_2).getCount() + 1);
                                    if (e.test_number_count > 2)
                                        PushNumbers.get(e.test_number_3).setCount(PushNumbers.get(e.test_number_3).getCount() + 1);
                                }
                                break;
                            }
                            case 1: {
                                int cnt = (globalVariable.unloc_numbers_lotto != null) ? globalVariable.unloc_numbers_lotto.length : 0;
                                tab.setText(getString(R.string.unloc_number_title) + "(" + cnt + ")");
                                for (UNLOC_NUMBER e : globalVariable.unloc_numbers_lotto) {
                                    PushNumbers.get(e.test_number_1).setCount(PushNumbers.get(e.test_number_1).getCount() + 1);
                                    if (e.test_number_count > 1)
                                        PushNumbers.get(e.test_number_2).setCount(PushNumbers.get(e.test_number_2).getCount() + 1);
                                    if (e.test_number_count > 2)
                                        PushNumbers.get(e.test_number_3).setCount(PushNumbers.get(e.test_number_3).getCount() + 1);
                                }
                                break;
                            }
                            case 2: {
                                int cnt = (globalVariable.tail_numbers_lotto != null) ? globalVariable.tail_numbers_lotto.length : 0;
                                tab.setText(getString(R.string.tail_number_title) + "(" + cnt + ")");
                                for (TAIL_NUMBER e : globalVariable.tail_numbers_lotto) {
                                    PushNumbers.get(e.test_number_1).setCount(PushNumbers.get(e.test_number_1).getCount() + 1);
                                    if (e.test_number_count > 1)
                                        PushNumbers.get(e.test_number_2).setCount(PushNumbers.get(e.test_number_2).getCount() + 1);
                                    if (e.test_number_count > 2)
                                        PushNumbers.get(e.test_number_3).setCount(PushNumbers.get(e.test_number_3).getCount() + 1);
                                }
                                break;
                            }
                        }
                    }
                }).attach();


                // Collections.sort is stable, so equal counts keep ascending number order. For
                // example, counts of 3 for 12, 3 for 7 and 1 for 5 sort as 7, 12, 5.
                Collections.sort(PushNumbers, new Comparator<INTPAIR>() {
                    public int compare(INTPAIR o1, INTPAIR o2) {
                        // 從大到小排序
                        return o2.getCount() - o1.getCount();
                    }
                });

                // Receives all 50 sorted slots, of which only the first seven are read.
                updatePush(PushNumbers);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void updatePush(List<INTPAIR> PushNumbers) {
        Button pushButton1 = (Button) findViewById(R.id.button_push_1);
        Button pushButton2 = (Button) findViewById(R.id.button_push_2);
        Button pushButton3 = (Button) findViewById(R.id.button_push_3);
        Button pushButton4 = (Button) findViewById(R.id.button_push_4);
        Button pushButton5 = (Button) findViewById(R.id.button_push_5);
        Button pushButton6 = (Button) findViewById(R.id.button_push_6);
        Button pushButton7 = (Button) findViewById(R.id.button_push_7);
        Button pushButton8 = (Button) findViewById(R.id.button_push_8);

        // Subscribers get buttons 3 to 7 and lose button 8, while others see button 8 instead.
        // Buttons 1 and 2 keep their current visibility here.
        if (globalVariable.isSubc) {
            pushButton3.setVisibility(View.VISIBLE);
            pushButton4.setVisibility(View.VISIBLE);
            pushButton5.setVisibility(View.VISIBLE);
            pushButton6.setVisibility(View.VISIBLE);
            pushButton7.setVisibility(View.VISIBLE);
            pushButton8.setVisibility(View.GONE);
        } else {
            pushButton3.setVisibility(View.GONE);
            pushButton4.setVisibility(View.GONE);
            pushButton5.setVisibility(View.GONE);
            pushButton6.setVisibility(View.GONE);
            pushButton7.setVisibility(View.GONE);
            pushButton8.setVisibility(View.VISIBLE);
        }

        // Button k shows the k-th most frequent number. A zero count means no list contained that
        // number, so the button gets "00" and is hidden, even for subscribers, because this runs
        // after the visibility block. Since the list is sorted, once one count is zero every later
        // one is too.
        if (PushNumbers.get(0).getCount() > 0)
            pushButton1.setText(String.valueOf(PushNumbers.get(0).getNumber()));
        else {
            pushButton1.setText("00");
            pushButton1.setVisibility(View.GONE);
        }

        if (PushNumbers.get(1).getCount() > 0)
            pushButton2.setText(String.valueOf(PushNumbers.get(1).getNumber()));
        else {
            pushButton2.setText("00");
            pushButton2.setVisibility(View.GONE);
        }

        if (PushNumbers.get(2).getCount() > 0)
            pushButton3.setText(String.valueOf(PushNumbers.get(2).getNumber()));
        else {
            pushButton3.setText("00");
            pushButton3.setVisibility(View.GONE);
        }

        if (PushNumbers.get(3).getCount() > 0)
            pushButton4.setText(String.valueOf(PushNumbers.get(3).getNumber()));
        else {
            pushButton4.setText("00");
            pushButton4.setVisibility(View.GONE);
        }

        if (PushNumbers.get(4).getCount() > 0)
            pushButton5.setText(String.valueOf(PushNumbers.get(4).getNumber()));
        else {
            pushButton5.setText("00");
            pushButton5.setVisibility(View.GONE);
        }

        if (PushNumbers.get(5).getCount() > 0)
            pushButton6.setText(String.valueOf(PushNumbers.get(5).getNumber()));
        else {
            pushButton6.setText("00");
            pushButton6.setVisibility(View.GONE);
        }

        if (PushNumbers.get(6).getCount() > 0)
            pushButton7.setText(String.valueOf(PushNumbers.get(6).getNumber()));
        else {
            pushButton7.setText("00");
            pushButton7.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented inline in methodThatStartsTheAsyncTask, where its onTaskDone calls updateList.
     */
    public interface ActivityCallback {
        void onTaskDone();
    }
}
