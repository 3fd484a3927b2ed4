/*
 * Stores and reads one reward integer in the "setapi_key" preferences file under key "value". The
 * top-level User class uses the same file and key, so both see one shared number. Reads return 0
 * when unset or on any exception.
 */
package wd.janmashtami.photoframe.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class User {

    private static final String REWARD_PREFS = "setapi_key";

    public static void setReward(Context context, int Reward) {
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
