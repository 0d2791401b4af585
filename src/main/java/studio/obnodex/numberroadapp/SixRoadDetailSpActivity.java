/*
 * Shows one record of the two-base or three-base tables, picked by the TABLE extra (4 for
 * two_numbers, 5 for three_numbers) and the POS index. Sizing follows the same nine-slot width
 * split as the other detail screen, but with a single guess button, since these records show only
 * test_number_1. The history list holds globalVariable.numbers from the record's start_rank onward
 * and is passed to SixRoadAdapter with type code 4 or 5.
 */
package studio.obnodex.numberroadapp;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import studio.obnodex.model.NUMBERS;
import studio.obnodex.model.THREE_NUMBER;
import studio.obnodex.model.TWO_NUMBER;
import studio.obnodex.util.PublicUtil;

public class SixRoadDetailSpActivity extends AppCompatActivity {
    private GlobalVariable globalVariable;
    private SixRoadAdapter mListAdapter;
    private int table = 0, pos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_six_road_detail_sp);

        globalVariable = (GlobalVariable) getApplicationContext();

        // A missing TABLE gives 0, which matches neither case below, so the text, the button and
        // the list stay as laid out.
        Bundle bundle =  this.getIntent().getExtras();
        table = bundle.getInt("TABLE");
        pos = bundle.getInt("POS");

        TextView textView = this.findViewById(R.id.textView_six_detail_sp);
        TextView textView_guess = this.findViewById(R.id.textView_six_detail_guess_sp);
        ImageView imageView = this.findViewById(R.id.imageView_six_detail_sp);
        Button button_guess_1 = this.findViewById(R.id.button_six_detail_guess_1_sp);
        ListView listView = this.findViewById(R.id.listview_six_detail_sp);

        int screenWidth = PublicUtil.getScreenWidth(this);
        // Width less 100 split into nine slots; the image takes two slots and the button one.
        int width = (screenWidth - 100) / 9;

        LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(width*2,width);
        paramsImage.setMargins(10,0,0,0);
        paramsImage.gravity = Gravity.CENTER;
        imageView.setLayoutParams(paramsImage);

        LinearLayout.LayoutParams paramsBtn = new LinearLayout.LayoutParams(width,width);
        paramsBtn.setMargins(10,0,0,0);
        paramsBtn.gravity = Gravity.CENTER;
        button_guess_1.setLayoutParams(paramsBtn);

        // POS must be a valid index into the chosen table; no bounds check is made.
        switch (table) {
            case 4:
                // two base numbers
                TWO_NUMBER two_number = globalVariable.two_numbers[pos];
                textView_guess.setText("" + two_number.guess_rank);
                // Both base numbers come before rank_add in the sentence, followed by the single
                // test number and display_times.
                textView.setText(String.format("獎號 %s, %s 號下 %s 期拖 %s 號 (%s次)", two_number.base_number1, two_number.base_number2, two_number.rank_add, two_number.test_number_1,two_number.display_times));
                button_guess_1.setText("" + two_number.test_number_1);
                // Slice from start_rank to the end. For example, 100 entries and start_rank 95
                // give 5 entries, the first being numbers[95].
                NUMBERS[] nums_four = new NUMBERS[globalVariable.numbers.length - two_number.start_rank];
                int count_four = 0;
                for (int i = two_number.start_rank; i < globalVariable.numbers.length; i++) {
                    nums_four[count_four] = globalVariable.numbers[i];
                    count_four++;
                }
                // Type code 4 for the two-base table.
                mListAdapter = new SixRoadAdapter(this, nums_four, globalVariable.two_numbers[pos], 4);
                listView.setAdapter(mListAdapter);
                break;
            case 5:
                // three base numbers
                THREE_NUMBER three_number = globalVariable.three_numbers[pos];
                textView_guess.setText("" + three_number.guess_rank);
                // Three base numbers come before rank_add; as in the two-base case, only
                // test_number_1 is shown.
                textView.setText(String.format("獎號 %s, %s, %s 號下 %s 期拖 %s 號 (%s次)", three_number.base_number1, three_number.base_number2, three_number.base_number3, three_number.rank_add, three_number.test_number_1,three_number.display_times));
                button_guess_1.setText("" + three_number.test_number_1);
                NUMBERS[] nums_five = new NUMBERS[globalVariable.numbers.length - three_number.start_rank];
                int count_five = 0;
                for (int i = three_number.start_rank; i < globalVariable.numbers.length; i++) {
                    nums_five[count_five] = globalVariable.numbers[i];
                    count_five++;
                }
                // Type code 5 for the three-base table.
                mListAdapter = new SixRoadAdapter(this, nums_five, globalVariable.three_numbers[pos], 5);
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
