/*
 * Bean for an app name, id, integer flag and list of nested rows, plus static helpers that persist
 * two integers in private SharedPreferences. The flag is stored under key "Flage" in a preferences
 * file named "0", from String.valueOf(FLAG). The reward is stored under "value" in the
 * "setapi_key" file. Each static getter returns 0 when the key is absent or reading throws.
 */
package wd.janmashtami.photoframe;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class User {

    private static final String REWARD_PREFS = "setapi_key";
    private static final int FLAG = 0 ;
    String appname;
    String appid;
    int flag;

    private ArrayList<User> rows;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public ArrayList<User> getRows() {
        return rows;
    }

    public void setRows(ArrayList<User> rows) {
        this.rows = rows;
    }

    public static void setflag(Context context, int flag) {
        // FLAG is 0, so String.valueOf gives the file name "0". apply() updates the in-memory copy
        // at once and writes to disk in the background.
        SharedPreferences sharedpreferences = context.getSharedPreferences(String.valueOf(FLAG), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("Flage", flag);
        editor.apply();
    }

    public static int getflag(Context context) {
        int value = 0;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(String.valueOf(FLAG), Context.MODE_PRIVATE);
            value = sharedPreferences.getInt("Flage", 0);
        } catch (Exception e) {
            value = 0;
        }
        return value;
    }

    public static void setReward(Context context, int Reward) {
        // Same file name and key as the ads package User, so both classes read and write one
        // shared number.
        SharedPreferences sharedpreferences = context.getSharedPreferences(REWARD_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("value", Reward);
        editor.apply();
    }

    public static int getReward(Context context) {
        int value = 0;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(REWARD_PREFS, Context.MODE_PRIVATE);
            value = sharedPreferences.getInt("value", 0);
        } catch (Exception e) {
            value = 0;
        }
        return value;
    }

}
