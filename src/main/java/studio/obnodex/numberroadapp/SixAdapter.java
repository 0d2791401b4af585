/*
 * Adapter that draws one row per draw result for a ListView. Each row shows a date and period
 * label, an image and seven number buttons. Buttons and image are sized from the screen width so
 * that nine button widths plus the side margins fill the screen.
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

import studio.obnodex.model.NUMBERS;
import studio.obnodex.util.PublicUtil;

public class SixAdapter extends BaseAdapter {

    /**
     * Rows are read by position straight from this array, so its length is the row count and it
     * must not be null.
     */
    NUMBERS[] sixs;

    private LayoutInflater mLayInf;
    /**
     * Keeps the system LayoutInflater so getView can build rows.
     */
    public SixAdapter(Context context, NUMBERS[] sixs) {
        mLayInf = (LayoutInflater) context.getSystemService(Context.
                LAYOUT_INFLATER_SERVICE);
        this.sixs = sixs;
    }

    @Override
    public int getCount() {
        return sixs.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the NUMBERS entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and any recycled convertView is not reused.
        convertView = mLayInf.inflate(R.layout.list_six, parent, false);

        TextView tv = (TextView) convertView.findViewById(R.id.textView_sixlist);

        ImageView iv = (ImageView) convertView.findViewById(R.id.imageView1_sixlist);

        Button btn1 = (Button) convertView.findViewById(R.id.button_sixlist_1);
        Button btn2 = (Button) convertView.findViewById(R.id.button_sixlist_2);
        Button btn3 = (Button) convertView.findViewById(R.id.button_sixlist_3);
        Button btn4 = (Button) convertView.findViewById(R.id.button_sixlist_4);
        Button btn5 = (Button) convertView.findViewById(R.id.button_sixlist_5);
        Button btn6 = (Button) convertView.findViewById(R.id.button_sixlist_6);
        Button btn7 = (Button) convertView.findViewById(R.id.button_sixlist_sp);

        // Nine button slots share the width left after a 50-pixel margin on each side. For
        // example, a 1080-pixel screen gives (1080 - 100) / 9 = 108 pixels per button, with
        // integer division.
        int screen_width = PublicUtil.getScreenWidth(parent.getContext());
        final int side_margin = 50;
        final int b_count = 9;
        int btn_size = (screen_width - side_margin * 2) / b_count;

        // The image takes two button widths and one button height.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                btn_size * 2, btn_size
        );
        imageParams.setMargins(10, 0, 0, 0);
        imageParams.gravity = Gravity.CENTER;
        iv.setLayoutParams(imageParams);

        // One params object is shared by all seven buttons, so they all get the same size, margin
        // and gravity.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                btn_size, btn_size
        );
        buttonParams.setMargins(10, 0, 0, 0);
        buttonParams.gravity = Gravity.CENTER;

        // substring(0, 10) keeps the first ten characters of number_date, so the string must be at
        // least ten long or this throws.
        String str = sixs[position].number_date.substring(0, 10) + ", 第 " + sixs[position].number_rank + " 期";
        tv.setText(str);

        btn1.setText(String.valueOf(sixs[position].number_1));
        btn2.setText(String.valueOf(sixs[position].number_2));
        btn3.setText(String.valueOf(sixs[position].number_3));
        btn4.setText(String.valueOf(sixs[position].number_4));
        btn5.setText(String.valueOf(sixs[position].number_5));
        btn6.setText(String.valueOf(sixs[position].number_6));
        btn7.setText(String.valueOf(sixs[position].number_sp));

        btn1.setLayoutParams(buttonParams);
        btn2.setLayoutParams(buttonParams);
        btn3.setLayoutParams(buttonParams);
        btn4.setLayoutParams(buttonParams);
        btn5.setLayoutParams(buttonParams);
        btn6.setLayoutParams(buttonParams);
        btn7.setLayoutParams(buttonParams);

        return convertView;
    }
}
