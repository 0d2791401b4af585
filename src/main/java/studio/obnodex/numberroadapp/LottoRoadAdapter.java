/*
 * Fills a list with one row per entry of a NUMBERS_LOTTO array, showing the entry's rank as text
 * and its seven numbers as buttons, and colours some buttons by a rule that type selects. The
 * rule's settings come from loc, which the constructor takes as a plain Object and getView casts
 * to LOC_NUMBER, UNLOC_NUMBER, TAIL_NUMBER, TWO_NUMBER or THREE_NUMBER. When a row meets the rule,
 * its matching buttons turn red and the rank of the row rank_add places further on goes into the
 * shared guess list. getView builds rows in index order, so a mark aimed at a later row is already
 * in guess when that row is built. In that row, buttons equal to the rule's test numbers then turn
 * gold.
 */
package studio.obnodex.numberroadapp;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import studio.obnodex.model.LOC_NUMBER;
import studio.obnodex.model.NUMBERS_LOTTO;
import studio.obnodex.model.TAIL_NUMBER;
import studio.obnodex.model.THREE_NUMBER;
import studio.obnodex.model.TWO_NUMBER;
import studio.obnodex.model.UNLOC_NUMBER;
import studio.obnodex.util.PublicUtil;

/**
 * Keeps its marking state across getView calls: built and guess only grow for the life of the
 * instance, and nothing here resets them. One instance therefore serves one rule over one array,
 * and a different rule or array needs a new adapter.
 */
public class LottoRoadAdapter extends BaseAdapter {

    /**
     * Taken once from the context's system service in the constructor, then used by every getView
     * call to inflate a fresh row.
     */
    private LayoutInflater mLayInf;
    /**
     * Rows in display order, where the array index is the list position and getCount reports the
     * array's length. getView reads only number_rank, number_1 to number_6 and number_sp from each
     * entry.
     */
    NUMBERS_LOTTO[] lottos;

    /**
     * Scratch list for the two- and three-number rules, refilled with the current row's seven
     * numbers so that contains can test whether a base number appears anywhere in the row. The
     * nested getView calls at the top of getView finish before this list is touched, so building
     * earlier rows never disturbs it.
     */
    ArrayList<Integer> check = new ArrayList<>();
    /**
     * Holds number_rank values, not positions, so if two rows share a rank value, a mark aimed at
     * one also makes the other eligible for gold. It can hold a rank more than once, for example
     * when a row has two red buttons under the two-number rule or is bound again after scrolling.
     * Only contains reads it, so repeats change nothing.
     */
    ArrayList<Integer> guess = new ArrayList<>();
    /**
     * Rows before this position have been built, so their ranks are in guess.
     */
    int built = 0;

    /**
     * Rule settings, cast in getView to the class that matches type. A type and object that don't
     * match make that cast throw ClassCastException the first time a row is built.
     */
    Object loc;

    /**
     * Any value other than 1 to 5 reaches the default branch, and the rows then show their numbers
     * with no red or gold marks.
     */
    int type;

    /**
     * Only stores its arguments. No row is built and guess stays empty until the list first asks
     * for a view.
     */
    public LottoRoadAdapter(Context context, NUMBERS_LOTTO[] lottos, Object loc, int type) {
        mLayInf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.lottos = lottos;
        this.loc = loc;
        this.type = type;
    }

    @Override
    public int getCount() {
        return lottos.length;
    }

    /**
     * Returns the boxed position rather than the array entry, so callers of getItem receive an
     * Integer. getItemId below also returns the position.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds one row from scratch, fills in its rank and numbers, sizes the seven buttons, and
     * then runs the rule chosen by type. The red pass adds ranks to guess, and the gold pass that
     * follows reads them.
     */
    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        // Builds the rows above that were never built first, so the gold marks do not depend on
        // the order in which the list binds rows.
        while (built < position) getView(built, null, parent);
        // A nested call for row k starts with built equal to k, so it skips its own loop and
        // leaves built at k + 1, which moves the outer loop on. For example, with built at 0, a
        // first request for row 5 builds and discards rows 0 to 4, and built then becomes 6.
        // Math.max keeps built from dropping when a row above it, such as row 2, is bound again
        // later.
        built = Math.max(built, position + 1);

