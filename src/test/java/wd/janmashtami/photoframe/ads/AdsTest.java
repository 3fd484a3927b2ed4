/*
 * Drives the app's ad flow under Robolectric against a local AdService. Each test points
 * SAD_Const.HOST_URL at a fresh server over a data folder, either the stubs/adservice fixtures or
 * an empty temporary folder. It then launches Ads_SplashActivity or runs MyLocalAdsService, waits
 * with RunApp.settle, and reads what the shadow application recorded as started. Static ad state
 * is cleared before each test, and the server is stopped after it.
 */
package wd.janmashtami.photoframe.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import adservice.AdService;
import wd.janmashtami.photoframe.R;
import wd.janmashtami.photoframe.RunApp;
import wd.janmashtami.photoframe.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * AdService keys its data by this package name: tests write APP.json and read download counts
     * for APP.
     */
    private static final String APP = "wd.janmashtami.photoframe";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Records each activity and service the app starts; each getNextStartedActivity or
     * getNextStartedService call takes the next one in start order, or null when none is left.
     */
    private final ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
    private AdService adService;

    @Before
    public void resetStatics() {
        // SAD_Const and the AdData list are static, so values left by one test would change what
        // the next one sees.
        SAD_Const.Ad_screen_Active = "";
        MyLocalAdsService.AdData.setArrAdDataExit(new ArrayList<>());
    }

    @After
    public void stopAdService() {
        if (adService != null) {
            adService.stop();
        }
    }

    /**
     * Must run before launch or runService so the app's requests reach this server's randomly
     * chosen loopback port.
     */
    private void serve(Path dataFolder) throws Exception {
        adService = new AdService(dataFolder);
        SAD_Const.HOST_URL = adService.url();
    }

    private Intent launch() throws Exception {
        Robolectric.buildActivity(Ads_SplashActivity.class).setup();
        // Without settling, the queued AsyncTasks and the work they post would not have run yet,
        // and no next screen would be recorded.
        RunApp.settle();
        return host.getNextStartedActivity();
    }

    private void runService() throws Exception {
        Robolectric.buildService(MyLocalAdsService.class).create().startCommand(0, 1);
        RunApp.settle();
    }

    private static void assertOpens(Class<?> screen, Intent next) {
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void adScreenOnLoadsIdsStartsServiceAndOpensAdScreen() throws Exception {
        serve(Paths.get("stubs/adservice"));
        assertOpens(AdActivityFirst.class, launch());
        // Each id must equal the one in the fixture for APP under stubs/adservice, which shows the
        // splash copied every id from the response.
        assertEquals(Arrays.asList("fb-native-1", "fb-native-2", "fb-interstitial-1", "fb-interstitial-2",
                        "fb-banner", "admob-reward", "admob-native-1", "admob-native-2", "admob-interstitial-1",
                        "admob-interstitial-2", "admob-banner", "startapp-app"),
                Arrays.asList(SAD_Const.FB_NATIVE_PUB_ID_1, SAD_Const.FB_NATIVE_PUB_ID_2,
                        SAD_Const.FB_INTRESTITIAL_AD_PUB_ID_1, SAD_Const.FB_INTRESTITIAL_AD_PUB_ID_2,
                        SAD_Const.FB_BANNER_AD_PUB_ID, SAD_Const.REWARD_VIDEO, SAD_Const.AD_MOB_NATIVE_PUB_ID_1,
                        SAD_Const.AD_MOB_NATIVE_PUB_ID_2, SAD_Const.AD_MOB_INTRESTITIAL_AD_PUB_ID_1,
                        SAD_Const.AD_MOB_INTRESTITIAL_AD_PUB_ID_2, SAD_Const.AD_MOB_BANNER_AD_PUB_ID,
                        SAD_Const.START_APP_ID));
        // Started services are queued apart from activities, so the service start is checked here
        // after the screen.
        assertOpens(MyLocalAdsService.class, host.getNextStartedService());
    }

    @Test
    public void splashComesNextForUnknownPackageAdScreenOffAndUnreachableService() throws Exception {
        // The folder is empty, so there is no APP.json and the server answers {"success":0} to the
        // ads request.
        serve(data.getRoot().toPath());
        assertOpens(SplashActivity.class, launch());
        Files.writeString(data.getRoot().toPath().resolve(APP + ".json"),
                "{\"success\":1,\"is_ad_screen_active\":\"NO\",\"ad_data\":{}}");
        assertOpens(SplashActivity.class, launch());
        // With the server stopped the requests fail, and the splash must still move on to
        // SplashActivity.
        adService.stop();
        assertOpens(SplashActivity.class, launch());
    }

    @Test
    public void downloadCountIsPostedOnFirstLaunchOnly() throws Exception {
        serve(Paths.get("stubs/adservice"));
        launch();
        assertEquals(1, adService.downloadCount(APP));
        // A second launch must not post again; the server's count grows by one on each POST.
        launch();
        assertEquals(1, adService.downloadCount(APP));
    }

    @Test
    public void startOnAdScreenOpensSplash() {
        // No server is started here, since the Start button needs none.
        AdActivityFirst adScreen = Robolectric.buildActivity(AdActivityFirst.class).setup().get();
        adScreen.findViewById(R.id.start).performClick();
        assertOpens(SplashActivity.class, host.getNextStartedActivity());
        assertTrue(adScreen.isFinishing());
    }

    @Test
    public void serviceFillsAdListInOrderAndOpensAdScreenInNewTask() throws Exception {
        serve(Paths.get("stubs/adservice"));
        runService();
        List<String> packages = new ArrayList<>();
        for (MyLocalAdsService.AdData ad : MyLocalAdsService.AdData.getArrAdDataExit()) {
            packages.add(ad.getPackage_name());
        }
        assertEquals(Arrays.asList("example.krishna.photoframe", "example.diwali.photoframe",
                "example.holi.photoframe"), packages);
        Intent next = host.getNextStartedActivity();
        assertOpens(AdActivityFirst.class, next);
        // On Android, starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK, so
        // the flag is checked.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void serviceOpensNothingWithoutAds() throws Exception {
        serve(data.getRoot().toPath());
        // With an empty data folder there are no ads, so the service must start no screen.
        runService();
        assertNull(host.getNextStartedActivity());
    }
}
