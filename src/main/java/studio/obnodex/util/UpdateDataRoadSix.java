/*
 * Refreshes the ranked number lists and the full number list on the shared application object in
 * the background while a progress dialog is shown, then notifies the calling screen. onPreExecute
 * shows the dialog, doInBackground makes up to five authenticated HTTPS GET requests in a fixed
 * order and writes each parsed reply into a GlobalVariable field, and onPostExecute calls the
 * activity callback and then dismisses the dialog. The GlobalVariable fields are the state shared
 * with other screens and tasks, and the numbers field is also filled by UpdateDataRoadSixSp.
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

import studio.obnodex.model.LOC_NUMBER;
import studio.obnodex.model.NUMBERS;
import studio.obnodex.model.TAIL_NUMBER;
import studio.obnodex.model.UNLOC_NUMBER;
import studio.obnodex.numberroadapp.CustomerDialog;
import studio.obnodex.numberroadapp.GlobalVariable;
import studio.obnodex.numberroadapp.R;
import studio.obnodex.numberroadapp.SixRoadActivity;

/**
 * Like any AsyncTask, an instance runs once, so each refresh needs a new one built with the
 * screen's context and callback.
 */
public class UpdateDataRoadSix extends AsyncTask<String, Integer, Boolean> {
    private CustomerDialog cd;
    private SixRoadActivity.ActivityCallback mActivityCallback;
    private Context mParentActivity;

    /**
     * The progress dialog is created from this context at construction, so the context must
     * outlive the task until onPostExecute dismisses the dialog.
     */
    public UpdateDataRoadSix(Context context, SixRoadActivity.ActivityCallback activityCallback) {
        this.mParentActivity = context;
        this.cd = new CustomerDialog(this.mParentActivity, R.style.CustomDialog);
        this.mActivityCallback = activityCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown on the UI thread before the background work begins, so it covers all five
        // requests.
        this.cd.show();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            // Throws ClassCastException, reported as a false result by the catch below, if the
            // application object is not a GlobalVariable.
            GlobalVariable globalVariable = (GlobalVariable) this.mParentActivity.getApplicationContext();
            // Without a connection the whole block is skipped and the method returns true, so the
            // callback still runs with no field changed.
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
                // On any status other than 200 the body is not read and action_status keeps its
                // old value, and the loc request still follows.
                if (HttpsURLConnection.HTTP_OK == httpsURLConnection.getResponseCode()) {
                    InputStream inputStream = httpsURLConnection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        sb.append(line);
                    }
                    // Any non-empty body is parsed as an integer, and a non-numeric reply throws
                    // NumberFormatException, which skips all four later requests and returns
                    // false.
                    if (sb.toString().length() > 0) {
                        globalVariable.action_status = Integer.parseInt(sb.toString());
                    }
                }
                httpsURLConnection.disconnect();

                /*loc number*/
                StringBuilder sbLoc = new StringBuilder();
                // The tag parameter is sent empty for each of the three ranked lists fetched in
                // this task.
                HttpsURLConnection con = (HttpsURLConnection) new URL(this.mParentActivity.getString(R.string.api_url) + "GetLocNumbersByRank?tag=").openConnection();
                con.setRequestMethod("GET");
                con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                con.setRequestProperty("Accept", "application/json");
                con.setConnectTimeout(10000);
                con.setReadTimeout(10000);
                con.setRequestProperty("Authorization", "Basic " + this.mParentActivity.getString(R.string.api_auth));
                con.setDoInput(true);
                con.setUseCaches(false);
                // A non-200 reply leaves loc_numbers untouched and moves on to the unloc request.
                if (HttpsURLConnection.HTTP_OK == con.getResponseCode()) {
                    InputStream stream = con.getInputStream();
                    BufferedReader read = new BufferedReader(new InputStreamReader(stream));
                    String line = null;
                    while ((line = read.readLine()) != null)
                        sbLoc.append(line);
                    // The braceless if guards only the Gson assignment, and a body of 10
                    // characters or fewer, for example "[]", leaves loc_numbers as it was instead
                    // of emptying it.
                    if (sbLoc.toString().length() > 10)
                        globalVariable.loc_numbers = new Gson().fromJson(sbLoc.toString(), LOC_NUMBER[].class);
                }
                con.disconnect();
                /*end loc number*/

