/*
 * List adapter that renders an array of NUMBERS_T539 records as rows, each holding a date-and-rank
 * label, an image and five number buttons. The image and button sizes are derived from the screen
 * width. getView inflates a fresh row on every call instead of reusing convertView, and sizes that
 * row's image and buttons each time.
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

import studio.obnodex.model.NUMBERS_T539;
import studio.obnodex.util.PublicUtil;

public class T539Adapter extends BaseAdapter {
    private LayoutInflater mLayInf = null;
    /**
     * Backing array read by getCount and getView; it must not be null, since getCount dereferences
     * it.
     */
    NUMBERS_T539[] t539s;

    public T539Adapter(Context context, NUMBERS_T539[] t539s) {
        mLayInf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.t539s = t539s;
    }

    @Override
    public int getCount() {
        return t539s.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the record, so callers get an Integer from
        // getItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View layout = mLayInf.inflate(R.layout.list_t539, parent, false);

        TextView textView_t539list = layout.findViewById(R.id.textView_t539list);
        ImageView imageView1_t539list = layout.findViewById(R.id.imageView1_t539list);
        Button button_t539list_1 = layout.findViewById(R.id.button_t539list_1);
        Button button_t539list_2 = layout.findViewById(R.id.button_t539list_2);
        Button button_t539list_3 = layout.findViewById(R.id.button_t539list_3);
        Button button_t539list_4 = layout.findViewById(R.id.button_t539list_4);
        Button button_t539list_5 = layout.findViewById(R.id.button_t539list_5);

        // Splits the screen width minus 100 px into ninths; on a 1080 px wide screen, 980 / 9
        // gives 108 px squares after integer division.
        int btn_size = (PublicUtil.getScreenWidth(parent.getContext()) - 100) / 9;
        // The image spans two button widths, e.g. 216 × 108 px in the example above.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(btn_size*2, btn_size);
        imageParams.setMargins(10, 0, 0, 0);
        imageParams.gravity = Gravity.CENTER;
        imageView1_t539list.setLayoutParams(imageParams); //get your image layout, change the width

        // One params object is shared by all five buttons, so each gets the same square size and
        // the same 10 px left margin.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(btn_size, btn_size);
        buttonParams.setMargins(10, 0, 0, 0);
        buttonParams.gravity = Gravity.CENTER;

        // Requires number_date to have at least 10 characters; only that prefix is shown, followed
        // by the rank wrapped as 第 N 期.
        textView_t539list.setText(t539s[position].number_date.substring(0, 10) + ", 第 " + t539s[position].number_rank + " 期");
        button_t539list_1.setText(String.valueOf(t539s[position].number_1));
        button_t539list_2.setText(String.valueOf(t539s[position].number_2));
        button_t539list_3.setText(String.valueOf(t539s[position].number_3));
        button_t539list_4.setText(String.valueOf(t539s[position].number_4));
        button_t539list_5.setText(String.valueOf(t539s[position].number_5));
        button_t539list_1.setLayoutParams(buttonParams);
        button_t539list_2.setLayoutParams(buttonParams);
        button_t539list_3.setLayoutParams(buttonParams);
        button_t539list_4.setLayoutParams(buttonParams);
        button_t539list_5.setLayoutParams(buttonParams);

        return layout;
    }
}
