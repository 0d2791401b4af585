/*
 * Refreshes lotto ranking data on the application-wide GlobalVariable by calling a fixed series of
 * HTTPS endpoints on a background thread. onPreExecute shows a CustomerDialog. doInBackground then
 * runs the requests one after another, reads each whole body and, when it is long enough, parses
 * it with Gson into model arrays stored in shared fields. onPostExecute notifies the activity
 * callback and dismisses the dialog. The fetched data is never returned, so the activity must read
 * it from GlobalVariable after onTaskDone fires.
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

import studio.obnodex.model.LOC_NUMBER;
import studio.obnodex.model.NUMBERS_LOTTO;
import studio.obnodex.model.TAIL_NUMBER;
import studio.obnodex.model.UNLOC_NUMBER;
import studio.obnodex.numberroadapp.CustomerDialog;
import studio.obnodex.numberroadapp.GlobalVariable;
import studio.obnodex.numberroadapp.LottoRoadActivity;
import studio.obnodex.numberroadapp.R;

/**
 * The String arguments given to execute are never read, and the Boolean result only reports
 * whether the whole sequence finished without an exception.
 */
public class UpdateDataRoadLotto extends AsyncTask<String, Integer, Boolean> {

    /**
     * Resolves the base URL and auth string resources and reaches the application object; it is
     * held for the whole life of the task.
     */
    private Context mParentActivity;
    private LottoRoadActivity.ActivityCallback mActivityCallback;