                /*unloc number*/
                StringBuilder sbUnloc = new StringBuilder();
                HttpsURLConnection conUnloc = (HttpsURLConnection) new URL(this.mParentActivity.getString(R.string.api_url) + "GetUnlocNumbersByRank?tag=").openConnection();
                conUnloc.setRequestMethod("GET");
                conUnloc.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                conUnloc.setRequestProperty("Accept", "application/json");
                conUnloc.setConnectTimeout(10000);
                conUnloc.setReadTimeout(10000);
                conUnloc.setRequestProperty("Authorization", "Basic " + this.mParentActivity.getString(R.string.api_auth));
                conUnloc.setDoInput(true);
                conUnloc.setUseCaches(false);
                // Follows the same pattern as the loc request: on a non-200 status the body is not
                // read and unloc_numbers is unchanged.
                if (HttpsURLConnection.HTTP_OK == conUnloc.getResponseCode()) {
                    InputStream stream = conUnloc.getInputStream();
                    BufferedReader read = new BufferedReader(new InputStreamReader(stream));
                    String line = null;
                    while ((line = read.readLine()) != null)
                        sbUnloc.append(line);
                    // A short body of 10 characters or fewer keeps the previous unloc_numbers, and
                    // malformed JSON throws, ending the task before the tail request.
                    if (sbUnloc.toString().length() > 10)
                        globalVariable.unloc_numbers = new Gson().fromJson(sbUnloc.toString(), UNLOC_NUMBER[].class);
                }
                conUnloc.disconnect();
                /*end unloc number*/

                /*tail number*/
                StringBuilder sbTail = new StringBuilder();
                HttpsURLConnection conTail = (HttpsURLConnection) new URL(this.mParentActivity.getString(R.string.api_url) + "GetTailNumbersByRank?tag=").openConnection();
                conTail.setRequestMethod("GET");
                conTail.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                conTail.setRequestProperty("Accept", "application/json");
                conTail.setConnectTimeout(10000);
                conTail.setReadTimeout(10000);
                conTail.setRequestProperty("Authorization", "Basic " + this.mParentActivity.getString(R.string.api_auth));
                conTail.setDoInput(true);
                conTail.setUseCaches(false);
                // A status other than 200 keeps tail_numbers unchanged without reading the body.
                if (HttpsURLConnection.HTTP_OK == conTail.getResponseCode()) {
                    InputStream stream = conTail.getInputStream();
                    BufferedReader read = new BufferedReader(new InputStreamReader(stream));
                    String line = null;
                    while ((line = read.readLine()) != null)
                        sbTail.append(line);
                    // A reply of 10 characters or fewer keeps the old tail_numbers, and JSON that
                    // cannot map onto TAIL_NUMBER[] throws and skips the numbers request below.
                    if (sbTail.toString().length() > 10)
                        globalVariable.tail_numbers = new Gson().fromJson(sbTail.toString(), TAIL_NUMBER[].class);
                }
                conTail.disconnect();
                /*end tail number*/


                if (globalVariable.numbers == null) {
                    StringBuilder sbNumbers = new StringBuilder();
                    HttpsURLConnection conNumbers = (HttpsURLConnection) new URL(this.mParentActivity.getString(R.string.api_url) + "GetNumbers").openConnection();
                    conNumbers.setRequestMethod("GET");
                    conNumbers.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    conNumbers.setRequestProperty("Accept", "application/json");
                    conNumbers.setConnectTimeout(10000);
                    conNumbers.setReadTimeout(10000);
                    conNumbers.setRequestProperty("Authorization", "Basic " + this.mParentActivity.getString(R.string.api_auth));
                    conNumbers.setDoInput(true);
                    conNumbers.setUseCaches(false);
                    if (HttpsURLConnection.HTTP_OK == conNumbers.getResponseCode()) {
                        InputStream inputStream = conNumbers.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                        String line = "";
                        while ((line = bufferedReader.readLine()) != null) {
                            sbNumbers.append(line);
                        }
                        // A body of 10 characters or fewer leaves numbers null, so the next run of
                        // this task or UpdateDataRoadSixSp requests it again.
                        if (sbNumbers.toString().length() > 10) {
                            globalVariable.numbers = new Gson().fromJson(sbNumbers.toString(), NUMBERS[].class);
                        }
                    }
                    conNumbers.disconnect();
                }
            }
            // Reached after no-network, non-200 and short-body cases too, so true only means
            // nothing threw.
            return true;
        } catch (Exception e) {
            // Timeouts of 10 seconds on connect or read, I/O failures and parse errors all end
            // here, and fields assigned by earlier requests keep their new values.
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
        // Runs on the UI thread, and the callback fires whatever doInBackground returned, since
        // result is not passed to it.
        this.mActivityCallback.onTaskDone();
        // Dismissed after onTaskDone returns, so the dialog is still up while the screen reacts to
        // the refreshed data.
        this.cd.dismiss();
    }
}
