/*
 * Shows the two-number and three-number results in two tabs over a ViewPager2. On creation, a null
 * two_numbers_t539 in GlobalVariable is taken to mean nothing is loaded yet, so
 * UpdateDataRoad539Sp runs first and calls updateList through ActivityCallback when it finishes.
 * Otherwise updateList runs right away. updateList closes the screen with a toast when
 * GlobalVariable.action_status is 1, and otherwise attaches the pager and labels each tab with its
 * entry count.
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

import studio.obnodex.util.UpdateDataRoad539Sp;

public class T539RoadSpActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private GlobalVariable globalVariable;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {

            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t539_road_sp);
        globalVariable = (GlobalVariable) getApplicationContext();
        // Cached results are reused, so the data is loaded only the first time any screen finds
        // two_numbers_t539 empty.
        if (globalVariable.two_numbers_t539 == null) {
            methodThatStartsTheAsyncTask();
        }else{
            updateList();
        }
    }

    private ViewPagerSpAdapter createAdapter() {
        // Type 0 is passed on to every RoadListSpFragment page.
        return new ViewPagerSpAdapter(T539RoadSpActivity.this, 0);
    }

    private void methodThatStartsTheAsyncTask() {
        // The callback is the only route to updateList after loading, so the pager is never built
        // before the data is in place.
        UpdateDataRoad539Sp updateData = new UpdateDataRoad539Sp(T539RoadSpActivity.this, new ActivityCallback() {
            @Override
            public void onTaskDone() {
                updateList();
            }
        });
        updateData.execute();
    }

    public void updateList(){
        try {
            // Status 1 signals that the load failed; the screen reports it and closes instead of
            // showing empty tabs.
            if (globalVariable.action_status == 1) {
                Toast.makeText(T539RoadSpActivity.this, getString(R.string.action_status_fail), Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            // If loading ended without filling the array, the pager is never attached and the
            // screen stays blank.
            if (globalVariable.two_numbers_t539 != null) {
                viewPager = findViewById(R.id.viewpager_t539_sp);
                tabLayout = findViewById(R.id.tablayout_t539_sp);
                viewPager.setAdapter(createAdapter());
                // The mediator builds one tab per adapter page (two here) and gets each tab's
                // title from the strategy below when attach runs.
                new TabLayoutMediator(tabLayout, viewPager,
                        new TabLayoutMediator.TabConfigurationStrategy() {
                            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {

                                switch (position) {
                                    case 0:
                                        int two_size = 0;
                                        // A null array counts as 0, so the title reads, for
                                        // example, "(0)" rather than failing.
                                        if (globalVariable.two_numbers_t539 != null) two_size = globalVariable.two_numbers_t539.length;
                                        tab.setText(getString(R.string.two_number_title) + "(" + two_size + ")");
                                        break;
                                    case 1:
                                        int three_size = 0;
                                        if (globalVariable.three_numbers_t539 != null) three_size = globalVariable.three_numbers_t539.length;
                                        tab.setText(getString(R.string.three_number_title) + "(" + three_size + ")");
                                        break;
                                }
                            }
                        }).attach();
            }
        } catch (Exception e) {
            // Any exception while building the tabs is only printed, which leaves the screen
            // partly set up.
            e.printStackTrace();
        }
    }

    /**
     * Lets the loading task notify this activity that it is done without knowing the activity's
     * own type.
     */
    public interface ActivityCallback {
        void onTaskDone();
    }
}
