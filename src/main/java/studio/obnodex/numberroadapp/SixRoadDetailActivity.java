/*
 * Shows one record from a shared table chosen by the TABLE and POS intent extras: 0 for
 * loc_numbers, 1 for unloc_numbers, 2 for tail_numbers, with POS as the index into that table. It
 * sizes an image and three guess buttons from the screen width. It then writes a summary sentence
 * and the record's guess_rank and fills the guess buttons with the record's test numbers. The list
 * below holds the entries of globalVariable.numbers from the record's start_rank to the end.
 * SixRoadAdapter shows them together with the record and a type code of 1, 2 or 3 that matches the
 * table.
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

import androidx.appcompat.app.AppCompatActivity;

import studio.obnodex.model.LOC_NUMBER;
import studio.obnodex.model.NUMBERS;
import studio.obnodex.model.TAIL_NUMBER;
import studio.obnodex.model.UNLOC_NUMBER;
import studio.obnodex.util.PublicUtil;

public class SixRoadDetailActivity extends AppCompatActivity {
    /**
     * Application object whose tables are read here by index.
     */
    private GlobalVariable globalVariable;
    private SixRoadAdapter mListAdapter;
    /**
     * Which table to read and which record in it. Both are overwritten in onCreate from the intent
     * extras.
     */
    private int table = 0, pos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_six_road_detail);

        globalVariable = (GlobalVariable) getApplicationContext();

        // getExtras() is used without a null check, so the starting intent must carry extras.
        // Bundle.getInt returns 0 for a missing key, so a missing TABLE selects the located table
        // and a missing POS the first record.
        Bundle bundle =  this.getIntent().getExtras();
        table = bundle.getInt("TABLE");
        pos = bundle.getInt("POS");

        TextView textView = this.findViewById(R.id.textView_six_detail);
        TextView textView_guess = this.findViewById(R.id.textView_six_detail_guess);
        ImageView imageView = this.findViewById(R.id.imageView_six_detail);
        Button button_guess_1 = this.findViewById(R.id.button_six_detail_guess_1);
        Button button_guess_2 = this.findViewById(R.id.button_six_detail_guess_2);
        Button button_guess_3 = this.findViewById(R.id.button_six_detail_guess_3);
        ListView listView = this.findViewById(R.id.listview_six_detail);

        int screenWidth = PublicUtil.getScreenWidth(this);
        // Nine square slots share the width left after setting 100 aside. With a width of 1080,
        // width is 980 / 9 = 108 (integer division), so the image gets 216 × 108 and each button
        // 108 × 108.
        int width = (screenWidth - 100) / 9;

        // The image takes two slots in width and one in height. The 10-pixel left margin applies
        // to it and to each button.
        LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(width*2,width);
        paramsImage.setMargins(10,0,0,0);
        paramsImage.gravity = Gravity.CENTER;
        imageView.setLayoutParams(paramsImage);

        // One LayoutParams instance is shared by all three buttons, so a later change to it
        // affects all of them.
        LinearLayout.LayoutParams paramsBtn = new LinearLayout.LayoutParams(width,width);
        paramsBtn.setMargins(10,0,0,0);
        paramsBtn.gravity = Gravity.CENTER;
        button_guess_1.setLayoutParams(paramsBtn);
        button_guess_2.setLayoutParams(paramsBtn);
        button_guess_3.setLayoutParams(paramsBtn);

        // Each case reads the record at pos without a bounds check, so POS must be a valid index
        // of that table. A table value other than 0 to 2 leaves every view as laid out.
        switch (table) {
            case 0:
                // location numbers
                LOC_NUMBER loc_number = globalVariable.loc_numbers[pos];
                textView_guess.setText("" + loc_number.guess_rank);
                // test_number_count sets how many test numbers appear in the sentence and on the
                // buttons: 1 hides buttons 2 and 3, 2 hides button 3, and 3 fills all three. The
                // format arguments run location, base_number, rank_add, the test numbers, then
                // display_times. Any other count leaves the text and buttons as laid out.
                switch (loc_number.test_number_count) {
                    case 1:
                        textView.setText(String.format("定位 %s 獎號 %s 號下 %s 期拖 %s 號 (%s次)", loc_number.location, loc_number.base_number, loc_number.rank_add, loc_number.test_number_1,loc_number.display_times));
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
                // Copies numbers from start_rank to the end into an array of exactly that length.
                // For example, 100 entries and start_rank 40 give 60 entries, with nums_one[0]
                // being numbers[40]. start_rank must lie in 0 to numbers.length for the allocation
                // and the loop to succeed.
                NUMBERS[] nums_one = new NUMBERS[globalVariable.numbers.length - loc_number.start_rank];
                int count_one = 0;
                for (int i = loc_number.start_rank; i < globalVariable.numbers.length; i++) {
                    nums_one[count_one] = globalVariable.numbers[i];
                    count_one++;
                }
                // The record is read again by pos, the same object as loc_number. The trailing 1
                // is the type code for this table, as 2 and 3 are below.
                mListAdapter = new SixRoadAdapter(this, nums_one, globalVariable.loc_numbers[pos], 1);
                listView.setAdapter(mListAdapter);
                break;
            case 1:
                // unlocated numbers
                UNLOC_NUMBER unloc_number = globalVariable.unloc_numbers[pos];
                textView_guess.setText("" + unloc_number.guess_rank);
                // Same button rules as the located case. The sentence has no location field, so
                // its arguments start at base_number.
                switch (unloc_number.test_number_count) {
                    case 1:
                        textView.setText(String.format("獎號 %s 號下 %s 期拖 %s 號 (%s次)", unloc_number.base_number, unloc_number.rank_add, unloc_number.test_number_1,unloc_number.display_times));
                        button_guess_1.setText("" + unloc_number.test_number_1);
                        button_guess_2.setVisibility(View.GONE);
                        button_guess_3.setVisibility(View.GONE);
                        break;
                    case 2:
                        textView.setText(String.format("獎號 %s 號下 %s 期拖 %s, %s 號 (%s次)", unloc_number.base_number, unloc_number.rank_add, unloc_number.test_number_1, unloc_number.test_number_2,unloc_number.display_times));
                        button_guess_1.setText("" + unloc_number.test_number_1);
                        button_guess_2.setText("" + unloc_number.test_number_2);
                        button_guess_3.setVisibility(View.GONE);
                        break;
                    case 3:
                        textView.setText(String.format("獎號 %s 號下 %s 期拖 %s, %s, %s 號 (%s次)", unloc_number.base_number, unloc_number.rank_add, unloc_number.test_number_1, unloc_number.test_number_2, unloc_number.test_number_3,unloc_number.display_times));
                        button_guess_1.setText("" + unloc_number.test_number_1);
                        button_guess_2.setText("" + unloc_number.test_number_2);
                        button_guess_3.setText("" + unloc_number.test_number_3);
                        break;
                }
                // Same slice copy as for the located table, starting at this record's start_rank.
                NUMBERS[] nums_two = new NUMBERS[globalVariable.numbers.length - unloc_number.start_rank];
                int count_two = 0;
                for (int i = unloc_number.start_rank; i < globalVariable.numbers.length; i++) {
                    nums_two[count_two] = globalVariable.numbers[i];
                    count_two++;
                }
                // Type code 2 for the unlocated table.
                mListAdapter = new SixRoadAdapter(this, nums_two, globalVariable.unloc_numbers[pos], 2);
                listView.setAdapter(mListAdapter);
                break;
            case 2:
                // tail numbers
                TAIL_NUMBER tail_number = globalVariable.tail_numbers[pos];
                textView_guess.setText("" + tail_number.guess_rank);
                // Same button rules as the located case. The format arguments keep the order
                // location, base_number, rank_add, the test numbers, display_times.
                switch (tail_number.test_number_count) {
                    case 1:
                        textView.setText(String.format("定位 %s 尾數 %s 下 %s 期拖 %s 號 (%s次)", tail_number.location, tail_number.base_number, tail_number.rank_add, tail_number.test_number_1,tail_number.display_times));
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
                // Same slice copy, starting at the tail record's start_rank.
                NUMBERS[] nums_three = new NUMBERS[globalVariable.numbers.length - tail_number.start_rank];
                int count_three = 0;
                for (int i = tail_number.start_rank; i < globalVariable.numbers.length; i++) {
                    nums_three[count_three] = globalVariable.numbers[i];
                    count_three++;
                }
                // Type code 3 for the tail table.
                mListAdapter = new SixRoadAdapter(this, nums_three, globalVariable.tail_numbers[pos], 3);
                listView.setAdapter(mListAdapter);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action-bar up arrow closes this screen and returns true.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
