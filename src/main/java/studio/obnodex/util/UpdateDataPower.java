/*
 * Fetches the power history as a JSON array over HTTPS while a loading dialog covers the screen.
 * The constructor builds the dialog, onPreExecute shows it, doInBackground makes the blocking
 * request on a worker thread and stores the parsed array on the application object, and
 * onPostExecute reports back on the UI thread. The Boolean result is false only when an exception
 * was caught, and onPostExecute does not pass it to the callback.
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
import studio.obnodex.numberroadapp.CustomerDialog;
import studio.obnodex.numberroadapp.GlobalVariable;
import studio.obnodex.numberroadapp.PowerHistoryActivity;
import studio.obnodex.numberroadapp.R;

/**
 * Loads the power draw history into GlobalVariable.number_powers behind a dialog, then calls the
 * activity back.
 */
public class UpdateDataPower extends AsyncTask<String, Integer, Boolean> {

    /**
     * Used for the dialog, the string resources and the network check, and to reach the
     * application object.
     */
    private Context mParentActivity;
    /**
     * Built in the constructor so that it already exists when onPreExecute shows it.
     */
    private CustomerDialog cd;
    private PowerHistoryActivity.ActivityCallback mActivityCallback;

    public UpdateDataPower(Context parentActivity, PowerHistoryActivity.ActivityCallback activityCallback) {
        this.mParentActivity = parentActivity;
        cd = new CustomerDialog(mParentActivity, R.style.CustomDialog);
        this.mActivityCallback = activityCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        cd.show();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            // The cast throws if the application is not a GlobalVariable, and the catch below then
            // returns false.
            GlobalVariable globalVariable = (GlobalVariable) mParentActivity.getApplicationContext();

            // When offline, no request is made and the task still returns true.
            if (PublicUtil.haveInternet(mParentActivity)) {
                StringBuilder response = new StringBuilder();
                // The method name is joined to the base URL with no separator, so the base must
                // already end where a path segment can follow.
                URL url = new URL(mParentActivity.getString(R.string.api_url)+"GetNumbersPower");
                // The cast fails for a non-HTTPS base URL; that exception also ends in false.
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                urlConnection.setRequestProperty("Accept", "application/json");
                // A connect or read timeout of 10 s throws, the catch returns false, and
                // number_powers keeps its old value.
                urlConnection.setConnectTimeout(10000);
                urlConnection.setReadTimeout(10000);
                urlConnection.setRequestProperty("Authorization", "Basic " + mParentActivity.getString(R.string.api_auth));
                urlConnection.setDoInput(true);
                urlConnection.setUseCaches(false);

                // The request is sent here; any code other than 200 skips parsing but still
                // returns true.
                int responseCode = urlConnection.getResponseCode();

                if (HttpsURLConnection.HTTP_OK == responseCode) {
                    InputStream input = urlConnection.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(input));
                    String temp = "";
                    // readLine drops line breaks, which JSON treats as whitespace, so joining the
                    // lines does not change the parsed value.
                    while ((temp = br.readLine()) != null) {
                        response.append(temp);
                    }
                    // Bodies of 10 characters or fewer, such as "[]", keep the previous array.
                    if (response.toString().length() > 10) {
                        // Gson maps the top-level array onto NUMBERS_POWER[] and replaces the
                        // whole array; malformed JSON throws, which the catch turns into false.
                        globalVariable.number_powers = new Gson().fromJson(response.toString(), NUMBERS_POWER[].class);
                    }
                }
                urlConnection.disconnect();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Nothing calls publishProgress, so this never runs.
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Boolean bResult) {
        super.onPostExecute(bResult);
        // The callback runs before the dialog is dismissed, on success and on failure.
        mActivityCallback.onTaskDone();

        // Runs on the UI thread, the same thread on which onPreExecute showed the dialog.
        cd.dismiss();
    }
}
