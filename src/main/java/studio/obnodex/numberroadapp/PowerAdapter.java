/*
 * Feeds a ListView with one row per NUMBERS_POWER draw: each row shows the draw's date and rank on
 * a text line and its seven numbers on equal square buttons sized from the screen width. The
 * caller owns the array given to the constructor. The adapter keeps that reference and reads it by
 * position whenever the list asks for a row, so the row count and content follow that array.
 */
package studio.obnodex.numberroadapp;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import studio.obnodex.model.NUMBERS_POWER;
import studio.obnodex.util.PublicUtil;

public class PowerAdapter extends BaseAdapter {
    private LayoutInflater mLayInf;
    /**
     * Rows are read from this array by position, and getCount returns its length, so a null array
     * fails on the first count.
     */
    NUMBERS_POWER[] powers;

    public PowerAdapter(Context context, NUMBERS_POWER[] table){
        //传进上下文
        mLayInf = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        powers = table;
    }

    @Override
    public int getCount() {
        return powers.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the array element, so getItem(3) gives the
        // Integer 3.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //实例化子项的布局
        View view = mLayInf.inflate(R.layout.list_power,parent,false);
        // These ids come from R.layout.list_power, and the lookups run on every call because a new
        // row is inflated each time.
        TextView textView = view.findViewById(R.id.textView_powerlist);
        ImageView imageView = view.findViewById(R.id.imageView1_powerlist);
        Button button_powerlist_1 = view.findViewById(R.id.button_powerlist_1);
        Button button_powerlist_2 = view.findViewById(R.id.button_powerlist_2);
        Button button_powerlist_3 = view.findViewById(R.id.button_powerlist_3);
        Button button_powerlist_4 = view.findViewById(R.id.button_powerlist_4);
        Button button_powerlist_5 = view.findViewById(R.id.button_powerlist_5);
        Button button_powerlist_6 = view.findViewById(R.id.button_powerlist_6);
        Button button_powerlist_sp = view.findViewById(R.id.button_powerlist_sp);
        // Splits the width into nine cells: two for the image and one for each of the seven
        // buttons. The 100 leaves room for the eight 10-unit left margins. A width of 1080 gives
        // btn_size = 980 / 9 = 108, so the image is 216x108 and each button is 108x108.
        int btn_size =(PublicUtil.getScreenWidth( parent.getContext()) - 100) / 9;
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(2*btn_size,btn_size);
        layoutParams.setMargins(10,0,0,0);
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);
        // One LayoutParams instance is shared by all seven buttons, so a change made to it after
        // assignment shows on every button.
        LinearLayout.LayoutParams layoutParams1=new LinearLayout.LayoutParams(btn_size,btn_size);
        layoutParams1.setMargins(10,0,0,0);
        layoutParams1.gravity = Gravity.CENTER;
        // Only the first 10 characters of number_date are used, so the date string must be at
        // least 10 long or substring throws; a rank of 5 gives the date followed by ", 第 5 期".
        String st = powers[position].number_date.substring(0,10)+", 第 "+powers[position].number_rank+" 期";
        textView.setText(st);
        // Numbers are shown through String.valueOf, so 7 appears as "7" with no leading zero.
        button_powerlist_1.setText(String.valueOf(powers[position].number_1));
        button_powerlist_2.setText(String.valueOf(powers[position].number_2));
        button_powerlist_3.setText(String.valueOf(powers[position].number_3));
        button_powerlist_4.setText(String.valueOf(powers[position].number_4));
        button_powerlist_5.setText(String.valueOf(powers[position].number_5));
        button_powerlist_6.setText(String.valueOf(powers[position].number_6));
        button_powerlist_sp.setText(String.valueOf(powers[position].number_sp));
        button_powerlist_1.setLayoutParams(layoutParams1);
        button_powerlist_2.setLayoutParams(layoutParams1);
        button_powerlist_3.setLayoutParams(layoutParams1);
        button_powerlist_4.setLayoutParams(layoutParams1);
        button_powerlist_5.setLayoutParams(layoutParams1);
        button_powerlist_6.setLayoutParams(layoutParams1);
        button_powerlist_sp.setLayoutParams(layoutParams1);

        return view;
    }
}