        // rowView is never reused, so every row starts from the layout's own backgrounds and no
        // red or gold from another row carries over. The nested calls above can therefore pass
        // null.
        View view = mLayInf.inflate(R.layout.list_road, parent, false);

        TextView textView_road = (TextView) view.findViewById(R.id.textView_road);

        // The rules number the columns 1 to 7 in this order: the six main numbers, then number_sp.
        Button button_road_1 = (Button) view.findViewById(R.id.button_road_1);
        Button button_road_2 = (Button) view.findViewById(R.id.button_road_2);
        Button button_road_3 = (Button) view.findViewById(R.id.button_road_3);
        Button button_road_4 = (Button) view.findViewById(R.id.button_road_4);
        Button button_road_5 = (Button) view.findViewById(R.id.button_road_5);
        Button button_road_6 = (Button) view.findViewById(R.id.button_road_6);
        Button button_road_sp = (Button) view.findViewById(R.id.button_road_sp);

        textView_road.setText(lottos[position].number_rank + "");
        button_road_1.setText(String.valueOf(lottos[position].number_1));
        button_road_2.setText(String.valueOf(lottos[position].number_2));
        button_road_3.setText(String.valueOf(lottos[position].number_3));
        button_road_4.setText(String.valueOf(lottos[position].number_4));
        button_road_5.setText(String.valueOf(lottos[position].number_5));
        button_road_6.setText(String.valueOf(lottos[position].number_6));
        button_road_sp.setText(String.valueOf(lottos[position].number_sp));

        // Each button's side is the screen width minus 100, split into nine parts by integer
        // division. For example, a width of 1080 gives 980 / 9 = 108, so the seven buttons take 7
        // × 108 plus a margin of 7 × 10.
        int width = ((PublicUtil.getScreenWidth(parent.getContext()) - 100) / 9);
        int margin = 10;

        // This one square LayoutParams object is given to all seven buttons, so a later change to
        // it would apply to every button in the row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
        layoutParams.setMargins(margin, 0, 0, 0);
        layoutParams.gravity = Gravity.CENTER;

        button_road_1.setLayoutParams(layoutParams);
        button_road_2.setLayoutParams(layoutParams);
        button_road_3.setLayoutParams(layoutParams);
        button_road_4.setLayoutParams(layoutParams);
        button_road_5.setLayoutParams(layoutParams);
        button_road_6.setLayoutParams(layoutParams);
        button_road_sp.setLayoutParams(layoutParams);

