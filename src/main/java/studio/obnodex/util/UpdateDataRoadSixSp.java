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
 * Background refresh for the six road special screen. It loads two- and three-number lists, plus
 * the shared number list when absent, into GlobalVariable behind a dialog. It then notifies the
 * activity.
 */
public class UpdateDataRoadSixSp extends AsyncTask<String, Integer, Boolean> {
    private CustomerDialog cd;
    private SixRoadSpActivity.ActivityCallback mActivityCallback;
    private Context mParentActivity;

    /**
     * doInBackground casts this context's application object to GlobalVariable, and the dialog is
     * made from this context here.
     */
    public UpdateDataRoadSixSp(Context context, SixRoadSpActivity.ActivityCallback activityCallback) {
        this.mParentActivity = context;
        this.cd = new CustomerDialog(this.mParentActivity, R.style.CustomDialog);
        this.mActivityCallback = activityCallback;
    }

    /**
     * Runs on the UI thread, so the dialog covers the whole background fetch.
     */
    protected void onPreExecute() {
        super.onPreExecute();
        this.cd.show();
    }

    /**
     * Requests run in order on the worker thread. One exception stops all the remaining requests
     * and returns false. Assignments already made stay in GlobalVariable.
     */
    protected Boolean doInBackground(String... params) {
        try {
            GlobalVariable globalVariable = (GlobalVariable) this.mParentActivity.getApplicationContext();
            // Offline, every request is skipped and true is still returned.
            if (PublicUtil.haveInternet(this.mParentActivity)) {
                StringBuilder sb = new StringBuilder();
                String api_url = this.mParentActivity.getString(R.string.api_url);
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) new URL(api_url + "CheckAction").openConnection();
                httpsURLConnection.setRequestMethod("GET");
                httpsURLConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                httpsURLConnection.setRequestProperty("Accept", "application/json");
                // Values are milliseconds: a stalled connect fails after 10 s, and each stalled
                // read fails after 10 s.
                httpsURLConnection.setConnectTimeout(10000);
                httpsURLConnection.setReadTimeout(10000);
                String headerName = "Authorization";
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Basic ");
                stringBuilder.append(this.mParentActivity.getString(R.string.api_auth));
                httpsURLConnection.setRequestProperty(headerName, stringBuilder.toString());
                httpsURLConnection.setDoInput(true);
                httpsURLConnection.setUseCaches(false);
                // getResponseCode performs the request. Other statuses keep action_status
                // unchanged and continue to the next request.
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
                    // Integer.parseInt needs a bare number such as "3". Anything else throws and
                    // ends the run with false.
                    if (sb.toString().length() > 0) {
                        globalVariable.action_status = Integer.parseInt(sb.toString());
                    }
                }
                httpsURLConnection.disconnect();
                StringBuilder sb2 = new StringBuilder();
                // These results go to two_numbers and three_numbers, apart from the *_power fields
                // that UpdateDataRoadPowerSp fills.
                HttpsURLConnection httpsURLConnection2 = (HttpsURLConnection) new URL(this.mParentActivity.getString(R.string.api_url) + "GetTwoNumbers?tag=").openConnection();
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
                    // A body of 10 characters or fewer, for example "[]" or "null", keeps the
                    // previous array. Longer bodies must be a JSON array of TWO_NUMBER.
                    if (sb2.toString().length() > 10) {
                        globalVariable.two_numbers = new Gson().fromJson(sb2.toString(), TWO_NUMBER[].class);
                    }
                }
                httpsURLConnection2.disconnect();
                StringBuilder sb3 = new StringBuilder();
                HttpsURLConnection httpsURLConnection3 = (HttpsURLConnection) new URL(this.mParentActivity.getString(R.string.api_url) + "GetThreeNumbers?tag=").openConnection();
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
                    // Lines are joined without their breaks. A JSON body parses the same
                    // afterwards.
                    while (true) {
                        String readLine3 = bufferedReader3.readLine();
                        if (readLine3 == null) {
                            break;
                        }
                        sb3.append(readLine3);
                    }
                    if (sb3.toString().length() > 10) {
                        globalVariable.three_numbers = new Gson().fromJson(sb3.toString(), THREE_NUMBER[].class);
                    }
                }
                httpsURLConnection3.disconnect();
                // This field is shared with UpdateDataRoadSix and is requested only while null.
                // Once either task stores it, both skip this call.
                if (globalVariable.numbers == null) {
                    StringBuilder sb4 = new StringBuilder();
                    HttpsURLConnection httpsURLConnection4 = (HttpsURLConnection) new URL(this.mParentActivity.getString(R.string.api_url) + "GetNumbers").openConnection();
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
                            globalVariable.numbers = new Gson().fromJson(sb4.toString(), NUMBERS[].class);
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
     * Called on the UI thread for both outcomes. The callback runs before the dialog is dismissed.
     */
    protected void onPostExecute(Boolean bool) {
        super.onPostExecute(bool);
        this.mActivityCallback.onTaskDone();
        this.cd.dismiss();
    }
}
