/*
 * Refreshes the shared two-number, three-number and full number lists on the application object in
 * the background while a progress dialog is shown, then notifies the calling screen. onPreExecute
 * shows the dialog, doInBackground makes up to four authenticated HTTPS GET requests one after
 * another and stores each parsed reply in a GlobalVariable field, and onPostExecute calls the
 * activity callback and dismisses the dialog. It requests the same endpoints as
 * UpdateDataRoadPowerSp but with an empty tag, and it writes the plain two_numbers, three_numbers
 * and numbers fields.
 */
package studio.obnodex.util;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import studio.obnodex.model.NUMBERS;
import studio.obnodex.model.THREE_NUMBER;
import studio.obnodex.model.TWO_NUMBER;
import studio.obnodex.numberroadapp.CustomerDialog;
import studio.obnodex.numberroadapp.GlobalVariable;
import studio.obnodex.numberroadapp.R;
import studio.obnodex.numberroadapp.SixRoadSpActivity;

/**
 * Like any AsyncTask, an instance can be executed once, so each refresh constructs a new task.
 */
public class UpdateDataRoadSixSp extends AsyncTask<String, Integer, Boolean> {
    private CustomerDialog cd;
    private SixRoadSpActivity.ActivityCallback mActivityCallback;
    private Context mParentActivity;