    private CustomerDialog cd;
    /**
     * The dialog is built here, on whichever thread constructs the task, but only shown in
     * onPreExecute; the callback is kept for onPostExecute.
     */
    public UpdateDataRoadLotto(Context context, LottoRoadActivity.ActivityCallback activityCallback) {
        this.mParentActivity = context;
        cd = new CustomerDialog(mParentActivity, R.style.CustomDialog);
        this.mActivityCallback = activityCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground starts, so the dialog stays up for all
        // requests, each of which may take up to 10 s to connect plus 10 s to read.
        cd.show();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            // The application context must be a GlobalVariable; if it is not, the cast throws
            // ClassCastException and the catch below returns false with nothing updated.
            GlobalVariable globalVariable = (GlobalVariable) mParentActivity.getApplicationContext();

            // Without a connection every request is skipped and the method still returns true, so
            // the callback runs with whatever GlobalVariable already held.
            if (PublicUtil.haveInternet(mParentActivity)) {

                //Action Status
                StringBuilder result_action = new StringBuilder();

                URL url_action = new URL(mParentActivity.getString(R.string.api_url) + "CheckAction");
                // The cast needs the api_url resource to be an https URL; a plain http URL would
                // yield a different connection class, and the ClassCastException would end the
                // sequence with false.
                HttpsURLConnection urlConnection_action = (HttpsURLConnection) url_action.openConnection();

                urlConnection_action.setRequestMethod("GET");
                urlConnection_action.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                urlConnection_action.setRequestProperty("Accept", "application/json");
                urlConnection_action.setConnectTimeout(10000);
                urlConnection_action.setReadTimeout(10000);
                // Every request below repeats this header block; the Authorization value is "Basic
                // " followed by the api_auth string resource exactly as stored, with no encoding
                // done here.
                urlConnection_action.setRequestProperty("Authorization", "Basic " + mParentActivity.getString(R.string.api_auth));

                urlConnection_action.setDoInput(true);
                urlConnection_action.setUseCaches(false);

                // Any status other than 200 leaves action_status as it was and moves on to the
                // next request, without aborting the sequence.
                if (HttpURLConnection.HTTP_OK == urlConnection_action.getResponseCode()) {
                    InputStream in2 = urlConnection_action.getInputStream();
                    BufferedReader reader2 = new BufferedReader(new InputStreamReader(in2));
                    String line = "";

                    // readLine drops line terminators, so a multi-line body is joined with no
                    // separators; JSON still parses, but tokens split across lines would merge.
                    while ((line = reader2.readLine()) != null) {
                        result_action.append(line);
                    }

                    if (result_action.toString().length() > 0) {
                        // The body must be a bare integer, for example "2" becomes 2; whitespace
                        // or any non-numeric text makes parseInt throw, which skips every later
                        // request and returns false.
                        globalVariable.action_status = Integer.parseInt(result_action.toString());
                    }
                }

                urlConnection_action.disconnect();

                //Loc Rank
                StringBuilder result_loc_rank = new StringBuilder();

                URL url_loc_rank = new URL(mParentActivity.getString(R.string.api_url) + "GetLocNumbersByRank?tag=_lotto");
                HttpsURLConnection urlConnection_loc_rank = (HttpsURLConnection) url_loc_rank.openConnection();

                urlConnection_loc_rank.setRequestMethod("GET");
                urlConnection_loc_rank.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                urlConnection_loc_rank.setRequestProperty("Accept", "application/json");
                urlConnection_loc_rank.setConnectTimeout(10000);
                urlConnection_loc_rank.setReadTimeout(10000);
                urlConnection_loc_rank.setRequestProperty("Authorization", "Basic " + mParentActivity.getString(R.string.api_auth));

                urlConnection_loc_rank.setDoInput(true);
                urlConnection_loc_rank.setUseCaches(false);

                if (HttpURLConnection.HTTP_OK == urlConnection_loc_rank.getResponseCode()) {
                    InputStream in2 = urlConnection_loc_rank.getInputStream();
                    BufferedReader reader2 = new BufferedReader(new InputStreamReader(in2));
                    String line = "";

                    while ((line = reader2.readLine()) != null) {
                        result_loc_rank.append(line);
                    }

                    // Bodies of ten characters or fewer count as empty, so a reply such as "[]"
                    // (length 2) keeps the previous loc_numbers_lotto array instead of clearing
                    // it.
                    if (result_loc_rank.toString().length() > 10) {
                        // Malformed JSON makes Gson throw; the catch below ends the run with
                        // false, but fields already assigned earlier in the sequence keep their
                        // new values.
                        globalVariable.loc_numbers_lotto = new Gson().fromJson(result_loc_rank.toString(), LOC_NUMBER[].class);
                    }
                }

                urlConnection_loc_rank.disconnect();

                //Unloc Rank
                StringBuilder result_unloc_rank = new StringBuilder();

                // Uses the same request shape as the loc ranking, and the _lotto tag picks the
                // lotto data set; the result goes to unloc_numbers_lotto.
                URL url_unloc_rank = new URL(mParentActivity.getString(R.string.api_url) + "GetUnlocNumbersByRank?tag=_lotto");
                HttpsURLConnection urlConnection_unloc_rank = (HttpsURLConnection) url_unloc_rank.openConnection();

                urlConnection_unloc_rank.setRequestMethod("GET");
                urlConnection_unloc_rank.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                urlConnection_unloc_rank.setRequestProperty("Accept", "application/json");
                urlConnection_unloc_rank.setConnectTimeout(10000);
                urlConnection_unloc_rank.setReadTimeout(10000);
                urlConnection_unloc_rank.setRequestProperty("Authorization", "Basic " + mParentActivity.getString(R.string.api_auth));

                urlConnection_unloc_rank.setDoInput(true);
                urlConnection_unloc_rank.setUseCaches(false);

                if (HttpURLConnection.HTTP_OK == urlConnection_unloc_rank.getResponseCode()) {
                    InputStream in2 = urlConnection_unloc_rank.getInputStream();
                    BufferedReader reader2 = new BufferedReader(new InputStreamReader(in2));
                    String line = "";

                    while ((line = reader2.readLine()) != null) {
                        result_unloc_rank.append(line);
                    }

                    if (result_unloc_rank.toString().length() > 10) {
                        globalVariable.unloc_numbers_lotto = new Gson().fromJson(result_unloc_rank.toString(), UNLOC_NUMBER[].class);
                    }
                }

                urlConnection_unloc_rank.disconnect();

                //Tail Rank
                StringBuilder result_tail_rank = new StringBuilder();

                // The tail ranking follows the same steps and length rule and fills
                // tail_numbers_lotto.
                URL url_tail_rank = new URL(mParentActivity.getString(R.string.api_url) + "GetTailNumbersByRank?tag=_lotto");
                HttpsURLConnection urlConnection_tail_rank = (HttpsURLConnection) url_tail_rank.openConnection();

                urlConnection_tail_rank.setRequestMethod("GET");
                urlConnection_tail_rank.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                urlConnection_tail_rank.setRequestProperty("Accept", "application/json");
                urlConnection_tail_rank.setConnectTimeout(10000);
                urlConnection_tail_rank.setReadTimeout(10000);
                urlConnection_tail_rank.setRequestProperty("Authorization", "Basic " + mParentActivity.getString(R.string.api_auth));

                urlConnection_tail_rank.setDoInput(true);
                urlConnection_tail_rank.setUseCaches(false);

                if (HttpURLConnection.HTTP_OK == urlConnection_tail_rank.getResponseCode()) {
                    InputStream in2 = urlConnection_tail_rank.getInputStream();
                    BufferedReader reader2 = new BufferedReader(new InputStreamReader(in2));
                    String line = "";

                    while ((line = reader2.readLine()) != null) {
                        result_tail_rank.append(line);
                    }

                    if (result_tail_rank.toString().length() > 10) {
                        globalVariable.tail_numbers_lotto = new Gson().fromJson(result_tail_rank.toString(), TAIL_NUMBER[].class);
                    }
                }

                urlConnection_tail_rank.disconnect();

                //Numbers Lotto
                if (globalVariable.number_lottos == null) {
                    // The full lotto number list is fetched only while number_lottos is null; once
                    // any task on the shared application object has filled it, later runs reuse
                    // it, so the field must be set back to null to fetch it again.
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

            // Reached after every request has run, even if some returned non-200 or short bodies,
            // so true means only that no exception occurred.
            return true;
        } catch (Exception ex) {
            // Any exception at any step ends up here; the trace is printed and the remaining
            // requests are not attempted.
            ex.printStackTrace();
        }

        return false;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Only defers to AsyncTask; doInBackground never calls publishProgress, so no values
        // arrive here.
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // Called on the UI thread whatever the result, so the activity is notified the same way
        // after success, after an exception and when offline.
        mActivityCallback.onTaskDone();

        // Dismissed only after onTaskDone returns, so the dialog stays visible while the callback
        // runs.
        cd.dismiss();
    }
}
