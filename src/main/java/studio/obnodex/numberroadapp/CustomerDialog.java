package studio.obnodex.numberroadapp;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Loading dialog shown while data is fetched. It cannot be cancelled by the user.
 */
public class CustomerDialog extends Dialog {

    public CustomerDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(new ProgressBar(context));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
