/*
 * Checks that User keeps its flag and reward through a set-then-get round trip on the application
 * context, that the ads package's own User reads the same stored reward, and that a flag stored
 * with the wrong type reads as 0.
 */
package wd.janmashtami.photoframe;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

    @Test
    public void keepsFlagAndRewardAndSharesRewardWithAdsUser() {
        Context context = RuntimeEnvironment.getApplication();
        User.setflag(context, 3);
        User.setReward(context, 40);

        assertEquals(3, User.getflag(context));
        assertEquals(40, User.getReward(context));
        assertEquals(40, wd.janmashtami.photoframe.ads.User.getReward(context));
    }

    @Test
    public void flagOfAnotherTypeReadsAsZero() {
        Context context = RuntimeEnvironment.getApplication();
        // Puts a String under key "Flage" in preferences file "0", where the flag is read from;
        // getflag must give 0 for it rather than fail on the type.
        context.getSharedPreferences("0", Context.MODE_PRIVATE).edit().putString("Flage", "red").commit();

        assertEquals(0, User.getflag(context));
    }
}
