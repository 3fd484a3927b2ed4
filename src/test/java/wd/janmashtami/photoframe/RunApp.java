package wd.janmashtami.photoframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import adservice.AdService;
import wd.janmashtami.photoframe.ads.AdActivityFirst;
import wd.janmashtami.photoframe.ads.Ads_SplashActivity;
import wd.janmashtami.photoframe.ads.SAD_Const;

/**
 * The start command (mvn -B test -Dtest=RunApp): does the host's part. It starts the ad service stand-in on
 * the data folder (-Dads.data=DIR), launches the app as the launcher would, and runs each screen and service
 * that the app starts until it has nothing more to do; on the ad screen it clicks Start.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    /** Lets the AsyncTasks queued so far finish on their background thread, then runs what they posted, delays included. */
    public static void settle() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this marker runs only after every
        // AsyncTask queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // Waits at most 30 seconds, and the result of the wait is ignored, so a task still running
        // then is left behind.
        done.await(30, TimeUnit.SECONDS);
        // Runs main-looper callbacks posted with delays of up to 2 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        AdService adService = new AdService(Paths.get(System.getProperty("ads.data", "stubs/adservice")));
        // Must be set before the first screen starts, or the app sends its requests elsewhere.
        SAD_Const.HOST_URL = adService.url();
        ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
        // ACTION_MAIN opens the first screen the way the launcher does.
        Intent screen = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), Ads_SplashActivity.class);
        do {
            System.out.println("screen: " + screen.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(Class.forName(screen.getComponent().getClassName())
                    .asSubclass(Activity.class), screen).setup().get();
            settle();
            if (activity instanceof AdActivityFirst) {
                System.out.println("click: Start");
                activity.findViewById(R.id.start).performClick();
            }
            // Services this screen started run before the next screen does, and each is settled so
            // that the screens it starts are queued.
            for (Intent service; (service = host.getNextStartedService()) != null; ) {
                System.out.println("service: " + service.getComponent().getClassName());
                Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                        .asSubclass(Service.class), service).create().startCommand(0, 1);
                settle();
            }
        } while ((screen = host.getNextStartedActivity()) != null);
        adService.stop();
    }
}
