/*
 * Fetches the two-number and three-number lotto data from a set of HTTPS endpoints in the
 * background and stores the parsed arrays on the shared GlobalVariable application object. The
 * dialog is shown before the work, the requests run one after another in doInBackground, and the
 * activity's callback then fires before the dialog is dismissed. The lotto number list is fetched
 * only when no earlier task has filled it. Callers see the results only through GlobalVariable,
 * not through the Boolean result.
 */
package studio.obnodex.util;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import studio.obnodex.model.NUMBERS_LOTTO;
import studio.obnodex.model.THREE_NUMBER;
import studio.obnodex.model.TWO_NUMBER;
import studio.obnodex.numberroadapp.CustomerDialog;
import studio.obnodex.numberroadapp.GlobalVariable;
import studio.obnodex.numberroadapp.LottoRoadSpActivity;
import studio.obnodex.numberroadapp.R;

/**
 * The Boolean tells only whether the request sequence finished without an exception, and the
 * String parameters are ignored.
 */
public class UpdateDataRoadLottoSp extends AsyncTask<String, Integer, Boolean> {

    private Context mParentActivity;
    private LottoRoadSpActivity.ActivityCallback mActivityCallback;

    private CustomerDialog cd;
    /**
     * The context provides the resource strings for the URL and auth header and, through
     * getApplicationContext, the shared GlobalVariable.
     */
    public UpdateDataRoadLottoSp(Context context, LottoRoadSpActivity.ActivityCallback activityCallback) {
        this.mParentActivity = context;
        cd = new CustomerDialog(mParentActivity, R.style.CustomDialog);
        this.mActivityCallback = activityCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown on the UI thread before any network call, and kept up until onPostExecute.
        cd.show();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            // A ClassCastException here, if the application is not a GlobalVariable, is caught
            // below and gives false before any request is made.
            GlobalVariable globalVariable = (GlobalVariable) mParentActivity.getApplicationContext();

            // When offline, no field is touched and true is still returned.
            if (PublicUtil.haveInternet(mParentActivity)) {

                //Action Status
                StringBuilder result_action = new StringBuilder();

                URL url_action = new URL(mParentActivity.getString(R.string.api_url) + "CheckAction");
                // The URL from the api_url resource must be https for this cast to succeed;
                // otherwise the exception ends the run with false.
                HttpsURLConnection urlConnection_action = (HttpsURLConnection) url_action.openConnection();

                urlConnection_action.setRequestMethod("GET");
                urlConnection_action.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                urlConnection_action.setRequestProperty("Accept", "application/json");
                urlConnection_action.setConnectTimeout(10000);
                urlConnection_action.setReadTimeout(10000);
                // Sends "Basic " plus the api_auth resource text as stored; every later request
                // repeats the same headers and the 10-second connect and read timeouts.
                urlConnection_action.setRequestProperty("Authorization", "Basic " + mParentActivity.getString(R.string.api_auth));

                urlConnection_action.setDoInput(true);
                urlConnection_action.setUseCaches(false);

                // A non-200 reply skips parsing and keeps the earlier action_status.
                if (HttpURLConnection.HTTP_OK == urlConnection_action.getResponseCode()) {
                    InputStream in2 = urlConnection_action.getInputStream();
                    BufferedReader reader2 = new BufferedReader(new InputStreamReader(in2));
                    String line = "";

                    while ((line = reader2.readLine()) != null) {
                        result_action.append(line);
                    }

                    if (result_action.toString().length() > 0) {
                        // Expects a bare integer body, for example "0" gives 0; any other text
                        // throws NumberFormatException, so the two, three and lotto requests are
                        // skipped and the task returns false.
                        globalVariable.action_status = Integer.parseInt(result_action.toString());
                    }
                }

                urlConnection_action.disconnect();

                //Two
                StringBuilder result_two = new StringBuilder();

                URL url_two = new URL(mParentActivity.getString(R.string.api_url) + "GetTwoNumbers?tag=_lotto");
                HttpsURLConnection urlConnection_two = (HttpsURLConnection) url_two.openConnection();

                urlConnection_two.setRequestMethod("GET");
                urlConnection_two.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                urlConnection_two.setRequestProperty("Accept", "application/json");
                urlConnection_two.setConnectTimeout(10000);
                urlConnection_two.setReadTimeout(10000);
                urlConnection_two.setRequestProperty("Authorization", "Basic " + mParentActivity.getString(R.string.api_auth));

                urlConnection_two.setDoInput(true);
                urlConnection_two.setUseCaches(false);

                if (HttpURLConnection.HTTP_OK == urlConnection_two.getResponseCode()) {
                    InputStream in2 = urlConnection_two.getInputStream();
                    BufferedReader reader2 = new BufferedReader(new InputStreamReader(in2));
                    String line = "";

                    while ((line = reader2.readLine()) != null) {
                        result_two.append(line);
                    }

                    // Needs more than ten characters, so short replies such as "[]" or "null"
                    // leave the previous two_numbers_lotto in place.
                    if (result_two.toString().length() > 10) {
                        // If the JSON does not match TWO_NUMBER[], Gson throws and the run ends
                        // with false, while action_status keeps any value already set.
                        globalVariable.two_numbers_lotto = new Gson().fromJson(result_two.toString(), TWO_NUMBER[].class);
                    }
                }

                urlConnection_two.disconnect();

                //Three
                StringBuilder result_three = new StringBuilder();

                // The three-number data follows the same steps and length rule and fills
                // three_numbers_lotto.
                URL url_three = new URL(mParentActivity.getString(R.string.api_url) + "GetThreeNumbers?tag=_lotto");
                HttpsURLConnection urlConnection_three = (HttpsURLConnection) url_three.openConnection();

                urlConnection_three.setRequestMethod("GET");
                urlConnection_three.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                urlConnection_three.setRequestProperty("Accept", "application/json");
                urlConnection_three.setConnectTimeout(10000);
                urlConnection_three.setReadTimeout(10000);
                urlConnection_three.setRequestProperty("Authorization", "Basic " + mParentActivity.getString(R.string.api_auth));

                urlConnection_three.setDoInput(true);
                urlConnection_three.setUseCaches(false);

                if (HttpURLConnection.HTTP_OK == urlConnection_three.getResponseCode()) {
                    InputStream in2 = urlConnection_three.getInputStream();
                    BufferedReader reader2 = new BufferedReader(new InputStreamReader(in2));
                    String line = "";

                    while ((line = reader2.readLine()) != null) {
                        result_three.append(line);
                    }

                    if (result_three.toString().length() > 10) {
                        globalVariable.three_numbers_lotto = new Gson().fromJson(result_three.toString(), THREE_NUMBER[].class);
                    }
                }

                urlConnection_three.disconnect();

                //Numbers Lotto
                if (globalVariable.number_lottos == null) {
                    // Skipped whenever number_lottos is already set, including when another task
                    // type filled it on the same application object, so this list is loaded at
                    // most once until something clears it.
                    StringBuilder result_lotto = new StringBuilder();

                    URL url_lotto = new URL(mParentActivity.getString(R.string.api_url) + "GetNumbersLotto");
                    HttpsURLConnection urlConnection_lotto = (HttpsURLConnection) url_lotto.openConnection();

                    urlConnection_lotto.setRequestMethod("GET");
                    urlConnection_lotto.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    urlConnection_lotto.setRequestProperty("Accept", "application/json");
                    urlConnection_lotto.setConnectTimeout(10000);
                    urlConnection_lotto.setReadTimeout(10000);
                    urlConnection_lotto.setRequestProperty("Authorization", "Basic " + mParentActivity.getString(R.string.api_auth));

                    urlConnection_lotto.setDoInput(true);
                    urlConnection_lotto.setUseCaches(false);

                    if (HttpURLConnection.HTTP_OK == urlConnection_lotto.getResponseCode()) {
                        InputStream in2 = urlConnection_lotto.getInputStream();
                        BufferedReader reader2 = new BufferedReader(new InputStreamReader(in2));
                        String line = "";

                        while ((line = reader2.readLine()) != null) {
                            result_lotto.append(line);
                        }

                        if (result_lotto.toString().length() > 10) {
                            globalVariable.number_lottos = new Gson().fromJson(result_lotto.toString(), NUMBERS_LOTTO[].class);
                        }
                    }

                    urlConnection_lotto.disconnect();
                }
            }

            // True even when some requests got non-200 or short replies; it only means no
            // exception was thrown.
            return true;
        } catch (Exception ex) {
            // The first exception stops the sequence; the trace is printed and the method falls
            // through to return false.
            ex.printStackTrace();
        }

        return false;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Nothing calls publishProgress, so this only passes through to AsyncTask.
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // Runs on the UI thread for both true and false results, so the activity must check
        // GlobalVariable to see what actually changed.
        mActivityCallback.onTaskDone();

        // Closed after the callback, so the dialog covers any work onTaskDone does.
        cd.dismiss();
    }
}
