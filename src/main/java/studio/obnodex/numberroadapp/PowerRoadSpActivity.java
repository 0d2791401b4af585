/*
 * Hosts a two-page ViewPager2 with tabs for the two-number and three-number lists held on
 * GlobalVariable. If two_numbers_power is null on create, it starts UpdateDataRoadPowerSp with an
 * ActivityCallback whose onTaskDone runs updateList; otherwise it calls updateList straight away.
 * updateList then either shows a failure message and closes, or attaches the pager adapter and
 * labels each tab with its title and entry count.
 */
package studio.obnodex.numberroadapp;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import studio.obnodex.util.UpdateDataRoadPowerSp;

public class PowerRoadSpActivity extends AppCompatActivity {

    /**
     * Shared application state; two_numbers_power, three_numbers_power and action_status are read
     * from it.
     */
    private GlobalVariable globalVariable;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_road_sp);

        globalVariable = (GlobalVariable)getApplicationContext();

        // Only two_numbers_power decides whether loading is needed; three_numbers_power is not
        // checked here.
        if (globalVariable.two_numbers_power == null) {
            methodThatStartsTheAsyncTask();
        } else {
            updateList();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private ViewPagerSpAdapter createAdapter() {
        // The 2 passed to the adapter matches the two tab positions that updateList labels.
        ViewPagerSpAdapter adapter = new ViewPagerSpAdapter(this, 2);
        return adapter;
    }

    private void methodThatStartsTheAsyncTask() {
        // The task receives this activity and a callback, and onTaskDone sends control back into
        // updateList once the task reports completion.
        new UpdateDataRoadPowerSp(this, new ActivityCallback() {
            @Override
            public void onTaskDone() {
                updateList();
            }
        }).execute();
    }

    /**
     * Completion hook handed to UpdateDataRoadPowerSp; onTaskDone carries no data, so updateList
     * reads the results from GlobalVariable.
     */
    public interface ActivityCallback {
        void onTaskDone();
    }

    public void updateList(){
        try {
            // An action_status of 1 shows the action_status_fail message and closes the screen;
            // any other value goes on to build the tabs.
            if (globalVariable.action_status == 1) {
                Toast.makeText(this, getString(R.string.action_status_fail),
                        Toast.LENGTH_LONG).show();
                this.finish();
            }else{
                // If the data is still null at this point, nothing is attached and the pager stays
                // empty.
                if (globalVariable.two_numbers_power != null) {
                    viewPager = findViewById(R.id.viewpager_power_sp);
                    tabLayout = findViewById(R.id.tablayout_power_sp);
                    viewPager.setAdapter(createAdapter());

                    new TabLayoutMediator(tabLayout, viewPager,
                            new TabLayoutMediator.TabConfigurationStrategy() {
                                @Override
                                public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                                    // Each label is the title followed by the array length in
                                    // brackets, so 12 two-number entries give the two-number title
                                    // plus (12); a null array shows 0.
                                    switch (position) {
                                        case 0:
                                            int two_number_count = 0;
                                            if (globalVariable.two_numbers_power != null) {
                                                two_number_count = globalVariable.two_numbers_power.length;
                                            }
                                            tab.setText(getString(R.string.two_number_title)+"("+two_number_count+")");
                                            break;
                                        case 1:
                                            int three_number_count = 0;
                                            if (globalVariable.three_numbers_power != null) {
                                                three_number_count = globalVariable.three_numbers_power.length;
                                            }
                                            tab.setText(getString(R.string.three_number_title)+"("+three_number_count+")");
                                            break;
                                    }
                                }
                            }).attach();
                }
            }
        } catch (Exception e) {
            // Any exception while building the tabs is only printed, and the screen stays as it
            // is.
            e.printStackTrace();
        }
    }
}
