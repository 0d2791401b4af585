/*
 * Single-guess version of the detail screen, used for the two-number and three-number tables in
 * GlobalVariable, which are selected by TABLE values 4 and 5 together with the POS extra. onCreate
 * sizes the image and the one guess button from the screen width. It writes the entry's rank and a
 * detail line made of its base numbers, rank_add, guess and display_times. It then lists the draws
 * from the entry's start_rank onward through LottoRoadAdapter, passing the table value itself as
 * the mode. The home item closes the screen.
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

import studio.obnodex.model.NUMBERS_LOTTO;
import studio.obnodex.model.THREE_NUMBER;
import studio.obnodex.model.TWO_NUMBER;
import studio.obnodex.util.PublicUtil;

public class LottoRoadDetailSpActivity extends AppCompatActivity {
    /**
     * Holds 4 for the two-number table or 5 for the three-number table. The default 0, which is
     * also what a missing TABLE extra gives, matches no case.
     */
    private int table = 0;
    /**
     * Index into the selected array. It must be in range, because nothing checks it.
     */
    private int pos = 0;
    private LottoRoadAdapter mListAdapter;
    private GlobalVariable globalVariable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lotto_road_detail_sp);
        globalVariable = (GlobalVariable) getApplicationContext();
        Bundle bundle = this.getIntent().getExtras();
        this.table = bundle.getInt("TABLE");
        this.pos = bundle.getInt("POS");
        TextView detail = findViewById(R.id.textView_lotto_detail_sp);
        TextView rank = findViewById(R.id.textView_lotto_detail_guess_sp);
        ImageView img = findViewById(R.id.imageView_lotto_detail_sp);
        Button guess1 = findViewById(R.id.button_lotto_detail_guess_1_sp);
        ListView listview = findViewById(R.id.listview_lotto_detail_sp);
        // Same cell size as the other detail screen. For example, a 720 px screen gives 620 / 9 =
        // 68 px, so the image is 136 x 68 and the button 68 x 68.
        int width = (PublicUtil.getScreenWidth(this) - 100) / 9;
        LinearLayout.LayoutParams wl = new LinearLayout.LayoutParams(width * 2, width);
        wl.setMargins(10, 0, 0, 0);
        wl.gravity = Gravity.CENTER;
        img.setLayoutParams(wl);
        LinearLayout.LayoutParams wl2 = new LinearLayout.LayoutParams(width, width);
        wl2.setMargins(10, 0, 0, 0);
        wl2.gravity = Gravity.CENTER;
        guess1.setLayoutParams(wl2);


        // A table value other than 4 or 5 leaves the texts, button and list unfilled.
        switch (this.table){
            case 4:
                TWO_NUMBER two_number = globalVariable.two_numbers_lotto[this.pos];
                rank.setText("" +two_number.guess_rank);
                // A two-number entry has two base numbers and exactly one guess, so this screen
                // has no count switch and no hidden buttons.
                detail.setText(String.format("獎號 %s, %s 號下 %s 期拖 %s 號 (%s次)", two_number.base_number1, two_number.base_number2, two_number.rank_add, two_number.test_number_1, two_number.display_times));
                guess1.setText("" +two_number.test_number_1);
                // Copies draws from start_rank to the end. For example, 50 draws with start_rank
                // 48 gives the 2 draws at indexes 48 and 49.
                NUMBERS_LOTTO[] numbers_lotto1 = new NUMBERS_LOTTO[globalVariable.number_lottos.length - two_number.start_rank];
                int count_four = 0;
                for (int i = two_number.start_rank; i < globalVariable.number_lottos.length; i++, count_four++) {
                    numbers_lotto1[count_four] = globalVariable.number_lottos[i];
                }
                // The mode passed to the adapter equals the table value, 4.
                mListAdapter = new LottoRoadAdapter(this, numbers_lotto1, globalVariable.two_numbers_lotto[this.pos], 4);
                listview.setAdapter(mListAdapter);
                break;

            case 5:
                THREE_NUMBER three_number = globalVariable.three_numbers_lotto[this.pos];
                rank.setText("" +three_number.guess_rank);
                // A three-number entry adds a third base number before rank_add.
                detail.setText(String.format("獎號 %s, %s, %s 號下 %s 期拖 %s 號 (%s次)", three_number.base_number1, three_number.base_number2, three_number.base_number3, three_number.rank_add, three_number.test_number_1, three_number.display_times));
                guess1.setText("" +three_number.test_number_1);
                NUMBERS_LOTTO[] numbers_lotto2 = new NUMBERS_LOTTO[globalVariable.number_lottos.length - three_number.start_rank];
                int count_five = 0;
                for (int i = three_number.start_rank; i < globalVariable.number_lottos.length; i++, count_five++) {
                    numbers_lotto2[count_five] = globalVariable.number_lottos[i];
                }
                // Mode 5 marks the entry as a three-number entry for the adapter.
                mListAdapter = new LottoRoadAdapter(this, numbers_lotto2, globalVariable.three_numbers_lotto[this.pos], 5);
                listview.setAdapter(mListAdapter);
                break;
        }
    }

    /**
     * The home item finishes the activity. All other items go to the superclass.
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
