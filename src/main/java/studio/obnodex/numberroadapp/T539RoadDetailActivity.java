/*
 * Shows the details of one entry picked on an earlier screen, using the intent extras "TABLE" and
 * "POS" to choose the array and the index into it. The entry comes from one of three arrays kept
 * in the shared GlobalVariable: location entries, entries without location, or tail entries. The
 * entry's fields fill a header sentence, a guess-rank label and up to three number buttons, while
 * the image and buttons are sized from the screen width. Below them a T539RoadAdapter lists every
 * draw in globalVariable.number_t539s from the entry's start_rank to the end, so those arrays must
 * already be filled before this activity starts.
 */
package studio.obnodex.numberroadapp;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import studio.obnodex.model.LOC_NUMBER;
import studio.obnodex.model.NUMBERS_T539;
import studio.obnodex.model.TAIL_NUMBER;
import studio.obnodex.model.UNLOC_NUMBER;
import studio.obnodex.util.PublicUtil;

public class T539RoadDetailActivity extends AppCompatActivity {
    /**
     * The application object, shared with the other activities, that holds every draw and every
     * computed entry array this screen reads.
     */
    private GlobalVariable globalVariable;
    private T539RoadAdapter mListAdapter;
    /**
     * Which source array to read: 0 is loc_numbers_t539, 1 is unloc_numbers_t539 and 2 is
     * tail_numbers_t539. Any other value matches no case, so the header, buttons and list keep
     * their layout defaults.
     */
    private int table = 0;
    /**
     * Index into the array chosen by table; it has to be inside that array's bounds.
     */
    private int pos = 0;
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();
        // The toolbar's home (up) arrow closes this screen and goes back to the one that launched
        // it.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t539_road_detail);
        globalVariable = (GlobalVariable) getApplicationContext();
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so an absent TABLE or POS falls back to the
        // location array and its first entry.
        table = bundle.getInt("TABLE");
        pos = bundle.getInt("POS");
        TextView textView = findViewById(R.id.textView_t539_detail);
        TextView textView_guess = findViewById(R.id.textView_t539_detail_guess);
        ImageView imageView = findViewById(R.id.imageView_t539_detail);
        Button button_guess_1 = findViewById(R.id.button_t539_detail_guess_1);
        Button button_guess_2 = findViewById(R.id.button_t539_detail_guess_2);
        Button button_guess_3 = findViewById(R.id.button_t539_detail_guess_3);
        ListView listView = findViewById(R.id.listview_t539_detail);
        // One ninth of the screen width after 100 px are set aside, using integer division; on a
        // 1080 px screen this gives (1080 - 100) / 9 = 108, so the image is 216 x 108 and each
        // button is 108 x 108.
        int width = (PublicUtil.getScreenWidth(this) - 100) / 9;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width * 2, width);
        layoutParams.setMargins(10, 0, 0, 0);
        layoutParams.gravity = Gravity.CENTER;

        imageView.setLayoutParams(layoutParams);

        // All three buttons share this one square params object, each with a 10 px left margin.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(width, width);
        layoutParams1.setMargins(10, 0, 0, 0);
        layoutParams1.gravity = Gravity.CENTER;
        button_guess_1.setLayoutParams(layoutParams1);
        button_guess_2.setLayoutParams(layoutParams1);
        button_guess_3.setLayoutParams(layoutParams1);
        // Write index into the sliced draw array; each case resets it before copying.
        int addcount = 0;
        switch(table){
            case 0:
                LOC_NUMBER loc_number = globalVariable.loc_numbers_t539[pos];
                textView_guess.setText("" + loc_number.guess_rank);
                // test_number_count decides how many numbers appear: 1 hides the second and third
                // buttons, 2 hides only the third, and 3 shows all three. A count outside 1 to 3
                // leaves the header and button texts unset.
                switch(loc_number.test_number_count){
                    case 1:
                        textView.setText(String.format("定位 %s 獎號 %s 號下 %s 期拖 %s 號 (%s次)", loc_number.location, loc_number.base_number, loc_number.rank_add, loc_number.test_number_1, loc_number.display_times));
                        button_guess_1.setText("" + loc_number.test_number_1);
                        button_guess_2.setVisibility(View.GONE);
                        button_guess_3.setVisibility(View.GONE);
                        break;
                    case 2:
                        textView.setText(String.format("定位 %s 獎號 %s 號下 %s 期拖 %s, %s 號 (%s次)", loc_number.location, loc_number.base_number, loc_number.rank_add, loc_number.test_number_1, loc_number.test_number_2, loc_number.display_times));
                        button_guess_1.setText("" + loc_number.test_number_1);
                        button_guess_2.setText("" + loc_number.test_number_2);
                        button_guess_3.setVisibility(View.GONE);
                        break;
                    case 3:
                        textView.setText(String.format("定位 %s 獎號 %s 號下 %s 期拖 %s, %s, %s 號 (%s次)", loc_number.location, loc_number.base_number, loc_number.rank_add, loc_number.test_number_1, loc_number.test_number_2, loc_number.test_number_3, loc_number.display_times));
                        button_guess_1.setText("" + loc_number.test_number_1);
                        button_guess_2.setText("" + loc_number.test_number_2);
                        button_guess_3.setText("" + loc_number.test_number_3);
                        break;
                }

                // list the draws from start_rank onward
                NUMBERS_T539[] number_t539s = new NUMBERS_T539[globalVariable.number_t539s.length - loc_number.start_rank];
                // The slice holds length minus start_rank draws; with 100 draws and start_rank 90
                // it gets 10 slots, and indices 90 to 99 land in slots 0 to 9. start_rank must lie
                // between 0 and the length.
                addcount = 0;
                for (int j =loc_number.start_rank; j < globalVariable.number_t539s.length; j++) {
                    number_t539s[addcount++] = globalVariable.number_t539s[j];
                }
                // The adapter gets the slice, the same entry and mode 1, which marks it as a
                // location entry; cases 1 and 2 below pass 2 and 3.
                mListAdapter = new T539RoadAdapter(T539RoadDetailActivity.this, number_t539s, globalVariable.loc_numbers_t539[pos], 1);
                listView.setAdapter(mListAdapter);
                break;
            case 1:
                // Same flow as case 0, but the entry has no location, so the header leaves that
                // field out.
                UNLOC_NUMBER unloc_number = globalVariable.unloc_numbers_t539[pos];

                textView_guess.setText("" + unloc_number.guess_rank);

                switch (unloc_number.test_number_count){
                    case 1:
                        textView.setText(String.format("獎號 %s 號下 %s 期拖 %s 號 (%s次)", unloc_number.base_number, unloc_number.rank_add, unloc_number.test_number_1, unloc_number.display_times));
                        button_guess_1.setText("" + unloc_number.test_number_1);
                        button_guess_2.setVisibility(View.GONE);
                        button_guess_3.setVisibility(View.GONE);
                        break;
                    case 2:
                        textView.setText(String.format("獎號 %s 號下 %s 期拖 %s, %s 號 (%s次)", unloc_number.base_number, unloc_number.rank_add, unloc_number.test_number_1, unloc_number.test_number_2, unloc_number.display_times));
                        button_guess_1.setText("" + unloc_number.test_number_1);
                        button_guess_2.setText("" + unloc_number.test_number_2);
                        button_guess_3.setVisibility(View.GONE);
                        break;
                    case 3:
                        textView.setText(String.format("獎號 %s 號下 %s 期拖 %s, %s, %s 號 (%s次)", unloc_number.base_number, unloc_number.rank_add, unloc_number.test_number_1, unloc_number.test_number_2, unloc_number.test_number_3, unloc_number.display_times));
                        button_guess_1.setText("" + unloc_number.test_number_1);
                        button_guess_2.setText("" + unloc_number.test_number_2);
                        button_guess_3.setText("" + unloc_number.test_number_3);
                        break;
                }

                // Same slice as in case 0, starting at this entry's start_rank.
                NUMBERS_T539[] number_t539s_1 = new NUMBERS_T539[globalVariable.number_t539s.length - unloc_number.start_rank];
                addcount = 0;
                for (int j =unloc_number.start_rank; j < globalVariable.number_t539s.length; j++) {
                    number_t539s_1[addcount++] = globalVariable.number_t539s[j];
                }
                // Mode 2 tells the adapter the entry comes from the array without location.
                mListAdapter = new T539RoadAdapter(T539RoadDetailActivity.this, number_t539s_1, globalVariable.unloc_numbers_t539[pos], 2);
                listView.setAdapter(mListAdapter);
                break;

            case 2:
                // Tail entries are shown the same way as location entries, with location and
                // base_number in the header.
                TAIL_NUMBER tail_number = globalVariable.tail_numbers_t539[pos];
                textView_guess.setText("" + tail_number.guess_rank);

                switch (tail_number.test_number_count){
                    case 1:
                        textView.setText(String.format("定位 %s 尾數 %s 下 %s 期拖 %s 號 (%s次)", tail_number.location, tail_number.base_number, tail_number.rank_add, tail_number.test_number_1, tail_number.display_times));
                        button_guess_1.setText("" + tail_number.test_number_1);
                        button_guess_2.setVisibility(View.GONE);
                        button_guess_3.setVisibility(View.GONE);
                        break;
                    case 2:
                        textView.setText(String.format("定位 %s 尾數 %s 下 %s 期拖 %s, %s 號 (%s次)", tail_number.location, tail_number.base_number, tail_number.rank_add, tail_number.test_number_1, tail_number.test_number_2, tail_number.display_times));
                        button_guess_1.setText("" + tail_number.test_number_1);
                        button_guess_2.setText("" + tail_number.test_number_2);
                        button_guess_3.setVisibility(View.GONE);
                        break;
                    case 3:
                        textView.setText(String.format("定位 %s 尾數 %s 下 %s 期拖 %s, %s, %s 號 (%s次)", tail_number.location, tail_number.base_number, tail_number.rank_add, tail_number.test_number_1, tail_number.test_number_2, tail_number.test_number_3, tail_number.display_times));
                        button_guess_1.setText("" + tail_number.test_number_1);
                        button_guess_2.setText("" + tail_number.test_number_2);
                        button_guess_3.setText("" + tail_number.test_number_3);
                        break;
                }

                // Same slice rule as above, taken from the tail entry's start_rank.
                NUMBERS_T539[] number_t539s_2 = new NUMBERS_T539[globalVariable.number_t539s.length - tail_number.start_rank];
                addcount = 0;
                for (int j =tail_number.start_rank; j < globalVariable.number_t539s.length; j++) {
                    number_t539s_2[addcount++] = globalVariable.number_t539s[j];
                }
                // Mode 3 tells the adapter the entry comes from the tail array.
                mListAdapter = new T539RoadAdapter(T539RoadDetailActivity.this, number_t539s_2, globalVariable.tail_numbers_t539[pos], 3);
                listView.setAdapter(mListAdapter);

                break;
        }

    }

}
