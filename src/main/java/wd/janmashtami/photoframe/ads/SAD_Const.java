/*
 * Process-wide mutable settings for the ad code. It holds a base server address, ad unit ids that
 * start empty until Ads_SplashActivity's fetch overwrites them, and the ad screen switch.
 */
package wd.janmashtami.photoframe.ads;

public class SAD_Const {
    /** ACCESS PUBLISHER INFORMATION **/

    public static final String PHOTO_ALBUM = "Love Photo Frames";

    /*********
     * base url of the ads service
     *********/
    public static String HOST_URL = "http://adservice.example/prank_adservice/";

    /**
     * Not assigned by the fetch, unlike FB_BANNER_AD_PUB_ID, so it stays empty.
     */
    public static String FB_BANNER_PUB_ID = "";

    public static String FB_INTRESTITIAL_AD_PUB_ID_1 = "";

    public static String FB_INTRESTITIAL_AD_PUB_ID_2 = "";

    public static String FB_NATIVE_PUB_ID_1 = "";

    public static String FB_NATIVE_PUB_ID_2 = "";

    public static String START_APP_ID = "";


    public static String FB_BANNER_AD_PUB_ID = "";
    public static String REWARD_VIDEO = "";

    /**
     * These five are filled from the "g_" prefixed keys of the server's ad_data object.
     */
    public static String AD_MOB_NATIVE_PUB_ID_1 = "";
    public static String AD_MOB_NATIVE_PUB_ID_2 = "";
    public static String AD_MOB_INTRESTITIAL_AD_PUB_ID_1 = "";
    public static String AD_MOB_INTRESTITIAL_AD_PUB_ID_2 = "";
    public static String AD_MOB_BANNER_AD_PUB_ID = "";


    /** MORE APPS URL **/

    public static String MORE_APP = "https://play.google.com/store/apps/developer?id=Sample+Studio";

    /** PRIVACY POLICY URL **/
    public static String PRIVACY_POLICY = "http://privacy.example/2017/12/privacy-policy.html";


    /** AD SCREEN STATE **/
    public static String Ad_screen_Active = "";

    /** SHARE APP **/
    public static String SHARE_APP = "https://play.google.com/store/apps/developer?id=Sample+Studio";

    /**
     * Starts true; nothing in these files changes it.
     */
    public static boolean isActive_adMob = true;

    /** VERSION PACKAGE **/
    public static String APP_PACKAGE = "wd.janmashtami.photoframe";

}
