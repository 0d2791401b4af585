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
 * Background refresh for the power road screen. It shows a dialog, loads several lists from the
 * API into the shared GlobalVariable, then calls back to the activity. Nothing is handed to the
 * callback, so readers take the data from GlobalVariable after onTaskDone.
 */
public class UpdateDataRoadPowerSp extends AsyncTask<String, Integer, Boolean> {
    private CustomerDialog cd;
    private PowerRoadSpActivity.ActivityCallback mActivityCallback;
    private Context mParentActivity;

    /**
     * The dialog is built here with this context, so the task must be created where a dialog can
     * be made. doInBackground casts this context's application object to GlobalVariable.
     */
    public UpdateDataRoadPowerSp(Context context, PowerRoadSpActivity.ActivityCallback activityCallback) {
        this.mParentActivity = context;
        this.cd = new CustomerDialog(this.mParentActivity, R.style.CustomDialog);
        this.mActivityCallback = activityCallback;
    }

    /**
     * Runs on the UI thread before doInBackground, so the dialog stays up for the whole fetch.
     */
    protected void onPreExecute() {
        super.onPreExecute();
        this.cd.show();
    }

    /**
     * Requests run one after another. Any exception skips every later request and returns false,
     * including a timeout, a non-numeric status body or malformed JSON. Fields stored by earlier
     * requests keep their new values.
     */
    protected Boolean doInBackground(String... params) {
        try {
            // A ClassCastException here, if the application is not a GlobalVariable, is caught
            // below and gives false.
            GlobalVariable globalVariable = (GlobalVariable) this.mParentActivity.getApplicationContext();
            // With no connection nothing is fetched but the task still returns true, so true does
            // not mean fresh data.
            if (PublicUtil.haveInternet(this.mParentActivity)) {
                StringBuilder sb = new StringBuilder();
                String api_url = this.mParentActivity.getString(R.string.api_url);
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) new URL(api_url + "CheckAction").openConnection();
                httpsURLConnection.setRequestMethod("GET");
                httpsURLConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                httpsURLConnection.setRequestProperty("Accept", "application/json");
                // Both timeouts are in milliseconds: 10 s to connect and 10 s for each blocking
                // read.
                httpsURLConnection.setConnectTimeout(10000);
                httpsURLConnection.setReadTimeout(10000);
                String headerName = "Authorization";
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Basic ");
                stringBuilder.append(this.mParentActivity.getString(R.string.api_auth));
                httpsURLConnection.setRequestProperty(headerName, stringBuilder.toString());
                httpsURLConnection.setDoInput(true);
                httpsURLConnection.setUseCaches(false);
                // getResponseCode sends the request. A status other than 200 leaves action_status
                // as it was and does not throw.
                if (200 == httpsURLConnection.getResponseCode()) {
                    InputStream inputStream = httpsURLConnection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        sb.append(readLine);
                    }
                    // An empty body keeps the old value. Otherwise the body must be a bare integer
                    // such as "1", because Integer.parseInt rejects " 1".
                    if (sb.toString().length() > 0) {
                        globalVariable.action_status = Integer.parseInt(sb.toString());
                    }
                }
                httpsURLConnection.disconnect();
                StringBuilder sb2 = new StringBuilder();
                // The _power tag results go into the *_power fields, so they do not overwrite
                // two_numbers and three_numbers, which UpdateDataRoadSixSp fills.
                HttpsURLConnection httpsURLConnection2 = (HttpsURLConnection) new URL(this.mParentActivity.getString(R.string.api_url) + "GetTwoNumbers?tag=_power").openConnection();
                httpsURLConnection2.setRequestMethod("GET");
                httpsURLConnection2.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                httpsURLConnection2.setRequestProperty("Accept", "application/json");
                httpsURLConnection2.setConnectTimeout(10000);
                httpsURLConnection2.setReadTimeout(10000);
                String headerName2 = "Authorization";
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("Basic ");
                stringBuilder2.append(this.mParentActivity.getString(R.string.api_auth));
                httpsURLConnection2.setRequestProperty(headerName2, stringBuilder2.toString());
                httpsURLConnection2.setDoInput(true);
                httpsURLConnection2.setUseCaches(false);
                if (200 == httpsURLConnection2.getResponseCode()) {
                    InputStream inputStream2 = httpsURLConnection2.getInputStream();
                    BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(inputStream2));
                    while (true) {
                        String readLine2 = bufferedReader2.readLine();
                        if (readLine2 == null) {
                            break;
                        }
                        sb2.append(readLine2);
                    }
                    // A body of 10 characters or fewer, such as "[]" (2) or "null" (4), leaves the
                    // previous array in place.
                    if (sb2.toString().length() > 10) {
                        globalVariable.two_numbers_power = new Gson().fromJson(sb2.toString(), TWO_NUMBER[].class);
                    }
                }
                httpsURLConnection2.disconnect();
                StringBuilder sb3 = new StringBuilder();
                HttpsURLConnection httpsURLConnection3 = (HttpsURLConnection) new URL(this.mParentActivity.getString(R.string.api_url) + "GetThreeNumbers?tag=_power").openConnection();
                httpsURLConnection3.setRequestMethod("GET");
                httpsURLConnection3.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                httpsURLConnection3.setRequestProperty("Accept", "application/json");
                httpsURLConnection3.setConnectTimeout(10000);
                httpsURLConnection3.setReadTimeout(10000);
                String headerName3 = "Authorization";
                StringBuilder stringBuilder3 = new StringBuilder();
                stringBuilder3.append("Basic ");
                stringBuilder3.append(this.mParentActivity.getString(R.string.api_auth));
                httpsURLConnection3.setRequestProperty(headerName3, stringBuilder3.toString());
                httpsURLConnection3.setDoInput(true);
                httpsURLConnection3.setUseCaches(false);
                if (200 == httpsURLConnection3.getResponseCode()) {
                    InputStream inputStream3 = httpsURLConnection3.getInputStream();
                    BufferedReader bufferedReader3 = new BufferedReader(new InputStreamReader(inputStream3));
                    while (true) {
                        String readLine3 = bufferedReader3.readLine();
                        if (readLine3 == null) {
                            break;
                        }
                        sb3.append(readLine3);
                    }
                    if (sb3.toString().length() > 10) {
                        globalVariable.three_numbers_power = new Gson().fromJson(sb3.toString(), THREE_NUMBER[].class);
                    }
                }
                httpsURLConnection3.disconnect();
                // Only requested while the field is null. Once a run stores it, later runs skip
                // this request.
                if (globalVariable.number_powers == null) {
                    StringBuilder sb4 = new StringBuilder();
                    HttpsURLConnection httpsURLConnection4 = (HttpsURLConnection) new URL(this.mParentActivity.getString(R.string.api_url) + "GetNumbersPower").openConnection();
                    httpsURLConnection4.setRequestMethod("GET");
                    httpsURLConnection4.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    httpsURLConnection4.setRequestProperty("Accept", "application/json");
                    httpsURLConnection4.setConnectTimeout(10000);
                    httpsURLConnection4.setReadTimeout(10000);
                    String headerName4 = "Authorization";
                    StringBuilder stringBuilder4 = new StringBuilder();
                    stringBuilder4.append("Basic ");
                    stringBuilder4.append(this.mParentActivity.getString(R.string.api_auth));
                    httpsURLConnection4.setRequestProperty(headerName4, stringBuilder4.toString());
                    httpsURLConnection4.setDoInput(true);
                    httpsURLConnection4.setUseCaches(false);
                    if (200 == httpsURLConnection4.getResponseCode()) {
                        InputStream inputStream4 = httpsURLConnection4.getInputStream();
                        BufferedReader bufferedReader4 = new BufferedReader(new InputStreamReader(inputStream4));
                        while (true) {
                            String readLine4 = bufferedReader4.readLine();
                            if (readLine4 == null) {
                                break;
                            }
                            sb4.append(readLine4);
                        }
                        if (sb4.toString().length() > 10) {
                            globalVariable.number_powers = new Gson().fromJson(sb4.toString(), NUMBERS_POWER[].class);
                        }
                    }
                    httpsURLConnection4.disconnect();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    /**
     * Runs on the UI thread whatever the result, so the callback also fires after a failure. The
     * dialog closes only after the callback returns.
     */
    protected void onPostExecute(Boolean bool) {
        super.onPostExecute(bool);
        this.mActivityCallback.onTaskDone();
        this.cd.dismiss();
    }
}
