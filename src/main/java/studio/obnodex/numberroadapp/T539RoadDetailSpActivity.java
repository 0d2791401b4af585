/*
 * Shows the details of one two-number or three-number entry, picked by the intent extras "TABLE"
 * (4 or 5) and "POS" from arrays kept in the shared GlobalVariable. The header names every base
 * number of the entry plus its rank_add, its single test number and display_times, and one button
 * shows that test number. The image and button are sized from the screen width in the same way as
 * on the single-number detail screen. Below them a T539RoadAdapter lists the draws from the
 * entry's start_rank to the end of globalVariable.number_t539s.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import studio.obnodex.model.NUMBERS_T539;
import studio.obnodex.model.THREE_NUMBER;
import studio.obnodex.model.TWO_NUMBER;
import studio.obnodex.util.PublicUtil;

public class T539RoadDetailSpActivity extends AppCompatActivity {
    private GlobalVariable globalVariable;
    private T539RoadAdapter mListAdapter;
    /**
     * Only 4 (two_numbers_t539) and 5 (three_numbers_t539) are handled; any other value leaves the
     * views as the layout defines them.
     */
    private int table = 0;
    private int pos = 0;
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t539_road_detail_sp);
        globalVariable = (GlobalVariable) getApplicationContext();
        Bundle bundle = getIntent().getExtras();
        // getInt falls back to 0 when a key is missing, and 0 matches neither case.
        table = bundle.getInt("TABLE");
        pos = bundle.getInt("POS");
        TextView textView = findViewById(R.id.textView_t539_detail_sp);
        TextView textView_guess = findViewById(R.id.textView_t539_detail_guess_sp);
        ImageView imageView = findViewById(R.id.imageView_t539_detail_sp);
        Button button_guess_1 = findViewById(R.id.button_t539_detail_guess_1_sp);
        ListView listView = findViewById(R.id.listview_t539_detail_sp);
        // On a 1080 px screen, (1080 - 100) / 9 = 108 px, so the image is 216 x 108 and the button
        // is 108 x 108.
        int width = (PublicUtil.getScreenWidth(this) - 100) / 9;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width * 2, width);
        layoutParams.setMargins(10, 0, 0, 0);
        layoutParams.gravity = Gravity.CENTER;

        imageView.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(width, width);
        layoutParams1.setMargins(10, 0, 0, 0);
        layoutParams1.gravity = Gravity.CENTER;
        button_guess_1.setLayoutParams(layoutParams1);
        int addcount = 0;
        switch(table){
            case 4:
                TWO_NUMBER two_number = globalVariable.two_numbers_t539[pos];
                textView_guess.setText("" + two_number.guess_rank);
                // Entries here always carry exactly one test number, so there is no count switch
                // and only one button exists.
                textView.setText(String.format("獎號 %s, %s 號下 %s 期拖 %s 號 (%s次)", two_number.base_number1, two_number.base_number2, two_number.rank_add, two_number.test_number_1, two_number.display_times));
                button_guess_1.setText("" + two_number.test_number_1);
                // list the draws from start_rank onward
                NUMBERS_T539[] number_t539s = new NUMBERS_T539[globalVariable.number_t539s.length - two_number.start_rank];
                // The slice is length minus start_rank long; copying draws start_rank through the
                // last one fills it exactly.
                addcount = 0;
                for (int j =two_number.start_rank; j < globalVariable.number_t539s.length; j++) {
                    number_t539s[addcount++] = globalVariable.number_t539s[j];
                }
                // Mode 4 marks the entry passed alongside as a two-number entry.
                mListAdapter = new T539RoadAdapter(T539RoadDetailSpActivity.this, number_t539s, globalVariable.two_numbers_t539[pos], 4);
                listView.setAdapter(mListAdapter);
                break;

            case 5:
                // Same flow as case 4, with a third base number in the header.
                THREE_NUMBER three_number = globalVariable.three_numbers_t539[pos];
                textView_guess.setText("" + three_number.guess_rank);
                textView.setText(String.format("獎號 %s, %s, %s 號下 %s 期拖 %s 號 (%s次)", three_number.base_number1, three_number.base_number2, three_number.base_number3, three_number.rank_add, three_number.test_number_1, three_number.display_times));
                button_guess_1.setText("" + three_number.test_number_1);
                NUMBERS_T539[] number_t539s_1 = new NUMBERS_T539[globalVariable.number_t539s.length - three_number.start_rank];
                addcount = 0;
                for (int j =three_number.start_rank; j < globalVariable.number_t539s.length; j++) {
                    number_t539s_1[addcount++] = globalVariable.number_t539s[j];
                }
                // Mode 5 marks the entry passed alongside as a three-number entry.
                mListAdapter = new T539RoadAdapter(T539RoadDetailSpActivity.this, number_t539s_1, globalVariable.three_numbers_t539[pos], 5);
                listView.setAdapter(mListAdapter);
                break;

        }

    }

}
