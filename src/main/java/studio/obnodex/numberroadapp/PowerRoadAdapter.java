/*
 * Feeds a list of draw rows, each shown as a rank label plus seven number buttons sized from the
 * screen width. The rule object in loc, read according to type, decides which buttons turn red
 * (base number hits) and which turn gold (test number hits). A red hit records the rank of the row
 * rank_add positions further down in guess. When that later row is built, its test-number buttons
 * turn gold. Because guess is filled while rows are built, getView first builds every unbuilt
 * earlier position, tracked by built, and check is a scratch list that only the two-number and
 * three-number rules refill on each call.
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
import studio.obnodex.model.NUMBERS_POWER;
import studio.obnodex.model.TAIL_NUMBER;
import studio.obnodex.model.THREE_NUMBER;
import studio.obnodex.model.TWO_NUMBER;
import studio.obnodex.model.UNLOC_NUMBER;
import studio.obnodex.util.PublicUtil;

public class PowerRoadAdapter extends BaseAdapter {
    /**
     * Taken from the context's layout inflater service once in the constructor and used to inflate
     * every row.
     */
    private LayoutInflater mLayInf;
    /**
     * One list row per element, with array index equal to list position. rank_add offsets are
     * counted in positions of this array, so its order decides which row a red hit points to.
     */
    NUMBERS_POWER[] powers;
    /**
     * Rule object read in getView. Its runtime class must match type (1 LOC_NUMBER, 2
     * UNLOC_NUMBER, 3 TAIL_NUMBER, 4 TWO_NUMBER, 5 THREE_NUMBER), or the cast throws
     * ClassCastException when the first row is built.
     */
    Object loc;
    /**
     * Selects the branch of the switch in getView. Any value outside 1 to 5 falls to default, so
     * no button is coloured and guess stays empty.
     */
    int type;
    /**
     * Scratch list shared by every getView call, cleared and refilled only in cases 4 and 5. It
     * holds the six main numbers of the current row and leaves out number_sp.
     */
    ArrayList<Integer> check = new ArrayList<>();
    /**
     * Holds number_rank values, not positions, and is never cleared. A row turns gold only when an
     * earlier row has added that row's rank. The list keeps growing for the adapter's lifetime.
     */
    ArrayList<Integer> guess = new ArrayList<>();
    /**
     * Rows before this position have been built, so their ranks are in guess.
     */
    int built = 0;

    /**
     * Only stores the references. All matching happens lazily in getView, so changing powers, loc
     * or type afterwards affects rows built later but not guess entries already recorded.
     */
    public PowerRoadAdapter(Context context, NUMBERS_POWER[] powers, Object loc, int type) {
        mLayInf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.powers = powers;
        this.loc = loc;
        this.type = type;
    }

    @Override
    public int getCount() {
        // Every element of powers gets a row, including ranks that only serve as targets of
        // earlier rows' rank_add.
        return powers.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer rather than the NUMBERS_POWER element, so
        // callers must index powers themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are stable only while the powers array keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds the rows above that were never built first, so the gold marks do not depend on
        // the order in which the list binds rows.
        while (built < position) getView(built, null, parent);
        // A nested call made by the loop above has position equal to built, so this line raises
        // built by exactly one and the loop advances. Math.max stops built from dropping when an
        // earlier row is bound again after scrolling back. Re-binding a row this way still runs
        // its matching again and appends its target ranks to guess a second time.
        built = Math.max(built, position + 1);
        // A fresh view is inflated on every call and convertView is ignored. The views made by the
        // catch-up loop are thrown away, and only their side effects on guess and built remain.
        View view = mLayInf.inflate(R.layout.list_road, parent, false);
        TextView textView_rank = view.findViewById(R.id.textView_road);
        Button button_1 = view.findViewById(R.id.button_road_1);
        Button button_2 = view.findViewById(R.id.button_road_2);
        Button button_3 = view.findViewById(R.id.button_road_3);
        Button button_4 = view.findViewById(R.id.button_road_4);
        Button button_5 = view.findViewById(R.id.button_road_5);
        Button button_6 = view.findViewById(R.id.button_road_6);
        Button button_sp = view.findViewById(R.id.button_road_sp);

        // Concatenation with an empty string turns the int rank into text for the label.
        textView_rank.setText("" + powers[position].number_rank);
        button_1.setText(String.valueOf(powers[position].number_1));
        button_2.setText(String.valueOf(powers[position].number_2));
        button_3.setText(String.valueOf(powers[position].number_3));
        button_4.setText(String.valueOf(powers[position].number_4));
        button_5.setText(String.valueOf(powers[position].number_5));
        button_6.setText(String.valueOf(powers[position].number_6));
        // The special number is displayed but never compared in any branch, so button_sp keeps its
        // layout background.
        button_sp.setText(String.valueOf(powers[position].number_sp));

        // Button size comes from the screen width. For 1080 px, (1080 - 100) / 9 = 108 px with
        // integer division, and width is used for both sides, so the buttons are square.
        int screenWidth = PublicUtil.getScreenWidth(parent.getContext());
        int width = (screenWidth - 100) / 9;

        // The same params object is passed to all seven buttons, so each one gets width by width
        // with the same margin and gravity.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        // Only a left margin of 10 px, which spaces each button from the previous one. Top, right
        // and bottom are 0.
        params.setMargins(10, 0, 0, 0);
        params.gravity = Gravity.CENTER;

        button_1.setLayoutParams(params);
        button_2.setLayoutParams(params);
        button_3.setLayoutParams(params);
        button_4.setLayoutParams(params);
        button_5.setLayoutParams(params);
        button_6.setLayoutParams(params);
        button_sp.setLayoutParams(params);

        // type decides which model class loc holds
        switch (type) {
            // Location rule: only the single column named by location is compared with
            // base_number. A location outside 1 to 6 matches no column, adds nothing, and still
            // runs the gold check below.
            case 1:
                LOC_NUMBER loc_number = (LOC_NUMBER) loc;
                switch (loc_number.location) {
                    case 1:
                        // Example: location 3 and base_number 12, with this row's number_3 equal
                        // to 12. button_3 turns red, and with rank_add 2 the rank of
                        // powers[position + 2] is recorded.
                        if (powers[position].number_1 == loc_number.base_number) {
                            button_1.setBackgroundResource(R.drawable.sharp_button_red);
                            // The target row may lie past the end of the array. In that case
                            // nothing is recorded, so red hits near the bottom of the list never
                            // produce gold.
                            if (position + loc_number.rank_add < powers.length) {
                                guess.add(powers[position + loc_number.rank_add].number_rank);
                            }
                        }
                        break;
                    case 2:
                        if (powers[position].number_2 == loc_number.base_number) {
                            button_2.setBackgroundResource(R.drawable.sharp_button_red);
                            if (position + loc_number.rank_add < powers.length) {
                                guess.add(powers[position + loc_number.rank_add].number_rank);
                            }
                        }
                        break;
                    case 3:
                        if (powers[position].number_3 == loc_number.base_number) {
                            button_3.setBackgroundResource(R.drawable.sharp_button_red);
                            if (position + loc_number.rank_add < powers.length) {
                                guess.add(powers[position + loc_number.rank_add].number_rank);
                            }
                        }
                        break;
                    case 4:
                        if (powers[position].number_4 == loc_number.base_number) {
                            button_4.setBackgroundResource(R.drawable.sharp_button_red);
                            if (position + loc_number.rank_add < powers.length) {
                                guess.add(powers[position + loc_number.rank_add].number_rank);
                            }
                        }
                        break;
                    case 5:
                        if (powers[position].number_5 == loc_number.base_number) {
                            button_5.setBackgroundResource(R.drawable.sharp_button_red);
                            if (position + loc_number.rank_add < powers.length) {
                                guess.add(powers[position + loc_number.rank_add].number_rank);
                            }
                        }
                        break;
                    case 6:
                        if (powers[position].number_6 == loc_number.base_number) {
                            button_6.setBackgroundResource(R.drawable.sharp_button_red);
                            if (position + loc_number.rank_add < powers.length) {
                                guess.add(powers[position + loc_number.rank_add].number_rank);
                            }
                        }
                        break;
                }
                // Runs after the red step, so a button matching both a base number and a test
                // number ends up gold. With rank_add 0 a row's own red hit records its own rank,
                // and its test numbers turn gold in the same call. All six columns are checked
                // against the three test numbers, whatever the location.
                if (guess.contains(powers[position].number_rank)) {
                    if (powers[position].number_1 == loc_number.test_number_1 ||
                            powers[position].number_1 == loc_number.test_number_2 ||
                            powers[position].number_1 == loc_number.test_number_3) {
                        button_1.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (powers[position].number_2 == loc_number.test_number_1 ||
                            powers[position].number_2 == loc_number.test_number_2 ||
                            powers[position].number_2 == loc_number.test_number_3) {
                        button_2.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (powers[position].number_3 == loc_number.test_number_1 ||
                            powers[position].number_3 == loc_number.test_number_2 ||
                            powers[position].number_3 == loc_number.test_number_3) {
                        button_3.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (powers[position].number_4 == loc_number.test_number_1 ||
                            powers[position].number_4 == loc_number.test_number_2 ||
                            powers[position].number_4 == loc_number.test_number_3) {
                        button_4.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (powers[position].number_5 == loc_number.test_number_1 ||
                            powers[position].number_5 == loc_number.test_number_2 ||
                            powers[position].number_5 == loc_number.test_number_3) {
                        button_5.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (powers[position].number_6 == loc_number.test_number_1 ||
                            powers[position].number_6 == loc_number.test_number_2 ||
                            powers[position].number_6 == loc_number.test_number_3) {
                        button_6.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                }
                break;
            // Unlocated rule: columns are tried left to right in an else-if chain. Only the first
            // column equal to base_number turns red, and the target rank is added at most once per
            // row.
            case 2:
                UNLOC_NUMBER unloc_number = (UNLOC_NUMBER) loc;
                // Example: a row of 3, 12, 12, 20, 31, 40 with base_number 12 colours only
                // button_2, because the chain stops at the first hit.
                if (powers[position].number_1 == unloc_number.base_number) {
                    button_1.setBackgroundResource(R.drawable.sharp_button_red);
                    if (position + unloc_number.rank_add < powers.length) {
                        guess.add(powers[position + unloc_number.rank_add].number_rank);
                    }
                } else if (powers[position].number_2 == unloc_number.base_number) {
                    button_2.setBackgroundResource(R.drawable.sharp_button_red);
                    if (position + unloc_number.rank_add < powers.length) {
                        guess.add(powers[position + unloc_number.rank_add].number_rank);
                    }
                } else if (powers[position].number_3 == unloc_number.base_number) {
                    button_3.setBackgroundResource(R.drawable.sharp_button_red);
                    if (position + unloc_number.rank_add < powers.length) {
                        guess.add(powers[position + unloc_number.rank_add].number_rank);
                    }
                } else if (powers[position].number_4 == unloc_number.base_number) {
                    button_4.setBackgroundResource(R.drawable.sharp_button_red);
                    if (position + unloc_number.rank_add < powers.length) {
                        guess.add(powers[position + unloc_number.rank_add].number_rank);
                    }
                } else if (powers[position].number_5 == unloc_number.base_number) {
                    button_5.setBackgroundResource(R.drawable.sharp_button_red);
                    if (position + unloc_number.rank_add < powers.length) {
                        guess.add(powers[position + unloc_number.rank_add].number_rank);
                    }
                } else if (powers[position].number_6 == unloc_number.base_number) {
                    button_6.setBackgroundResource(R.drawable.sharp_button_red);
                    if (position + unloc_number.rank_add < powers.length) {
                        guess.add(powers[position + unloc_number.rank_add].number_rank);
                    }
                }
                // Same gold test as the location rule: any of the six columns equal to any of the
                // three test numbers, applied only when an earlier red hit recorded this row's
                // rank.
                if (guess.contains(powers[position].number_rank)) {
                    if (powers[position].number_1 == unloc_number.test_number_1 ||
                            powers[position].number_1 == unloc_number.test_number_2 ||
                            powers[position].number_1 == unloc_number.test_number_3) {
                        button_1.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (powers[position].number_2 == unloc_number.test_number_1 ||
                            powers[position].number_2 == unloc_number.test_number_2 ||
                            powers[position].number_2 == unloc_number.test_number_3) {
                        button_2.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (powers[position].number_3 == unloc_number.test_number_1 ||
                            powers[position].number_3 == unloc_number.test_number_2 ||
                            powers[position].number_3 == unloc_number.test_number_3) {
                        button_3.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (powers[position].number_4 == unloc_number.test_number_1 ||
                            powers[position].number_4 == unloc_number.test_number_2 ||
                            powers[position].number_4 == unloc_number.test_number_3) {
                        button_4.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (powers[position].number_5 == unloc_number.test_number_1 ||
                            powers[position].number_5 == unloc_number.test_number_2 ||
                            powers[position].number_5 == unloc_number.test_number_3) {
                        button_5.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (powers[position].number_6 == unloc_number.test_number_1 ||
                            powers[position].number_6 == unloc_number.test_number_2 ||
                            powers[position].number_6 == unloc_number.test_number_3) {
                        button_6.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                }
                break;
            // Tail rule: location picks one column as in case 1, but only the last decimal digit
            // of that column is compared with base_number.
            case 3:
                TAIL_NUMBER tail_number = (TAIL_NUMBER) loc;
                switch (tail_number.location) {
                    case 1:
                        // Example: number_1 = 27 gives 27 % 10 = 7, which matches base_number 7.
                        // For non-negative numbers the remainder is 0 to 9, so a base_number of 10
                        // or more never matches.
                        if (powers[position].number_1 % 10 == tail_number.base_number) {
                            button_1.setBackgroundResource(R.drawable.sharp_button_red);
                            if (position + tail_number.rank_add < powers.length) {
                                guess.add(powers[position + tail_number.rank_add].number_rank);
                            }
                        }
                        break;
                    case 2:
                        if (powers[position].number_2 % 10 == tail_number.base_number) {
                            button_2.setBackgroundResource(R.drawable.sharp_button_red);
                            if (position + tail_number.rank_add < powers.length) {
                                guess.add(powers[position + tail_number.rank_add].number_rank);
                            }
                        }
                        break;
                    case 3:
                        if (powers[position].number_3 % 10 == tail_number.base_number) {
                            button_3.setBackgroundResource(R.drawable.sharp_button_red);
                            if (position + tail_number.rank_add < powers.length) {
                                guess.add(powers[position + tail_number.rank_add].number_rank);
                            }
                        }
                        break;
                    case 4:
                        if (powers[position].number_4 % 10 == tail_number.base_number) {
                            button_4.setBackgroundResource(R.drawable.sharp_button_red);
                            if (position + tail_number.rank_add < powers.length) {
                                guess.add(powers[position + tail_number.rank_add].number_rank);
                            }
                        }
                        break;
                    case 5:
                        if (powers[position].number_5 % 10 == tail_number.base_number) {
                            button_5.setBackgroundResource(R.drawable.sharp_button_red);
                            if (position + tail_number.rank_add < powers.length) {
                                guess.add(powers[position + tail_number.rank_add].number_rank);
                            }
                        }
                        break;
                    case 6:
                        if (powers[position].number_6 % 10 == tail_number.base_number) {
                            button_6.setBackgroundResource(R.drawable.sharp_button_red);
                            if (position + tail_number.rank_add < powers.length) {
                                guess.add(powers[position + tail_number.rank_add].number_rank);
                            }
                        }
                        break;
                }
                // Unlike the red step, the gold step compares whole numbers with the test numbers,
                // not their last digits.
                if (guess.contains(powers[position].number_rank)) {
                    if (powers[position].number_1 == tail_number.test_number_1 ||
                            powers[position].number_1 == tail_number.test_number_2 ||
                            powers[position].number_1 == tail_number.test_number_3) {
                        button_1.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (powers[position].number_2 == tail_number.test_number_1 ||
                            powers[position].number_2 == tail_number.test_number_2 ||
                            powers[position].number_2 == tail_number.test_number_3) {
                        button_2.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (powers[position].number_3 == tail_number.test_number_1 ||
                            powers[position].number_3 == tail_number.test_number_2 ||
                            powers[position].number_3 == tail_number.test_number_3) {
                        button_3.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (powers[position].number_4 == tail_number.test_number_1 ||
                            powers[position].number_4 == tail_number.test_number_2 ||
                            powers[position].number_4 == tail_number.test_number_3) {
                        button_4.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (powers[position].number_5 == tail_number.test_number_1 ||
                            powers[position].number_5 == tail_number.test_number_2 ||
                            powers[position].number_5 == tail_number.test_number_3) {
                        button_5.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (powers[position].number_6 == tail_number.test_number_1 ||
                            powers[position].number_6 == tail_number.test_number_2 ||
                            powers[position].number_6 == tail_number.test_number_3) {
                        button_6.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                }
                break;
            // Two-number rule: a row counts only if both base numbers appear somewhere among its
            // six main numbers, in any columns.
            case 4:
                TWO_NUMBER two_number = (TWO_NUMBER) loc;
                // Clearing is required because check is a field. Without it, numbers from earlier
                // rows would satisfy contains for this row.
                check.clear();
                check.add(powers[position].number_1);
                check.add(powers[position].number_2);
                check.add(powers[position].number_3);
                check.add(powers[position].number_4);
                check.add(powers[position].number_5);
                check.add(powers[position].number_6);
                // If base_number1 equals base_number2, a single occurrence satisfies both tests.
                if (check.contains(two_number.base_number1) &&
                        check.contains(two_number.base_number2)) {
                    // Every column equal to either base number turns red and records the same
                    // target rank. A qualifying row therefore usually adds that rank twice, which
                    // contains below does not notice.
                    if (powers[position].number_1 == two_number.base_number1 ||
                            powers[position].number_1 == two_number.base_number2) {
                        button_1.setBackgroundResource(R.drawable.sharp_button_red);
                        if (position + two_number.rank_add < powers.length) {
                            guess.add(powers[position + two_number.rank_add].number_rank);
                        }
                    }
                    if (powers[position].number_2 == two_number.base_number1 ||
                            powers[position].number_2 == two_number.base_number2) {
                        button_2.setBackgroundResource(R.drawable.sharp_button_red);
                        if (position + two_number.rank_add < powers.length) {
                            guess.add(powers[position + two_number.rank_add].number_rank);
                        }
                    }
                    if (powers[position].number_3 == two_number.base_number1 ||
                            powers[position].number_3 == two_number.base_number2) {
                        button_3.setBackgroundResource(R.drawable.sharp_button_red);
                        if (position + two_number.rank_add < powers.length) {
                            guess.add(powers[position + two_number.rank_add].number_rank);
                        }
                    }
                    if (powers[position].number_4 == two_number.base_number1 ||
                            powers[position].number_4 == two_number.base_number2) {
                        button_4.setBackgroundResource(R.drawable.sharp_button_red);
                        if (position + two_number.rank_add < powers.length) {
                            guess.add(powers[position + two_number.rank_add].number_rank);
                        }
                    }
                    if (powers[position].number_5 == two_number.base_number1 ||
                            powers[position].number_5 == two_number.base_number2) {
                        button_5.setBackgroundResource(R.drawable.sharp_button_red);
                        if (position + two_number.rank_add < powers.length) {
                            guess.add(powers[position + two_number.rank_add].number_rank);
                        }
                    }
                    if (powers[position].number_6 == two_number.base_number1 ||
                            powers[position].number_6 == two_number.base_number2) {
                        button_6.setBackgroundResource(R.drawable.sharp_button_red);
                        if (position + two_number.rank_add < powers.length) {
                            guess.add(powers[position + two_number.rank_add].number_rank);
                        }
                    }
                }

                // Only test_number_1 is used for gold in this rule. Any other test number fields
                // on TWO_NUMBER are not read here.
                if (guess.contains(powers[position].number_rank)) {
                    if (powers[position].number_1 == two_number.test_number_1) {
                        button_1.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (powers[position].number_2 == two_number.test_number_1) {
                        button_2.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (powers[position].number_3 == two_number.test_number_1) {
                        button_3.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (powers[position].number_4 == two_number.test_number_1) {
                        button_4.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (powers[position].number_5 == two_number.test_number_1) {
                        button_5.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (powers[position].number_6 == two_number.test_number_1) {
                        button_6.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                }
                break;
            // Three-number rule: like case 4, but all three base numbers must be present in the
            // row before anything turns red.
            case 5:
                THREE_NUMBER three_number = (THREE_NUMBER) loc;
                // Cleared for the same reason as in case 4, since check still holds the previous
                // call's numbers.
                check.clear();
                check.add(powers[position].number_1);
                check.add(powers[position].number_2);
                check.add(powers[position].number_3);
                check.add(powers[position].number_4);
                check.add(powers[position].number_5);
                check.add(powers[position].number_6);
                // Example: a row of 5, 9, 14, 22, 30, 41 with base numbers 9, 22, 41 qualifies.
                // buttons 2, 4 and 6 turn red, and the target rank is recorded three times.
                if (check.contains(three_number.base_number1) &&
                        check.contains(three_number.base_number2) &&
                        check.contains(three_number.base_number3)) {
                    if (powers[position].number_1 == three_number.base_number1 ||
                            powers[position].number_1 == three_number.base_number2 ||
                            powers[position].number_1 == three_number.base_number3) {
                        button_1.setBackgroundResource(R.drawable.sharp_button_red);
                        if (position + three_number.rank_add < powers.length) {
                            guess.add(powers[position + three_number.rank_add].number_rank);
                        }
                    }
                    if (powers[position].number_2 == three_number.base_number1 ||
                            powers[position].number_2 == three_number.base_number2 ||
                            powers[position].number_2 == three_number.base_number3) {
                        button_2.setBackgroundResource(R.drawable.sharp_button_red);
                        if (position + three_number.rank_add < powers.length) {
                            guess.add(powers[position + three_number.rank_add].number_rank);
                        }
                    }
                    if (powers[position].number_3 == three_number.base_number1 ||
                            powers[position].number_3 == three_number.base_number2 ||
                            powers[position].number_3 == three_number.base_number3) {
                        button_3.setBackgroundResource(R.drawable.sharp_button_red);
                        if (position + three_number.rank_add < powers.length) {
                            guess.add(powers[position + three_number.rank_add].number_rank);
                        }
                    }
                    if (powers[position].number_4 == three_number.base_number1 ||
                            powers[position].number_4 == three_number.base_number2 ||
                            powers[position].number_4 == three_number.base_number3) {
                        button_4.setBackgroundResource(R.drawable.sharp_button_red);
                        if (position + three_number.rank_add < powers.length) {
                            guess.add(powers[position + three_number.rank_add].number_rank);
                        }
                    }
                    if (powers[position].number_5 == three_number.base_number1 ||
                            powers[position].number_5 == three_number.base_number2 ||
                            powers[position].number_5 == three_number.base_number3) {
                        button_5.setBackgroundResource(R.drawable.sharp_button_red);
                        if (position + three_number.rank_add < powers.length) {
                            guess.add(powers[position + three_number.rank_add].number_rank);
                        }
                    }
                    if (powers[position].number_6 == three_number.base_number1 ||
                            powers[position].number_6 == three_number.base_number2 ||
                            powers[position].number_6 == three_number.base_number3) {
                        button_6.setBackgroundResource(R.drawable.sharp_button_red);
                        if (position + three_number.rank_add < powers.length) {
                            guess.add(powers[position + three_number.rank_add].number_rank);
                        }
                    }
                }
                // Gold again depends only on test_number_1, checked in each of the six columns.
                if (guess.contains(powers[position].number_rank)) {
                    if (powers[position].number_1 == three_number.test_number_1) {
                        button_1.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (powers[position].number_2 == three_number.test_number_1) {
                        button_2.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (powers[position].number_3 == three_number.test_number_1) {
                        button_3.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (powers[position].number_4 == three_number.test_number_1) {
                        button_4.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (powers[position].number_5 == three_number.test_number_1) {
                        button_5.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                    if (powers[position].number_6 == three_number.test_number_1) {
                        button_6.setBackgroundResource(R.drawable.sharp_button_gold);
                    }
                }
                break;
            // No rule applies: loc is never cast, guess is untouched, and the buttons keep the
            // background from list_road.
            default:
                break;
        }

        // The row is returned with red and gold already applied. No colour state is stored per
        // position, so every later bind recomputes it from guess.
        return view;
    }
}
