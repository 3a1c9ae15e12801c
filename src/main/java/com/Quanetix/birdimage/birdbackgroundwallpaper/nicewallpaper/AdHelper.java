/*
 * Loads and shows full-screen interstitial ads from one of three networks (AdMob, Facebook
 * Audience Network, Unity Ads). It picks the network by comparing the name given to setNetwork
 * with three type strings that init reads from the "binaries" shared preferences. There are two
 * slots: loadAd fills the primary slot and shows it as soon as it loads, while loadAdAlt only
 * preloads the alternate slot, which isReady checks and showAd displays. Both show methods count a
 * daily impression and may first launch the stacey activity, in which case the ad appears later
 * through onActivityResult and showPendingAd. Click counts are kept per day in the same
 * preferences, and all state is static, so init and setNetwork must run before any load.
 */
package com.Quanetix.birdimage.birdbackgroundwallpaper.nicewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdHelper {
    /**
     * Alternate-slot AdMob interstitial: loadAdAlt creates it, isReady checks it, and
     * showPendingAd shows it when showDirectly is false.
     */
    public static InterstitialAd admobInterstitialAlt;
    /**
     * Unity ids parsed from the alternate ad unit string. Each Unity loadAdAlt resets them to
     * empty before parsing, so they stay empty unless the string splits into exactly two parts on
     * '#'.
     */
    public static String unityGameIdAlt = "";
    public static String unityPlacementIdAlt = "";
    /**
     * Primary-slot Unity ids from loadAd; isReady clears both whenever the Unity network is
     * active.
     */
    public static String unityGameId = "";
    public static String unityPlacementId = "";
    /**
     * Network type strings read once by init; whichever one equals networkName selects the branch
     * in every load, readiness, show and destroy method. While facebookType is null, it also marks
     * init as not yet run.
     */
    private static String unityType;
    private static String facebookType;
    private static String admobType;
    private static InterstitialAd admobInterstitial;
    private static com.facebook.ads.InterstitialAd facebookInterstitialAlt;
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Preferences handle that most public methods reassign from the activity they receive;
     * showPendingAd and the ad callbacks use whichever handle was set last.
     */
    private static SharedPreferences prefs;
    /**
     * Request code for launching stacey, parsed in init; onActivityResult acts only on results
     * that carry this code.
     */
    private static int requestCode;
    /**
     * Activity from the latest loadAd or loadAdAlt. Ads and stacey are launched from it, and
     * isReady and showAd compare its class name with the caller's.
     */
    private static Activity currentActivity;
    /**
     * Activity passed to the latest showAd, which launches stacey for the alternate slot.
     */
    private static Activity showActivity;
    /**
     * Application context of the showAd caller; only showAd sets it, and it serves the toasts in
     * showPendingAd.
     */
    private static Context appContext;
    /**
     * Number of load calls since init reset it; isReady reports false while it is zero.
     */
    private static int loadCount;
    /**
     * Context for debug toasts, taken from the activity of the latest load.
     */
    private static Context toastContext;
    /**
     * Text appended to logged AdMob error codes and other error messages, read by init.
     */
    private static String errorSuffix;
    private static String castroDefault;
    /**
     * Hyphen removed from the java.sql.Date text so that day keys read yyyymmdd. It stays null
     * until init runs, and building a day key without it throws.
     */
    private static String dateSeparator;
    private static String empty;
    /**
     * Lowercased name from setNetwork. Until it is set, every method that branches on it throws
     * inside its try block, and destroy does nothing.
     */
    private static String networkName;
    /**
     * showAdDirect sets this to true and showAd to false; showPendingAd reads it to choose the
     * primary or the alternate slot.
     */
    private static boolean showDirectly;
    private static AdRequest adRequest;
    public static String currentAdId;
    /**
     * Id of the latest loadAd. The primary click callbacks read it when they fire, so their counts
     * go to whichever id was loaded most recently.
     */
    public static String adIdentifier;
    /**
     * Set by both load methods to the id of the most recent load.
     */
    public static String lastAdIdentifier;
    /**
     * Id of the latest loadAdAlt; the alternate AdMob and Facebook click callbacks key their
     * counts by it.
     */
    public static String altAdIdentifier;


    /**
     * Lowercases the name, so the caller's case does not matter, but the stored type strings only
     * match if they are lower case; a null name throws NullPointerException.
     */
    public static void setNetwork(String name) {

        networkName = name.toLowerCase();
    }

    /**
     * The body runs only while facebookType is null. After the first pass, facebookType holds the
     * stored string or empty, never null, so later calls skip all of it.
     */
    public static void init(Activity ctx) {
        if (facebookType == null) {

            prefs = ctx.getSharedPreferences("binaries", Context.MODE_PRIVATE);
            // Resets the load counter so that isReady reports false until a load runs.
            loadCount = 0;
            empty = "";
            errorSuffix = prefs.getString("though", empty);
            castroDefault = prefs.getString("thirumal", empty);
            facebookType = prefs.getString("authorised", empty);
            admobType = prefs.getString("banbihari", empty);
            unityType = prefs.getString("applause", empty);

            // Uses the stored "castro" text and falls back to the "thirumal" text.
            // Integer.parseInt throws NumberFormatException if the chosen text is not a decimal
            // integer, for example when both keys are missing. In that case facebookType is
            // already set, so later init calls skip the body and leave requestCode at 0 and
            // dateSeparator null.
            requestCode = Integer.parseInt(prefs.getString("castro", castroDefault));
            dateSeparator = "-";
        }
    }

    /**
     * Returns today's impression count for adUnit, as incremented by showAd and showAdDirect. The
     * key is "pueblo", then the local date as yyyymmdd, then the id, so each new day starts again
     * from zero. Needs init first.
     */
    public static long getShownCount(Activity ctx, String adUnit) {
        String key = "pueblo" +  new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + adUnit;
        prefs = ctx.getSharedPreferences("binaries", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * Same daily key scheme with the "ashford" prefix; it reads the counters that the click
     * callbacks and the Unity finish callbacks increment.
     */
    public static long getClickCount(Activity ctx, String adUnit) {
        String key = "ashford" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + adUnit;
        prefs = ctx.getSharedPreferences("binaries", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * Counts every call for adUnit, across all days, and decides whether this call is a display
     * slot. It returns true once the count exceeds startAfter and then on every interval-th call
     * after that, provided the stored "glowing" count is below maxShows. Example with startAfter 2
     * and interval 3: calls 1 and 2 give false, call 3 gives diff 0 and true, calls 4 and 5 give
     * false, and call 6 gives true.
     */
    public static Boolean shouldShowAd(Activity ctx, String adUnit, Long startAfter, Long interval, Long maxShows) {
        prefs = ctx.getSharedPreferences("binaries", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // The counter is written before the decision, so calls that return false still advance it.
        // apply updates the in-memory values at once, so the next call sees the new count.
        String showCount = "ebony" + adUnit;
        Long shownCount = prefs.getLong(showCount, 0) + 1;
        editor.putLong(showCount, shownCount);
        editor.apply();

        prefs = ctx.getSharedPreferences("binaries", Context.MODE_PRIVATE);
        String clickCount = "glowing" + adUnit;
        // Defaults to 0 when the key is absent, so the maxShows cap passes for any positive
        // maxShows.
        Long clickedCount = prefs.getLong(clickCount, 0);

        // Zero on the first call past startAfter, which makes that call the first display.
        Long diff = (shownCount - startAfter) - 1;

        // The short-circuit order matters: the modulo runs only once shownCount exceeds
        // startAfter, and an interval of zero then throws ArithmeticException. A null Long
        // argument throws when it is unboxed.
        return (shownCount > startAfter && (diff) % interval == 0 && clickedCount < maxShows);

    }

    /**
     * Loads the primary-slot ad and shows it as soon as it is ready, with no separate show call.
     * Only the AdMob branch passes occurrence on to showAdDirect. The Facebook branch shows from
     * its listener and the Unity branch from onUnityAdsReady, so neither of them records an
     * impression or launches stacey.
     */
    public static void loadAd(String adUnitId, final Activity ctx, final Long occurrence, final String adId) {
        prefs = ctx.getSharedPreferences("binaries", Context.MODE_PRIVATE);
        try {
            // The asynchronous callbacks read these statics when they fire, so a second load
            // before the first finishes points the first ad's callbacks at the new activity and
            // id.
            currentActivity = ctx;
            toastContext = ctx;
            adIdentifier = adId;
            lastAdIdentifier = adId;
            ++loadCount;
            if (networkName.equals(admobType)) {
                admobInterstitial = new InterstitialAd(ctx);
                admobInterstitial.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder()
                        .build();
                admobInterstitial.setAdListener(new AdListener() {
                    // Leaving the app from the ad counts as a click. It increments today's counter
                    // for the current adIdentifier and a second counter keyed by the stored
                    // "tests" value.
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor prefEditor = prefs.edit();
                        String dateString = new Date(System.currentTimeMillis()).toString();
                        String key1 = "ashford" + dateString.replace(dateSeparator, empty) + adIdentifier;
                        prefEditor.putLong(key1, prefs.getLong(key1, 0) + 1);
                        String key2 = "ashford" +  dateString.replace(dateSeparator, empty) + prefs.getString("tests", empty);
                        prefEditor.putLong(key2, prefs.getLong(key2, 0) + 1);
                        prefEditor.apply();
                        // Re-reads the preferences through currentActivity, which is the latest
                        // loading activity, not necessarily ctx.
                        prefs = currentActivity.getSharedPreferences("binaries", Context.MODE_PRIVATE);
                    }

                    public void onAdLoaded() {
                        if (admobInterstitial != null) {
                            // Goes through showAdDirect so that the impression is counted and the
                            // optional stacey step runs. It uses the static currentActivity rather
                            // than ctx.
                            AdHelper.showAdDirect(currentActivity, occurrence, adId);
                        }
                    }

                    public void onAdFailedToLoad(int i) {
                        System.out.println(i + errorSuffix);
                        // The "hemendu" flag gates the debug toasts here and in every other
                        // handler, and it also sets Unity test mode.
                        if (prefs.getBoolean("hemendu", false)) {
                            Toast.makeText(toastContext, i + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    public void onAdClosed() {
                    }

                    public void onAdOpened() {
                    }
                });
                admobInterstitial.loadAd(adRequest);
            } else if (networkName.equals(facebookType)) {
                // Facebook branch: onAdLoaded calls show directly without showAdDirect, so no
                // impression is counted for this slot.
                facebookInterstitial = new com.facebook.ads.InterstitialAd(ctx, adUnitId);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    public void onInterstitialDismissed(Ad ad) {
                    }

                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("hemendu", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    public void onAdLoaded(Ad ad) {
                        if (facebookInterstitial != null) {
                            facebookInterstitial.show();
                        }
                    }

                    // A Facebook click increments the same two daily "ashford" counters as the
                    // AdMob leave-app callback.
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor prefEditor = prefs.edit();
                        String dateString = new Date(System.currentTimeMillis()).toString();
                        String key1 = "ashford" + dateString.replace(dateSeparator, empty) + adIdentifier;
                        prefEditor.putLong(key1, prefs.getLong(key1, 0) + 1);
                        String key2 = "ashford" + dateString.replace(dateSeparator, empty) + prefs.getString("tests", empty);
                        prefEditor.putLong(key2, prefs.getLong(key2, 0) + 1);
                        prefEditor.apply();

                        prefs = currentActivity.getSharedPreferences("binaries", Context.MODE_PRIVATE);
                    }

                    public void onLoggingImpression(Ad ad) {
                    }
                });
                facebookInterstitial.loadAd();
            } else if (networkName.equals(unityType)) {
                {
                    // The Unity ad unit has the form gameId#placementId. Any other number of
                    // '#'-separated parts leaves both ids empty, and the only effect is the
                    // "thangam" toast when debugging.
                    String[] adUnitParts = adUnitId.split("#");
                    unityGameId = "";
                    unityPlacementId = "";
                    if (adUnitParts.length == 2) {
                        unityGameId = adUnitParts[0];
                        unityPlacementId = adUnitParts[1];
                        // If the placement is already ready, nothing is loaded or shown here.
                        // Otherwise initialize registers a listener that shows the placement once
                        // it becomes ready.
                        if (!UnityAds.isReady(unityPlacementId)) {
                            UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                                public void onUnityAdsReady(String s) {
                                    if (s.equals(unityPlacementId)) {
                                        UnityAds.show(currentActivity, unityPlacementId);
                                    }
                                }

                                public void onUnityAdsStart(String s) {
                                }

                                // A completed or errored playback counts as a click, and a skipped
                                // playback counts nothing.
                                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                    switch (finishState) {
                                        case COMPLETED: {
                                            SharedPreferences.Editor prefEditor = prefs.edit();
                                            String dateString = new Date(System.currentTimeMillis()).toString();
                                            String key1 = "ashford" + dateString.replace(dateSeparator, empty) + adIdentifier;
                                            prefEditor.putLong(key1, prefs.getLong(key1, 0) + 1);
                                            String key2 = "ashford" + dateString.replace(dateSeparator, empty) + prefs.getString("tests", empty);
                                            prefEditor.putLong(key2, prefs.getLong(key2, 0) + 1);
                                            prefEditor.apply();
                                            prefs = currentActivity.getSharedPreferences("binaries", Context.MODE_PRIVATE);
                                            break;
                                        }
                                        case SKIPPED:
                                            break;
                                        default:
                                            if (finishState == UnityAds.FinishState.ERROR) {
                                                SharedPreferences.Editor prefEditor = prefs.edit();
                                                String dateString = new Date(System.currentTimeMillis()).toString();
                                                String key1 = "ashford" + dateString.replace(dateSeparator, empty) + adIdentifier;
                                                prefEditor.putLong(key1, prefs.getLong(key1, 0) + 1);
                                                String key2 = "ashford" + dateString.replace(dateSeparator, empty) + prefs.getString("tests", empty);
                                                prefEditor.putLong(key2, prefs.getLong(key2, 0) + 1);
                                                prefEditor.apply();
                                                prefs = currentActivity.getSharedPreferences("binaries", Context.MODE_PRIVATE);
                                            }
                                    }
                                }

                                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                    System.out.println(s);
                                    if (prefs.getBoolean("hemendu", false)) {
                                        Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }, prefs.getBoolean("hemendu", false));
                        }
                    } else if (prefs.getBoolean("hemendu", false)) {
                        Toast.makeText(toastContext, prefs.getString("thangam", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            // Every failure ends here, including a null networkName. prefs is assigned before the
            // try, so the flag lookup still works.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("hemendu", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads the alternate slot without showing it; the caller later checks isReady and calls
     * showAd. The parameter adIdentifier hides the static field of the same name, so only
     * altAdIdentifier and lastAdIdentifier change here.
     */
    public static void loadAdAlt(String adUnitId, final Activity ctx, String adIdentifier) {
        prefs = ctx.getSharedPreferences("binaries", Context.MODE_PRIVATE);
        try {
            currentActivity = ctx;
            toastContext = ctx;
            altAdIdentifier = adIdentifier;
            lastAdIdentifier = adIdentifier;
            ++loadCount;

            if (networkName.equals(admobType)) {
                admobInterstitialAlt = new InterstitialAd(ctx);
                admobInterstitialAlt.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder()
                        .build();
                admobInterstitialAlt.setAdListener(new AdListener() {
                    // Counts a click under altAdIdentifier, plus the second counter keyed by
                    // "tests".
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor prefEditor = prefs.edit();
                        String dateString = new Date(System.currentTimeMillis()).toString();
                        String key1 = "ashford" + dateString.replace(dateSeparator, empty) + altAdIdentifier;
                        prefEditor.putLong(key1, prefs.getLong(key1, 0) + 1);

                        String key2 = "ashford" + dateString.replace(dateSeparator, empty) + prefs.getString("tests", empty);
                        prefEditor.putLong(key2, prefs.getLong(key2, 0) + 1);
                        prefEditor.apply();

                        prefs = currentActivity.getSharedPreferences("binaries", Context.MODE_PRIVATE);
                    }

                    public void onAdClosed() {
                    }

                    public void onAdFailedToLoad(int i) {
                        Log.e("preserving", i + errorSuffix);
                        if (prefs.getBoolean("hemendu", false)) {
                            Toast.makeText(toastContext, i + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    // Left empty, so the loaded ad waits until showAd displays it.
                    public void onAdLoaded() {
                    }

                    public void onAdOpened() {
                    }
                });

                admobInterstitialAlt.loadAd(adRequest);
            } else if (networkName.equals(facebookType)) {
                    {
                        facebookInterstitialAlt = new com.facebook.ads.InterstitialAd(ctx, adUnitId);
                        facebookInterstitialAlt.setAdListener(new InterstitialAdListener() {
                            public void onInterstitialDisplayed(Ad ad) {
                            }

                            public void onInterstitialDismissed(Ad ad) {
                            }

                            public void onError(Ad ad, AdError adError) {
                                Log.e("preserving", adError.getErrorMessage() + errorSuffix);
                                if (prefs.getBoolean("hemendu", false)) {
                                    Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                                }
                            }

                            public void onAdLoaded(Ad ad) {
                            }

                            // Counts a Facebook click on the alternate ad under altAdIdentifier
                            // and under the "tests" key.
                            public void onAdClicked(Ad ad) {
                                SharedPreferences.Editor prefEditor = prefs.edit();
                                String dateString = new Date(System.currentTimeMillis()).toString();
                                String key1 = "ashford" + dateString.replace(dateSeparator, empty) + altAdIdentifier;
                                prefEditor.putLong(key1, prefs.getLong(key1, 0) + 1);

                                String key2 = "ashford" + dateString.replace(dateSeparator, empty) + prefs.getString("tests", empty);
                                prefEditor.putLong(key2, prefs.getLong(key2, 0) + 1);
                                prefEditor.apply();

                                prefs = currentActivity.getSharedPreferences("binaries", Context.MODE_PRIVATE);
                            }

                            public void onLoggingImpression(Ad ad) {
                            }
                        });
                        facebookInterstitialAlt.loadAd();
                    }


            } else if (networkName.equals(unityType)) {
                {
                    // Same gameId#placementId parsing as loadAd, but with a wrong part count this
                    // branch does nothing at all.
                    String[] adUnitParts = adUnitId.split("#");
                    unityGameIdAlt = "";
                    unityPlacementIdAlt = "";
                    if (adUnitParts.length == 2) {
                        unityGameIdAlt = adUnitParts[0];
                        unityPlacementIdAlt = adUnitParts[1];
                        // initialize is skipped when the alternate placement is already ready. Its
                        // onUnityAdsReady does nothing, so showing waits for showAd.
                        if (!UnityAds.isReady(unityPlacementIdAlt)) {
                            UnityAds.initialize(currentActivity, unityGameIdAlt, new IUnityAdsListener() {
                                public void onUnityAdsReady(String s) {
                                }

                                public void onUnityAdsStart(String s) {
                                }

                                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                    switch (finishState) {
                                        // These Unity counts are keyed by the static
                                        // AdHelper.adIdentifier, the id of the latest primary
                                        // load, not by altAdIdentifier.
                                        case COMPLETED: {
                                            SharedPreferences.Editor prefEditor = prefs.edit();
                                            String dateString = new Date(System.currentTimeMillis()).toString();
                                            String key1 = "ashford" + dateString.replace(dateSeparator, empty) + AdHelper.adIdentifier;
                                            prefEditor.putLong(key1, prefs.getLong(key1, 0) + 1);
                                            String key2 = "ashford" + dateString.replace(dateSeparator, empty) + prefs.getString("tests", empty);
                                            prefEditor.putLong(key2, prefs.getLong(key2, 0) + 1);
                                            prefEditor.apply();

                                            prefs = currentActivity.getSharedPreferences("binaries", Context.MODE_PRIVATE);
                                            break;
                                        }
                                        case SKIPPED:
                                            break;
                                        default:
                                            if (finishState == UnityAds.FinishState.ERROR) {
                                                SharedPreferences.Editor prefEditor = prefs.edit();
                                                String dateString = new Date(System.currentTimeMillis()).toString();
                                                String key1 = "ashford" + dateString.replace(dateSeparator, empty) + AdHelper.adIdentifier;
                                                prefEditor.putLong(key1, prefs.getLong(key1, 0) + 1);

                                                String key2 = "ashford" + dateString.replace(dateSeparator, empty) + prefs.getString("tests", empty);
                                                prefEditor.putLong(key2, prefs.getLong(key2, 0) + 1);
                                                prefEditor.apply();

                                                prefs = currentActivity.getSharedPreferences("binaries", Context.MODE_PRIVATE);
                                            }
                                    }
                                }

                                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                    System.out.println(s);
                                    if (prefs.getBoolean("hemendu", false)) {
                                        Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }, prefs.getBoolean("hemendu", false));
                        }
                    }
                }

            } else {
                // Unknown network: unlike loadAd, this branch toasts the "thangam" text when
                // debugging.
                if (prefs.getBoolean("hemendu", false)) {
                    Toast.makeText(toastContext, ctx.getSharedPreferences("binaries", Context.MODE_PRIVATE).getString("thangam", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("preserving", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("hemendu", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reports whether the alternate slot is loaded for the caller. It returns false when nothing
     * has been loaded, when ctx is null, when ctx's class name differs from the loading
     * activity's, or when the active network's alternate ad is absent or not loaded. The primary
     * slot is never checked.
     */
    public static boolean isReady(Activity ctx) {
        if (currentActivity == null) {
            return false;
        }
        if (ctx == null) {
            return false;
        }
        prefs = ctx.getSharedPreferences("binaries", Context.MODE_PRIVATE);
        if (!currentActivity.getLocalClassName().equals(ctx.getLocalClassName())) {
            return false;
        }
        try {
            if (loadCount == 0) {
                return false;
            }
            if (networkName.equals(admobType)) {
                if (admobInterstitialAlt == null) {
                    return false;
                }
                return admobInterstitialAlt.isLoaded();
            } else if (networkName.equals(facebookType)) {
                if (facebookInterstitialAlt == null) {
                    return false;
                }
                return facebookInterstitialAlt.isAdLoaded();
            } else if (networkName.equals(unityType)) {
                // Also clears the primary Unity ids as a side effect; only the alternate placement
                // is queried.
                unityGameId = "";
                unityPlacementId = "";

                return UnityAds.isReady(unityPlacementIdAlt);
            } else {
                // An unknown network toasts when debugging and then falls through to false.
                if (prefs.getBoolean("hemendu", false)) {
                    Toast.makeText(ctx, prefs.getString("thangam", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("preserving", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("hemendu", false)) {
                Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }

    /**
     * Shows the alternate slot. It first records the impression, then either launches stacey and
     * waits for onActivityResult, or shows at once when occurrence is 0.
     */
    public static void showAd(Activity ctx, long occurrence, String adId) {
        prefs = ctx.getSharedPreferences("binaries", Context.MODE_PRIVATE);
        showDirectly = false;
        try {
            showActivity = ctx;
            appContext = ctx.getApplicationContext();

            // Refuses when the caller's class differs from the loading activity's, toasting "kung"
            // when debugging and counting nothing. A null currentActivity throws here and goes to
            // the catch block.
            if (!currentActivity.getLocalClassName().equals(showActivity.getLocalClassName())) {
                if (prefs.getBoolean("hemendu", false)) {
                    Toast.makeText(appContext, prefs.getString("kung", empty), Toast.LENGTH_LONG).show();
                }
                return;
            }
            currentAdId = adId;

            // The impression is counted before showing, so it counts even if showPendingAd later
            // finds no loaded ad.
            SharedPreferences.Editor prefEditor = prefs.edit();
            String dateString = new Date(System.currentTimeMillis()).toString();
            String key1 = "pueblo" +  dateString.replace(dateSeparator, empty) + adId;
            prefEditor.putLong(key1, prefs.getLong(key1, 0) + 1);

            String key2 = "pueblo" +  dateString.replace(dateSeparator, empty) + prefs.getString("tests", empty);
            prefEditor.putLong(key2, prefs.getLong(key2, 0) + 1);
            prefEditor.apply();

            prefs = ctx.getSharedPreferences("binaries", Context.MODE_PRIVATE);

            // A nonzero occurrence routes through the stacey activity. The ad appears only if
            // AdHelper.onActivityResult later receives requestCode together with RESULT_OK.
            if (occurrence != 0) {
                Intent intent = new Intent(appContext, stacey.class);
                intent.putExtra("occurrence", occurrence);
                intent.putExtra("ubiquitous", prefs.getString("ubiquitous", empty));
                showActivity.startActivityForResult(intent, requestCode);
                return;
            }
            showPendingAd();
        } catch (Exception e) {
            Log.e("preserving", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("hemendu", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Primary-slot counterpart of showAd, called from the AdMob load callback. It skips the
     * activity class check and launches stacey from currentActivity and toastContext, which loadAd
     * set, rather than from ctx.
     */
    public static void showAdDirect(Activity ctx, long occurrence, String adId) {
        prefs = ctx.getSharedPreferences("binaries", Context.MODE_PRIVATE);
        showDirectly = true;
        try {
            currentAdId = adId;

            SharedPreferences.Editor prefEditor = prefs.edit();
            String dateString = new Date(System.currentTimeMillis()).toString();
            String key1 = "pueblo" +  dateString.replace(dateSeparator, empty) + adId;
            prefEditor.putLong(key1, prefs.getLong(key1, 0) + 1);

            String key2 = "pueblo" +  dateString.replace(dateSeparator, empty) + prefs.getString("tests", empty);
            prefEditor.putLong(key2, prefs.getLong(key2, 0) + 1);
            prefEditor.apply();

            prefs = ctx.getSharedPreferences("binaries", Context.MODE_PRIVATE);

            if (occurrence != 0) {
                // Copies "potassium" into "forma" before launching stacey; showPendingAd later
                // overwrites "forma" with "plump" just before showing.
                prefs.edit().putString("forma", prefs.getString("potassium", empty)).apply();

                Intent intent = new Intent(toastContext, stacey.class);
                intent.putExtra("occurrence", occurrence);
                intent.putExtra("ubiquitous", prefs.getString("ubiquitous", empty));
                currentActivity.startActivityForResult(intent, requestCode);
                return;
            }
            showPendingAd();
        } catch (Exception e) {
            if (prefs.getBoolean("hemendu", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Releases the ads of the active network. AdMob ads are only dropped by nulling them, Facebook
     * ads are destroyed but stay referenced, and Unity needs no action. With no network set, it
     * does nothing.
     */
    public static void destroy(Activity ctx) {
        try {

            if (networkName != null) {
                if (networkName.equals(admobType)) {
                    if (admobInterstitialAlt != null) {
                        admobInterstitialAlt = null;
                    }
                    if (admobInterstitial != null) {
                        admobInterstitial = null;
                    }
                } else if (networkName.equals(facebookType)) {
                    if (facebookInterstitialAlt != null) {
                        facebookInterstitialAlt.destroy();
                    }

                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                    }
                } else if (!networkName.equals(unityType)) {
                    // An unknown network only toasts the "thangam" text when debugging.
                    if (prefs.getBoolean("hemendu", false)) {
                        Toast.makeText(ctx, prefs.getString("thangam", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("preserving", e.getMessage());
            if (prefs.getBoolean("hemendu", false)) {
                Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The pending ad is shown only for requestCode with RESULT_OK; any other result leaves it
     * unshown.
     */
    static void onActivityResult(int request, int result, Intent data) {
        if (request == requestCode && result == Activity.RESULT_OK) {
            showPendingAd();
        }

    }

    /**
     * Shows the slot chosen by showDirectly, that is, by whichever of showAd or showAdDirect ran
     * last. Before each show it copies the stored "plump" value into "forma". A missing AdMob or
     * Facebook ad is skipped silently, while Unity is asked to show the placement regardless.
     */
    static void showPendingAd() {
        try {
            final String pending = prefs.getString("plump", empty);

            if (networkName.equals(admobType)) {

                if (showDirectly) {
                    if (admobInterstitial != null) {
                        prefs.edit().putString("forma", pending).apply();
                        admobInterstitial.show();
                    }
                } else {
                    if (admobInterstitialAlt != null) {
                        prefs.edit().putString("forma", pending).apply();
                        admobInterstitialAlt.show();
                    }
                }

            } else if (networkName.equals(facebookType)) {
                if (showDirectly) {
                    if (facebookInterstitial != null) {
                        prefs.edit().putString("forma", pending).apply();
                         facebookInterstitial.show();
                    }
                } else {
                    if (facebookInterstitialAlt != null) {
                        prefs.edit().putString("forma", pending).apply();
                        facebookInterstitialAlt.show();
                    }
                }

            } else if (networkName.equals(unityType)) {
                if (showDirectly) {
                    prefs.edit().putString("forma", pending).apply();
                    UnityAds.show(currentActivity, unityPlacementId);
                } else {
                    prefs.edit().putString("forma", pending).apply();
                    UnityAds.show(currentActivity, unityPlacementIdAlt);
                }

            } else if (prefs.getBoolean("hemendu", false)) {
                Toast.makeText(appContext, prefs.getString("thangam", empty), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("preserving", e.getMessage());
            if (prefs.getBoolean("hemendu", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

}
