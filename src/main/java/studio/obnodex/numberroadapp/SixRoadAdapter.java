/*
 * Feeds a list of draw rows, each holding six numbers, a special number and a rank, into a view
 * that shows the rank and seven square buttons per row. For each row, getView marks in red the
 * cells that fit the rule object loc, in the form that type selects. On such a match it stores in
 * guess the rank of the row at index position plus rank_add. A row whose own rank is already in
 * guess then gets gold on cells equal to the rule's test numbers. Because guess is shared across
 * calls and only grows, the gold marks rely on earlier rows being built first, which the built
 * counter at the top of getView enforces.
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
import studio.obnodex.model.NUMBERS;
import studio.obnodex.model.TAIL_NUMBER;
import studio.obnodex.model.THREE_NUMBER;
import studio.obnodex.model.TWO_NUMBER;
import studio.obnodex.model.UNLOC_NUMBER;
import studio.obnodex.util.PublicUtil;

/**
 * Rows are rebuilt from scratch on every bind. All colouring state that carries from one row to
 * another lives in guess, and built records how far that state has been filled in.
 */
public class SixRoadAdapter extends BaseAdapter {
	private LayoutInflater mLayInf;
	/**
	 * The rule object for the current mode. Its class depends on type: LOC_NUMBER for 1,
	 * UNLOC_NUMBER for 2, TAIL_NUMBER for 3, TWO_NUMBER for 4 and THREE_NUMBER for 5. For any
	 * other type the object is never read.
	 */
	Object loc;
	/**
	 * Selects the matching mode in getView. Values outside 1 to 5 give rows with text and sizing
	 * but no red or gold cells.
	 */
	int type;
	/**
	 * The rows are read by index. Their number_rank values, not their indices, are what guess
	 * stores and tests. If two rows share a rank, both take gold once either rank is added.
	 */
	NUMBERS[] sixs;
	/**
	 * Scratch list used only by types 4 and 5. It is cleared and refilled with the seven values of
	 * the row being built, so its contents are valid only inside one getView call.
	 */
	ArrayList<Integer> check = new ArrayList<Integer>();
	/**
	 * Ranks of the rows predicted by red matches. Nothing shown ever removes from it. Building a
	 * row again adds its predicted rank again, and contains scans the whole list, so duplicates
	 * never change the gold result.
	 */
	ArrayList<Integer> guess = new ArrayList<Integer>();
	/** Rows before this position have been built, so their ranks are in guess. */
	int built = 0;
	
