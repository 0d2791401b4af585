/*
 * Refreshes the shared power-number lists kept on the application object in the background while a
 * progress dialog is shown, then tells the calling screen it has finished. onPreExecute shows the
 * dialog on the UI thread, doInBackground makes up to four authenticated HTTPS GET requests one
 * after another and stores each parsed result in a GlobalVariable field, and onPostExecute calls
 * the activity callback and closes the dialog. Those GlobalVariable fields are the state shared
 * with the screens that read them once the callback fires.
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

import studio.obnodex.model.NUMBERS_POWER;
import studio.obnodex.model.THREE_NUMBER;
import studio.obnodex.model.TWO_NUMBER;
import studio.obnodex.numberroadapp.CustomerDialog;
import studio.obnodex.numberroadapp.GlobalVariable;
import studio.obnodex.numberroadapp.PowerRoadSpActivity;
import studio.obnodex.numberroadapp.R;

/**
 * Like any AsyncTask, an instance can be executed only once, so a new one is needed for each
 * refresh.
 */
public class UpdateDataRoadPowerSp extends AsyncTask<String, Integer, Boolean> {
    private CustomerDialog cd;
    private PowerRoadSpActivity.ActivityCallback mActivityCallback;
    private Context mParentActivity;

    /**
     * The dialog is built from the given context here, and doInBackground later casts that
     * context's application context to GlobalVariable.
     */
    public UpdateDataRoadPowerSp(Context context, PowerRoadSpActivity.ActivityCallback activityCallback) {
        this.mParentActivity = context;
        this.cd = new CustomerDialog(this.mParentActivity, R.style.CustomDialog);
        this.mActivityCallback = activityCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground starts, so the dialog stays visible for the
        // whole network phase.
        this.cd.show();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            // If the application class is not GlobalVariable, this cast throws ClassCastException,
            // which the catch below turns into a false result before any request is made.
            GlobalVariable globalVariable = (GlobalVariable) this.mParentActivity.getApplicationContext();
            // With no connection, no request is made and the method still returns true, so the
            // callback fires with every field left as it was.
            if (PublicUtil.haveInternet(this.mParentActivity)) {
                StringBuilder sb = new StringBuilder();
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) new URL(this.mParentActivity.getString(R.string.api_url) + "CheckAction").openConnection();
                httpsURLConnection.setRequestMethod("GET");
                httpsURLConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                httpsURLConnection.setRequestProperty("Accept", "application/json");
                httpsURLConnection.setConnectTimeout(10000);
                httpsURLConnection.setReadTimeout(10000);
                // The same Basic credential, read from resources, is attached to each of the
                // requests in this task.
                httpsURLConnection.setRequestProperty("Authorization", "Basic " + this.mParentActivity.getString(R.string.api_auth));
                httpsURLConnection.setDoInput(true);
                httpsURLConnection.setUseCaches(false);
                // Any status other than 200 skips reading the body and leaves action_status
                // unchanged, and the next request still runs.
                if (HttpsURLConnection.HTTP_OK == httpsURLConnection.getResponseCode()) {
                    InputStream inputStream = httpsURLConnection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line = "";
                    // readLine drops line breaks and the lines are joined with nothing between
                    // them, so a body of "1" followed by a newline becomes "1" and parses.
                    while ((line = bufferedReader.readLine()) != null) {
                        sb.append(line);
                    }
                    if (sb.toString().length() > 0) {
                        // A body that is not an integer throws NumberFormatException, which skips
                        // the three remaining requests and makes the task return false.
                        globalVariable.action_status = Integer.parseInt(sb.toString());
                    }
                }
                httpsURLConnection.disconnect();
                StringBuilder result_two = new StringBuilder();
                // Sends the tag _power and stores the result in the _power fields, while
                // UpdateDataRoadSixSp calls the same endpoint with an empty tag and writes
                // two_numbers instead.
                HttpsURLConnection urlConnection_two = (HttpsURLConnection) new URL(this.mParentActivity.getString(R.string.api_url) + "GetTwoNumbers?tag=_power").openConnection();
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
                    // A body of 10 characters or fewer is ignored, so an empty array "[]" (2
                    // characters) keeps the earlier two_numbers_power rather than clearing it.
                    if (result_two.toString().length() > 10) {
                        // JSON that Gson cannot map onto TWO_NUMBER[] makes it throw, which ends
                        // the task with false before the three-number request is made.
                        globalVariable.two_numbers_power = new Gson().fromJson(result_two.toString(), TWO_NUMBER[].class);
                    }
                }
                urlConnection_two.disconnect();
                StringBuilder result_three = new StringBuilder();
                HttpsURLConnection urlConnection_three = (HttpsURLConnection) new URL(this.mParentActivity.getString(R.string.api_url) + "GetThreeNumbers?tag=_power").openConnection();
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
                    if (result_three.toString().length() > 10) {
                        // Follows the same 10-character rule as the two-number list, so a short or
                        // empty reply keeps the previous three_numbers_power.
                        globalVariable.three_numbers_power = new Gson().fromJson(result_three.toString(), THREE_NUMBER[].class);
                    }
                }
                urlConnection_three.disconnect();
                // Fetched only while the field is null, so once a reply longer than 10 characters
                // has been stored, later runs skip this request and keep that list for as long as
                // the application object lives.
                if (globalVariable.number_powers == null) {
                    StringBuilder result_power = new StringBuilder();
                    HttpsURLConnection urlConnection_power = (HttpsURLConnection) new URL(this.mParentActivity.getString(R.string.api_url) + "GetNumbersPower").openConnection();
                    urlConnection_power.setRequestMethod("GET");
                    urlConnection_power.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    urlConnection_power.setRequestProperty("Accept", "application/json");
                    urlConnection_power.setConnectTimeout(10000);
                    urlConnection_power.setReadTimeout(10000);
                    urlConnection_power.setRequestProperty("Authorization", "Basic " + this.mParentActivity.getString(R.string.api_auth));
                    urlConnection_power.setDoInput(true);
                    urlConnection_power.setUseCaches(false);
                    if (HttpsURLConnection.HTTP_OK == urlConnection_power.getResponseCode()) {
                        InputStream inputStream = urlConnection_power.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                        String line = "";
                        while ((line = bufferedReader.readLine()) != null) {
                            result_power.append(line);
                        }
                        if (result_power.toString().length() > 10) {
                            globalVariable.number_powers = new Gson().fromJson(result_power.toString(), NUMBERS_POWER[].class);
                        }
                    }
                    urlConnection_power.disconnect();
                }
            }
            // True only means no exception was thrown, not that any field changed, since the
            // no-network and non-200 paths also end here.
            return true;
        } catch (Exception e) {
            // Timeouts after 10 seconds on connect or read, I/O errors and parse errors all land
            // here, and requests after the failing one are not attempted, though fields already
            // assigned keep their new values.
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
        // Runs on the UI thread, and onTaskDone is called whether the background step returned
        // true or false because the result is not passed on.
        this.mActivityCallback.onTaskDone();
        // The dialog is dismissed only after the callback returns, so it is still showing while
        // the callback runs.
        this.cd.dismiss();
    }
}
