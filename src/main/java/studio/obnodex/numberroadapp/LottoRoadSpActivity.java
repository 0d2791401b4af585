/*
 * Hosts the two-number and three-number tabs in a ViewPager2, loading their data into
 * GlobalVariable first when it is missing. onCreate either starts UpdateDataRoadLottoSp, whose
 * callback calls updateList, or calls updateList at once if two_numbers_lotto is already filled.
 * updateList closes the screen when action_status is 1. Otherwise it attaches ViewPagerSpAdapter
 * and labels each tab with its entry count.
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

import studio.obnodex.util.UpdateDataRoadLottoSp;

public class LottoRoadSpActivity extends AppCompatActivity {
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private GlobalVariable globalVariable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lotto_road_sp);
        globalVariable = (GlobalVariable) getApplicationContext();
        // A null two_numbers_lotto is taken to mean the data has not been loaded yet, so the load
        // task is started first.
        if(globalVariable.two_numbers_lotto == null) {
            methodThatStartsTheAsyncTask();
        }else{
            updateList();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    private ViewPagerSpAdapter createAdapter() {
        return new ViewPagerSpAdapter(this, 1);
    }

    private void methodThatStartsTheAsyncTask() {
        // The callback passes control back to updateList when the task invokes onTaskDone.
        new UpdateDataRoadLottoSp(this, new ActivityCallback() {
            @Override
            public void onTaskDone() {
                updateList();
            }
        }).execute();
    }

    /**
     * Completion hook handed to UpdateDataRoadLottoSp. Its only implementation here calls
     * updateList.
     */
    public interface ActivityCallback {
        void onTaskDone();
    }

    public void updateList(){
        try {
            // When action_status is 1, a long toast with the action_status_fail text is shown and
            // the screen closes before any views are wired.
            if (globalVariable.action_status == 1){
                Toast.makeText(this, getString(R.string.action_status_fail), Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            // If two_numbers_lotto is still null after loading, the pager is never set up and the
            // screen stays empty.
            if(globalVariable.two_numbers_lotto != null){
                viewPager = findViewById(R.id.viewpager_lotto_sp);
                tabLayout = findViewById(R.id.tablayout_lotto_sp);
                viewPager.setAdapter(createAdapter());
                new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        // Each tab title ends with its array length in brackets, for example the
                        // title followed by "(12)" for 12 entries. A null array shows (0). Only
                        // positions 0 and 1 get a title.
                        int count = 0;
                        switch (position) {
                            case 0:
                                if (globalVariable.two_numbers_lotto != null)
                                    count = globalVariable.two_numbers_lotto.length;
                                tab.setText(getString(R.string.two_number_title) + "(" + count + ")");
                                break;
                            case 1:
                                if (globalVariable.three_numbers_lotto != null)
                                    count = globalVariable.three_numbers_lotto.length;
                                tab.setText(getString(R.string.three_number_title) + "(" + count + ")");
                                break;
                        }
                    }
                }).attach();
            }
        }catch (Exception e) {
            // Any exception during setup is printed and otherwise ignored, so the screen stays as
            // far as setup got.
            e.printStackTrace();
        }
    }
}