        // 1: location, 2: unlocation, 3: tail, 4: two numbers, 5: three numbers
        switch (type){
            // Only the column named by location is compared with base_number, so a row gets at
            // most one red button and adds at most one rank. For example, with location 3,
            // base_number 12 and rank_add 1, row 4 holding 12 in number_3 adds the rank of row 5.
            // A location outside 1 to 7 matches no case, and nothing turns red.
            case 1:
                LOC_NUMBER loc_number = (LOC_NUMBER) loc;

                switch (loc_number.location){
                    case 1:
                        if(lottos[position].number_1 == loc_number.base_number){
                            button_road_1.setBackgroundResource(R.drawable.sharp_button_red);
                            // The bound check drops a mark that would point past the last row, so
                            // a row near the end can turn red without marking any row. With
                            // rank_add 0, a row marks its own rank before the gold check below, so
                            // it can turn gold in the same call.
                            if(position+loc_number.rank_add<lottos.length) {
                                guess.add(lottos[position + loc_number.rank_add].number_rank);
                            }
                        }
                        break;
                    case 2:
                        if(lottos[position].number_2 == loc_number.base_number){
                            button_road_2.setBackgroundResource(R.drawable.sharp_button_red);
                            if(position+loc_number.rank_add<lottos.length) {
                                guess.add(lottos[position + loc_number.rank_add].number_rank);
                            }
                        }
                        break;
                    case 3:
                        if(lottos[position].number_3 == loc_number.base_number){
                            button_road_3.setBackgroundResource(R.drawable.sharp_button_red);
                            if(position+loc_number.rank_add<lottos.length) {
                                guess.add(lottos[position + loc_number.rank_add].number_rank);
                            }
                        }
                        break;
                    case 4:
                        if(lottos[position].number_4 == loc_number.base_number){
                            button_road_4.setBackgroundResource(R.drawable.sharp_button_red);
                            if(position+loc_number.rank_add<lottos.length) {
                                guess.add(lottos[position + loc_number.rank_add].number_rank);
                            }
                        }
                        break;
                    case 5:
                        if(lottos[position].number_5 == loc_number.base_number){
                            button_road_5.setBackgroundResource(R.drawable.sharp_button_red);
                            if(position+loc_number.rank_add<lottos.length) {
                                guess.add(lottos[position + loc_number.rank_add].number_rank);
                            }
                        }
                        break;
                    case 6:
                        if(lottos[position].number_6 == loc_number.base_number){
                            button_road_6.setBackgroundResource(R.drawable.sharp_button_red);
                            if(position+loc_number.rank_add<lottos.length) {
                                guess.add(lottos[position + loc_number.rank_add].number_rank);
                            }
                        }
                        break;
                    case 7:
                        if(lottos[position].number_sp == loc_number.base_number){
                            button_road_sp.setBackgroundResource(R.drawable.sharp_button_red);
                            if(position+loc_number.rank_add<lottos.length) {
                                guess.add(lottos[position + loc_number.rank_add].number_rank);
                            }
                        }
                        break;
                }

                // Gold marks only appear when an earlier row has put this row's rank into guess;
                // the rows above were built first, at the top of getView. Gold is applied after
                // red, so a button that qualifies for both ends up gold.
                if(guess.contains(lottos[position].number_rank)){

                    // Unlike the red pass, the gold pass compares every one of the seven buttons,
                    // not just the location column, with all three test numbers.
                    if(lottos[position].number_1 == loc_number.test_number_1 || lottos[position].number_1 == loc_number.test_number_2 || lottos[position].number_1 == loc_number.test_number_3){
                        button_road_1.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if(lottos[position].number_2 == loc_number.test_number_1 || lottos[position].number_2 == loc_number.test_number_2 || lottos[position].number_2 == loc_number.test_number_3){
                        button_road_2.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if(lottos[position].number_3 == loc_number.test_number_1 || lottos[position].number_3 == loc_number.test_number_2 || lottos[position].number_3 == loc_number.test_number_3){
                        button_road_3.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if(lottos[position].number_4 == loc_number.test_number_1 || lottos[position].number_4 == loc_number.test_number_2 || lottos[position].number_4 == loc_number.test_number_3){
                        button_road_4.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if(lottos[position].number_5 == loc_number.test_number_1 || lottos[position].number_5 == loc_number.test_number_2 || lottos[position].number_5 == loc_number.test_number_3){
                        button_road_5.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if(lottos[position].number_6 == loc_number.test_number_1 || lottos[position].number_6 == loc_number.test_number_2 || lottos[position].number_6 == loc_number.test_number_3){
                        button_road_6.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if(lottos[position].number_sp == loc_number.test_number_1 || lottos[position].number_sp == loc_number.test_number_2 || lottos[position].number_sp == loc_number.test_number_3){
                        button_road_sp.setBackgroundResource(R.drawable.sharp_button_gold);
                    }

                }

                break;
            // The else-if chain tests the columns in order, 1 to 6 and then number_sp, and stops
            // at the first one equal to base_number. A row therefore gets at most one red button
            // and adds at most one rank, even if the base number appears in it twice.
            case 2:
                UNLOC_NUMBER unloc_number = (UNLOC_NUMBER) loc;

                if(lottos[position].number_1 == unloc_number.base_number){
                    button_road_1.setBackgroundResource(R.drawable.sharp_button_red);
                    if(position+unloc_number.rank_add<lottos.length) {
                        guess.add(lottos[position + unloc_number.rank_add].number_rank);
                    }
                }
                else if(lottos[position].number_2 == unloc_number.base_number){
                    button_road_2.setBackgroundResource(R.drawable.sharp_button_red);
                    if(position+unloc_number.rank_add<lottos.length) {
                        guess.add(lottos[position + unloc_number.rank_add].number_rank);
                    }
                }
                else if(lottos[position].number_3 == unloc_number.base_number){
                    button_road_3.setBackgroundResource(R.drawable.sharp_button_red);
                    if(position+unloc_number.rank_add<lottos.length) {
                        guess.add(lottos[position + unloc_number.rank_add].number_rank);
                    }
                }
                else if(lottos[position].number_4 == unloc_number.base_number){
                    button_road_4.setBackgroundResource(R.drawable.sharp_button_red);
                    if(position+unloc_number.rank_add<lottos.length) {
                        guess.add(lottos[position + unloc_number.rank_add].number_rank);
                    }
                }
                else if(lottos[position].number_5 == unloc_number.base_number){
                    button_road_5.setBackgroundResource(R.drawable.sharp_button_red);
                    if(position+unloc_number.rank_add<lottos.length) {
                        guess.add(lottos[position + unloc_number.rank_add].number_rank);
                    }
                }
                else if(lottos[position].number_6 == unloc_number.base_number){
                    button_road_6.setBackgroundResource(R.drawable.sharp_button_red);
                    if(position+unloc_number.rank_add<lottos.length) {
                        guess.add(lottos[position + unloc_number.rank_add].number_rank);
                    }
                }
                else if(lottos[position].number_sp == unloc_number.base_number){
                    button_road_sp.setBackgroundResource(R.drawable.sharp_button_red);
                    if(position+unloc_number.rank_add<lottos.length) {
                        guess.add(lottos[position + unloc_number.rank_add].number_rank);
                    }
                }

                // A button turns gold when the row's rank was marked and the button equals any of
                // the three test numbers; a button that was just made red is overwritten.
                if(guess.contains(lottos[position].number_rank)){
                    if(lottos[position].number_1 == unloc_number.test_number_1 || lottos[position].number_1 == unloc_number.test_number_2 || lottos[position].number_1 == unloc_number.test_number_3){
                        button_road_1.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if(lottos[position].number_2 == unloc_number.test_number_1 || lottos[position].number_2 == unloc_number.test_number_2 || lottos[position].number_2 == unloc_number.test_number_3){
                        button_road_2.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if(lottos[position].number_3 == unloc_number.test_number_1 || lottos[position].number_3 == unloc_number.test_number_2 || lottos[position].number_3 == unloc_number.test_number_3){
                        button_road_3.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if(lottos[position].number_4 == unloc_number.test_number_1 || lottos[position].number_4 == unloc_number.test_number_2 || lottos[position].number_4 == unloc_number.test_number_3){
                        button_road_4.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if(lottos[position].number_5 == unloc_number.test_number_1 || lottos[position].number_5 == unloc_number.test_number_2 || lottos[position].number_5 == unloc_number.test_number_3){
                        button_road_5.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if(lottos[position].number_6 == unloc_number.test_number_1 || lottos[position].number_6 == unloc_number.test_number_2 || lottos[position].number_6 == unloc_number.test_number_3){
                        button_road_6.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if(lottos[position].number_sp == unloc_number.test_number_1 || lottos[position].number_sp == unloc_number.test_number_2 || lottos[position].number_sp == unloc_number.test_number_3){
                        button_road_sp.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                }

                break;
            // Two-number rule: a button turns red only if both base numbers appear somewhere among
            // the row's seven numbers. For example, with bases 5 and 17, a row with 5 in number_2
            // and 17 in number_sp gets both buttons red, and the same target rank is added twice.
            case 4:
                TWO_NUMBER two_number = (TWO_NUMBER) loc;

                // check is a field, so clearing it drops the previous row's numbers before this
                // row is tested.
                check.clear();

                check.add(lottos[position].number_1);
                check.add(lottos[position].number_2);
                check.add(lottos[position].number_3);
                check.add(lottos[position].number_4);
                check.add(lottos[position].number_5);
                check.add(lottos[position].number_6);
                check.add(lottos[position].number_sp);

                // contains compares with equals on boxed values, so the column does not matter. If
                // base_number1 equals base_number2, a single occurrence meets both tests.
                if(check.contains(two_number.base_number1) && check.contains(two_number.base_number2)){

                    if(lottos[position].number_1 == two_number.base_number1 || lottos[position].number_1 == two_number.base_number2){
                        button_road_1.setBackgroundResource(R.drawable.sharp_button_red);
                        // This runs for each matching button, so the bound check and the added
                        // rank repeat for every red button in the row.
                        if(position+two_number.rank_add<lottos.length) {
                            guess.add(lottos[position + two_number.rank_add].number_rank);
                        }
                    }
                    if(lottos[position].number_2 == two_number.base_number1 || lottos[position].number_2 == two_number.base_number2){
                        button_road_2.setBackgroundResource(R.drawable.sharp_button_red);
                        if(position+two_number.rank_add<lottos.length) {
                            guess.add(lottos[position + two_number.rank_add].number_rank);
                        }
                    }
                    if(lottos[position].number_3 == two_number.base_number1 || lottos[position].number_3 == two_number.base_number2){
                        button_road_3.setBackgroundResource(R.drawable.sharp_button_red);
                        if(position+two_number.rank_add<lottos.length) {
                            guess.add(lottos[position + two_number.rank_add].number_rank);
                        }
                    }
                    if(lottos[position].number_4 == two_number.base_number1 || lottos[position].number_4 == two_number.base_number2){
                        button_road_4.setBackgroundResource(R.drawable.sharp_button_red);
                        if(position+two_number.rank_add<lottos.length) {
                            guess.add(lottos[position + two_number.rank_add].number_rank);
                        }
                    }
                    if(lottos[position].number_5 == two_number.base_number1 || lottos[position].number_5 == two_number.base_number2){
                        button_road_5.setBackgroundResource(R.drawable.sharp_button_red);
                        if(position+two_number.rank_add<lottos.length) {
                            guess.add(lottos[position + two_number.rank_add].number_rank);
                        }
                    }
                    if(lottos[position].number_6 == two_number.base_number1 || lottos[position].number_6 == two_number.base_number2){
                        button_road_6.setBackgroundResource(R.drawable.sharp_button_red);
                        if(position+two_number.rank_add<lottos.length) {
                            guess.add(lottos[position + two_number.rank_add].number_rank);
                        }
                    }
                    if(lottos[position].number_sp == two_number.base_number1 || lottos[position].number_sp == two_number.base_number2){
                        button_road_sp.setBackgroundResource(R.drawable.sharp_button_red);
                        if(position+two_number.rank_add<lottos.length) {
                            guess.add(lottos[position + two_number.rank_add].number_rank);
                        }
                    }
                }

                // The two- and three-number rules compare buttons only with test_number_1, while
                // the location, unlocation and tail rules use three test numbers.
                if(guess.contains(lottos[position].number_rank)){
                    if(lottos[position].number_1 == two_number.test_number_1){
                        button_road_1.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if(lottos[position].number_2 == two_number.test_number_1){
                        button_road_2.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if(lottos[position].number_3 == two_number.test_number_1){
                        button_road_3.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if(lottos[position].number_4 == two_number.test_number_1){
                        button_road_4.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if(lottos[position].number_5 == two_number.test_number_1){
                        button_road_5.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if(lottos[position].number_6 == two_number.test_number_1){
                        button_road_6.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if(lottos[position].number_sp == two_number.test_number_1){
                        button_road_sp.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                }
                break;

            // Three-number rule: all three base numbers must appear among the row's seven numbers.
            // Then every button equal to any of them turns red, and each red button adds the rank
            // of the row rank_add places further on.
            case 5:
                THREE_NUMBER three_number = (THREE_NUMBER) loc;

                check.clear();

                check.add(lottos[position].number_1);
                check.add(lottos[position].number_2);
                check.add(lottos[position].number_3);
                check.add(lottos[position].number_4);
                check.add(lottos[position].number_5);
                check.add(lottos[position].number_6);
                check.add(lottos[position].number_sp);

                // For example, with bases 3, 9 and 30, a row holding 3 and 9 but not 30 gets no
                // red buttons and adds no rank. A gold mark from an earlier row can still apply to
                // it below.
                if(check.contains(three_number.base_number1) && check.contains(three_number.base_number2) && check.contains(three_number.base_number3)){

                    if(lottos[position].number_1 == three_number.base_number1 || lottos[position].number_1 == three_number.base_number2 || lottos[position].number_1 == three_number.base_number3){
                        button_road_1.setBackgroundResource(R.drawable.sharp_button_red);
                        if(position+three_number.rank_add<lottos.length) {
                            guess.add(lottos[position + three_number.rank_add].number_rank);
                        }
                    }
                    if(lottos[position].number_2 == three_number.base_number1 || lottos[position].number_2 == three_number.base_number2 || lottos[position].number_2 == three_number.base_number3){
                        button_road_2.setBackgroundResource(R.drawable.sharp_button_red);
                        if(position+three_number.rank_add<lottos.length) {
                            guess.add(lottos[position + three_number.rank_add].number_rank);
                        }
                    }
                    if(lottos[position].number_3 == three_number.base_number1 || lottos[position].number_3 == three_number.base_number2 || lottos[position].number_3 == three_number.base_number3){
                        button_road_3.setBackgroundResource(R.drawable.sharp_button_red);
                        if(position+three_number.rank_add<lottos.length) {
                            guess.add(lottos[position + three_number.rank_add].number_rank);
                        }
                    }
                    if(lottos[position].number_4 == three_number.base_number1 || lottos[position].number_4 == three_number.base_number2 || lottos[position].number_4 == three_number.base_number3){
                        button_road_4.setBackgroundResource(R.drawable.sharp_button_red);
                        if(position+three_number.rank_add<lottos.length) {
                            guess.add(lottos[position + three_number.rank_add].number_rank);
                        }
                    }
                    if(lottos[position].number_5 == three_number.base_number1 || lottos[position].number_5 == three_number.base_number2 || lottos[position].number_5 == three_number.base_number3){
                        button_road_5.setBackgroundResource(R.drawable.sharp_button_red);
                        if(position+three_number.rank_add<lottos.length) {
                            guess.add(lottos[position + three_number.rank_add].number_rank);
                        }
                    }
                    if(lottos[position].number_6 == three_number.base_number1 || lottos[position].number_6 == three_number.base_number2 || lottos[position].number_6 == three_number.base_number3){
                        button_road_6.setBackgroundResource(R.drawable.sharp_button_red);
                        if(position+three_number.rank_add<lottos.length) {
                            guess.add(lottos[position + three_number.rank_add].number_rank);
                        }
                    }
                    if(lottos[position].number_sp == three_number.base_number1 || lottos[position].number_sp == three_number.base_number2 || lottos[position].number_sp == three_number.base_number3){
                        button_road_sp.setBackgroundResource(R.drawable.sharp_button_red);
                        if(position+three_number.rank_add<lottos.length) {
                            guess.add(lottos[position + three_number.rank_add].number_rank);
                        }
                    }

                }

                if(guess.contains(lottos[position].number_rank)){

                    if(lottos[position].number_1 == three_number.test_number_1){
                        button_road_1.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if(lottos[position].number_2 == three_number.test_number_1){
                        button_road_2.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if(lottos[position].number_3 == three_number.test_number_1){
                        button_road_3.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if(lottos[position].number_4 == three_number.test_number_1){
                        button_road_4.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if(lottos[position].number_5 == three_number.test_number_1){
                        button_road_5.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if(lottos[position].number_6 == three_number.test_number_1){
                        button_road_6.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if(lottos[position].number_sp == three_number.test_number_1){
                        button_road_sp.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                }

                break;
            // Tail rule: compares the last decimal digit of the chosen column (number % 10) with
            // base_number. For example, 27 % 10 = 7, so base_number 7 matches 7, 17, 27 and 37 in
            // that column.
            case 3:
                TAIL_NUMBER tail_number = (TAIL_NUMBER) loc;

                // As in the location rule, only one column is tested, and a location outside 1 to
                // 7 leaves the row without red buttons.
                switch (tail_number.location){
                    case 1:
                        if(lottos[position].number_1%10 == tail_number.base_number){
                            button_road_1.setBackgroundResource(R.drawable.sharp_button_red);
                            if(position+tail_number.rank_add<lottos.length) {
                                guess.add(lottos[position + tail_number.rank_add].number_rank);
                            }
                        }
                        break;
                    case 2:
                        if(lottos[position].number_2%10 == tail_number.base_number){
                            button_road_2.setBackgroundResource(R.drawable.sharp_button_red);
                            if(position+tail_number.rank_add<lottos.length) {
                                guess.add(lottos[position + tail_number.rank_add].number_rank);
                            }
                        }
                        break;
                    case 3:
                        if(lottos[position].number_3%10 == tail_number.base_number){
                            button_road_3.setBackgroundResource(R.drawable.sharp_button_red);
                            if(position+tail_number.rank_add<lottos.length) {
                                guess.add(lottos[position + tail_number.rank_add].number_rank);
                            }
                        }
                        break;
                    case 4:
                        if(lottos[position].number_4%10 == tail_number.base_number){
                            button_road_4.setBackgroundResource(R.drawable.sharp_button_red);
                            if(position+tail_number.rank_add<lottos.length) {
                                guess.add(lottos[position + tail_number.rank_add].number_rank);
                            }
                        }
                        break;
                    case 5:
                        if(lottos[position].number_5%10 == tail_number.base_number){
                            button_road_5.setBackgroundResource(R.drawable.sharp_button_red);
                            if(position+tail_number.rank_add<lottos.length) {
                                guess.add(lottos[position + tail_number.rank_add].number_rank);
                            }
                        }
                        break;
                    case 6:
                        if(lottos[position].number_6%10 == tail_number.base_number){
                            button_road_6.setBackgroundResource(R.drawable.sharp_button_red);
                            if(position+tail_number.rank_add<lottos.length) {
                                guess.add(lottos[position + tail_number.rank_add].number_rank);
                            }
                        }
                        break;
                    case 7:
                        if(lottos[position].number_sp%10 == tail_number.base_number){
                            button_road_sp.setBackgroundResource(R.drawable.sharp_button_red);
                            if(position+tail_number.rank_add<lottos.length) {
                                guess.add(lottos[position + tail_number.rank_add].number_rank);
                            }
                        }
                        break;
                }

                // The gold pass compares whole numbers with the test numbers, not their last
                // digits, so test_number 7 turns a 7 gold but not a 17.
                if(guess.contains(lottos[position].number_rank)) {

                    if (lottos[position].number_1 == tail_number.test_number_1 || lottos[position].number_1 == tail_number.test_number_2 || lottos[position].number_1 == tail_number.test_number_3) {
                        button_road_1.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (lottos[position].number_2 == tail_number.test_number_1 || lottos[position].number_2 == tail_number.test_number_2 || lottos[position].number_2 == tail_number.test_number_3) {
                        button_road_2.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (lottos[position].number_3 == tail_number.test_number_1 || lottos[position].number_3 == tail_number.test_number_2 || lottos[position].number_3 == tail_number.test_number_3) {
                        button_road_3.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (lottos[position].number_4 == tail_number.test_number_1 || lottos[position].number_4 == tail_number.test_number_2 || lottos[position].number_4 == tail_number.test_number_3) {
                        button_road_4.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (lottos[position].number_5 == tail_number.test_number_1 || lottos[position].number_5 == tail_number.test_number_2 || lottos[position].number_5 == tail_number.test_number_3) {
                        button_road_5.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (lottos[position].number_6 == tail_number.test_number_1 || lottos[position].number_6 == tail_number.test_number_2 || lottos[position].number_6 == tail_number.test_number_3) {
                        button_road_6.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (lottos[position].number_sp == tail_number.test_number_1 || lottos[position].number_sp == tail_number.test_number_2 || lottos[position].number_sp == tail_number.test_number_3) {
                        button_road_sp.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                }
                break;
            // Unknown types only show the rank and numbers, and they add nothing to guess.
            default:
                break;
        }

        // Only this view reaches the list. Views built by the nested calls at the top are
        // discarded, and only what they added to guess remains.
        return view;
    }

}
