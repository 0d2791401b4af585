/*
 * Shows the 539 road screen: three tabbed lists from the shared loc, unloc and tail arrays, plus a
 * row of suggested-number buttons. onCreate renders at once when loc_numbers_t539 is set;
 * otherwise it runs UpdateDataRoad539 and renders from its callback. updateList tallies how often
 * each number from 0 to 39 appears as a test number across the tab data, counting inside the tab
 * configuration that attach() triggers. It then sorts the tallies and passes them to updatePush,
 * which fills up to seven buttons according to the subscription flag.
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
import studio.obnodex.util.UpdateDataRoad539;

/**
 * 539路單
 */
public class T539RoadActivity extends AppCompatActivity  {

    private GlobalVariable globalVariable;

    private ViewPager2 viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t539_road);

        // The application object holds the loaded arrays; a null loc_numbers_t539 is the signal to
        // load.
        globalVariable = (GlobalVariable) getApplicationContext();
        if (globalVariable.loc_numbers_t539 == null) {
            methodThatStartsTheAsyncTask();
        } else {
            updateList();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home arrow closes the screen.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    private ViewPagerAdapter createAdapter() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(this, 0);
        return adapter;
    }

    public void t539_push_click(View view) {

        // Purchase entry point for the hidden suggestions: mSkuDetails must hold at least one
        // entry, and when billing is reported unsupported only a toast appears.
        if (BillingClientLifecycle.getInstance(globalVariable).idSupproted()) {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(globalVariable.mSkuDetails.get(0))
                    .build();
            BillingClientLifecycle.getInstance(globalVariable).launchBillingFlow(this, billingFlowParams);
        } else {
            Toast.makeText(this, getString(R.string.device_not_supported), Toast.LENGTH_LONG).show();
        }
    }

    private void methodThatStartsTheAsyncTask() {

        // The task gets this activity and a callback that runs updateList on completion.
        new UpdateDataRoad539(this,
                new ActivityCallback() {
                    @Override
                    public void onTaskDone() {
                        updateList();
                    }
                }
        ).execute();
    }

    public void updateList() {
        try {
            // An action_status of 1 marks a failed load: a toast is shown and the screen closes
            // before any view work.
            if (globalVariable.action_status == 1) {
                Toast.makeText(this, getString(R.string.action_status_fail), Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            if (globalVariable.loc_numbers_t539 != null) {
                viewPager = findViewById(R.id.viewpager_t539);
                tabLayout = findViewById(R.id.tablayout_t539);

                // Index i holds the tally for number i, so every test number read below must lie
                // in 0 to 39; a larger value makes get throw, and the catch ends the update.
                List<INTPAIR> pushList = new ArrayList<>();
                for (int i = 0; i < 40; i++) {
                    pushList.add(new INTPAIR(i, 0));
                }

                viewPager.setAdapter(createAdapter());
                // attach() configures each tab right away, so the tallying in the cases below is
                // finished before the sort that follows. Moving the sort or updatePush above this
                // call would see all-zero counts.
                new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        switch (position) {
                            case 0:
                                // Tab 0 is labelled with the loc count, and then each loc entry's
                                // test numbers are added to the tally.
                                int loc_count = 0;
                                if (globalVariable.loc_numbers_t539 != null) loc_count = globalVariable.loc_numbers_t539.length;
                                tab.setText(getString(R.string.loc_number_title) + "(" + loc_count + ")");

                                // test_number_1 is always tallied; a test_number_count above 1
                                // adds test_number_2, and above 2 also adds test_number_3.
                                // Example: an entry with count 2 and numbers 7 and 21 raises the
                                // tallies of 7 and 21 by one each.
                                for (final LOC_NUMBER loc_number : globalVariable.loc_numbers_t539) {
                                    pushList.get(loc_number.test_number_1).setCount(pushList.get(loc_number.test_number_1).getCount()+1);
                                    if (loc_number.test_number_count > 1)
                                        pushList.get(loc_number.test_number_2).setCount(pushList.get(loc_number.test_number_2).getCount()+1);
                                    if (loc_number.test_number_count > 2)
                                        pushList.get(loc_number.test_number_3).setCount(pushList.get(loc_number.test_number_3).getCount()+1);
                                }
                                break;
                            case 1:
                                // Tab 1 does the same for unloc_numbers_t539 into the same list,
                                // so a number that appears in several tabs accumulates one
                                // combined total.
                                int unloc_count = 0;
                                if (globalVariable.unloc_numbers_t539 != null) unloc_count = globalVariable.unloc_numbers_t539.length;
                                tab.setText(getString(R.string.unloc_number_title) + "(" + unloc_count + ")");

                                for (final UNLOC_NUMBER unloc_number : globalVariable.unloc_numbers_t539) {
                                    pushList.get(unloc_number.test_number_1).setCount(pushList.get(unloc_number.test_number_1).getCount()+1);
                                    if (unloc_number.test_number_count > 1)
                                        pushList.get(unloc_number.test_number_2).setCount(pushList.get(unloc_number.test_number_2).getCount()+1);
                                    if (unloc_number.test_number_count > 2)
                                        pushList.get(unloc_number.test_number_3).setCount(pushList.get(unloc_number.test_number_3).getCount()+1);
                                }
                                break;
                            case 2:
                                // Tab 2 does the same for tail_numbers_t539.
                                int tail_count = 0;
                                if (globalVariable.tail_numbers_t539 != null) tail_count = globalVariable.tail_numbers_t539.length;
                                tab.setText(getString(R.string.tail_number_title) + "(" + tail_count + ")");

                                for (final TAIL_NUMBER tail_number : globalVariable.tail_numbers_t539) {
                                    pushList.get(tail_number.test_number_1).setCount(pushList.get(tail_number.test_number_1).getCount()+1);
                                    if (tail_number.test_number_count > 1)
                                        pushList.get(tail_number.test_number_2).setCount(pushList.get(tail_number.test_number_2).getCount()+1);
                                    if (tail_number.test_number_count > 2)
                                        pushList.get(tail_number.test_number_3).setCount(pushList.get(tail_number.test_number_3).getCount()+1);
                                }
                                break;
                        }
                    }
                }).attach();

                // Sorts by descending count. Collections.sort is stable, so equal counts keep
                // ascending number order: numbers 3 and 16 with 5 hits each stay as 3, then 16.
                Collections.sort(pushList, new Comparator<INTPAIR>() {
                    @Override
                    public int compare(final INTPAIR object1, final INTPAIR object2) {
                        // The difference is negative when object1 has the higher count, which
                        // places object1 first.
                        return object2.getCount() - object1.getCount();
                    }
                });
                updatePush(pushList);
            }
        } catch (Exception e) {
            // A failure anywhere above is only printed, and the tabs or buttons may be left partly
            // set up.
            e.printStackTrace();
        }
    }

    /**
     * Fills the suggestion buttons from the sorted tallies: buttons 1 to 7 take the first seven
     * entries, and button 8 is only toggled for visibility here.
     */
    public void updatePush(List<INTPAIR> pushList) {
        Button button_push_1 = findViewById(R.id.button_push_1);
        Button button_push_2 = findViewById(R.id.button_push_2);
        Button button_push_3 = findViewById(R.id.button_push_3);
        Button button_push_4 = findViewById(R.id.button_push_4);
        Button button_push_5 = findViewById(R.id.button_push_5);
        Button button_push_6 = findViewById(R.id.button_push_6);
        Button button_push_7 = findViewById(R.id.button_push_7);
        Button button_push_8 = findViewById(R.id.button_push_8);
        // Subscribers get buttons 3 to 7 and lose button 8; non-subscribers keep only buttons 1
        // and 2 plus button 8. The checks below only ever hide buttons, so a button hidden here
        // stays hidden even when its number has hits.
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
        // A slot with zero hits means fewer distinct numbers were tallied than there are buttons,
        // so that slot gets "00" and is hidden. Example: if only five distinct numbers appeared,
        // buttons 6 and 7 are hidden.
        if (pushList.get(0).getCount() > 0) {
            // The number is shown without padding, e.g. 5 rather than 05.
            button_push_1.setText(String.valueOf(pushList.get(0).getNumber()));
        } else {
            button_push_1.setText("00");
            button_push_1.setVisibility(View.GONE);
        }
        if (pushList.get(1).getCount() > 0) {
            button_push_2.setText(String.valueOf(pushList.get(1).getNumber()));
        } else {
            button_push_2.setText("00");
            button_push_2.setVisibility(View.GONE);
        }
        if (pushList.get(2).getCount() > 0) {
            button_push_3.setText(String.valueOf(pushList.get(2).getNumber()));
        } else {
            button_push_3.setText("00");
            button_push_3.setVisibility(View.GONE);
        }
        if (pushList.get(3).getCount() > 0) {
            button_push_4.setText(String.valueOf(pushList.get(3).getNumber()));
        } else {
            button_push_4.setText("00");
            button_push_4.setVisibility(View.GONE);
        }
        if (pushList.get(4).getCount() > 0) {
            button_push_5.setText(String.valueOf(pushList.get(4).getNumber()));
        } else {
            button_push_5.setText("00");
            button_push_5.setVisibility(View.GONE);
        }
        if (pushList.get(5).getCount() > 0) {
            button_push_6.setText(String.valueOf(pushList.get(5).getNumber()));
        } else {
            button_push_6.setText("00");
            button_push_6.setVisibility(View.GONE);
        }
        if (pushList.get(6).getCount() > 0) {
            button_push_7.setText(String.valueOf(pushList.get(6).getNumber()));
        } else {
            button_push_7.setText("00");
            button_push_7.setVisibility(View.GONE);
        }
    }

    /**
     * Completion hook handed to UpdateDataRoad539 so it can trigger updateList.
     */
    public interface ActivityCallback {

        void onTaskDone();
    }
}
