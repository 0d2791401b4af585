/*
 * Shows one table of number-trail statistics for a chosen game as a tappable list, and opens that
 * game's detail screen for the tapped row. onCreate reads the table and game indexes from the
 * arguments and fetches the shared GlobalVariable. onViewCreated formats that table's entries into
 * text rows, trims them for non-subscribers and binds them to the ListView, tagging it with the
 * table index. A row tap builds an Intent into the shared intent field, then GoSub either starts
 * it directly for subscribers or loads an interstitial ad first and starts it from the ad
 * callbacks.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

import studio.obnodex.model.LOC_NUMBER;
import studio.obnodex.model.TAIL_NUMBER;
import studio.obnodex.model.UNLOC_NUMBER;
import studio.obnodex.util.ButtonUtils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RoadListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RoadListFragment extends Fragment {

    /**
     * Argument keys used by newInstance to write the Bundle and by onCreate to read it back, so
     * both sides must use the same key.
     */
    private static final String ARG_TABLE = "param1";
    private static final String ARG_TYPE = "param2";

    /**
     * Which table is listed: 0 loc, 1 unloc, 2 tail. It is also copied into the ListView tag for
     * the click listener.
     */
    private Integer tableIndex;
    private Bundle bundle;
    /**
     * Game data set index, 0 to 3. It picks both the source arrays in onViewCreated and the detail
     * activity class in the click listener.
     */
    private Integer ltype;
    private GlobalVariable globalVariable;
    /**
     * Navigation waiting to happen. The click listener fills it, and GoSub or the ad callbacks
     * start it and reset it to null, so null means nothing is pending.
     */
    private Intent intent;
    /**
     * One interstitial per fragment instance, reused for every tap. Its listener reads the intent
     * field when the ad finishes.
     */
    private InterstitialAd interstitialAd;

    public RoadListFragment() {
        // Required empty public constructor
    }

    /**
     * table picks the table shown (0 loc, 1 unloc, 2 tail) and type picks the game data set (0 to
     * 3). Both are unboxed into the Bundle, so neither may be null.
     */
    public static RoadListFragment newInstance(Integer table, Integer type) {
        RoadListFragment fragment = new RoadListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TABLE, table);
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, tableIndex and ltype stay null and the switches in onViewCreated unbox
        // them, so the fragment has to be created through newInstance.
        if (getArguments() != null) {
            tableIndex = getArguments().getInt(ARG_TABLE);
            ltype = getArguments().getInt(ARG_TYPE);
        }
        // The cast only holds when the app's Application class is GlobalVariable; every data array
        // and the isSubc flag are read through this reference.
        globalVariable = (GlobalVariable) getActivity().getApplicationContext();

        // Start with no pending navigation, so GoSub returns early until a row is tapped.
        intent = null;

        // Built once here with the ad unit id from resources; GoSub only loads and shows it later.
        interstitialAd = new InterstitialAd(getContext());
        // set the ad unit ID
        interstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_roadlist, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // arrayList_temp gets one formatted row per shown entry; arrayList_data gets the subset
        // actually put in the list.
        ArrayList<String> arrayList_temp = new ArrayList<String>();
        ArrayList<String> arrayList_data = new ArrayList<String>();
        LOC_NUMBER[] locNumbers = null;
        UNLOC_NUMBER[] unlocNumbers = null;
        TAIL_NUMBER[] tailNumbers = null;

        // An ltype outside 0 to 3 matches no case, leaves all three arrays null, and so produces
        // an empty list.
        switch (ltype) {
            case 0:
                locNumbers = globalVariable.loc_numbers_t539;
                unlocNumbers = globalVariable.unloc_numbers_t539;
                tailNumbers = globalVariable.tail_numbers_t539;
                break;
            case 1:
                locNumbers = globalVariable.loc_numbers_lotto;
                unlocNumbers = globalVariable.unloc_numbers_lotto;
                tailNumbers = globalVariable.tail_numbers_lotto;
                break;
            case 2:
                locNumbers = globalVariable.loc_numbers_power;
                unlocNumbers = globalVariable.unloc_numbers_power;
                tailNumbers = globalVariable.tail_numbers_power;
                break;
            case 3:
                locNumbers = globalVariable.loc_numbers;
                unlocNumbers = globalVariable.unloc_numbers;
                tailNumbers = globalVariable.tail_numbers;
                break;
        }

        // tableIndex picks one table; a null array for that table also yields an empty list.
        switch(tableIndex) {
            case 0:
                if (locNumbers != null) {
                    for (LOC_NUMBER number : locNumbers) {
                        // test_number_count decides how many trailing test numbers go into the
                        // row. A count outside 1 to 3 adds no row for that entry.
                        switch (number.test_number_count) {
                            case 1:
                                // For example, count 1 with test_number_1 = 7 fills the fourth
                                // placeholder with 7; display_times always fills the last one.
                                arrayList_temp.add(String.format(
                                        "定位 %s 獎號 %s 號下 %s 期拖 %s 號 (%s次)",
                                        number.location, number.base_number, number.rank_add, number.test_number_1,
                                        number.display_times
                                ));
                                break;
                            case 2:
                                arrayList_temp.add(String.format(
                                        "定位 %s 獎號 %s 號下 %s 期拖 %s, %s 號 (%s次)",
                                        number.location, number.base_number, number.rank_add, number.test_number_1, number.test_number_2,
                                        number.display_times
                                ));
                                break;
                            case 3:
                                arrayList_temp.add(String.format(
                                        "定位 %s 獎號 %s 號下 %s 期拖 %s, %s, %s 號 (%s次)",
                                        number.location, number.base_number, number.rank_add, number.test_number_1, number.test_number_2, number.test_number_3,
                                        number.display_times
                                ));
                                break;
                        }
                    }
                }
                break;
            case 1:
                if (unlocNumbers != null) {
                    // Same three layouts as the loc table, but without a location field.
                    for (UNLOC_NUMBER number : unlocNumbers) {
                        switch (number.test_number_count) {
                            case 1:
                                arrayList_temp.add(String.format(
                                        "獎號 %s 號下 %s 期拖 %s 號 (%s次)",
                                        number.base_number, number.rank_add, number.test_number_1,
                                        number.display_times
                                ));
                                break;
                            case 2:
                                arrayList_temp.add(String.format(
                                        "獎號 %s 號下 %s 期拖 %s, %s 號 (%s次)",
                                        number.base_number, number.rank_add, number.test_number_1, number.test_number_2,
                                        number.display_times
                                ));
                                break;
                            case 3:
                                arrayList_temp.add(String.format(
                                        "獎號 %s 號下 %s 期拖 %s, %s, %s 號 (%s次)",
                                        number.base_number, number.rank_add, number.test_number_1, number.test_number_2, number.test_number_3,
                                        number.display_times
                                ));
                                break;
                        }
                    }
                }
                break;
            case 2:
                if (tailNumbers != null) {
                    // Tail rows carry a location like loc rows; only the label in front of
                    // base_number differs.
                    for (TAIL_NUMBER number : tailNumbers) {
                        switch (number.test_number_count) {
                            case 1:
                                arrayList_temp.add(String.format(
                                        "定位 %s 尾數 %s 號下 %s 期拖 %s 號 (%s次)",
                                        number.location, number.base_number, number.rank_add, number.test_number_1,
                                        number.display_times
                                ));
                                break;
                            case 2:
                                arrayList_temp.add(String.format(
                                        "定位 %s 尾數 %s 號下 %s 期拖 %s, %s 號 (%s次)",
                                        number.location, number.base_number, number.rank_add, number.test_number_1, number.test_number_2,
                                        number.display_times
                                ));
                                break;
                            case 3:
                                arrayList_temp.add(String.format(
                                        "定位 %s 尾數 %s 號下 %s 期拖 %s, %s, %s 號 (%s次)",
                                        number.location, number.base_number, number.rank_add, number.test_number_1, number.test_number_2, number.test_number_3,
                                        number.display_times
                                ));
                                break;
                        }
                    }
                }
                break;
        }

        // isSubc is read only when the view is built, so a subscription change shows up only after
        // the view is recreated.
        if (!globalVariable.isSubc) {
            // without a subscription only the first two entries are shown
            for (int k = 0; k < 2 && k < arrayList_temp.size(); k++) {
                arrayList_data.add(arrayList_temp.get(k));
            }
        } else {
            // Subscribers see every formatted row in order.
            for (String str: arrayList_temp) {
                arrayList_data.add(str);
            }
        }

        // The adapter gets a plain Object array, and simple_list_item_1 shows each element's
        // toString, which here is the formatted String.
        ArrayAdapter<Object> listAdapter = new ArrayAdapter<Object>(
                view.getContext(), android.R.layout.simple_list_item_1,
                arrayList_data.toArray()
        );

        ListView lv_info = (ListView) view.findViewById(R.id.listview_fragment);
        lv_info.setAdapter(listAdapter);
        // The click listener reads this tag back to know which table was tapped.
        lv_info.setTag(tableIndex);
        lv_info.setOnItemClickListener(onClickListView);
    }

    /**
     * Created with the fragment instance. It uses ltype to choose the activity and the adapter's
     * tag to choose the table, and leaves its result in the intent field for GoSub.
     */
    private AdapterView.OnItemClickListener onClickListView = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // When ButtonUtils.isFastDoubleClick reports a repeat tap for this view id, the tap is
            // ignored, so no second Intent or ad load is made.
            if (ButtonUtils.isFastDoubleClick(view.getId())) {
                return;
            }

            // The tag was set from tableIndex, an Integer, so the cast unboxes it back to 0, 1 or 2.
            int table = (int) adapterView.getTag();
            // A new Bundle per tap, so extras from an earlier tap are not carried over.
            bundle = new Bundle();
            Class<?> detailActivity = null;

            // Each game index maps to its own detail activity; an ltype outside 0 to 3 leaves
            // detailActivity null.
            switch (ltype) {
                case 0:
                    detailActivity = T539RoadDetailActivity.class;
                    break;
                case 1:
                    detailActivity = LottoRoadDetailActivity.class;
                    break;
                case 2:
                    detailActivity = PowerRoadDetailActivity.class;
                    break;
                case 3:
                    detailActivity = SixRoadDetailActivity.class;
                    break;
            }
            // The TABLE extra repeats the table index, and POS is the list row, which matches the
            // array index because rows are added in array order. For example, tapping the second
            // unloc row sends POS 1 and TABLE 1.
            switch (table) {
                case 0:
                    Log.d("", "點選 loc 第 " + i + " 個 ");

                    intent = new Intent(getContext(), detailActivity);

                    bundle.putInt("POS", i);
                    bundle.putInt("TABLE", 0);
                    intent.putExtras(bundle);
                    break;
                case 1:
                    Log.d("", "點選 unloc 第 " + i + " 個 ");

                    intent = new Intent(getContext(), detailActivity);

                    bundle.putInt("POS", i);
                    bundle.putInt("TABLE", 1);
                    intent.putExtras(bundle);
                    break;
                case 2:
                    Log.d("", "點選 tail 第 " + i + " 個 ");

                    intent = new Intent(getContext(), detailActivity);

                    bundle.putInt("POS", i);
                    bundle.putInt("TABLE", 2);
                    intent.putExtras(bundle);
                    break;
            }

            // Start now or after an ad, depending on subscription.
            GoSub();
        }
    };

    /**
     * Sends the pending intent. Subscribers go straight there; others go only after the
     * interstitial either fails to load or is closed.
     */
    private void GoSub() {
        // A tap whose table tag matched no case leaves intent null, and nothing happens.
        if (intent == null) return;

        // Non-subscribers only start the load here; starting the activity is left to the listener
        // callbacks below.
        if (!globalVariable.isSubc) {
            // create ad request for the interstitial ad
            AdRequest adRequest = new AdRequest.Builder().build();
            // load interstitial ad with the ad request
            interstitialAd.loadAd(adRequest);
        } else {
            // Clearing the field marks this navigation as done.
            startActivity(intent);
            intent = null;
        }

        // The listener is set on every call, after loadAd, so it replaces any earlier one. Its
        // callbacks read the intent field when they fire rather than keeping a copy.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // display the interstitial when it's loaded
                interstitialAd.show();
            }
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // go to the activity and no need to wait until the ad is closed
                startActivity(intent);
                intent = null;
            }
            @Override
            public void onAdClosed() {
                // go to the activity after the ad is closed
                startActivity(intent);
                intent = null;
            }
        });
    }
}
