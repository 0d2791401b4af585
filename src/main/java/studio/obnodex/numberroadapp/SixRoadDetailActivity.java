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

/**
 * Detail for one entry of the location, unlocated or tail arrays, chosen by the TABLE and POS
 * extras. It lists globalVariable.numbers from the entry's start_rank to the end.
 */
public class SixRoadDetailActivity extends AppCompatActivity {
    private GlobalVariable globalVariable;
    private SixRoadAdapter mListAdapter;
    private int table = 0, pos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_six_road_detail);

        globalVariable = (GlobalVariable) getApplicationContext();

        // The starting intent must carry extras. TABLE picks the array (0 location, 1 unlocated, 2
        // tail) and POS indexes into it, so POS must be below that array's length.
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
        // pop_len is 980 / 9 = 108 (integer division), so the image gets 216 × 108 and each button
        // 108 × 108.
        int pop_len = (screenWidth - 100) / 9;

        LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(pop_len*2,pop_len);
        paramsImage.setMargins(10,0,0,0);
        paramsImage.gravity = Gravity.CENTER;
        imageView.setLayoutParams(paramsImage);

        // One LayoutParams instance is shared by all three buttons, so any later change to it
        // resizes every one.
        LinearLayout.LayoutParams paramsBtn = new LinearLayout.LayoutParams(pop_len,pop_len);
        paramsBtn.setMargins(10,0,0,0);
        paramsBtn.gravity = Gravity.CENTER;
        button_guess_1.setLayoutParams(paramsBtn);
        button_guess_2.setLayoutParams(paramsBtn);
        button_guess_3.setLayoutParams(paramsBtn);

        // A TABLE value outside 0–2 matches no case and leaves the text, buttons and list as the
        // layout defines them.
        switch (table) {
            case 0:
                // location numbers
                LOC_NUMBER n1 = globalVariable.loc_numbers[pos];
                textView_guess.setText("" + n1.guess_rank);
                // test_number_count 1–3 picks both the message and how many guess buttons stay
                // visible; other values set neither. The %s slots take location, base_number,
                // rank_add, the test numbers and display_times, in that order.
                switch (n1.test_number_count) {
                    case 1:
                        textView.setText(String.format("定位 %s 獎號 %s 號下 %s 期拖 %s 號 (%s次)", n1.location, n1.base_number, n1.rank_add, n1.test_number_1,n1.display_times));
                        button_guess_1.setText("" + n1.test_number_1);
                        button_guess_2.setVisibility(View.GONE);
                        button_guess_3.setVisibility(View.GONE);
                        break;
                    case 2:
                        textView.setText(String.format("定位 %s 獎號 %s 號下 %s 期拖 %s, %s 號 (%s次)", n1.location, n1.base_number, n1.rank_add, n1.test_number_1, n1.test_number_2, n1.display_times));
                        button_guess_1.setText("" + n1.test_number_1);
                        button_guess_2.setText("" + n1.test_number_2);
                        button_guess_3.setVisibility(View.GONE);
                        break;
                    case 3:
                        textView.setText(String.format("定位 %s 獎號 %s 號下 %s 期拖 %s, %s, %s 號 (%s次)", n1.location, n1.base_number, n1.rank_add, n1.test_number_1, n1.test_number_2, n1.test_number_3, n1.display_times));
                        button_guess_1.setText("" + n1.test_number_1);
                        button_guess_2.setText("" + n1.test_number_2);
                        button_guess_3.setText("" + n1.test_number_3);
                        break;
                }
                // Copies numbers[start_rank] through the last element; with 100 numbers and
                // start_rank 95 the list gets five rows. start_rank must lie within
                // 0..numbers.length, or the array size or an index becomes invalid.
                NUMBERS[] nums_one = new NUMBERS[globalVariable.numbers.length - n1.start_rank];
                int count_one = 0;
                for (int i = n1.start_rank; i < globalVariable.numbers.length; i++) {
                    nums_one[count_one] = globalVariable.numbers[i];
                    count_one++;
                }
                // The last argument is one more than TABLE (1, 2 or 3 here) and goes with the
                // entry passed alongside it.
                mListAdapter = new SixRoadAdapter(this, nums_one, globalVariable.loc_numbers[pos], 1);
                listView.setAdapter(mListAdapter);
                break;
            case 1:
                // unlocated numbers
                UNLOC_NUMBER n2 = globalVariable.unloc_numbers[pos];
                textView_guess.setText("" + n2.guess_rank);
                switch (n2.test_number_count) {
                    case 1:
                        textView.setText(String.format("獎號 %s 號下 %s 期拖 %s 號 (%s次)", n2.base_number, n2.rank_add, n2.test_number_1,n2.display_times));
                        button_guess_1.setText("" + n2.test_number_1);
                        button_guess_2.setVisibility(View.GONE);
                        button_guess_3.setVisibility(View.GONE);
                        break;
                    case 2:
                        textView.setText(String.format("獎號 %s 號下 %s 期拖 %s, %s 號 (%s次)", n2.base_number, n2.rank_add, n2.test_number_1, n2.test_number_2,n2.display_times));
                        button_guess_1.setText("" + n2.test_number_1);
                        button_guess_2.setText("" + n2.test_number_2);
                        button_guess_3.setVisibility(View.GONE);
                        break;
                    case 3:
                        textView.setText(String.format("獎號 %s 號下 %s 期拖 %s, %s, %s 號 (%s次)", n2.base_number, n2.rank_add, n2.test_number_1, n2.test_number_2, n2.test_number_3,n2.display_times));
                        button_guess_1.setText("" + n2.test_number_1);
                        button_guess_2.setText("" + n2.test_number_2);
                        button_guess_3.setText("" + n2.test_number_3);
                        break;
                }
                NUMBERS[] nums_two = new NUMBERS[globalVariable.numbers.length - n2.start_rank];
                int count_two = 0;
                for (int i = n2.start_rank; i < globalVariable.numbers.length; i++) {
                    nums_two[count_two] = globalVariable.numbers[i];
                    count_two++;
                }
                mListAdapter = new SixRoadAdapter(this, nums_two, globalVariable.unloc_numbers[pos], 2);
                listView.setAdapter(mListAdapter);
                break;
            case 2:
                // tail numbers
                TAIL_NUMBER n3 = globalVariable.tail_numbers[pos];
                textView_guess.setText("" + n3.guess_rank);
                switch (n3.test_number_count) {
                    case 1:
                        textView.setText(String.format("定位 %s 尾數 %s 下 %s 期拖 %s 號 (%s次)", n3.location, n3.base_number, n3.rank_add, n3.test_number_1,n3.display_times));
                        button_guess_1.setText("" + n3.test_number_1);
                        button_guess_2.setVisibility(View.GONE);
                        button_guess_3.setVisibility(View.GONE);
                        break;
                    case 2:
                        textView.setText(String.format("定位 %s 尾數 %s 下 %s 期拖 %s, %s 號 (%s次)", n3.location, n3.base_number, n3.rank_add, n3.test_number_1, n3.test_number_2, n3.display_times));
                        button_guess_1.setText("" + n3.test_number_1);
                        button_guess_2.setText("" + n3.test_number_2);
                        button_guess_3.setVisibility(View.GONE);
                        break;
                    case 3:
                        textView.setText(String.format("定位 %s 尾數 %s 下 %s 期拖 %s, %s, %s 號 (%s次)", n3.location, n3.base_number, n3.rank_add, n3.test_number_1, n3.test_number_2, n3.test_number_3, n3.display_times));
                        button_guess_1.setText("" + n3.test_number_1);
                        button_guess_2.setText("" + n3.test_number_2);
                        button_guess_3.setText("" + n3.test_number_3);
                        break;
                }
                NUMBERS[] nums_three = new NUMBERS[globalVariable.numbers.length - n3.start_rank];
                int count_three = 0;
                for (int i = n3.start_rank; i < globalVariable.numbers.length; i++) {
                    nums_three[count_three] = globalVariable.numbers[i];
                    count_three++;
                }
                mListAdapter = new SixRoadAdapter(this, nums_three, globalVariable.tail_numbers[pos], 3);
                listView.setAdapter(mListAdapter);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
