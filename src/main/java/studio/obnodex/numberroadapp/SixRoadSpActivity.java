/*
 * Shows two tabbed number lists built from state held on the application object. onCreate renders
 * at once when two_numbers is already set; otherwise it runs UpdateDataRoadSixSp and renders from
 * that task's completion callback. updateList is the one rendering path: it closes the screen
 * after a failed load, and otherwise attaches the pager and labels the tabs with the list sizes.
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

import studio.obnodex.util.UpdateDataRoadSixSp;

public class SixRoadSpActivity extends AppCompatActivity {
    private GlobalVariable globalVariable;

    private ViewPager2 viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_six_road_sp);

        globalVariable = (GlobalVariable) getApplicationContext();
        // A null two_numbers means nothing has been loaded yet; a later visit skips the load while
        // it stays set.
        if (globalVariable.two_numbers == null) {
            methodThatStartsTheAsyncTask();
        } else {
            updateList();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home arrow closes this screen; other items fall through to the default handling.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    private ViewPagerSpAdapter createAdapter() {
        return new ViewPagerSpAdapter(this, 3);
    }

    private void methodThatStartsTheAsyncTask() {

        // updateList runs only once the task reports completion through onTaskDone.
        new UpdateDataRoadSixSp(this,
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
            // before any view is touched.
            if (globalVariable.action_status == 1) {
                Toast.makeText(this, getString(R.string.action_status_fail), Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            if (globalVariable.two_numbers != null) {
                viewPager = findViewById(R.id.viewpager_six_sp);
                tabLayout = findViewById(R.id.tablayout_six_sp);

                viewPager.setAdapter(createAdapter());
                new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        // Each label is a title plus the list size, e.g. twelve entries in
                        // two_numbers give the title followed by "(12)"; a null three_numbers
                        // shows "(0)", and positions past 1 get no text.
                        switch (position) {
                            case 0:
                                int two_count = 0;
                                if (globalVariable.two_numbers != null) two_count = globalVariable.two_numbers.length;
                                tab.setText(getString(R.string.two_number_title) + "(" + two_count + ")");
                                break;
                            case 1:
                                int three_count = 0;
                                if (globalVariable.three_numbers != null) three_count = globalVariable.three_numbers.length;
                                tab.setText(getString(R.string.three_number_title) + "(" + three_count + ")");
                                break;
                        }
                    }
                }).attach();

            }
        } catch (Exception e) {
            // Any failure while building the tabs is only printed; the activity stays open.
            e.printStackTrace();
        }
    }

    public interface ActivityCallback {

        void onTaskDone();
    }
}
