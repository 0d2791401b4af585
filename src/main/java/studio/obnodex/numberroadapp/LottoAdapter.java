/*
 * Turns an array of NUMBERS_LOTTO draws into ListView rows, one per element, in array order. Each
 * row is inflated from list_lotto and gets a caption built from the draw date and number_rank. It
 * also gets six number buttons plus one button for number_sp. All sizes are square cells derived
 * from the screen width, so nine cells and their margins fit on one line.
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

import studio.obnodex.model.NUMBERS_LOTTO;
import studio.obnodex.util.PublicUtil;

public class LottoAdapter extends BaseAdapter {
    private LayoutInflater mLayInf;
    /**
     * Kept by reference, not copied; getCount and getView index it directly, so it must not be
     * null.
     */
    NUMBERS_LOTTO LottoNumbers[];

    public LottoAdapter(Context context, NUMBERS_LOTTO lottos[]) {

        mLayInf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LottoNumbers = lottos;
    }

    @Override
    public int getCount() {
        // Adapter中有多少項目
        return LottoNumbers.length;
    }

    /**
     * Returns the position itself rather than the draw, so a caller wanting the NUMBERS_LOTTO must
     * index LottoNumbers.
     */
    @Override
    public Object getItem(int position) {
        // 此Item內容

        return position;
    }

    @Override
    public long getItemId(int position) {
        // ListView中項目所綁定的id

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 必需實作, 每次顯示新的項目時就會執行
        // parent: ListView
        // convertView
        // position : 第幾個項目
        // 傳回值: 顯示在ListView上的View物件
        convertView = mLayInf.inflate(R.layout.list_lotto, parent, false);
        TextView textView = (TextView) convertView.findViewById(R.id.textView_lottolist);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1_lottolist);
        Button ButtonNUMBER01 = (Button) convertView.findViewById(R.id.button_lottolist_1);
        Button ButtonNUMBER02 = (Button) convertView.findViewById(R.id.button_lottolist_2);
        Button ButtonNUMBER03 = (Button) convertView.findViewById(R.id.button_lottolist_3);
        Button ButtonNUMBER04 = (Button) convertView.findViewById(R.id.button_lottolist_4);
        Button ButtonNUMBER05 = (Button) convertView.findViewById(R.id.button_lottolist_5);
        Button ButtonNUMBER06 = (Button) convertView.findViewById(R.id.button_lottolist_6);
        Button ButtonNUMBER07 = (Button) convertView.findViewById(R.id.button_lottolist_sp);

        int device_width = PublicUtil.getScreenWidth(parent.getContext());
        int left = 10;
        // Reserves ten 10px gaps and splits the rest into nine equal cells. For a 1080px-wide
        // screen, (1080 - 100) / 9 = 108 with integer division.
        int NumberWidth = (device_width - left * 10) / 9;

        // The image spans two cells wide and one tall, which leaves seven cells for the seven
        // buttons.
        LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(NumberWidth * 2, NumberWidth);

        parm.setMargins(10, 0, 0, 0);
        parm.gravity = Gravity.CENTER;
        imageView.setLayoutParams(parm);

        // A new params object is needed because the image keeps the previous one; this one is
        // shared by all seven buttons.
        parm = new LinearLayout.LayoutParams(NumberWidth, NumberWidth);

        parm.setMargins(10, 0, 0, 0);
        parm.gravity = Gravity.CENTER;

        // substring(0, 10) keeps the first ten characters of number_date and throws if the date
        // string is shorter.
        textView.setText(LottoNumbers[position].number_date.substring(0,10)+", 第 "+LottoNumbers[position].number_rank+" 期");
        ButtonNUMBER01.setText(String.valueOf(LottoNumbers[position].number_1));
        ButtonNUMBER02.setText(String.valueOf(LottoNumbers[position].number_2));
        ButtonNUMBER03.setText(String.valueOf(LottoNumbers[position].number_3));
        ButtonNUMBER04.setText(String.valueOf(LottoNumbers[position].number_4));
        ButtonNUMBER05.setText(String.valueOf(LottoNumbers[position].number_5));
        ButtonNUMBER06.setText(String.valueOf(LottoNumbers[position].number_6));
        ButtonNUMBER07.setText(String.valueOf(LottoNumbers[position].number_sp));

        ButtonNUMBER01.setLayoutParams(parm);
        ButtonNUMBER02.setLayoutParams(parm);
        ButtonNUMBER03.setLayoutParams(parm);
        ButtonNUMBER04.setLayoutParams(parm);
        ButtonNUMBER05.setLayoutParams(parm);
        ButtonNUMBER06.setLayoutParams(parm);
        ButtonNUMBER07.setLayoutParams(parm);

        return convertView;
    }
}
