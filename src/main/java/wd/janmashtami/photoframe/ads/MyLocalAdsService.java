/*
 * Short-lived service that, on each start command, downloads a list of promoted apps in the
 * background. If any arrive, it opens AdActivityFirst in a new task, then stops itself.
 * AdDataExitFetch calls getAdDataExit on a worker thread, which posts APP_PACKAGE from SAD_Const
 * and reads the "data" array. It appends one AdData per entry to the instance list arrAdDataExit
 * and also publishes that list as the static AdData.arrAdDataExit. onPostExecute then checks the
 * instance list on the main thread.
 */
package wd.janmashtami.photoframe.ads;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLocalAdsService extends Service {


    public static final String ACTION_CLOSE = "ACTION_CLOSE";
    /*********
     * base url of the ads service
     *********/
    public static final String HOST_URL = "http://adservice.example/prank_adservice/";
    /**
     * Last "success" value; entries are parsed only when it is 1.
     */
    int success = 0;

    /**
     * Holder for one promoted app, plus three static lists shared across the process; the code
     * here fills only the exit list.
     */
    public static class AdData {

        public static ArrayList<AdData> arrAdDataStart = new ArrayList<>();
        public static ArrayList<AdData> arrAdDataInterstitial = new ArrayList<>();
        public static ArrayList<AdData> arrAdDataExit = new ArrayList<>();
        /**
         * Defaults are empty strings, so getters return null only if a setter was passed null.
         */
        String app_name = "";
        String package_name = "";
        String app_icon = "";

        public static ArrayList<AdData> getArrAdDataInterstitial() {
            return arrAdDataInterstitial;
        }

        public static void setArrAdDataInterstitial(ArrayList<AdData> arrAdDataInterstitial) {
            AdData.arrAdDataInterstitial = arrAdDataInterstitial;
        }

        public static ArrayList<AdData> getArrAdDataStart() {
            return arrAdDataStart;
        }

        public static void setArrAdDataStart(ArrayList<AdData> arrAdDataStart) {
            AdData.arrAdDataStart = arrAdDataStart;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getApp_icon() {
            return app_icon;
        }

        public void setApp_icon(String app_icon) {
            this.app_icon = app_icon;
        }

        public static ArrayList<AdData> getArrAdDataExit() {
            return arrAdDataExit;
        }

        public static void setArrAdDataExit(ArrayList<AdData> arrAdDataExit) {
            AdData.arrAdDataExit = arrAdDataExit;
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new AdDataExitFetch().execute();

        // START_NOT_STICKY: if the process is killed, the system does not restart the service, so
        // a lost fetch is not retried.
        return START_NOT_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Written by getAdDataExit on the worker thread and read by onPostExecute on the main thread;
     * this class never clears it.
     */
    ArrayList<AdData> arrAdDataExit = new ArrayList<>();

    private void getAdDataExit() {
        String adurl = SAD_Const.HOST_URL+"getalladswithadid.php";

        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(adurl);

        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>(3);
            nameValuePairs.add(new BasicNameValuePair("packagename", SAD_Const.APP_PACKAGE));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            String result = EntityUtils.toString(response.getEntity());
            Log.i("Response : ", "" + result);

            JSONObject jsonObject = new JSONObject(result);
            success = jsonObject.getInt("success");

            if (success == 1) {
                // Throws when "data" is missing; the catch then leaves the list as it was, so no
                // activity is launched on a fresh instance.
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject adObject = jsonArray.getJSONObject(index);
                    String app_name = adObject.getString("app_name");
                    String package_name = adObject.getString("package_name");
                    String app_icon = adObject.getString("app_icon");

                    AdData adData = new AdData();
                    adData.setApp_name(app_name);
                    adData.setPackage_name(package_name);
                    adData.setApp_icon(app_icon);
                    arrAdDataExit.add(adData);

                    // Called once per entry with the same list object, so the static field ends up
                    // referring to this instance list. With zero entries it is left unchanged.
                    AdData.setArrAdDataExit(arrAdDataExit);
                }

            }

        } catch (ClientProtocolException e) {
        } catch (IOException | JSONException e) {
        }
    }

    private class AdDataExitFetch extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            getAdDataExit();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {

                // The field is always initialized; size 0, from an error or an empty array, skips
                // the launch.
                if (null != arrAdDataExit && arrAdDataExit.size() > 0) {
                    Intent adp = new Intent(MyLocalAdsService.this, AdActivityFirst.class);
                    // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK.
                    adp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(adp);
                }
            } catch (Exception e) {
            }
            // Stops after every fetch, successful or not, so each start command runs once.
            stopSelf();
        }
    }
}
