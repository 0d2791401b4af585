/*
 * Fetches the data for the 539 special view in the background and writes it into the
 * GlobalVariable application object. A dialog stays up from onPreExecute until onPostExecute.
 * doInBackground parses a numeric action status, then loads the two-number and three-number lists
 * tagged _t539 as Gson arrays. It then loads the full t539 history only if no earlier run has
 * stored it. After the work ends, the activity callback runs on the UI thread and the dialog is
 * dismissed.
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

import studio.obnodex.model.NUMBERS_T539;
import studio.obnodex.model.THREE_NUMBER;
import studio.obnodex.model.TWO_NUMBER;
import studio.obnodex.numberroadapp.CustomerDialog;
import studio.obnodex.numberroadapp.GlobalVariable;
import studio.obnodex.numberroadapp.R;
import studio.obnodex.numberroadapp.T539RoadSpActivity;

/**
 * String parameters, Integer progress and a Boolean result that is false only when an exception
 * stopped the requests.
 */
public class UpdateDataRoad539Sp extends AsyncTask<String, Integer, Boolean> {

    /**
     * Its application context must be a GlobalVariable, and its resources supply the base URL and
     * the auth value.
     */
    private Context mParentActivity;
    private CustomerDialog cd;
    private T539RoadSpActivity.ActivityCallback mActivityCallback;

    public UpdateDataRoad539Sp(Context parentActivity, T539RoadSpActivity.ActivityCallback activityCallback) {
        this.mParentActivity = parentActivity;
        // The dialog belongs to this context, so the context must be able to show one.
        cd = new CustomerDialog(mParentActivity, R.style.CustomDialog);
        this.mActivityCallback = activityCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown on the UI thread before any request starts.
        cd.show();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            // A failed cast is caught below and turns into a false result.
            GlobalVariable globalVariable = (GlobalVariable) mParentActivity.getApplicationContext();

            // With no connection every request is skipped, the result is still true, and the
            // fields keep their old values.
            if (PublicUtil.haveInternet(mParentActivity)) {
                /* action status  */
                StringBuilder response = new StringBuilder();
                // If this status request throws, including from parseInt below, the list requests
                // are never sent.
                URL url = new URL(mParentActivity.getString(R.string.api_url)+"CheckAction");
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                urlConnection.setRequestProperty("Accept", "application/json");
                urlConnection.setConnectTimeout(10000);
                urlConnection.setReadTimeout(10000);
                // Sent as "Basic " followed by the resource exactly as stored, with no encoding
                // applied here.
                urlConnection.setRequestProperty("Authorization", "Basic " + mParentActivity.getString(R.string.api_auth));
                urlConnection.setDoInput(true);
                urlConnection.setUseCaches(false);

                int responseCode = urlConnection.getResponseCode();

                if (HttpsURLConnection.HTTP_OK == responseCode) {
                    InputStream input = urlConnection.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(input));
                    String temp = "";
                    while ((temp = br.readLine()) != null) {
                        response.append(temp);
                    }
                    // A non-empty body goes straight to parseInt. "0" gives 0, while a body
                    // containing letters or whitespace throws and ends the task with false.
                    if (response.toString().length() > 0) {
                        globalVariable.action_status = Integer.parseInt(response.toString());
                    }
                }
                urlConnection.disconnect();
                /* end */

                /* two number */
                response = new StringBuilder();
                // The _t539 tag selects which set the server returns. The path is appended
                // directly to the base URL resource.
                url = new URL(mParentActivity.getString(R.string.api_url)+"GetTwoNumbers?tag=_t539");
                urlConnection = (HttpsURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                urlConnection.setRequestProperty("Accept", "application/json");
                urlConnection.setConnectTimeout(10000);
                urlConnection.setReadTimeout(10000);
                urlConnection.setRequestProperty("Authorization", "Basic " + mParentActivity.getString(R.string.api_auth));
                urlConnection.setDoInput(true);
                urlConnection.setUseCaches(false);

                responseCode = urlConnection.getResponseCode();

                // A non-200 status leaves two_numbers_t539 untouched, and the next request still
                // runs.
                if (HttpsURLConnection.HTTP_OK == responseCode) {
                    InputStream input = urlConnection.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(input));
                    String temp = "";
                    while ((temp = br.readLine()) != null) {
                        response.append(temp);
                    }
                    // A body of 10 characters or fewer, such as "[]", is not parsed, so the
                    // previous array is kept.
                    if (response.toString().length() > 10) {
                        globalVariable.two_numbers_t539 = new Gson().fromJson(response.toString(), TWO_NUMBER[].class);
                    }
                }
                urlConnection.disconnect();
                /* end */

                /* three number */
                response = new StringBuilder();
                // Same request pattern, filling three_numbers_t539.
                url = new URL(mParentActivity.getString(R.string.api_url)+"GetThreeNumbers?tag=_t539");
                urlConnection = (HttpsURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                urlConnection.setRequestProperty("Accept", "application/json");
                urlConnection.setConnectTimeout(10000);
                urlConnection.setReadTimeout(10000);
                urlConnection.setRequestProperty("Authorization", "Basic " + mParentActivity.getString(R.string.api_auth));
                urlConnection.setDoInput(true);
                urlConnection.setUseCaches(false);

                responseCode = urlConnection.getResponseCode();

                if (HttpsURLConnection.HTTP_OK == responseCode) {
                    InputStream input = urlConnection.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(input));
                    String temp = "";
                    while ((temp = br.readLine()) != null) {
                        response.append(temp);
                    }
                    if (response.toString().length() > 10) {
                        // Decoded into a THREE_NUMBER array under the same 10-character threshold.
                        globalVariable.three_numbers_t539 = new Gson().fromJson(response.toString(), THREE_NUMBER[].class);
                    }
                }
                urlConnection.disconnect();
                /* end */

                if (globalVariable.number_t539s == null) {
                    /* number t539 */
                    response = new StringBuilder();
                    url = new URL(mParentActivity.getString(R.string.api_url)+"GetNumbersT539");
                    urlConnection = (HttpsURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    urlConnection.setRequestProperty("Accept", "application/json");
                    urlConnection.setConnectTimeout(10000);
                    urlConnection.setReadTimeout(10000);
                    urlConnection.setRequestProperty("Authorization", "Basic " + mParentActivity.getString(R.string.api_auth));
                    urlConnection.setDoInput(true);
                    urlConnection.setUseCaches(false);

                    responseCode = urlConnection.getResponseCode();

                    if (HttpsURLConnection.HTTP_OK == responseCode) {
                        InputStream input = urlConnection.getInputStream();
                        BufferedReader br = new BufferedReader(new InputStreamReader(input));
                        String temp = "";
                        while ((temp = br.readLine()) != null) {
                            response.append(temp);
                        }
                        if (response.toString().length() > 10) {
                            // Stored as an array of NUMBERS_T539 that later runs reuse without
                            // refetching.
                            globalVariable.number_t539s = new Gson().fromJson(response.toString(), NUMBERS_T539[].class);
                        }
                    }
                    urlConnection.disconnect();
                    /* end */
                }
            }

            // True means only that no exception was thrown, not that each request returned 200.
            return true;
        } catch (Exception e) {
            // Any failure skips the remaining requests, and fields set before it keep their new
            // values.
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Boolean bResult) {
        super.onPostExecute(bResult);
        // Called on the UI thread whatever the result, and before the dialog is dismissed.
        mActivityCallback.onTaskDone();

        cd.dismiss();
    }


}
