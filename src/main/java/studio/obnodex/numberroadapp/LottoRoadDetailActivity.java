/*
 * Shows the details of one entry picked from one of three shared result arrays held in
 * GlobalVariable, chosen by the TABLE and POS intent extras. onCreate reads those extras and sizes
 * the image and guess buttons from the screen width. It then fills the rank text, the detail line
 * and up to three guess buttons from the entry. Finally it copies the part of the shared draw list
 * that starts at the entry's start_rank and gives it to LottoRoadAdapter, together with the entry
 * and a mode number that matches the table. The action-bar home item closes the screen.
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
import studio.obnodex.model.NUMBERS_LOTTO;
import studio.obnodex.model.TAIL_NUMBER;
import studio.obnodex.model.UNLOC_NUMBER;
import studio.obnodex.util.PublicUtil;

public class LottoRoadDetailActivity extends AppCompatActivity {
    private int table = 0; //0:LOC, 1:UNLOC, 2:TAIL
    /**
     * Index into whichever GlobalVariable array table selects. It is not range-checked here, so it
     * must be a valid index into that array.
     */
    private int pos = 0;
    /**
     * Built once in onCreate, from the copied draw list and the selected entry.
     */
    private LottoRoadAdapter mListAdapter;
    /**
     * The application object, cast to GlobalVariable; every array read below comes from it.
     */
    private GlobalVariable globalVariable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lotto_road_detail);
        globalVariable = (GlobalVariable) getApplicationContext();
        // The extras must carry TABLE and POS. Bundle.getInt returns 0 for a missing key, which
        // selects the first entry of the LOC table.
        Bundle bundle = this.getIntent().getExtras();
        this.table = bundle.getInt("TABLE");
        this.pos = bundle.getInt("POS");
        TextView detail = findViewById(R.id.textView_lotto_detail);
        TextView rank = findViewById(R.id.textView_lotto_detail_guess);
        ImageView img = findViewById(R.id.imageView_lotto_detail);
        Button guess1 = findViewById(R.id.button_lotto_detail_guess_1);
        Button guess2 = findViewById(R.id.button_lotto_detail_guess_2);
        Button guess3 = findViewById(R.id.button_lotto_detail_guess_3);
        ListView listview = findViewById(R.id.listview_lotto_detail);
        // One cell is a ninth of the screen width minus 100 px, using integer division. For
        // example, a 1080 px screen gives 980 / 9 = 108.
        int width = (PublicUtil.getScreenWidth(this) - 100) / 9;
        // The image is two cells wide and one cell tall, for example 216 x 108 px, with a 10 px
        // left margin.
        LinearLayout.LayoutParams wl = new LinearLayout.LayoutParams(width * 2, width);
        wl.setMargins(10, 0, 0, 0);
        wl.gravity = Gravity.CENTER;
        img.setLayoutParams(wl);
        // Each guess button is one square cell. The same LayoutParams object is shared by all
        // three buttons.
        LinearLayout.LayoutParams wl2 = new LinearLayout.LayoutParams(width, width);
        wl2.setMargins(10, 0, 0, 0);
        wl2.gravity = Gravity.CENTER;
        guess1.setLayoutParams(wl2);
        guess2.setLayoutParams(wl2);
        guess3.setLayoutParams(wl2);
        // A table value other than 0, 1 or 2 leaves the texts, buttons and list as inflated from
        // the layout.
        switch (this.table) {
            case 0:
                LOC_NUMBER loc_number = globalVariable.loc_numbers_lotto[this.pos];
                // String concatenation turns the rank into text. If it is an int, setText(int)
                // would instead treat it as a string resource id.
                rank.setText("" + loc_number.guess_rank);

                // test_number_count decides how many guesses are shown. A count of 1 hides buttons
                // 2 and 3, 2 hides button 3, and 3 shows all three. Any other count leaves the
                // detail text unset and all buttons visible.
                switch (loc_number.test_number_count) {
                    case 1:
                        // The format placeholders are filled in order: location, base_number,
                        // rank_add, the guesses, then display_times.
                        detail.setText(String.format("定位 %s 獎號 %s 號下 %s 期拖 %s 號 (%s次)", loc_number.location, loc_number.base_number, loc_number.rank_add, loc_number.test_number_1, loc_number.display_times));
                        guess1.setText("" + loc_number.test_number_1);
                        guess2.setVisibility(View.GONE);
                        guess3.setVisibility(View.GONE);
                        break;
                    case 2:
                        detail.setText(String.format("定位 %s 獎號 %s 號下 %s 期拖 %s, %s 號 (%s次)", loc_number.location, loc_number.base_number, loc_number.rank_add, loc_number.test_number_1, loc_number.test_number_2, loc_number.display_times));
                        guess1.setText("" + loc_number.test_number_1);
                        guess2.setText("" + loc_number.test_number_2);
                        guess3.setVisibility(View.GONE);
                        break;
                    case 3:
                        detail.setText(String.format("定位 %s 獎號 %s 號下 %s 期拖 %s, %s, %s 號 (%s次)", loc_number.location, loc_number.base_number, loc_number.rank_add, loc_number.test_number_1, loc_number.test_number_2, loc_number.test_number_3, loc_number.display_times));
                        guess1.setText("" + loc_number.test_number_1);
                        guess2.setText("" + loc_number.test_number_2);
                        guess3.setText("" + loc_number.test_number_3);
                        break;
                }
                // Copies every draw from start_rank to the end of number_lottos. For example, with
                // 100 draws and start_rank 95, the new array holds the 5 draws at indexes 95 to
                // 99. A start_rank above the length throws on array creation, and a negative one
                // throws in the loop.
                NUMBERS_LOTTO[] numbers_lotto1 = new NUMBERS_LOTTO[globalVariable.number_lottos.length - loc_number.start_rank];
                int count_one = 0;
                for (int i = loc_number.start_rank; i < globalVariable.number_lottos.length; i++, count_one++) {
                    numbers_lotto1[count_one] = globalVariable.number_lottos[i];
                }
                // Mode 1 tells the adapter that the entry passed alongside the draws is a LOC
                // entry.
                mListAdapter = new LottoRoadAdapter(this, numbers_lotto1, globalVariable.loc_numbers_lotto[this.pos], 1);
                listview.setAdapter(mListAdapter);
                break;
            case 1:
                // Same steps as the LOC case, but for the UNLOC array. Its detail line has no
                // location field.
                UNLOC_NUMBER unloc_number = globalVariable.unloc_numbers_lotto[this.pos];
                rank.setText("" + unloc_number.guess_rank);

                switch (unloc_number.test_number_count) {
                    case 1:
                        detail.setText(String.format("獎號 %s 號下 %s 期拖 %s 號 (%s次)", unloc_number.base_number, unloc_number.rank_add, unloc_number.test_number_1, unloc_number.display_times));
                        guess1.setText("" + unloc_number.test_number_1);
                        guess2.setVisibility(View.GONE);
                        guess3.setVisibility(View.GONE);
                        break;
                    case 2:
                        detail.setText(String.format("獎號 %s 號下 %s 期拖 %s, %s 號 (%s次)", unloc_number.base_number, unloc_number.rank_add, unloc_number.test_number_1, unloc_number.test_number_2, unloc_number.display_times));
                        guess1.setText("" + unloc_number.test_number_1);
                        guess2.setText("" + unloc_number.test_number_2);
                        guess3.setVisibility(View.GONE);
                        break;
                    case 3:
                        detail.setText(String.format("獎號 %s 號下 %s 期拖 %s, %s, %s 號 (%s次)", unloc_number.base_number, unloc_number.rank_add, unloc_number.test_number_1, unloc_number.test_number_2, unloc_number.test_number_3, unloc_number.display_times));
                        guess1.setText("" + unloc_number.test_number_1);
                        guess2.setText("" + unloc_number.test_number_2);
                        guess3.setText("" + unloc_number.test_number_3);
                        break;
                }
                // Same tail copy as above, starting at this entry's start_rank.
                NUMBERS_LOTTO[] numbers_lotto2 = new NUMBERS_LOTTO[globalVariable.number_lottos.length - unloc_number.start_rank];
                int count_two = 0;
                for (int i = unloc_number.start_rank; i < globalVariable.number_lottos.length; i++, count_two++) {
                    numbers_lotto2[count_two] = globalVariable.number_lottos[i];
                }
                // Mode 2 marks the entry as an UNLOC entry for the adapter.
                mListAdapter = new LottoRoadAdapter(this, numbers_lotto2, globalVariable.unloc_numbers_lotto[this.pos], 2);
                listview.setAdapter(mListAdapter);
                break;
            case 2:
                // Same steps again for the TAIL array. Like the LOC case, its detail line includes
                // the location.
                TAIL_NUMBER tail_number = globalVariable.tail_numbers_lotto[this.pos];
                rank.setText("" + tail_number.guess_rank);

                switch (tail_number.test_number_count) {
                    case 1:
                        detail.setText(String.format("定位 %s 尾數 %s 下 %s 期拖 %s 號 (%s次)", tail_number.location, tail_number.base_number, tail_number.rank_add, tail_number.test_number_1, tail_number.display_times));
                        guess1.setText("" + tail_number.test_number_1);
                        guess2.setVisibility(View.GONE);
                        guess3.setVisibility(View.GONE);
                        break;
                    case 2:
                        detail.setText(String.format("定位 %s 尾數 %s 下 %s 期拖 %s, %s 號 (%s次)", tail_number.location, tail_number.base_number, tail_number.rank_add, tail_number.test_number_1, tail_number.test_number_2, tail_number.display_times));
                        guess1.setText("" + tail_number.test_number_1);
                        guess2.setText("" + tail_number.test_number_2);
                        guess3.setVisibility(View.GONE);
                        break;
                    case 3:
                        detail.setText(String.format("定位 %s 尾數 %s 下 %s 期拖 %s, %s, %s 號 (%s次)", tail_number.location, tail_number.base_number, tail_number.rank_add, tail_number.test_number_1, tail_number.test_number_2, tail_number.test_number_3, tail_number.display_times));
                        guess1.setText("" + tail_number.test_number_1);
                        guess2.setText("" + tail_number.test_number_2);
                        guess3.setText("" + tail_number.test_number_3);
                        break;
                }
                // Same tail copy, starting at this entry's start_rank. If start_rank equals the
                // draw count, the list is empty.
                NUMBERS_LOTTO[] numbers_lotto3 = new NUMBERS_LOTTO[globalVariable.number_lottos.length - tail_number.start_rank];
                int count_three = 0;
                for (int i = tail_number.start_rank; i < globalVariable.number_lottos.length; i++, count_three++) {
                    numbers_lotto3[count_three] = globalVariable.number_lottos[i];
                }
                // Mode 3 marks the entry as a TAIL entry for the adapter.
                mListAdapter = new LottoRoadAdapter(this, numbers_lotto3, globalVariable.tail_numbers_lotto[this.pos], 3);
                listview.setAdapter(mListAdapter);
                break;
        }
    }

    /**
     * Only the action-bar home item is handled here: it finishes the activity and returns true to
     * consume the event. All other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }
}
