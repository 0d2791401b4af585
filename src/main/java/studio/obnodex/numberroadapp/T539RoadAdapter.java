/*
 * Shows each draw in t539s as a list row with its rank and five numbers as square buttons, and
 * colours the buttons by a rule chosen with type and described by loc. When a row meets the rule,
 * the matching buttons turn red. If a row exists rank_add positions below, its rank is added to
 * guess. When a later row is built and its rank is already in guess, its buttons that equal the
 * rule's test numbers turn gold. A hit only affects rows below it, so getView builds every unbuilt
 * row above the requested one first. The lists guess and check and the counter built stay in place
 * across calls.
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
import studio.obnodex.model.NUMBERS_T539;
import studio.obnodex.model.TAIL_NUMBER;
import studio.obnodex.model.THREE_NUMBER;
import studio.obnodex.model.TWO_NUMBER;
import studio.obnodex.model.UNLOC_NUMBER;
import studio.obnodex.util.PublicUtil;

/**
 * The marks in guess and the position in built last as long as this adapter, so a new instance
 * starts with no gold marks.
 */
public class T539RoadAdapter extends BaseAdapter {
	// 畫面UI用
	private LayoutInflater mLayInf;
	/**
	 * Scratch list that cases 4 and 5 refill with the current row's five numbers, so that contains
	 * can test whether each base number appears anywhere in the row. It is cleared before each
	 * use, so nothing carries over between rows.
	 */
	ArrayList<Integer> check = new ArrayList<>();
	// 命中後，往後 rank_add 期的期數
	ArrayList<Integer> guess = new ArrayList<>();
	// Rows before this position have been built, so their ranks are in guess.
	int built = 0;

	// 依type參數，產生預測規則
	Object loc;

	/**
	 * loc must be the class that matches type: LOC_NUMBER for 1, UNLOC_NUMBER for 2, TAIL_NUMBER
	 * for 3, TWO_NUMBER for 4 and THREE_NUMBER for 5. Any other pairing makes the cast in getView
	 * throw ClassCastException. A type outside 1 to 5 shows the numbers with no colouring.
	 */
	public T539RoadAdapter(Context context, NUMBERS_T539[] t539s, Object loc, int type) {
		// The inflater is fetched once from the given context and used for every row.
		mLayInf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.t539s = t539s;
		this.loc = loc;
		this.type = type;
	}

	// 呼叫"T539RoadAdapter()"，指派的預測類型
	int type;

	// 呼叫"T539RoadAdapter()"，指派的原始資料
	NUMBERS_T539[] t539s;

	@Override
	public int getCount() {
		// One row per draw, so an empty array gives an empty list.
		return t539s.length;
	}

	@Override
	public Object getItem(int i) {
		// Returns the position boxed as an Integer, not the draw; a caller that needs the draw
		// must index t539s itself.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// Builds the rows above that were never built first, so the gold marks do not depend on
		// the order in which the list binds rows.
		while (built < i) getView(built, null, viewGroup);
		// Math.max keeps built from moving back when an earlier row is rebuilt: with built at 10
		// and i at 4, built stays 10. A rebuilt row runs its rule again and may add the same rank
		// to guess a second time, which contains treats the same as a single entry.
		built = Math.max(built, i + 1);
		// The recycled view passed in is not reused; a fresh row is inflated each time, so the
		// views made by the pre-build loop are simply dropped.
		view = mLayInf.inflate(R.layout.list_t539_road, viewGroup, false);

		TextView textView_t539_road = (TextView) view.findViewById(R.id.textView_t539_road);
		Button button_t539_road_1 = (Button) view.findViewById(R.id.button_t539_road_1);
		Button button_t539_road_2 = (Button) view.findViewById(R.id.button_t539_road_2);
		Button button_t539_road_3 = (Button) view.findViewById(R.id.button_t539_road_3);
		Button button_t539_road_4 = (Button) view.findViewById(R.id.button_t539_road_4);
		Button button_t539_road_5 = (Button) view.findViewById(R.id.button_t539_road_5);

		// Concatenating with an empty string turns the rank into text for the label.
		textView_t539_road.setText(t539s[i].number_rank + "");
		button_t539_road_1.setText(String.valueOf(t539s[i].number_1));
		button_t539_road_2.setText(String.valueOf(t539s[i].number_2));
		button_t539_road_3.setText(String.valueOf(t539s[i].number_3));
		button_t539_road_4.setText(String.valueOf(t539s[i].number_4));
		button_t539_road_5.setText(String.valueOf(t539s[i].number_5));

		// Each button is a square one ninth of the screen width minus 100 px. On a 1080 px wide
		// screen that is (1080 - 100) / 9 = 108 px, and integer division drops any remainder.
		int width = (PublicUtil.getScreenWidth(viewGroup.getContext()) - 100) / 9;
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, width);
		// One LayoutParams object is shared by all five buttons: a 10 px left margin, centred.
		param.setMargins(10, 0, 0, 0);
		param.gravity = Gravity.CENTER;

