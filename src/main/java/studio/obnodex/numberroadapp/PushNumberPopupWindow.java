/*
 * A popup that inflates popup_pushnumber and sizes itself to its content. Because it is
 * outside-touchable and focusable, it closes on a touch outside it, and it also closes when its
 * close button is tapped.
 */
package studio.obnodex.numberroadapp;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

public class PushNumberPopupWindow extends PopupWindow {

    public PushNumberPopupWindow(Context context, String table) {
        super(context);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // A ColorDrawable with alpha 0, so only the inflated layout is visible.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root view's own layout size is not applied; the
        // popup's WRAP_CONTENT width and height size the window.
        View view = inflater.inflate(R.layout.popup_pushnumber, null, false);
        this.setContentView(view);
        Button push_get_button = (Button) view.findViewById(R.id.push_get);
        // 設定按鈕監聽
        Button push_close_button = (Button) view.findViewById(R.id.push_close);
        // Tapping close calls dismiss, the same call that ends the popup on an outside touch.
        push_close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }
}