    /**
     * The context is used right away to build the dialog and later for resource strings and the
     * GlobalVariable cast in doInBackground.
     */
    public UpdateDataRoadSixSp(Context context, SixRoadSpActivity.ActivityCallback activityCallback) {
        this.mParentActivity = context;
        this.cd = new CustomerDialog(this.mParentActivity, R.style.CustomDialog);
        this.mActivityCallback = activityCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Called on the UI thread before the background step, so the dialog covers every request.
        this.cd.show();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            // ClassCastException is thrown here if the application object is not a GlobalVariable,
            // and the catch converts it to a false result.
            GlobalVariable globalVariable = (GlobalVariable) this.mParentActivity.getApplicationContext();
            // When there is no connection nothing is fetched and true is still returned, so the
            // callback runs with all fields unchanged.
            if (PublicUtil.haveInternet(this.mParentActivity)) {
                StringBuilder sb = new StringBuilder();
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) new URL(this.mParentActivity.getString(R.string.api_url) + "CheckAction").openConnection();
                httpsURLConnection.setRequestMethod("GET");
                httpsURLConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                httpsURLConnection.setRequestProperty("Accept", "application/json");
                httpsURLConnection.setConnectTimeout(10000);
                httpsURLConnection.setReadTimeout(10000);
                httpsURLConnection.setRequestProperty("Authorization", "Basic " + this.mParentActivity.getString(R.string.api_auth));
                httpsURLConnection.setDoInput(true);
                httpsURLConnection.setUseCaches(false);
                // Any status other than 200 skips the body, keeps action_status as it was, and
                // lets the two-number request run.
                if (HttpsURLConnection.HTTP_OK == httpsURLConnection.getResponseCode()) {
                    InputStream inputStream = httpsURLConnection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        sb.append(line);
                    }
                    // The joined lines of any non-empty reply are parsed as an integer, and a
                    // non-numeric reply throws NumberFormatException and skips the three later
                    // requests.
                    if (sb.toString().length() > 0) {
                        globalVariable.action_status = Integer.parseInt(sb.toString());
                    }
                }
                httpsURLConnection.disconnect();
                StringBuilder result_two = new StringBuilder();
                // Sends an empty tag, whereas UpdateDataRoadPowerSp sends _power to the same
                // endpoint and stores the reply in two_numbers_power instead.
                HttpsURLConnection urlConnection_two = (HttpsURLConnection) new URL(this.mParentActivity.getString(R.string.api_url) + "GetTwoNumbers?tag=").openConnection();
                urlConnection_two.setRequestMethod("GET");
                urlConnection_two.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                urlConnection_two.setRequestProperty("Accept", "application/json");
                urlConnection_two.setConnectTimeout(10000);
                urlConnection_two.setReadTimeout(10000);
                urlConnection_two.setRequestProperty("Authorization", "Basic " + this.mParentActivity.getString(R.string.api_auth));
                urlConnection_two.setDoInput(true);
                urlConnection_two.setUseCaches(false);
                if (HttpsURLConnection.HTTP_OK == urlConnection_two.getResponseCode()) {
                    InputStream inputStream = urlConnection_two.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        result_two.append(line);
                    }
                    // A reply of 10 characters or fewer, such as "[]" with 2 characters, keeps the
                    // previous two_numbers rather than clearing it.
                    if (result_two.toString().length() > 10) {
                        // JSON that does not map onto TWO_NUMBER[] makes Gson throw, ending the
                        // task with false before the three-number request.
                        globalVariable.two_numbers = new Gson().fromJson(result_two.toString(), TWO_NUMBER[].class);
                    }
                }
                urlConnection_two.disconnect();
                StringBuilder result_three = new StringBuilder();
                HttpsURLConnection urlConnection_three = (HttpsURLConnection) new URL(this.mParentActivity.getString(R.string.api_url) + "GetThreeNumbers?tag=").openConnection();
                urlConnection_three.setRequestMethod("GET");
                urlConnection_three.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                urlConnection_three.setRequestProperty("Accept", "application/json");
                urlConnection_three.setConnectTimeout(10000);
                urlConnection_three.setReadTimeout(10000);
                urlConnection_three.setRequestProperty("Authorization", "Basic " + this.mParentActivity.getString(R.string.api_auth));
                urlConnection_three.setDoInput(true);
                urlConnection_three.setUseCaches(false);
                if (HttpsURLConnection.HTTP_OK == urlConnection_three.getResponseCode()) {
                    InputStream inputStream = urlConnection_three.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        result_three.append(line);
                    }
                    // Uses the same 10-character rule, so a short or empty reply keeps the earlier
                    // three_numbers.
                    if (result_three.toString().length() > 10) {
                        globalVariable.three_numbers = new Gson().fromJson(result_three.toString(), THREE_NUMBER[].class);
                    }
                }
                urlConnection_three.disconnect();
                // UpdateDataRoadSix fills the same numbers field under the same null check, so
                // once either task has stored a reply longer than 10 characters, both skip this
                // request.
                if (globalVariable.numbers == null) {
                    StringBuilder result_numbers = new StringBuilder();
                    HttpsURLConnection urlConnection_numbers = (HttpsURLConnection) new URL(this.mParentActivity.getString(R.string.api_url) + "GetNumbers").openConnection();
                    urlConnection_numbers.setRequestMethod("GET");
                    urlConnection_numbers.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    urlConnection_numbers.setRequestProperty("Accept", "application/json");
                    urlConnection_numbers.setConnectTimeout(10000);
                    urlConnection_numbers.setReadTimeout(10000);
                    urlConnection_numbers.setRequestProperty("Authorization", "Basic " + this.mParentActivity.getString(R.string.api_auth));
                    urlConnection_numbers.setDoInput(true);
                    urlConnection_numbers.setUseCaches(false);
                    if (HttpsURLConnection.HTTP_OK == urlConnection_numbers.getResponseCode()) {
                        InputStream inputStream = urlConnection_numbers.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                        String line = "";
                        while ((line = bufferedReader.readLine()) != null) {
                            result_numbers.append(line);
                        }
                        // A body of 10 characters or fewer leaves numbers null, so the request is
                        // repeated on the next run.
                        if (result_numbers.toString().length() > 10) {
                            globalVariable.numbers = new Gson().fromJson(result_numbers.toString(), NUMBERS[].class);
                        }
                    }
                    urlConnection_numbers.disconnect();
                }
            }
            // True is returned whenever nothing threw, including the no-network and non-200 paths
            // where no field changed.
            return true;
        } catch (Exception e) {
            // A 10-second connect or read timeout, an I/O error or a parse error all end here, and
            // fields assigned by earlier requests keep their new values.
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Runs on the UI thread, and the callback is called whatever doInBackground returned,
        // since result is not forwarded.
        this.mActivityCallback.onTaskDone();
        // Dismissed after the callback returns, so the dialog is still showing while the screen
        // uses the refreshed lists.
        this.cd.dismiss();
    }
}