		button_t539_road_1.setLayoutParams(param);
		button_t539_road_2.setLayoutParams(param);
		button_t539_road_3.setLayoutParams(param);
		button_t539_road_4.setLayoutParams(param);
		button_t539_road_5.setLayoutParams(param);

		// guess is never cleared and only grows. A row turns gold only if the row rank_add
		// positions above it added its rank; the rows above were built first, at the top.
		switch (type) {
			// Rule 1: only one fixed position is compared with base_number.
			case 1:

				// location picks the button, 1 to 5; any other value marks nothing and adds no
				// rank, although the gold check below still runs.
				LOC_NUMBER loc_number = (LOC_NUMBER) loc;

				switch (loc_number.location) {
					case 1:

						if (t539s[i].number_1 == loc_number.base_number) {
							button_t539_road_1.setBackgroundResource(R.drawable.sharp_button_red);
							// A hit on row i targets row i + rank_add; for example, rank_add 2 on
							// row 5 adds the rank of row 7. Hits too near the end of the array add
							// nothing, so no index past it is read. With rank_add 0 a row adds its
							// own rank and can turn gold in this same call, because the gold check
							// runs afterwards.
							if(i + loc_number.rank_add < t539s.length) {
								guess.add(t539s[i + loc_number.rank_add].number_rank);
							}
						}
						break;
					case 2:

						if (t539s[i].number_2 == loc_number.base_number) {
							button_t539_road_2.setBackgroundResource(R.drawable.sharp_button_red);
							if(i + loc_number.rank_add < t539s.length) {
								guess.add(t539s[i + loc_number.rank_add].number_rank);
							}
						}
						break;
					case 3:

						if (t539s[i].number_3 == loc_number.base_number) {
							button_t539_road_3.setBackgroundResource(R.drawable.sharp_button_red);
							if(i + loc_number.rank_add < t539s.length) {
								guess.add(t539s[i + loc_number.rank_add].number_rank);
							}
						}
						break;
					case 4:

						if (t539s[i].number_4 == loc_number.base_number) {
							button_t539_road_4.setBackgroundResource(R.drawable.sharp_button_red);
							if(i + loc_number.rank_add < t539s.length) {
								guess.add(t539s[i + loc_number.rank_add].number_rank);
							}
						}
						break;
					case 5:

						if (t539s[i].number_5 == loc_number.base_number) {
							button_t539_road_5.setBackgroundResource(R.drawable.sharp_button_red);
							if(i + loc_number.rank_add < t539s.length) {
								guess.add(t539s[i + loc_number.rank_add].number_rank);
							}
						}
						break;
				}

				// Gold is set after red, so a button that matches base_number and is also a test
				// number ends up gold. Any button equal to one of the three test numbers turns
				// gold.
				if (guess.contains(t539s[i].number_rank)) {
					if (t539s[i].number_1 == loc_number.test_number_1 || t539s[i].number_1 == loc_number.test_number_2 || t539s[i].number_1 == loc_number.test_number_3) {
						button_t539_road_1.setBackgroundResource(R.drawable.sharp_button_gold);
					}

					if (t539s[i].number_2 == loc_number.test_number_1 || t539s[i].number_2 == loc_number.test_number_2 || t539s[i].number_2 == loc_number.test_number_3) {
						button_t539_road_2.setBackgroundResource(R.drawable.sharp_button_gold);
					}

					if (t539s[i].number_3 == loc_number.test_number_1 || t539s[i].number_3 == loc_number.test_number_2 || t539s[i].number_3 == loc_number.test_number_3) {
						button_t539_road_3.setBackgroundResource(R.drawable.sharp_button_gold);
					}

					if (t539s[i].number_4 == loc_number.test_number_1 || t539s[i].number_4 == loc_number.test_number_2 || t539s[i].number_4 == loc_number.test_number_3) {
						button_t539_road_4.setBackgroundResource(R.drawable.sharp_button_gold);
					}

					if (t539s[i].number_5 == loc_number.test_number_1 || t539s[i].number_5 == loc_number.test_number_2 || t539s[i].number_5 == loc_number.test_number_3) {
						button_t539_road_5.setBackgroundResource(R.drawable.sharp_button_gold);
					}
				}
				break;

			case 2:

				// Unlike rule 1, any position may match base_number. The else-if chain stops at
				// the first matching button, so at most one button turns red and at most one rank
				// is added for each row.
				UNLOC_NUMBER unloc_number = (UNLOC_NUMBER) loc;

				if (t539s[i].number_1 == unloc_number.base_number) {
					button_t539_road_1.setBackgroundResource(R.drawable.sharp_button_red);
					if(i + unloc_number.rank_add < t539s.length) {
						guess.add(t539s[i + unloc_number.rank_add].number_rank);
					}
				} else if (t539s[i].number_2 == unloc_number.base_number) {
					button_t539_road_2.setBackgroundResource(R.drawable.sharp_button_red);
					if(i + unloc_number.rank_add < t539s.length) {
						guess.add(t539s[i + unloc_number.rank_add].number_rank);
					}
				} else if (t539s[i].number_3 == unloc_number.base_number) {
					button_t539_road_3.setBackgroundResource(R.drawable.sharp_button_red);
					if(i + unloc_number.rank_add < t539s.length) {
						guess.add(t539s[i + unloc_number.rank_add].number_rank);
					}
				} else if (t539s[i].number_4 == unloc_number.base_number) {
					button_t539_road_4.setBackgroundResource(R.drawable.sharp_button_red);
					if(i + unloc_number.rank_add < t539s.length) {
						guess.add(t539s[i + unloc_number.rank_add].number_rank);
					}
				} else if (t539s[i].number_5 == unloc_number.base_number) {
					button_t539_road_5.setBackgroundResource(R.drawable.sharp_button_red);
					if(i + unloc_number.rank_add < t539s.length) {
						guess.add(t539s[i + unloc_number.rank_add].number_rank);
					}
				}

				// Same gold test as rule 1, using this rule's three test numbers.
				if (guess.contains(t539s[i].number_rank)) {
					if (t539s[i].number_1 == unloc_number.test_number_1 || t539s[i].number_1 == unloc_number.test_number_2 || t539s[i].number_1 == unloc_number.test_number_3) {
						button_t539_road_1.setBackgroundResource(R.drawable.sharp_button_gold);
					}

					if (t539s[i].number_2 == unloc_number.test_number_1 || t539s[i].number_2 == unloc_number.test_number_2 || t539s[i].number_2 == unloc_number.test_number_3) {
						button_t539_road_2.setBackgroundResource(R.drawable.sharp_button_gold);
					}

					if (t539s[i].number_3 == unloc_number.test_number_1 || t539s[i].number_3 == unloc_number.test_number_2 || t539s[i].number_3 == unloc_number.test_number_3) {
						button_t539_road_3.setBackgroundResource(R.drawable.sharp_button_gold);
					}

					if (t539s[i].number_4 == unloc_number.test_number_1 || t539s[i].number_4 == unloc_number.test_number_2 || t539s[i].number_4 == unloc_number.test_number_3) {
						button_t539_road_4.setBackgroundResource(R.drawable.sharp_button_gold);
					}

					if (t539s[i].number_5 == unloc_number.test_number_1 || t539s[i].number_5 == unloc_number.test_number_2 || t539s[i].number_5 == unloc_number.test_number_3) {
						button_t539_road_5.setBackgroundResource(R.drawable.sharp_button_gold);
					}
				}
				break;

			case 3:

				// Rule 3 matches on the last digit of the number at the chosen location.
				TAIL_NUMBER tail_number = (TAIL_NUMBER) loc;

				// 比對尾數
				switch (tail_number.location) {
					case 1:

						// Only the units digit is compared: 27 % 10 = 7, so 27 matches a
						// base_number of 7, and so do 7 and 17.
						if (t539s[i].number_1 % 10 == tail_number.base_number) {
							button_t539_road_1.setBackgroundResource(R.drawable.sharp_button_red);
							if(i + tail_number.rank_add < t539s.length) {
								guess.add(t539s[i + tail_number.rank_add].number_rank);
							}
						}
						break;
					case 2:

						if (t539s[i].number_2 % 10 == tail_number.base_number) {
							button_t539_road_2.setBackgroundResource(R.drawable.sharp_button_red);
							if(i + tail_number.rank_add < t539s.length) {
								guess.add(t539s[i + tail_number.rank_add].number_rank);
							}
						}
						break;
					case 3:

						if (t539s[i].number_3 % 10 == tail_number.base_number) {
							button_t539_road_3.setBackgroundResource(R.drawable.sharp_button_red);
							if(i + tail_number.rank_add < t539s.length) {
								guess.add(t539s[i + tail_number.rank_add].number_rank);
							}
						}
						break;
					case 4:

						if (t539s[i].number_4 % 10 == tail_number.base_number) {
							button_t539_road_4.setBackgroundResource(R.drawable.sharp_button_red);
							if(i + tail_number.rank_add < t539s.length) {
								guess.add(t539s[i + tail_number.rank_add].number_rank);
							}
						}
						break;
					case 5:

						if (t539s[i].number_5 % 10 == tail_number.base_number) {
							button_t539_road_5.setBackgroundResource(R.drawable.sharp_button_red);
							if(i + tail_number.rank_add < t539s.length) {
								guess.add(t539s[i + tail_number.rank_add].number_rank);
							}
						}
						break;
				}

				// The gold check compares whole numbers with the test numbers, not their last
				// digits.
				if (guess.contains(t539s[i].number_rank)) {
					if (t539s[i].number_1 == tail_number.test_number_1 || t539s[i].number_1 == tail_number.test_number_2 || t539s[i].number_1 == tail_number.test_number_3) {
						button_t539_road_1.setBackgroundResource(R.drawable.sharp_button_gold);
					}

					if (t539s[i].number_2 == tail_number.test_number_1 || t539s[i].number_2 == tail_number.test_number_2 || t539s[i].number_2 == tail_number.test_number_3) {
						button_t539_road_2.setBackgroundResource(R.drawable.sharp_button_gold);
					}

					if (t539s[i].number_3 == tail_number.test_number_1 || t539s[i].number_3 == tail_number.test_number_2 || t539s[i].number_3 == tail_number.test_number_3) {
						button_t539_road_3.setBackgroundResource(R.drawable.sharp_button_gold);
					}

					if (t539s[i].number_4 == tail_number.test_number_1 || t539s[i].number_4 == tail_number.test_number_2 || t539s[i].number_4 == tail_number.test_number_3) {
						button_t539_road_4.setBackgroundResource(R.drawable.sharp_button_gold);
					}

					if (t539s[i].number_5 == tail_number.test_number_1 || t539s[i].number_5 == tail_number.test_number_2 || t539s[i].number_5 == tail_number.test_number_3) {
						button_t539_road_5.setBackgroundResource(R.drawable.sharp_button_gold);
					}
				}
				break;

			case 4:

				TWO_NUMBER two_number = (TWO_NUMBER) loc;

				// Both base numbers must appear somewhere in the row before any button is marked.
				// For example, with bases 3 and 18 the row 3, 9, 18, 22, 30 passes, and buttons 1
				// and 3 turn red.
				check.clear();
				check.add(t539s[i].number_1);
				check.add(t539s[i].number_2);
				check.add(t539s[i].number_3);
				check.add(t539s[i].number_4);
				check.add(t539s[i].number_5);

				if (check.contains(two_number.base_number1) && check.contains(two_number.base_number2)) {
					if (t539s[i].number_1 == two_number.base_number1 || t539s[i].number_1 == two_number.base_number2) {
						button_t539_road_1.setBackgroundResource(R.drawable.sharp_button_red);
						// Each matching button adds the target rank again, so a row that holds
						// both base numbers adds it twice.
						if(i + two_number.rank_add < t539s.length) {
							guess.add(t539s[i + two_number.rank_add].number_rank);
						}
					}

					if (t539s[i].number_2 == two_number.base_number1 || t539s[i].number_2 == two_number.base_number2) {
						button_t539_road_2.setBackgroundResource(R.drawable.sharp_button_red);
						if(i + two_number.rank_add < t539s.length) {
							guess.add(t539s[i + two_number.rank_add].number_rank);
						}
					}

					if (t539s[i].number_3 == two_number.base_number1 || t539s[i].number_3 == two_number.base_number2) {
						button_t539_road_3.setBackgroundResource(R.drawable.sharp_button_red);
						if(i + two_number.rank_add < t539s.length) {
							guess.add(t539s[i + two_number.rank_add].number_rank);
						}
					}

					if (t539s[i].number_4 == two_number.base_number1 || t539s[i].number_4 == two_number.base_number2) {
						button_t539_road_4.setBackgroundResource(R.drawable.sharp_button_red);
						if(i + two_number.rank_add < t539s.length) {
							guess.add(t539s[i + two_number.rank_add].number_rank);
						}
					}

					if (t539s[i].number_5 == two_number.base_number1 || t539s[i].number_5 == two_number.base_number2) {
						button_t539_road_5.setBackgroundResource(R.drawable.sharp_button_red);
						if(i + two_number.rank_add < t539s.length) {
							guess.add(t539s[i + two_number.rank_add].number_rank);
						}
					}
				}

				// This rule uses only test_number_1 to decide gold.
				if (guess.contains(t539s[i].number_rank)) {
					if (t539s[i].number_1 == two_number.test_number_1) {
						button_t539_road_1.setBackgroundResource(R.drawable.sharp_button_gold);
					}

					if (t539s[i].number_2 == two_number.test_number_1) {
						button_t539_road_2.setBackgroundResource(R.drawable.sharp_button_gold);
					}

					if (t539s[i].number_3 == two_number.test_number_1) {
						button_t539_road_3.setBackgroundResource(R.drawable.sharp_button_gold);
					}

					if (t539s[i].number_4 == two_number.test_number_1) {
						button_t539_road_4.setBackgroundResource(R.drawable.sharp_button_gold);
					}

					if (t539s[i].number_5 == two_number.test_number_1) {
						button_t539_road_5.setBackgroundResource(R.drawable.sharp_button_gold);
					}
				}
				break;

			case 5:

				THREE_NUMBER three_number = (THREE_NUMBER) loc;

				check.clear();
				check.add(t539s[i].number_1);
				check.add(t539s[i].number_2);
				check.add(t539s[i].number_3);
				check.add(t539s[i].number_4);
				check.add(t539s[i].number_5);

				// All three base numbers must be present in the row. Then each matching button
				// turns red and adds the target rank, up to three times.
				if (check.contains(three_number.base_number1) && check.contains(three_number.base_number2) && check.contains(three_number.base_number3)) {
					if (t539s[i].number_1 == three_number.base_number1 || t539s[i].number_1 == three_number.base_number2 || t539s[i].number_1 == three_number.base_number3) {
						button_t539_road_1.setBackgroundResource(R.drawable.sharp_button_red);
						if(i + three_number.rank_add < t539s.length) {
							guess.add(t539s[i + three_number.rank_add].number_rank);
						}
					}

					if (t539s[i].number_2 == three_number.base_number1 || t539s[i].number_2 == three_number.base_number2 || t539s[i].number_2 == three_number.base_number3) {
						button_t539_road_2.setBackgroundResource(R.drawable.sharp_button_red);
						if(i + three_number.rank_add < t539s.length) {
							guess.add(t539s[i + three_number.rank_add].number_rank);
						}
					}

					if (t539s[i].number_3 == three_number.base_number1 || t539s[i].number_3 == three_number.base_number2 || t539s[i].number_3 == three_number.base_number3) {
						button_t539_road_3.setBackgroundResource(R.drawable.sharp_button_red);
						if(i + three_number.rank_add < t539s.length) {
							guess.add(t539s[i + three_number.rank_add].number_rank);
						}
					}

					if (t539s[i].number_4 == three_number.base_number1 || t539s[i].number_4 == three_number.base_number2 || t539s[i].number_4 == three_number.base_number3) {
						button_t539_road_4.setBackgroundResource(R.drawable.sharp_button_red);
						if(i + three_number.rank_add < t539s.length) {
							guess.add(t539s[i + three_number.rank_add].number_rank);
						}
					}

					if (t539s[i].number_5 == three_number.base_number1 || t539s[i].number_5 == three_number.base_number2 || t539s[i].number_5 == three_number.base_number3) {
						button_t539_road_5.setBackgroundResource(R.drawable.sharp_button_red);
						if(i + three_number.rank_add < t539s.length) {
							guess.add(t539s[i + three_number.rank_add].number_rank);
						}
					}
				}

				// As in rule 4, only test_number_1 decides which buttons turn gold.
				if (guess.contains(t539s[i].number_rank)) {
					if (t539s[i].number_1 == three_number.test_number_1) {
						button_t539_road_1.setBackgroundResource(R.drawable.sharp_button_gold);
					}

					if (t539s[i].number_2 == three_number.test_number_1) {
						button_t539_road_2.setBackgroundResource(R.drawable.sharp_button_gold);
					}

					if (t539s[i].number_3 == three_number.test_number_1) {
						button_t539_road_3.setBackgroundResource(R.drawable.sharp_button_gold);
					}

					if (t539s[i].number_4 == three_number.test_number_1) {
						button_t539_road_4.setBackgroundResource(R.drawable.sharp_button_gold);
					}

					if (t539s[i].number_5 == three_number.test_number_1) {
						button_t539_road_5.setBackgroundResource(R.drawable.sharp_button_gold);
					}
				}
				break;
		}

		// The returned row carries the colours set above; rows pre-built by the loop are never
		// returned.
		return view;
	}
}
