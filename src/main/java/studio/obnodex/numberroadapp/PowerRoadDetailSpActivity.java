/*
 * Shows the detail of one entry from two_numbers_power (TABLE 4) or three_numbers_power (TABLE 5)
 * on the shared GlobalVariable, chosen by the POS extra. It follows the same steps as
 * PowerRoadDetailActivity, but with a single guess button, because these entries supply only
 * test_number_1. It sizes the image and button from the screen width and writes the summary and
 * guess_rank. It then passes the number_powers rows from start_rank onward to a PowerRoadAdapter
 * in mode 4 or 5.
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

import studio.obnodex.model.NUMBERS_POWER;
import studio.obnodex.model.THREE_NUMBER;
import studio.obnodex.model.TWO_NUMBER;
import studio.obnodex.util.PublicUtil;

public class PowerRoadDetailSpActivity extends AppCompatActivity {
    /**
     * Only 4 and 5 are handled; the 0 that getInt returns when TABLE is absent falls to the
     * default branch and fills nothing.
     */
    private int table = 0;
    private int pos = 0;
    private PowerRoadAdapter mListAdapter;
    private GlobalVariable globalVariable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_road_detail_sp);
        globalVariable = (GlobalVariable)getApplicationContext();

        Bundle extras = getIntent().getExtras();
        table = extras.getInt("TABLE");
        pos = extras.getInt("POS");

        TextView power_detail_text = (TextView) findViewById(R.id.textView_power_detail_sp);
        TextView power_detail_guess = (TextView) findViewById(R.id.textView_power_detail_guess_sp);
        ImageView power_detail_image = (ImageView) findViewById(R.id.imageView_power_detail_sp);
        Button power_detail_guess_button1 = (Button) findViewById(R.id.button_power_detail_guess_1_sp);
        ListView power_detail_listview = (ListView) findViewById(R.id.listview_power_detail_sp);

        // Uses the same nine-cell sizing as the other detail screen: a 1080 px width gives 108 px
        // cells, a 216 x 108 image and a 108 x 108 button.
        int width_number = (PublicUtil.getScreenWidth(this) - 100) / 9;
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width_number*2, width_number);
        llp.setMargins(10,0,0,0);
        llp.gravity = Gravity.CENTER;
        power_detail_image.setLayoutParams(llp);
        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(width_number, width_number);
        llp1.setMargins(10,0,0,0);
        llp1.gravity = Gravity.CENTER;
        power_detail_guess_button1.setLayoutParams(llp1);

        NUMBERS_POWER [] new_table;
        switch (table){
            case 4:
                TWO_NUMBER two_number = globalVariable.two_numbers_power[pos];
                power_detail_guess.setText(""+two_number.guess_rank);
                // The two base numbers, rank_add, the single guess and display_times fill the %s
                // slots in order.
                power_detail_text.setText(String.format("獎號 %s, %s 號下 %s 期拖 %s 號 (%s次)",
                                two_number.base_number1,two_number.base_number2,two_number.rank_add,
                                two_number.test_number_1, two_number.display_times));
                power_detail_guess_button1.setText(""+ two_number.test_number_1);
                // Rows before start_rank are dropped; with 30 rows and start_rank 28, the list
                // shows only rows 28 and 29.
                new_table = new NUMBERS_POWER[globalVariable.number_powers.length - two_number.start_rank];
                int j= 0;
                for (int i = two_number.start_rank; i<globalVariable.number_powers.length; i++){
                    new_table[j] = globalVariable.number_powers[i];
                    j++;
                }
                mListAdapter =  new PowerRoadAdapter(this, new_table, globalVariable.two_numbers_power[pos], 4);
                power_detail_listview.setAdapter(mListAdapter);
                break;
            case 5:
                THREE_NUMBER three_number = globalVariable.three_numbers_power[pos];
                power_detail_guess.setText(""+three_number.guess_rank);
                // Here three base numbers come before rank_add, which is the only difference from
                // the two-number summary.
                power_detail_text.setText(String.format("獎號 %s, %s, %s 號下 %s 期拖 %s 號 (%s次)",
                        three_number.base_number1,three_number.base_number2,three_number.base_number3,
                        three_number.rank_add, three_number.test_number_1, three_number.display_times));
                power_detail_guess_button1.setText(""+ three_number.test_number_1);
                new_table = new NUMBERS_POWER[globalVariable.number_powers.length - three_number.start_rank];
                int k= 0;
                for (int i = three_number.start_rank; i<globalVariable.number_powers.length; i++){
                    new_table[k] = globalVariable.number_powers[i];
                    k++;
                }
                mListAdapter =  new PowerRoadAdapter(this, new_table, globalVariable.three_numbers_power[pos], 5);
                power_detail_listview.setAdapter(mListAdapter);
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