	/**
	 * loc must be an instance of the class that type selects, or getView throws
	 * ClassCastException. The adapter keeps the sixs array itself rather than a copy.
	 */
	public SixRoadAdapter(Context context, NUMBERS[] sixs, Object loc, int type){
		// The inflater is fetched once here and reused for every row that getView builds.
		mLayInf = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.sixs = sixs;
		this.loc = loc;
		this.type = type;
	}
	@Override
	public int getCount() {
		// One list row per array element. An empty array gives an empty list, and getView is then
		// never asked for a row.
		return sixs.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position itself rather than the NUMBERS row, so callers of getItem
		// receive an Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids are unique only while the array stays the same.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Builds the rows above that were never built first, so the gold marks do not depend on
		// the order in which the list binds rows.
		while (built < position) getView(built, null, parent);
		// Each recursive call from the loop above has built equal to its position, so the loop
		// does not recurse further; nesting is one level deep. Example: first bind of position 5
		// with built at 0 builds rows 0 to 4, leaving built at 5, then sets it to 6. A later bind
		// of position 2 leaves built at 6.
		built = Math.max(built, position + 1);
		
		// convertView is ignored, so every call, including the catch-up calls above whose rows are
		// thrown away, inflates a new row. Passing false keeps the row detached while still taking
		// layout params from parent.
		View row = mLayInf.inflate(R.layout.list_road, parent, false);
		TextView cNumber = (TextView) row.findViewById(R.id.textView_road);
		Button cButton1 = (Button) row.findViewById(R.id.button_road_1);
		Button cButton2 = (Button) row.findViewById(R.id.button_road_2);
		Button cButton3 = (Button) row.findViewById(R.id.button_road_3);
		Button cButton4 = (Button) row.findViewById(R.id.button_road_4);
		Button cButton5 = (Button) row.findViewById(R.id.button_road_5);
		Button cButton6 = (Button) row.findViewById(R.id.button_road_6);
		Button cButtonSp = (Button) row.findViewById(R.id.button_road_sp);
		// Concatenating with an empty string turns the rank into its decimal text.
		cNumber.setText("" + sixs[position].number_rank);
		cButton1.setText(String.valueOf(sixs[position].number_1));
		cButton2.setText(String.valueOf(sixs[position].number_2));
		cButton3.setText(String.valueOf(sixs[position].number_3));
		cButton4.setText(String.valueOf(sixs[position].number_4));
		cButton5.setText(String.valueOf(sixs[position].number_5));
		cButton6.setText(String.valueOf(sixs[position].number_6));
		cButtonSp.setText(String.valueOf(sixs[position].number_sp));
		
		// Nine cells are fitted across the width that PublicUtil.getScreenWidth returns, after 100
		// is taken off, using integer division. Example: 1080 gives 980 / 9 = 108. Seven buttons
		// of 108 plus a 10 margin each take 826, which leaves room to spare.
		int size = (PublicUtil.getScreenWidth(parent.getContext())-100)/9;
		// One LayoutParams object is shared by all seven buttons, so a change to it affects every
		// cell in the row.
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(size, size);
		lp.setMargins(10, 0, 0, 0);
        lp.gravity = Gravity.CENTER;
        cButton1.setLayoutParams(lp);
        cButton2.setLayoutParams(lp);
        cButton3.setLayoutParams(lp);
        cButton4.setLayoutParams(lp);
        cButton5.setLayoutParams(lp);
        cButton6.setLayoutParams(lp);
        cButtonSp.setLayoutParams(lp);
        
        // Type 1 tests a single cell, chosen by location, for an exact equal with base_number.
        if (type==1){
        	LOC_NUMBER loc_number = (LOC_NUMBER) loc;
            // Locations 1 to 6 pick number_1 to number_6, and 7 picks the special number. Any
            // other location marks nothing red, but the gold test below still runs.
            switch (loc_number.location){
            case 1: if (sixs[position].number_1 == loc_number.base_number){
            			cButton1.setBackgroundResource(R.drawable.sharp_button_red);
            			// Only the upper bound is checked. Example: rank_add 1 with 10 rows at
            			// position 3 adds row 4's rank. At position 9, index 10 is not below 10,
            			// so nothing is added.
            			if (loc_number.rank_add+position<sixs.length){
            				guess.add(sixs[loc_number.rank_add+position].number_rank);}
            		}
            		break;
            case 2: if (sixs[position].number_2 == loc_number.base_number){
        				cButton2.setBackgroundResource(R.drawable.sharp_button_red);
        				if (loc_number.rank_add+position<sixs.length){
        					guess.add(sixs[loc_number.rank_add+position].number_rank);}
        		}
        		break;
            case 3: if (sixs[position].number_3 == loc_number.base_number){
						cButton3.setBackgroundResource(R.drawable.sharp_button_red);
						if (loc_number.rank_add+position<sixs.length){
							guess.add(sixs[loc_number.rank_add+position].number_rank);}
			}
			break;
            case 4: if (sixs[position].number_4 == loc_number.base_number){
						cButton4.setBackgroundResource(R.drawable.sharp_button_red);
						if (loc_number.rank_add+position<sixs.length){
							guess.add(sixs[loc_number.rank_add+position].number_rank);}
					}
					break;
            case 5: if (sixs[position].number_5 == loc_number.base_number){
						cButton5.setBackgroundResource(R.drawable.sharp_button_red);
						if (loc_number.rank_add+position<sixs.length){
							guess.add(sixs[loc_number.rank_add+position].number_rank);}
					}
					break;
            case 6: if (sixs[position].number_6 == loc_number.base_number){
						cButton6.setBackgroundResource(R.drawable.sharp_button_red);
						if (loc_number.rank_add+position<sixs.length){
							guess.add(sixs[loc_number.rank_add+position].number_rank);}
					}
					break;
            case 7: if (sixs[position].number_sp == loc_number.base_number){
						cButtonSp.setBackgroundResource(R.drawable.sharp_button_red);
						if (loc_number.rank_add+position<sixs.length){
							guess.add(sixs[loc_number.rank_add+position].number_rank);}
					}
					break;            
            }        
            // This tests whether an earlier-built row, rank_add positions above, added this row's
            // rank. It does not depend on this row having matched base_number. The earlier rows
            // were built first, at the top of getView.
            if (guess.contains(sixs[position].number_rank)){
            	// Each of the seven cells is compared against the three test numbers on its own.
            	// Gold is set after any red, so a cell that meets both rules ends up gold.
            	if (sixs[position].number_1  == loc_number.test_number_1 || sixs[position].number_1 == loc_number.test_number_2 || sixs[position].number_1 == loc_number.test_number_3){
            		cButton1.setBackgroundResource(R.drawable.sharp_button_gold);
            	}
            	if (sixs[position].number_2  == loc_number.test_number_1 || sixs[position].number_2 == loc_number.test_number_2 || sixs[position].number_2 == loc_number.test_number_3){
            		cButton2.setBackgroundResource(R.drawable.sharp_button_gold);
            	}
            	if (sixs[position].number_3  == loc_number.test_number_1 || sixs[position].number_3 == loc_number.test_number_2 || sixs[position].number_3 == loc_number.test_number_3){
            		cButton3.setBackgroundResource(R.drawable.sharp_button_gold);
            	}
            	if (sixs[position].number_4  == loc_number.test_number_1 || sixs[position].number_4 == loc_number.test_number_2 || sixs[position].number_4 == loc_number.test_number_3){
            		cButton4.setBackgroundResource(R.drawable.sharp_button_gold);
            	}
            	if (sixs[position].number_5  == loc_number.test_number_1 || sixs[position].number_5 == loc_number.test_number_2 || sixs[position].number_5 == loc_number.test_number_3){
            		cButton5.setBackgroundResource(R.drawable.sharp_button_gold);
            	}
            	if (sixs[position].number_6  == loc_number.test_number_1 || sixs[position].number_6 == loc_number.test_number_2 || sixs[position].number_6 == loc_number.test_number_3){
            		cButton6.setBackgroundResource(R.drawable.sharp_button_gold);
            	}
            	if (sixs[position].number_sp  == loc_number.test_number_1 || sixs[position].number_sp == loc_number.test_number_2 || sixs[position].number_sp == loc_number.test_number_3){
            		cButtonSp.setBackgroundResource(R.drawable.sharp_button_gold);
            	}
            	
            }
        }else if (type==2){
        	// Type 2 scans the cells in order 1 to 6 and then the special number. The else-if
        	// chain stops at the first cell equal to base_number, so at most one cell is red and
        	// one rank is added per row.
        	UNLOC_NUMBER unloc_number = (UNLOC_NUMBER) loc;
        	if (sixs[position].number_1  == unloc_number.base_number){
        		cButton1.setBackgroundResource(R.drawable.sharp_button_red);
        		if (unloc_number.rank_add+position<sixs.length){
        			guess.add(sixs[unloc_number.rank_add+position].number_rank);}
        	}else if (sixs[position].number_2 == unloc_number.base_number){
        		cButton2.setBackgroundResource(R.drawable.sharp_button_red);
        		if (unloc_number.rank_add+position<sixs.length){
        			guess.add(sixs[unloc_number.rank_add+position].number_rank);}
        	}else if (sixs[position].number_3 == unloc_number.base_number){
        		cButton3.setBackgroundResource(R.drawable.sharp_button_red);
        		if (unloc_number.rank_add+position<sixs.length){
        			guess.add(sixs[unloc_number.rank_add+position].number_rank);}
        	}else if (sixs[position].number_4 == unloc_number.base_number){
        		cButton4.setBackgroundResource(R.drawable.sharp_button_red);
        		if (unloc_number.rank_add+position<sixs.length){
        			guess.add(sixs[unloc_number.rank_add+position].number_rank);}
        	}else if (sixs[position].number_5 == unloc_number.base_number){
        		cButton5.setBackgroundResource(R.drawable.sharp_button_red);
        		if (unloc_number.rank_add+position<sixs.length){
        			guess.add(sixs[unloc_number.rank_add+position].number_rank);}
        	}else if (sixs[position].number_6 == unloc_number.base_number){
        		cButton6.setBackgroundResource(R.drawable.sharp_button_red);
        		if (unloc_number.rank_add+position<sixs.length){
        			guess.add(sixs[unloc_number.rank_add+position].number_rank);}
        	}else if (sixs[position].number_sp == unloc_number.base_number){
        		cButtonSp.setBackgroundResource(R.drawable.sharp_button_red);
        		if (unloc_number.rank_add+position<sixs.length){
        			guess.add(sixs[unloc_number.rank_add+position].number_rank);}
        	}
        	// This is the same gold test as type 1. It depends only on whether an earlier row
        	// added this row's rank, not on this row's own red match.
        	if (guess.contains(sixs[position].number_rank)){
        		if (sixs[position].number_1  == unloc_number.test_number_1 || sixs[position].number_1 == unloc_number.test_number_2 || sixs[position].number_1 == unloc_number.test_number_3){
            		cButton1.setBackgroundResource(R.drawable.sharp_button_gold);
            	}
            	if (sixs[position].number_2  == unloc_number.test_number_1 || sixs[position].number_2 == unloc_number.test_number_2 || sixs[position].number_2 == unloc_number.test_number_3){
            		cButton2.setBackgroundResource(R.drawable.sharp_button_gold);
            	}
            	if (sixs[position].number_3  == unloc_number.test_number_1 || sixs[position].number_3 == unloc_number.test_number_2 || sixs[position].number_3 == unloc_number.test_number_3){
            		cButton3.setBackgroundResource(R.drawable.sharp_button_gold);
            	}
            	if (sixs[position].number_4  == unloc_number.test_number_1 || sixs[position].number_4 == unloc_number.test_number_2 || sixs[position].number_4 == unloc_number.test_number_3){
            		cButton4.setBackgroundResource(R.drawable.sharp_button_gold);
            	}
            	if (sixs[position].number_5  == unloc_number.test_number_1 || sixs[position].number_5 == unloc_number.test_number_2 || sixs[position].number_5 == unloc_number.test_number_3){
            		cButton5.setBackgroundResource(R.drawable.sharp_button_gold);
            	}
            	if (sixs[position].number_6  == unloc_number.test_number_1 || sixs[position].number_6 == unloc_number.test_number_2 || sixs[position].number_6 == unloc_number.test_number_3){
            		cButton6.setBackgroundResource(R.drawable.sharp_button_gold);
            	}
            	if (sixs[position].number_sp  == unloc_number.test_number_1 || sixs[position].number_sp == unloc_number.test_number_2 || sixs[position].number_sp == unloc_number.test_number_3){
            		cButtonSp.setBackgroundResource(R.drawable.sharp_button_gold);
            	}
        	}
        }else if (type==3){
    	// Type 3 compares only the last digit of the chosen cell, the value modulo 10, with
    	// base_number. Example: 23 % 10 = 3 matches a base_number of 3. Java's % keeps the sign,
    	// so a negative value would give a negative digit.
    	TAIL_NUMBER tail_number = (TAIL_NUMBER) loc;
        // Location values map to cells as in type 1. An unmatched location skips the red step
        // only.
        switch (tail_number.location){
        case 1: if (sixs[position].number_1%10 == tail_number.base_number){
        			cButton1.setBackgroundResource(R.drawable.sharp_button_red);
        			if (tail_number.rank_add+position<sixs.length){
        				guess.add(sixs[tail_number.rank_add+position].number_rank);}
        		}
        		break;
        case 2: if (sixs[position].number_2%10 == tail_number.base_number){
    				cButton2.setBackgroundResource(R.drawable.sharp_button_red);
    				if (tail_number.rank_add+position<sixs.length){
    					guess.add(sixs[tail_number.rank_add+position].number_rank);}
    		}
    		break;
        case 3: if (sixs[position].number_3%10 == tail_number.base_number){
					cButton3.setBackgroundResource(R.drawable.sharp_button_red);
					if (tail_number.rank_add+position<sixs.length){
						guess.add(sixs[tail_number.rank_add+position].number_rank);}
		}
		break;
        case 4: if (sixs[position].number_4%10 == tail_number.base_number){
					cButton4.setBackgroundResource(R.drawable.sharp_button_red);
					if (tail_number.rank_add+position<sixs.length){
						guess.add(sixs[tail_number.rank_add+position].number_rank);}
				}
				break;
        case 5: if (sixs[position].number_5%10 == tail_number.base_number){
					cButton5.setBackgroundResource(R.drawable.sharp_button_red);
					if (tail_number.rank_add+position<sixs.length){
						guess.add(sixs[tail_number.rank_add+position].number_rank);}
				}
				break;
        case 6: if (sixs[position].number_6%10 == tail_number.base_number){
					cButton6.setBackgroundResource(R.drawable.sharp_button_red);
					if (tail_number.rank_add+position<sixs.length){
						guess.add(sixs[tail_number.rank_add+position].number_rank);}
				}
				break;
        case 7: if (sixs[position].number_sp%10 == tail_number.base_number){
					cButtonSp.setBackgroundResource(R.drawable.sharp_button_red);
					if (tail_number.rank_add+position<sixs.length){
						guess.add(sixs[tail_number.rank_add+position].number_rank);}
				}
				break;            
        }        
        // Unlike the red step, the gold test compares whole values against the test numbers, not
        // last digits.
        if (guess.contains(sixs[position].number_rank)){
        	if (sixs[position].number_1  == tail_number.test_number_1 || sixs[position].number_1 == tail_number.test_number_2 || sixs[position].number_1 == tail_number.test_number_3){
        		cButton1.setBackgroundResource(R.drawable.sharp_button_gold);
        	}
        	if (sixs[position].number_2  == tail_number.test_number_1 || sixs[position].number_2 == tail_number.test_number_2 || sixs[position].number_2 == tail_number.test_number_3){
        		cButton2.setBackgroundResource(R.drawable.sharp_button_gold);
        	}
        	if (sixs[position].number_3  == tail_number.test_number_1 || sixs[position].number_3 == tail_number.test_number_2 || sixs[position].number_3 == tail_number.test_number_3){
        		cButton3.setBackgroundResource(R.drawable.sharp_button_gold);
        	}
        	if (sixs[position].number_4  == tail_number.test_number_1 || sixs[position].number_4 == tail_number.test_number_2 || sixs[position].number_4 == tail_number.test_number_3){
        		cButton4.setBackgroundResource(R.drawable.sharp_button_gold);
        	}
        	if (sixs[position].number_5  == tail_number.test_number_1 || sixs[position].number_5 == tail_number.test_number_2 || sixs[position].number_5 == tail_number.test_number_3){
        		cButton5.setBackgroundResource(R.drawable.sharp_button_gold);
        	}
        	if (sixs[position].number_6  == tail_number.test_number_1 || sixs[position].number_6 == tail_number.test_number_2 || sixs[position].number_6 == tail_number.test_number_3){
        		cButton6.setBackgroundResource(R.drawable.sharp_button_gold);
        	}
        	if (sixs[position].number_sp  == tail_number.test_number_1 || sixs[position].number_sp == tail_number.test_number_2 || sixs[position].number_sp == tail_number.test_number_3){
        		cButtonSp.setBackgroundResource(R.drawable.sharp_button_gold);
        	}
        }
    } else if (type==4){
    	TWO_NUMBER two = (TWO_NUMBER) loc;
    	// The seven values are boxed into check so that contains can test whether a base number
    	// appears anywhere in the row, whatever its position.
    	check.clear();
        check.add(sixs[position].number_1);
        check.add(sixs[position].number_2);
        check.add(sixs[position].number_3);
        check.add(sixs[position].number_4);
        check.add(sixs[position].number_5);
        check.add(sixs[position].number_6);
        check.add(sixs[position].number_sp);
        // Both numbers must appear somewhere in the row. If base_number1 equals base_number2, a
        // single occurrence is enough.
        if (check.contains(two.base_number1) && check.contains(two.base_number2)){
            // Every cell equal to either number turns red and adds the same rank. A row holding
            // both numbers therefore adds that rank twice, which leaves the later contains test
            // unchanged.
            if (sixs[position].number_1==two.base_number1 || sixs[position].number_1 == two.base_number2){
            	cButton1.setBackgroundResource(R.drawable.sharp_button_red);
            	if (two.rank_add+position<sixs.length){
            		guess.add(sixs[two.rank_add+position].number_rank);}
            }
            if (sixs[position].number_2==two.base_number1 || sixs[position].number_2 == two.base_number2){
            	cButton2.setBackgroundResource(R.drawable.sharp_button_red);
            	if (two.rank_add+position<sixs.length){
            		guess.add(sixs[two.rank_add+position].number_rank);}
            }
            if (sixs[position].number_3==two.base_number1 || sixs[position].number_3 == two.base_number2){
            	cButton3.setBackgroundResource(R.drawable.sharp_button_red);
            	if (two.rank_add+position<sixs.length){
            		guess.add(sixs[two.rank_add+position].number_rank);}
            }
            if (sixs[position].number_4==two.base_number1 || sixs[position].number_4 == two.base_number2){
            	cButton4.setBackgroundResource(R.drawable.sharp_button_red);
            	if (two.rank_add+position<sixs.length){
            		guess.add(sixs[two.rank_add+position].number_rank);}
            }
            if (sixs[position].number_5==two.base_number1 || sixs[position].number_5 == two.base_number2){
            	cButton5.setBackgroundResource(R.drawable.sharp_button_red);
            	if (two.rank_add+position<sixs.length){
            		guess.add(sixs[two.rank_add+position].number_rank);}
            }
            if (sixs[position].number_6==two.base_number1 || sixs[position].number_6 == two.base_number2){
            	cButton6.setBackgroundResource(R.drawable.sharp_button_red);
            	if (two.rank_add+position<sixs.length){
            		guess.add(sixs[two.rank_add+position].number_rank);}
            }
            if (sixs[position].number_sp==two.base_number1 || sixs[position].number_sp == two.base_number2){
            	cButtonSp.setBackgroundResource(R.drawable.sharp_button_red);
            	if (two.rank_add+position<sixs.length){
            		guess.add(sixs[two.rank_add+position].number_rank);}
            }
        }
        // Types 4 and 5 compare cells only with test_number_1 for gold, not with three test
        // numbers as types 1 to 3 do.
        if (guess.contains(sixs[position].number_rank)){
        	if (sixs[position].number_1  == two.test_number_1){
        		cButton1.setBackgroundResource(R.drawable.sharp_button_gold);
        	}
        	if (sixs[position].number_2  == two.test_number_1){
        		cButton2.setBackgroundResource(R.drawable.sharp_button_gold);
        	}
        	if (sixs[position].number_3  == two.test_number_1){
        		cButton3.setBackgroundResource(R.drawable.sharp_button_gold);
        	}
        	if (sixs[position].number_4  == two.test_number_1){
        		cButton4.setBackgroundResource(R.drawable.sharp_button_gold);
        	}
        	if (sixs[position].number_5  == two.test_number_1){
        		cButton5.setBackgroundResource(R.drawable.sharp_button_gold);
        	}
        	if (sixs[position].number_6  == two.test_number_1){
        		cButton6.setBackgroundResource(R.drawable.sharp_button_gold);
        	}
        	if (sixs[position].number_sp  == two.test_number_1){
        		cButtonSp.setBackgroundResource(R.drawable.sharp_button_gold);
        	}
        }
    } else if (type==5){
    	THREE_NUMBER three = (THREE_NUMBER) loc;
    	// The list is refilled here because it still holds the values of whichever row was built
    	// last.
    	check.clear();
        check.add(sixs[position].number_1);
        check.add(sixs[position].number_2);
        check.add(sixs[position].number_3);
        check.add(sixs[position].number_4);
        check.add(sixs[position].number_5);
        check.add(sixs[position].number_6);
        check.add(sixs[position].number_sp);
        // All three base numbers must appear somewhere among the seven values before any cell is
        // marked. Two of them can be satisfied by the same cell if they are equal.
        if (check.contains(three.base_number1) && check.contains(three.base_number2) && check.contains(three.base_number3)){
        	// As in type 4, each matching cell turns red and repeats the same guess entry, so up
        	// to three additions can come from one row.
        	if (sixs[position].number_1==three.base_number1 || sixs[position].number_1 == three.base_number2 || sixs[position].number_1 == three.base_number3){
        		cButton1.setBackgroundResource(R.drawable.sharp_button_red);
        		if (three.rank_add+position<sixs.length){
        			guess.add(sixs[three.rank_add+position].number_rank);}
        	}
        	if (sixs[position].number_2==three.base_number1 || sixs[position].number_2 == three.base_number2 || sixs[position].number_2 == three.base_number3){
        		cButton2.setBackgroundResource(R.drawable.sharp_button_red);
        		if (three.rank_add+position<sixs.length){
        			guess.add(sixs[three.rank_add+position].number_rank);}
        	}
        	if (sixs[position].number_3==three.base_number1 || sixs[position].number_3 == three.base_number2 || sixs[position].number_3 == three.base_number3){
        		cButton3.setBackgroundResource(R.drawable.sharp_button_red);
        		if (three.rank_add+position<sixs.length){
        			guess.add(sixs[three.rank_add+position].number_rank);}
        	}
        	if (sixs[position].number_4==three.base_number1 || sixs[position].number_4 == three.base_number2 || sixs[position].number_4 == three.base_number3){
        		cButton4.setBackgroundResource(R.drawable.sharp_button_red);
        		if (three.rank_add+position<sixs.length){
        			guess.add(sixs[three.rank_add+position].number_rank);}
        	}
        	if (sixs[position].number_5==three.base_number1 || sixs[position].number_5 == three.base_number2 || sixs[position].number_5 == three.base_number3){
        		cButton5.setBackgroundResource(R.drawable.sharp_button_red);
        		if (three.rank_add+position<sixs.length){
        			guess.add(sixs[three.rank_add+position].number_rank);}
        	}
        	if (sixs[position].number_6==three.base_number1 || sixs[position].number_6 == three.base_number2 || sixs[position].number_6 == three.base_number3){
        		cButton6.setBackgroundResource(R.drawable.sharp_button_red);
        		if (three.rank_add+position<sixs.length){
        			guess.add(sixs[three.rank_add+position].number_rank);}
        	}
        	if (sixs[position].number_sp==three.base_number1 || sixs[position].number_sp == three.base_number2 || sixs[position].number_sp == three.base_number3){
        		cButtonSp.setBackgroundResource(R.drawable.sharp_button_red);
        		if (three.rank_add+position<sixs.length){
        			guess.add(sixs[three.rank_add+position].number_rank);}
        	}
        }
        // Gold applies whenever an earlier row predicted this rank, even if this row failed the
        // three-number test above.
        if (guess.contains(sixs[position].number_rank)){
        	if (sixs[position].number_1  == three.test_number_1){
        		cButton1.setBackgroundResource(R.drawable.sharp_button_gold);
        	}
        	if (sixs[position].number_2  == three.test_number_1){
        		cButton2.setBackgroundResource(R.drawable.sharp_button_gold);
        	}
        	if (sixs[position].number_3  == three.test_number_1){
        		cButton3.setBackgroundResource(R.drawable.sharp_button_gold);
        	}
        	if (sixs[position].number_4  == three.test_number_1){
        		cButton4.setBackgroundResource(R.drawable.sharp_button_gold);
        	}
        	if (sixs[position].number_5  == three.test_number_1){
        		cButton5.setBackgroundResource(R.drawable.sharp_button_gold);
        	}
        	if (sixs[position].number_6  == three.test_number_1){
        		cButton6.setBackgroundResource(R.drawable.sharp_button_gold);
        	}
        	if (sixs[position].number_sp  == three.test_number_1){
        		cButtonSp.setBackgroundResource(R.drawable.sharp_button_gold);
        	}
        }
}
	// The row is returned with its colours fixed at build time. Later growth of guess does not
	// recolour rows already on screen until they are bound again.
	return row;
	}
}
