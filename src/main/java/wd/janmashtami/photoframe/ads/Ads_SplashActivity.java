/*
 * Splash screen that starts the local ads service, fetches ad unit ids from the ad server and
 * then, after a two-second delay, opens either the ad screen or the app's own splash screen.
 * AdIDExitFetch posts the package name and copies ids from the "ad_data" object into the static
 * fields of SAD_Const. It also sets Ad_screen_Active and initializes StartAppSDK and MobileAds.
 * Its onPostExecute calls nextActivity, which reads that flag. UpdateDownloadCounter posts the
 * package name only on the first launch, decided by a one-time boolean in preferences.
 */
package wd.janmashtami.photoframe.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppSDK;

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
import org.json.JSONException;
import org.json.JSONObject;

import wd.janmashtami.photoframe.R;
import wd.janmashtami.photoframe.SplashActivity;

@SuppressLint("NewApi")
public class Ads_SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds, counted from when the id fetch finishes, not from onCreate.
     */
    private static int SPLASH_TIME_OUT = 2000;
    private int success;
    /**
     * Raw body of the counter response; AdIDExitFetch uses its own local result instead.
     */
    String result = "";
    private static String INSTALL_PREF = "install_pref_infius";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_activity_splash);
        startService(new Intent(this, MyLocalAdsService.class));

        // Navigation starts only from this task's onPostExecute, so the splash stays until the
        // request ends or fails.
        new AdIDExitFetch().execute();

        // checkNewInstall returns false only on the first launch, so the counter is posted then
        // and never again.
        if (!checkNewInstall())
            new UpdateDownloadCounter().execute();
    }

    /**
     * Returns the flag as stored before this call: false the first time, after which true is
     * saved, so every later call returns true. The file is named after the package.
     */
    private boolean checkNewInstall(){
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        boolean install_pref = sharedPreferences.getBoolean(INSTALL_PREF, false);
        if(!install_pref){
            sharedPreferences.edit().putBoolean(INSTALL_PREF, true).apply();
        }
        return install_pref;
    }

    public void nextActivity() {

        // Handler() binds to the calling thread's looper; nextActivity is called from
        // onPostExecute on the main thread, so the Runnable runs there.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // fire an intent to go to next screen...
                if (SAD_Const.Ad_screen_Active.equals("YES")) {
                    Intent i = new Intent(Ads_SplashActivity.this, AdActivityFirst.class);
                    startActivity(i);
                    finish();
                } else {
                    Intent i = new Intent(Ads_SplashActivity.this, SplashActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        }, SPLASH_TIME_OUT);
    }


    private class UpdateDownloadCounter extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... input) {
            updateDownloadCounter();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Sends the package name as form field "packagename". The response is kept in result but not
     * parsed, and network errors are caught without effect on the launch.
     */
    private void updateDownloadCounter() {
        String adurl = SAD_Const.HOST_URL+"updatedownloadcount.php";
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(adurl);

        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("packagename", getPackageName()));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            result = EntityUtils.toString(response.getEntity()); // response
            Log.i("updateDownloadCounter: ", getPackageName()+"");

        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
    }


    public class AdIDExitFetch extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            String adurl = SAD_Const.HOST_URL+"getalladswithadid.php";

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(adurl);

            try {
                List<NameValuePair> nameValuePairs = new ArrayList<>(3);
                nameValuePairs.add(new BasicNameValuePair("packagename", getPackageName()));

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                String result = EntityUtils.toString(response.getEntity());
                Log.i("getAdDataExit:", getPackageName()+"");
                Log.i("Response AdPopup: ", result+"");


                JSONObject jsonObject = new JSONObject(result);
                // getInt throws when "success" is missing, which skips everything below and leaves
                // all ids unchanged.
                success = jsonObject.getInt("success");
                if (success == 1) {
                    JSONObject ad_id = jsonObject.getJSONObject("ad_data");
                    // Stored before the check, so nextActivity sees the server's value even when
                    // no ids load; for example "YES" loads ids and "NO" leaves them.
                    SAD_Const.Ad_screen_Active = jsonObject.getString("is_ad_screen_active");
                    if (jsonObject.getString("is_ad_screen_active").contains("YES")) {
                        // A missing key throws partway, leaving earlier fields assigned and
                        // skipping the later ones and both SDK calls.
                        SAD_Const.FB_NATIVE_PUB_ID_1 = ad_id.getString("f_native_ad_id1");
                        SAD_Const.FB_NATIVE_PUB_ID_2 = ad_id.getString("f_native_ad_id2");
                        SAD_Const.FB_INTRESTITIAL_AD_PUB_ID_1 = ad_id.getString("f_interstial_ad_id1");
                        SAD_Const.FB_INTRESTITIAL_AD_PUB_ID_2 = ad_id.getString("f_interstial_ad_id2");
                        SAD_Const.FB_BANNER_AD_PUB_ID = ad_id.getString("f_banner_ad_id");
                        SAD_Const.REWARD_VIDEO = ad_id.getString("g_reward_ad_id");

                        SAD_Const.AD_MOB_NATIVE_PUB_ID_1 = ad_id.getString("g_native_ad_id1");
                        SAD_Const.AD_MOB_NATIVE_PUB_ID_2 = ad_id.getString("g_native_ad_id2");
                        SAD_Const.AD_MOB_INTRESTITIAL_AD_PUB_ID_1 = ad_id.getString("g_interstial_ad_id1");
                        SAD_Const.AD_MOB_INTRESTITIAL_AD_PUB_ID_2 = ad_id.getString("g_interstial_ad_id2");
                        SAD_Const.AD_MOB_BANNER_AD_PUB_ID = ad_id.getString("g_banner_ad_id");
                        SAD_Const.START_APP_ID = ad_id.getString("start_app_id");

                        // Runs on the worker thread, only after START_APP_ID and the banner id
                        // have been set above.
                        StartAppSDK.init(Ads_SplashActivity.this, SAD_Const.START_APP_ID, true);
                        MobileAds.initialize(Ads_SplashActivity.this, SAD_Const.AD_MOB_BANNER_AD_PUB_ID);
                    }
                }

            } catch (ClientProtocolException e) {
            } catch (IOException | JSONException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread once doInBackground returns, including after a caught
            // network or JSON error.
            nextActivity();
        }
    }
}
