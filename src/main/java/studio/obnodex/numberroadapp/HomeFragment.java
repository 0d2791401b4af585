/*
 * Home screen fragment that shows the latest result of four games, held in GlobalVariable. On each
 * onResume it either starts an UpdateDataF task, when GlobalVariable.number is still null, or
 * redraws at once, and then requests a fresh banner ad. updateList sizes the images and number
 * buttons from the screen width and fills each game's header and buttons, skipping any game whose
 * object is null. All views are found through getActivity().findViewById, so they must exist in
 * the activity's view tree while the fragment is attached.
 */
package studio.obnodex.numberroadapp;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import studio.obnodex.util.PublicUtil;
import studio.obnodex.util.UpdateDataF;

public class HomeFragment extends Fragment{
    /**
     * Set in onCreateView, which the fragment lifecycle runs before onResume, so onResume and
     * updateList use it without a null check.
     */
    private GlobalVariable globalVariable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would make that add fail, since the view would already
        // have a parent.
        View rootView=inflater.inflate(R.layout.fragment_home, container, false);
        globalVariable = (GlobalVariable) getActivity().getApplicationContext();

        return rootView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // No setup happens here; drawing is done in onResume, which runs on every return to the
        // foreground, not just the first.
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only number decides whether to fetch. If number is set but number_lotto is null, no
        // fetch starts, and updateList leaves the lotto block as the layout defines it.
        if(globalVariable.number == null){
            methodThatStartsTheAsyncTask();
        }else{
            updateList();
        }
        // The banner sits in the activity layout and gets a new ad request on every resume,
        // including a resume that also starts the fetch.
        AdView mAdView = getActivity().findViewById(R.id.adView_main);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setVisibility(View.VISIBLE);
    }
    /**
     * Each call builds a new UpdateDataF, so resuming again before number is set starts another
     * task.
     */
    private void methodThatStartsTheAsyncTask() {
        // The callback redraws once UpdateDataF finishes, if the fragment's views still exist.
        // Otherwise the next onResume shows the fetched data.
        new UpdateDataF(getContext(), new FragmentCallback() {
            @Override
            public void onTaskDone() {
                if (getView() != null) updateList();
            }
        }).execute();
    }

    public void updateList(){
        // Integer division truncates. A width of 1080 gives (1080-100)/9 = 980/9 = 108, and
        // LayoutParams reads that as pixels. A width below 100 gives zero or a negative value, and
        // LayoutParams treats -1 and -2 as MATCH_PARENT and WRAP_CONTENT.
        int buttonsWidth = (PublicUtil.getScreenWidth(getContext()) -100) / 9;//左右各有邊界值10,間隙8
        // Images are two buttons wide and one button high; with the 108 above that is 216 by 108.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(buttonsWidth * 2, buttonsWidth);
        // setMargins takes left, top, right and bottom, so only a 10 pixel left margin is set.
        imageParams.setMargins(10, 0, 0,0);
        imageParams.gravity = Gravity.CENTER;
        // All four images share the one imageParams object, so a later change to it affects every
        // image.
        ImageView imageView =(ImageView) getActivity().findViewById(R.id.imageView1);
        imageView.setLayoutParams(imageParams);
        imageView =(ImageView) getActivity().findViewById(R.id.imageView2);
        imageView.setLayoutParams(imageParams);
        imageView =(ImageView) getActivity().findViewById(R.id.imageView3);
        imageView.setLayoutParams(imageParams);
        imageView =(ImageView) getActivity().findViewById(R.id.imageView4);
        imageView.setLayoutParams(imageParams);
        // One square LayoutParams is reused for every number button of all four games, so they all
        // share size and margins, and a change to it affects every button.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(buttonsWidth, buttonsWidth);
        layoutParams.setMargins(10, 0, 0,0);
        layoutParams.gravity = Gravity.CENTER;
        // Each game block runs only when its object exists, so a game with no data keeps whatever
        // text the layout gives its views.
        if(globalVariable.number !=null) {
            TextView txtView = (TextView) getActivity().findViewById(R.id.textView_six);
            Button button_1 = (Button) getActivity().findViewById(R.id.button_six_1);
            Button button_2 = (Button) getActivity().findViewById(R.id.button_six_2);
            Button button_3 = (Button) getActivity().findViewById(R.id.button_six_3);
            Button button_4 = (Button) getActivity().findViewById(R.id.button_six_4);
            Button button_5 = (Button) getActivity().findViewById(R.id.button_six_5);
            Button button_6 = (Button) getActivity().findViewById(R.id.button_six_6);
            Button button_sp = (Button) getActivity().findViewById(R.id.button_six_sp);
            // The header is the first ten characters of number_date, a comma, then 第, the rank and
            // 期; with number_rank 110 the tail reads ", 第 110 期". substring(0,10) throws if
            // number_date is null or shorter than ten characters.
            txtView.setText(globalVariable.number.number_date.substring(0,10)+", 第 "+(globalVariable.number.number_rank) + " 期");
            // String.valueOf is needed because setText(int) would treat the number as a string
            // resource id and fail to find it.
            button_1.setText(String.valueOf(globalVariable.number.number_1));
            button_2.setText(String.valueOf(globalVariable.number.number_2));
            button_3.setText(String.valueOf(globalVariable.number.number_3));
            button_4.setText(String.valueOf(globalVariable.number.number_4));
            button_5.setText(String.valueOf(globalVariable.number.number_5));
            button_6.setText(String.valueOf(globalVariable.number.number_6));
            button_sp.setText(String.valueOf(globalVariable.number.number_sp));
            // Sizing comes after the text is set; every button gets the shared square params.
            button_1.setLayoutParams(layoutParams);
            button_2.setLayoutParams(layoutParams);
            button_3.setLayoutParams(layoutParams);
            button_4.setLayoutParams(layoutParams);
            button_5.setLayoutParams(layoutParams);
            button_6.setLayoutParams(layoutParams);
            button_sp.setLayoutParams(layoutParams);
        }

        // Lotto block: the same steps as the block above, reading number_lotto and the lotto view
        // ids.
        if(globalVariable.number_lotto != null) {
            TextView txtView = (TextView) getActivity().findViewById(R.id.textView_lotto);
            Button button_1 = (Button) getActivity().findViewById(R.id.button_lotto_1);
            Button button_2 = (Button) getActivity().findViewById(R.id.button_lotto_2);
            Button button_3 = (Button) getActivity().findViewById(R.id.button_lotto_3);
            Button button_4 = (Button) getActivity().findViewById(R.id.button_lotto_4);
            Button button_5 = (Button) getActivity().findViewById(R.id.button_lotto_5);
            Button button_6 = (Button) getActivity().findViewById(R.id.button_lotto_6);
            Button button_sp = (Button) getActivity().findViewById(R.id.button_lotto_sp);
            txtView.setText(globalVariable.number_lotto.number_date.substring(0,10)+", 第 "+(globalVariable.number_lotto.number_rank) + " 期");
            button_1.setText(String.valueOf(globalVariable.number_lotto.number_1));
            button_2.setText(String.valueOf(globalVariable.number_lotto.number_2));
            button_3.setText(String.valueOf(globalVariable.number_lotto.number_3));
            button_4.setText(String.valueOf(globalVariable.number_lotto.number_4));
            button_5.setText(String.valueOf(globalVariable.number_lotto.number_5));
            button_6.setText(String.valueOf(globalVariable.number_lotto.number_6));
            button_sp.setText(String.valueOf(globalVariable.number_lotto.number_sp));
            button_1.setLayoutParams(layoutParams);
            button_2.setLayoutParams(layoutParams);
            button_3.setLayoutParams(layoutParams);
            button_4.setLayoutParams(layoutParams);
            button_5.setLayoutParams(layoutParams);
            button_6.setLayoutParams(layoutParams);
            button_sp.setLayoutParams(layoutParams);
        }

        // Power block: the same steps, reading number_power and the power view ids.
        if(globalVariable.number_power != null) {
            TextView txtView = (TextView) getActivity().findViewById(R.id.textView_power);
            Button button_1 = (Button) getActivity().findViewById(R.id.button_power_1);
            Button button_2 = (Button) getActivity().findViewById(R.id.button_power_2);
            Button button_3 = (Button) getActivity().findViewById(R.id.button_power_3);
            Button button_4 = (Button) getActivity().findViewById(R.id.button_power_4);
            Button button_5 = (Button) getActivity().findViewById(R.id.button_power_5);
            Button button_6 = (Button) getActivity().findViewById(R.id.button_power_6);
            Button button_sp = (Button) getActivity().findViewById(R.id.button_power_sp);
            txtView.setText(globalVariable.number_power.number_date.substring(0,10)+", 第 "+(globalVariable.number_power.number_rank) + " 期");
            button_1.setText(String.valueOf(globalVariable.number_power.number_1));
            button_2.setText(String.valueOf(globalVariable.number_power.number_2));
            button_3.setText(String.valueOf(globalVariable.number_power.number_3));
            button_4.setText(String.valueOf(globalVariable.number_power.number_4));
            button_5.setText(String.valueOf(globalVariable.number_power.number_5));
            button_6.setText(String.valueOf(globalVariable.number_power.number_6));
            button_sp.setText(String.valueOf(globalVariable.number_power.number_sp));
            button_1.setLayoutParams(layoutParams);
            button_2.setLayoutParams(layoutParams);
            button_3.setLayoutParams(layoutParams);
            button_4.setLayoutParams(layoutParams);
            button_5.setLayoutParams(layoutParams);
            button_6.setLayoutParams(layoutParams);
            button_sp.setLayoutParams(layoutParams);
        }

        // The T539 block fills only five buttons and no special button, because NUMBERS_T539 has
        // no number_6 or number_sp.
        if(globalVariable.number_t539 != null) {
            TextView txtView = (TextView) getActivity().findViewById(R.id.textView_t539);
            Button button_1 = (Button) getActivity().findViewById(R.id.button_t539_1);
            Button button_2 = (Button) getActivity().findViewById(R.id.button_t539_2);
            Button button_3 = (Button) getActivity().findViewById(R.id.button_t539_3);
            Button button_4 = (Button) getActivity().findViewById(R.id.button_t539_4);
            Button button_5 = (Button) getActivity().findViewById(R.id.button_t539_5);
            txtView.setText(globalVariable.number_t539.number_date.substring(0,10)+", 第 "+(globalVariable.number_t539.number_rank) + " 期");
            button_1.setText(String.valueOf(globalVariable.number_t539.number_1));
            button_2.setText(String.valueOf(globalVariable.number_t539.number_2));
            button_3.setText(String.valueOf(globalVariable.number_t539.number_3));
            button_4.setText(String.valueOf(globalVariable.number_t539.number_4));
            button_5.setText(String.valueOf(globalVariable.number_t539.number_5));
            button_1.setLayoutParams(layoutParams);
            button_2.setLayoutParams(layoutParams);
            button_3.setLayoutParams(layoutParams);
            button_4.setLayoutParams(layoutParams);
            button_5.setLayoutParams(layoutParams);
        }

    }


    /**
     * UpdateDataF takes this type in its constructor. onTaskDone carries no data, so updateList
     * redraws from whatever GlobalVariable holds when it is called.
     */
    public interface FragmentCallback {

        void onTaskDone();

    }
    }
