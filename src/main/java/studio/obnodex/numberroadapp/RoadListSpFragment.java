/*
 * Lists the two-number and three-number trail tables for a chosen game and opens that game's
 * special detail screen for the tapped row. onCreate reads the table and game indexes from the
 * arguments. onViewCreated picks the game's arrays, formats the chosen table into text rows and
 * binds them with the table index as the ListView tag. A row tap builds an Intent into the intent
 * field, and GoSub starts it at once, with no ad and no subscription limit.
 */
package studio.obnodex.numberroadapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import studio.obnodex.model.THREE_NUMBER;
import studio.obnodex.model.TWO_NUMBER;
import studio.obnodex.util.ButtonUtils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RoadListSpFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RoadListSpFragment extends Fragment {

    /**
     * Argument keys shared by newInstance and onCreate.
     */
    private static final String ARG_TABLE = "param1";
    private static final String ARG_TYPE = "param2";

    /**
     * 0 lists TWO_NUMBER entries, 1 lists THREE_NUMBER entries; it is also stored as the ListView
     * tag.
     */
    private Integer tableIndex;
    private Bundle bundle;
    /**
     * Game index 0 to 3, used for both the data arrays and the detail activity class.
     */
    private Integer ltype;
    private GlobalVariable globalVariable;
    /**
     * Pending navigation, set by the click listener and cleared by GoSub.
     */
    private Intent intent;

    public RoadListSpFragment() {
        // Required empty public constructor
    }

    /**
     * table picks the table (0 TWO_NUMBER, 1 THREE_NUMBER) and type picks the game data set (0 to
     * 3). Both are unboxed, so neither may be null.
     */
    public static RoadListSpFragment newInstance(Integer table, Integer type) {
        RoadListSpFragment fragment = new RoadListSpFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TABLE, table);
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created without arguments, tableIndex and ltype stay null and the switches in onViewCreated
        // unbox them.
        if (getArguments() != null) {
            tableIndex = getArguments().getInt(ARG_TABLE);
            ltype = getArguments().getInt(ARG_TYPE);
        }
        // The application context must be a GlobalVariable for this cast to work.
        globalVariable = (GlobalVariable) getActivity().getApplicationContext();

        intent = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_road_list_sp, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<String> arrayList = new ArrayList<String>();
        TWO_NUMBER[] twoNumbers = null;
        THREE_NUMBER[] threeNumbers = null;

        // An ltype outside 0 to 3 leaves both arrays null, and the list comes out empty.
        switch (ltype) {
            case 0:
                twoNumbers = globalVariable.two_numbers_t539;
                threeNumbers = globalVariable.three_numbers_t539;
                break;
            case 1:
                twoNumbers = globalVariable.two_numbers_lotto;
                threeNumbers = globalVariable.three_numbers_lotto;
                break;
            case 2:
                twoNumbers = globalVariable.two_numbers_power;
                threeNumbers = globalVariable.three_numbers_power;
                break;
            case 3:
                twoNumbers = globalVariable.two_numbers;
                threeNumbers = globalVariable.three_numbers;
                break;
        }

        // Every entry gives exactly one row, so list position equals array index.
        switch(tableIndex) {
            case 0:
                if (twoNumbers != null) {
                    for (TWO_NUMBER number : twoNumbers) {
                        // Two base numbers lead to a single test number. For example, base numbers
                        // 3 and 15 with test_number_1 = 8 fill the first four placeholders with 3,
                        // 15, rank_add and 8.
                        arrayList.add(String.format(
                                "獎號 %s, %s 下 %s 期拖 %s 號 (%s次)",
                                number.base_number1, number.base_number2, number.rank_add, number.test_number_1,
                                number.display_times
                        ));
                    }
                }
                break;
            case 1:
                if (threeNumbers != null) {
                    for (THREE_NUMBER number : threeNumbers) {
                        // The same layout as above, with a third base number.
                        arrayList.add(String.format(
                                "獎號 %s, %s, %s 下 %s 期拖 %s 號 (%s次)",
                                number.base_number1, number.base_number2, number.base_number3, number.rank_add, number.test_number_1,
                                number.display_times
                        ));
                    }
                }
                break;
        }

        ArrayAdapter<Object> listAdapter = new ArrayAdapter<Object>(
                view.getContext(), android.R.layout.simple_list_item_1,
                arrayList.toArray()
        );

        ListView lv_info = (ListView) view.findViewById(R.id.listview_fragment_sp);
        lv_info.setAdapter(listAdapter);
        // The tag carries the table index back to the click listener.
        lv_info.setTag(tableIndex);
        lv_info.setOnItemClickListener(onClickListView);
    }

    private AdapterView.OnItemClickListener onClickListView = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Repeat taps on the same view id, as judged by ButtonUtils.isFastDoubleClick, are
            // dropped.
            if (ButtonUtils.isFastDoubleClick(view.getId())) {
                return;
            }

            // Unboxes the Integer tag set in onViewCreated.
            int table = (int) adapterView.getTag();
            bundle = new Bundle();
            Class<?> detailActivity = null;

            // Each game index maps to its own Sp detail activity; any other value leaves it null.
            switch (ltype) {
                case 0:
                    detailActivity = T539RoadDetailSpActivity.class;
                    break;
                case 1:
                    detailActivity = LottoRoadDetailSpActivity.class;
                    break;
                case 2:
                    detailActivity = PowerRoadDetailSpActivity.class;
                    break;
                case 3:
                    detailActivity = SixRoadDetailSpActivity.class;
                    break;
            }
            switch (table) {
                case 0:
                    Log.d("", "點選 二拖一 第 " + i + " 個 ");

                    intent = new Intent(getContext(), detailActivity);

                    bundle.putInt("POS", i);
                    // TABLE is 4 for the two-number table and 5 for the three-number table, not
                    // the list's own 0 or 1. POS is the tapped row, for example 2 for the third
                    // row.
                    bundle.putInt("TABLE", 4);
                    intent.putExtras(bundle);
                    break;
                case 1:
                    Log.d("", "點選 三拖一 第 " + i + " 個 ");

                    intent = new Intent(getContext(), detailActivity);

                    bundle.putInt("POS", i);
                    bundle.putInt("TABLE", 5);
                    intent.putExtras(bundle);
                    break;
            }

            GoSub();
        }
    };

    /**
     * Starts the pending intent, if any, and clears it so the same navigation is not repeated.
     */
    private void GoSub() {
        if (intent == null) return;

        startActivity(intent);
        intent = null;
    }
}
