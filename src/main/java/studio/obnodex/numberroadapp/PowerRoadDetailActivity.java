/*
 * Shows the detail of one entry from one of three shared result arrays on the application object,
 * chosen by the TABLE extra (0, 1 or 2) and indexed by the POS extra. onCreate sizes the image and
 * guess buttons from the screen width. It then fills a summary line, the guess_rank text and up to
 * three guess buttons from that entry. Finally it copies the tail of globalVariable.number_powers,
 * starting at the entry's start_rank, into a new array and hands it to a PowerRoadAdapter with the
 * entry and a mode number 1, 2 or 3 that matches the table. The action-bar up button closes the
 * screen.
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
import studio.obnodex.model.NUMBERS_POWER;
import studio.obnodex.model.TAIL_NUMBER;
import studio.obnodex.model.UNLOC_NUMBER;
import studio.obnodex.util.PublicUtil;

public class PowerRoadDetailActivity extends AppCompatActivity {
    /**
     * Selects the source array: 0 for loc_numbers_power, 1 for unloc_numbers_power, 2 for
     * tail_numbers_power; any other value reaches the default branch, so no text is set and no
     * adapter is attached.
     */
    private int table = 0;
    /**
     * Index of the entry within the array that table selects.
     */
    private int pos = 0;
    /**
     * Assigned once in onCreate by whichever switch branch matches table.
     */
    private PowerRoadAdapter mListAdapter;
    /**
     * The application context cast to GlobalVariable; every array read in onCreate lives on it, so
     * those arrays must already be filled when this activity starts.
     */
    private GlobalVariable globalVariable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_road_detail);
        globalVariable = (GlobalVariable)getApplicationContext();

        // TABLE and POS are read with getInt, which returns 0 for a missing key, so an absent key
        // selects table 0 or entry 0.
        Bundle extras = getIntent().getExtras();
        table = extras.getInt("TABLE");
        pos = extras.getInt("POS");

        TextView power_detail_text = (TextView) findViewById(R.id.textView_power_detail);
        TextView power_detail_guess = (TextView) findViewById(R.id.textView_power_detail_guess);
        ImageView power_detail_image = (ImageView) findViewById(R.id.imageView_power_detail);
        Button power_detail_guess_button1 = (Button) findViewById(R.id.button_power_detail_guess_1);
        Button power_detail_guess_button2 = (Button) findViewById(R.id.button_power_detail_guess_2);
        Button power_detail_guess_button3 = (Button) findViewById(R.id.button_power_detail_guess_3);
        ListView power_detail_listview = (ListView) findViewById(R.id.listview_power_detail);

        // Splits the screen width minus 100 px into nine cells; on a 1080 px screen that is 980 /
        // 9 = 108 by integer division, so the image becomes 216 x 108 and each button 108 x 108,
        // each with a 10 px left margin.
        int width_number = (PublicUtil.getScreenWidth(this) - 100) / 9;
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width_number*2, width_number);
        llp.setMargins(10,0,0,0);
        llp.gravity = Gravity.CENTER;
        power_detail_image.setLayoutParams(llp);
        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(width_number, width_number);
        llp1.setMargins(10,0,0,0);
        llp1.gravity = Gravity.CENTER;
        power_detail_guess_button1.setLayoutParams(llp1);
        // The three buttons share the one llp1 object, so a later change to llp1 would resize all
        // of them together.
        power_detail_guess_button2.setLayoutParams(llp1);
        power_detail_guess_button3.setLayoutParams(llp1);

        NUMBERS_POWER [] new_table;
        switch (table){
            case 0:
                LOC_NUMBER loc_number = globalVariable.loc_numbers_power[pos];
                power_detail_guess.setText(""+loc_number.guess_rank);

                // test_number_count decides how many guess buttons stay visible: 1 hides buttons 2
                // and 3, 2 hides button 3, and 3 shows all three; a count outside 1 to 3 leaves
                // the summary and the buttons as the layout defines them.
                switch (loc_number.test_number_count){
                    case 1:
                        // location, base_number, rank_add, the guess numbers and then
                        // display_times fill the %s slots in that order.
                        power_detail_text.setText(String.format("定位 %s 獎號 %s 號下 %s 期拖 %s 號 (%s次)",
                                loc_number.location, loc_number.base_number,
                                loc_number.rank_add, loc_number.test_number_1, loc_number.display_times));
                        power_detail_guess_button1.setText(""+ loc_number.test_number_1);
                        power_detail_guess_button2.setVisibility(View.GONE);
                        power_detail_guess_button3.setVisibility(View.GONE);
                        break;
                    case 2:
                        power_detail_text.setText(String.format("定位 %s 獎號 %s 號下 %s 期拖 %s, %s 號 (%s次)",
                                loc_number.location, loc_number.base_number,
                                loc_number.rank_add, loc_number.test_number_1, loc_number.test_number_2, loc_number.display_times));
                        power_detail_guess_button1.setText(""+ loc_number.test_number_1);
                        power_detail_guess_button2.setText(""+ loc_number.test_number_2);
                        power_detail_guess_button3.setVisibility(View.GONE);
                        break;
                    case 3:
                        power_detail_text.setText(String.format("定位 %s 獎號 %s 號下 %s 期拖 %s, %s, %s 號 (%s次)",
                                loc_number.location, loc_number.base_number,
                                loc_number.rank_add, loc_number.test_number_1, loc_number.test_number_2,
                                loc_number.test_number_3, loc_number.display_times));
                        power_detail_guess_button1.setText(""+ loc_number.test_number_1);
                        power_detail_guess_button2.setText(""+ loc_number.test_number_2);
                        power_detail_guess_button3.setText(""+ loc_number.test_number_3);
                        break;
                }
                // Copies number_powers from start_rank to the end, so the list begins at the
                // entry's start_rank; with 50 rows and start_rank 45, rows 45 to 49 land at
                // indexes 0 to 4, and a start_rank equal to the length gives an empty list.
                new_table = new NUMBERS_POWER[globalVariable.number_powers.length - loc_number.start_rank];
                int j= 0;
                for (int i = loc_number.start_rank; i<globalVariable.number_powers.length; i++){
                    new_table[j] = globalVariable.number_powers[i];
                    j++;
                }
                // The adapter gets the same entry as loc_number, together with mode 1, which goes
                // with table 0.
                mListAdapter =  new PowerRoadAdapter(this, new_table, globalVariable.loc_numbers_power[pos], 1);
                power_detail_listview.setAdapter(mListAdapter);
                break;
            case 1:
                // Follows the same steps as table 0, but this entry has no location, so the
                // summary begins at base_number; the adapter gets mode 2.
                UNLOC_NUMBER unloc_number = globalVariable.unloc_numbers_power[pos];
                power_detail_guess.setText(""+unloc_number.guess_rank);
                switch (unloc_number.test_number_count){
                    case 1:
                        power_detail_text.setText(String.format("獎號 %s 號下 %s 期拖 %s 號 (%s次)",
                                unloc_number.base_number, unloc_number.rank_add, unloc_number.test_number_1, unloc_number.display_times));
                        power_detail_guess_button1.setText(""+ unloc_number.test_number_1);
                        power_detail_guess_button2.setVisibility(View.GONE);
                        power_detail_guess_button3.setVisibility(View.GONE);
                        break;
                    case 2:
                        power_detail_text.setText(String.format("獎號 %s 號下 %s 期拖 %s, %s 號 (%s次)",
                                unloc_number.base_number,unloc_number.rank_add,
                                unloc_number.test_number_1, unloc_number.test_number_2, unloc_number.display_times));
                        power_detail_guess_button1.setText(""+ unloc_number.test_number_1);
                        power_detail_guess_button2.setText(""+ unloc_number.test_number_2);
                        power_detail_guess_button3.setVisibility(View.GONE);
                        break;
                    case 3:
                        power_detail_text.setText(String.format("獎號 %s 號下 %s 期拖 %s, %s, %s 號 (%s次)",
                                unloc_number.base_number,unloc_number.rank_add,
                                unloc_number.test_number_1, unloc_number.test_number_2, unloc_number.test_number_3, unloc_number.display_times));
                        power_detail_guess_button1.setText(""+ unloc_number.test_number_1);
                        power_detail_guess_button2.setText(""+ unloc_number.test_number_2);
                        power_detail_guess_button3.setText(""+ unloc_number.test_number_3);
                        break;
                }
                new_table = new NUMBERS_POWER[globalVariable.number_powers.length - unloc_number.start_rank];
                int k = 0;
                for (int i = unloc_number.start_rank; i<globalVariable.number_powers.length; i++){
                    new_table[k] = globalVariable.number_powers[i];
                    k++;
                }
                mListAdapter =  new PowerRoadAdapter(this, new_table, globalVariable.unloc_numbers_power[pos], 2);
                power_detail_listview.setAdapter(mListAdapter);
                break;
            case 2:
                // Follows the same steps again for tail_numbers_power; the summary includes
                // location again, and the adapter gets mode 3.
                TAIL_NUMBER tail_number = globalVariable.tail_numbers_power[pos];
                power_detail_guess.setText(""+tail_number.guess_rank);
                switch (tail_number.test_number_count){
                    case 1:
                        power_detail_text.setText(String.format("定位 %s 尾數 %s 下 %s 期拖 %s 號 (%s次)",
                                tail_number.location, tail_number.base_number,
                                tail_number.rank_add, tail_number.test_number_1, tail_number.display_times));
                        power_detail_guess_button1.setText(""+ tail_number.test_number_1);
                        power_detail_guess_button2.setVisibility(View.GONE);
                        power_detail_guess_button3.setVisibility(View.GONE);
                        break;
                    case 2:
                        power_detail_text.setText(String.format("定位 %s 尾數 %s 下 %s 期拖 %s, %s 號 (%s次)",
                                tail_number.location, tail_number.base_number,
                                tail_number.rank_add, tail_number.test_number_1, tail_number.test_number_2, tail_number.display_times));
                        power_detail_guess_button1.setText(""+ tail_number.test_number_1);
                        power_detail_guess_button2.setText(""+ tail_number.test_number_2);
                        power_detail_guess_button3.setVisibility(View.GONE);
                        break;
                    case 3:
                        power_detail_text.setText(String.format("定位 %s 尾數 %s 下 %s 期拖 %s, %s, %s 號 (%s次)",
                                tail_number.location, tail_number.base_number,
                                tail_number.rank_add, tail_number.test_number_1, tail_number.test_number_2,
                                tail_number.test_number_3, tail_number.display_times));
                        power_detail_guess_button1.setText(""+ tail_number.test_number_1);
                        power_detail_guess_button2.setText(""+ tail_number.test_number_2);
                        power_detail_guess_button3.setText(""+ tail_number.test_number_3);
                        break;
                }
                new_table = new NUMBERS_POWER[globalVariable.number_powers.length - tail_number.start_rank];
                int l= 0;
                for (int i = tail_number.start_rank; i<globalVariable.number_powers.length; i++){
                    new_table[l] = globalVariable.number_powers[i];
                    l++;
                }
                mListAdapter =  new PowerRoadAdapter(this, new_table, globalVariable.tail_numbers_power[pos], 3);
                power_detail_listview.setAdapter(mListAdapter);
                break;
            // Other table values, such as the 4 and 5 handled by PowerRoadDetailSpActivity, leave
            // the screen exactly as laid out.
            default:
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action-bar up arrow; finishing returns to the screen that
        // started this one, and every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
