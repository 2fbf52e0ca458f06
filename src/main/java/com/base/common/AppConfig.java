package com.base.common;

/**
 * The app's switches. Plain static fields, read at each use.
 */
public final class AppConfig {
    public static boolean adsEnabled = true;
    public static boolean listAdsEnabled = true;
    /** A list ad follows every listAdInterval-th row; must be non-zero. */
    public static int listAdInterval = 3;
    public static boolean showIntervalAds = true;
    public static boolean showAdAtListEnd = true;
    public static boolean showTopAd = true;
    /** A page ad follows every pageAdInterval-th page; must be non-zero. */
    public static int pageAdInterval = 3;
    public static boolean pageAdAtEnd = true;

    public static boolean hideTitleUntilPublished = true;
    public static boolean hideImagesUntilPublished = true;
    public static boolean showReactions = true;
    public static boolean socialEnabled = true;
    public static boolean showDrawerIcon = true;
    public static boolean headerBeforeImage = false;
    public static boolean showHeaderImage = true;
    public static boolean showHeaderText = true;
    public static String facebookPageId = "100000000000000";
    public static String webPageUrl = "https://example.com/";

    public static boolean CHECK_PUBLISHED = true;
    public static boolean RANDOM_AD_BACKGROUND = true;
    public static boolean ANIMATE_AD_TITLE = true;
    public static boolean AUTH_ENABLED = true;
    public static boolean SHOW_AD_ON_PAGE_CHANGE = true;
    public static int AD_MODE = 0;
}
