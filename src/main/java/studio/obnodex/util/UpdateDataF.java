/*
 * Refreshes the latest results of four number sets in the shared application state, on a
 * background thread, while a dialog stays on screen. The constructor builds the dialog and
 * onPreExecute shows it. doInBackground then sends four GET requests one after another to paths
 * under the base URL from resources, decodes each JSON body with Gson and stores it in the
 * GlobalVariable application object. onPostExecute notifies the fragment callback and dismisses
 * the dialog. The callback can therefore read the new fields only once the task has finished.
 */
package studio.obnodex.util;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import studio.obnodex.model.NUMBERS;
import studio.obnodex.model.NUMBERS_LOTTO;
import studio.obnodex.model.NUMBERS_POWER;
import studio.obnodex.model.NUMBERS_T539;
import studio.obnodex.numberroadapp.CustomerDialog;
import studio.obnodex.numberroadapp.GlobalVariable;
import studio.obnodex.numberroadapp.HomeFragment;
import studio.obnodex.numberroadapp.R;

/**
 * Takes String parameters, reports Integer progress and yields a Boolean result that is true when
 * no exception stopped the requests.
 */
public class UpdateDataF extends AsyncTask<String, Integer, Boolean> {

    /**
     * Supplies the string resources and the application object, so its application context has to
     * be a GlobalVariable.
     */
    private Context mParentActivity;
    /**
     * The loading dialog is shown in onPreExecute and dismissed in onPostExecute, so it covers the
     * whole network run.
     */
    private CustomerDialog cd;
    /**
     * Called on the UI thread once the background work ends, so the fragment can read the updated
     * global fields.
     */
    private HomeFragment.FragmentCallback mFragmentCallback;

    public UpdateDataF(Context parentActivity, HomeFragment.FragmentCallback fragmentCallback) {
        this.mParentActivity = parentActivity;
        // The dialog is bound to the given context, so that context must be able to host a dialog.
        cd = new CustomerDialog(mParentActivity, R.style.CustomDialog);
        this.mFragmentCallback = fragmentCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground starts, so the dialog is visible during
        // every request.
        cd.show();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            // If the application object is not a GlobalVariable, the cast throws, the catch below
            // handles it and the task returns false.
            GlobalVariable globalVariable = (GlobalVariable) mParentActivity.getApplicationContext();

            // With no connection every request is skipped and the method still returns true, so
            // the global fields keep their earlier values.
            if (PublicUtil.haveInternet(mParentActivity)) {
                /* number start */
                StringBuilder response = new StringBuilder();
                // The path is appended directly to the base URL resource, so that base has to end
                // where a path segment can follow without a separator.
                URL url = new URL(mParentActivity.getString(R.string.api_url)+"GetNumbersLast");
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                urlConnection.setRequestProperty("Accept", "application/json");
                // A connect that takes more than 10000 ms throws, which ends the whole task
                // through the catch and skips the later requests.
                urlConnection.setConnectTimeout(10000);
                // The same 10000 ms limit applies to each read of the body.
                urlConnection.setReadTimeout(10000);
                // The resource is sent as it stands after "Basic ", so it must already hold the
                // encoded credential that the Basic scheme expects.
                urlConnection.setRequestProperty("Authorization", "Basic " + mParentActivity.getString(R.string.api_auth));
                urlConnection.setDoInput(true);
                // With caching off, each run fetches the current data and never gets a stored
                // copy.
                urlConnection.setUseCaches(false);

                // This call sends the request and blocks until the status line arrives.
                int responseCode = urlConnection.getResponseCode();

                // Any status other than 200 skips parsing and leaves the global field unchanged,
                // and the next request still runs.
                if (HttpsURLConnection.HTTP_OK == responseCode) {
                    InputStream input = urlConnection.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(input));
                    String temp = "";
                    // readLine drops line terminators, so a multi-line JSON body is joined into
                    // one string before parsing.
                    while ((temp = br.readLine()) != null) {
                        response.append(temp);
                    }
                    // For a non-generic class, this TypeToken gives the same Type as
                    // NUMBERS.class.
                    Type collection = new TypeToken<NUMBERS>() {}.getType();
                    // A body of 10 characters or fewer is not parsed. For example "null" (4
                    // characters) or "{}" (2 characters) keeps the previous object.
                    if (response.toString().length() > 10) {
                        // Written from the background thread, and read by the UI only after
                        // onTaskDone.
                        globalVariable.number = new Gson().fromJson(response.toString(), collection);
                    }
                }
                // Closes this connection before the next request opens a new one.
                urlConnection.disconnect();
                /* end */

                /* number lotto */
                response = new StringBuilder();
                // Same request pattern as above, this time filling the lotto field.
                url = new URL(mParentActivity.getString(R.string.api_url)+"GetNumbersLottoLast");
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
                    Type collection = new TypeToken<NUMBERS_LOTTO>() {}.getType();
                    if (response.toString().length() > 10) {
                        globalVariable.number_lotto = new Gson().fromJson(response.toString(), collection);
                    }
                }
                urlConnection.disconnect();
                /* end */

                /* number power */
                response = new StringBuilder();
                // Same request pattern, filling the power field.
                url = new URL(mParentActivity.getString(R.string.api_url)+"GetNumbersPowerLast");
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
                    Type collection = new TypeToken<NUMBERS_POWER>() {}.getType();
                    if (response.toString().length() > 10) {
                        globalVariable.number_power = new Gson().fromJson(response.toString(), collection);
                    }
                }
                urlConnection.disconnect();
                /* end */

                /* number t539 */
                response = new StringBuilder();
                // Same request pattern, filling the t539 field.
                url = new URL(mParentActivity.getString(R.string.api_url)+"GetNumbersT539Last");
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
                    Type collection = new TypeToken<NUMBERS_T539>() {}.getType();
                    if (response.toString().length() > 10) {
                        globalVariable.number_t539 = new Gson().fromJson(response.toString(), collection);
                    }
                }
                urlConnection.disconnect();
                /* end */
            }

            // True only means no exception occurred. It does not mean that any field was updated.
            return true;
        } catch (Exception e) {
            // Any failure, such as a timeout, malformed JSON or an IO error, skips the remaining
            // requests, while fields already assigned keep their new values.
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
        // Runs on the UI thread whether doInBackground returned true or false. The callback fires
        // before the dialog is dismissed.
        mFragmentCallback.onTaskDone();

        cd.dismiss();
    }


}
