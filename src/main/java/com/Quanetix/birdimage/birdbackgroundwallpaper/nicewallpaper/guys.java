/*
 * Runs a prompt screen that reads many stored strings and counters from the "binaries"
 * preferences, shows a message with two buttons and a close button, and decides through AdHelper
 * whether to load interstitial ads using rules parsed from JSON stored under "dindayal". onCreate
 * fills the fields, chooses between a rating-style prompt and a plain message, and may preload the
 * primary and secondary ad units. The button listeners then open a store or stored URI, start
 * another activity, show a loaded ad, or close the screen. The "forma" preference is a marker
 * shared across callbacks: listeners set it, and onResume reads it to decide whether to reload the
 * secondary ad or finish, then resets it to originalTag.
 */
package com.Quanetix.birdimage.birdbackgroundwallpaper.nicewallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class guys extends Activity {

    RemoteSettings settings;
    private InterstitialAd mInterstitialAd;

    // Counters
    long adDismissed;
    long taskCount;
    /**
     * Mirrors the "links" preference; once it is 1 or more, the store link is no longer offered
     * and every ad-loading condition here fails, since they all require "links" below 1.
     */
    long linkClicks;
    /**
     * Mirrors the "solids" preference; once it reaches 5 the rating prompt and store link are no
     * longer offered.
     */
    long solidCount;
    long resumeCount;
    /**
     * launchCount plus sessionCount is compared against thresholds in onCreate, and its parity
     * picks a branch in PrimaryListener.
     */
    long launchCount;
    long sessionCount;
    long adShown;

    // SharedPreferences
    SharedPreferences prefs;
    /**
     * Reassigned from prefs.edit() before each write rather than kept open between writes.
     */
    SharedPreferences.Editor editor;

    String originalTag;
    String proactiveTag;
    String primaryAdUnit;
    String secondaryAdUnit;
    String drewAdUnit;
    String tagB;
    String ozoneTag;
    String visitorTag;
    Button firstButton;
    Button secondButton;
    String pulledTag;
    String acceptTag;
    String elementalTag;
    String peacockTag;
    String bilvaTag;
    String suspendedTag;
    String directValue;
    String phasesKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset here so the first onResume after creation, which makes the count 1, does nothing;
        // only later resumes run the marker check.
        resumeCount = 0;
        settings = new RemoteSettings();

        // Every string read here defaults to empty when its key is unset.
        prefs = getSharedPreferences("binaries", 0);
        originalTag = prefs.getString("elle", "");
        primaryAdUnit = prefs.getString("meyer", "");
        secondaryAdUnit = prefs.getString("rolls", "");
        tagB = prefs.getString("potassium", "");
        ozoneTag = prefs.getString("plump", "");
        visitorTag = prefs.getString("charged", "");
        drewAdUnit = prefs.getString("tests", "");
        folkloreKey = prefs.getString("httpd", "");
        hassleKey = prefs.getString("clad", "");
        packageName = prefs.getString("balakumar", "");
        suspendedTag = "";
        fencesTag = prefs.getString("though", "");
        defendantsTag = prefs.getString("cleaners", "");
        pulledTag = prefs.getString("pulled", "");
        acceptTag = prefs.getString("brunei", "");
        bilvaTag = prefs.getString("bilva", "");
        peacockTag = prefs.getString("peacock", "");
        elementalTag = prefs.getString("elemental", "");
        viewUriPrefix = prefs.getString("enfield", "");
        fallbackUriPrefix = prefs.getString("dilip", "");
        temporaryUri = prefs.getString("titir", "");
        proactiveTag = prefs.getString("proactive", "");
        directValue = prefs.getString("other", "");
        phasesKey = prefs.getString("freelists", "");
        // Parsed from "incomplete", falling back to the "other" string, and later added to the
        // intent PrimaryListener opens; a non-numeric value throws NumberFormatException during
        // onCreate.
        intentFlags = Integer.parseInt(prefs.getString("incomplete", directValue));
        // Starts the marker from originalTag so a later onResume that finds it unchanged keeps the
        // activity open.
        getSharedPreferences("binaries", 0).edit().putString("forma", originalTag).apply();

        // Parse settings
        RemoteSettings s = new Gson().fromJson(prefs.getString("dindayal", ""), RemoteSettings.class);

        // Counters
        launchCount=prefs.getLong("tuvalu",0);
        sessionCount=prefs.getLong("infant",0);
        adShown=prefs.getLong("pests",0);
        adDismissed=prefs.getLong("mandin",0);
        taskCount=prefs.getLong("task",0);
        linkClicks=prefs.getLong("links",0);
        solidCount=prefs.getLong("solids",0);

        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.motley);

        firstButton=(Button)findViewById(R.id.dominated);
        firstButton.setText(prefs.getString("probation",""));
        secondButton=(Button)findViewById(R.id.chartered);
        secondButton.setText(prefs.getString("hayward",""));
        firstButton.setOnClickListener(new PrimaryListener(this));
        secondButton.setOnClickListener(new SecondaryListener(this));

        Button c=(Button)findViewById(R.id.moose);
        RatingBar vel=(RatingBar)findViewById(R.id.logged); // Star rating container
        // The rating bar starts hidden and is made visible only in the prompt branch.
        vel.setVisibility(View.GONE);
        c.setOnClickListener(new FinishListener(this));

        // Replacing a missing rule string with an empty one keeps AdRule from receiving null.
        if (s.mall31==null){ s.mall31=""; }
        AdHelper.init(this);
        // The rule supplies the click and show limits, the timing values passed to shouldShowAd,
        // the slot, and the network key and value used to load.
        AdRule first=new AdRule(s.mall31);

        // Whether the first ad may be shown
        boolean b= AdHelper.getClickCount(this,primaryAdUnit)<first.minClicks && AdHelper.getShownCount(this,primaryAdUnit)<first.maxShows
                && prefs.getLong("links",0)<1 && prefs.getBoolean("delphi",false)
                && AdHelper.shouldShowAd(this,primaryAdUnit,first.delay, first.interval, first.timeout);

        // The prompt appears only when the first ad is not allowed; with b true the "hubbard" text
        // is shown instead and no rating bar appears.
        if (showsRatePrompt(b)) {
            ((TextView) findViewById(R.id.kanishka)).setText(prefs.getString("berry", ""));
            vel.setVisibility(View.VISIBLE);

            s = new Gson().fromJson(prefs.getString("dindayal", ""), RemoteSettings.class);
            if (s.mall32==null){ s.mall32=""; }
            new AdRule(s.mall32);

            // The second button is hidden when the stored phase key matches and launches exceed
            // s.mateo, or when ads shown plus dismissed exceed 15 after more than one launch; for
            // example adShown 10 and adDismissed 6 give 16, and launchCount 1 plus sessionCount 1
            // give 2.
            if (((!prefs.getBoolean("delphi",false) || AdHelper.getClickCount(this,drewAdUnit)==0) && (launchCount+sessionCount)>s.mateo && s.relying.equals(phasesKey))
                    || (adShown+adDismissed)>15 && (launchCount+sessionCount)>1) {
                // Hide the second button and center the first one
                Button b1;
                ((Button) findViewById(R.id.chartered)).setVisibility(View.GONE);
                b1 = (Button) findViewById(R.id.dominated);
                RelativeLayout.LayoutParams gil = (RelativeLayout.LayoutParams) b1.getLayoutParams();
                // Clearing the right-edge anchor with 0 before adding CENTER_IN_PARENT lets the
                // centering take effect.
                gil.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                gil.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                b1.setLayoutParams(gil);

                editor=prefs.edit();
                // Each time the button is centered, "solids" grows by one; after five such
                // showings the prompt stops appearing.
                editor.putLong("solids",prefs.getLong("solids",0)+1);
                editor.apply();
                this.prefs=this.getSharedPreferences("binaries", 0);
                solidCount+=1;
            }
        } else {
            ((TextView)findViewById(R.id.kanishka)).setText(prefs.getString("hubbard",""));
        }

        ((TextView) findViewById(R.id.mono)).setText(prefs.getString("poised", ""));
        ((TextView)findViewById(R.id.deprived)).setText(prefs.getString("grilled",""));

        /* We display the first interstitial ad */
        if (b) {
            // The network is set before loading so the request uses this rule's target.
            AdHelper.setNetwork(first.targetKey);
            AdHelper.loadAd(first.targetValue,this,first.slot,primaryAdUnit);
        }

        /* We display the second interstitial ad */
        if (s.mall32 == null) {
            s.mall32 = "";
        }
        // This rule omits the shouldShowAd timing check, so the secondary ad may be preloaded even
        // when SecondaryListener later declines to show it.
        AdRule first1=new AdRule(s.mall32);
        b= AdHelper.getClickCount(this, secondaryAdUnit) <first1.minClicks && AdHelper.getShownCount(this, secondaryAdUnit) <first1.maxShows
                && prefs.getLong("links",0)<1 && prefs.getBoolean("delphi",false);
        if (b) {
            AdHelper.setNetwork(first1.targetKey);
            AdHelper.loadAdAlt(first1.targetValue, this, secondaryAdUnit);
        }
    }

    /**
     * True only when drewAdUnit has no recorded clicks, the first ad is not allowed, no store link
     * was followed and fewer than five centered prompts were counted.
     */
    private boolean showsRatePrompt(boolean firstAdAllowed) {
        return AdHelper.getClickCount(this,drewAdUnit)==0 && !firstAdAllowed && linkClicks<1 && solidCount<5;
    }

    @Override
    protected void onDestroy() {
        // Leaves the marker at originalTag for the next time this screen is created.
        getSharedPreferences("binaries", 0).edit().putString("forma", originalTag).apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCount+=1;
        if (resumeCount>1) {
            boolean showAd=false;

            if(resumeCount>1) {
                // tagB or originalTag allow the ad; ozoneTag allows it only when AdHelper's
                // current ad id is the primary unit; any other marker value leads to finish below.
                if (getSharedPreferences("binaries", 0).getString("forma", "").equals(tagB)) {
                    showAd = true;
                } else if (getSharedPreferences("binaries", 0).getString("forma", "").equals(ozoneTag)) {
                    if (AdHelper.currentAdId.equals(primaryAdUnit)) { showAd = true; }
                } else if (getSharedPreferences("binaries", 0).getString("forma", "").equals(originalTag)) {
                    showAd = true;
                }
            }

            if(showAd) {
                RemoteSettings s = new Gson().fromJson(prefs.getString("dindayal", ""), RemoteSettings.class);
                if (s.mall32 == null) {
                    s.mall32 = "";
                }
                AdRule first1 = new AdRule(s.mall32);
                if (AdHelper.getClickCount(this, secondaryAdUnit) < first1.minClicks && AdHelper.getShownCount(this, secondaryAdUnit) < first1.maxShows
                        && prefs.getLong("links", 0) < 1 && prefs.getBoolean("delphi", false)) {
                    // A ready ad for a different unit is destroyed and the secondary unit
                    // reloaded; a ready secondary ad is kept as is.
                    if (AdHelper.isReady(this)) {
                        if (!AdHelper.altAdIdentifier.equals(secondaryAdUnit)) {
                            AdHelper.destroy(this);
                            AdHelper.setNetwork(first1.targetKey);
                            AdHelper.loadAdAlt(first1.targetValue, this, secondaryAdUnit);
                        }
                    } else {
                        AdHelper.setNetwork(first1.targetKey);
                        AdHelper.loadAdAlt(first1.targetValue, this, secondaryAdUnit);
                    }
                }
            }

            // The marker is reset in both branches, so each resume compares against whatever a
            // listener wrote since the previous one.
            if(!showAd) {
                getSharedPreferences("binaries", 0).edit().putString("forma", originalTag).apply();
                finish();
            } else {
                getSharedPreferences("binaries", 0).edit().putString("forma", originalTag).apply();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result straight to AdHelper.
        AdHelper.onActivityResult(requestCode,resultCode,data);
    }

    // External store app loading
    String packageName;
    String viewUriPrefix;
    String fallbackUriPrefix;
    /**
     * Builds a VIEW intent from viewUriPrefix plus packName, looks for a resolving activity whose
     * package equals the stored packageName and launches it explicitly in a new task; when none
     * matches it opens fallbackUriPrefix plus packName. An ActivityNotFoundException from either
     * start reaches the caller.
     */
    public void applicant(Context context, String packName)
    {
        final Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(viewUriPrefix + packName));
        boolean marketFound=false;
        final List<ResolveInfo> otherApps=context.getPackageManager().queryIntentActivities(intent,0);
        for (ResolveInfo otherApp: otherApps)
        {
            if (otherApp.activityInfo.applicationInfo.packageName.equals(packageName))
            {
                ActivityInfo otherAppActivity=otherApp.activityInfo;
                ComponentName componentName= new ComponentName(otherAppActivity.applicationInfo.packageName, otherAppActivity.name);
                // These flags start the matched app in its own task, resetting that task and
                // clearing activities above the target.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);
                context.startActivity(intent);
                marketFound=true;
                break;
            }
        }
        if (!marketFound) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUriPrefix + packName)));
        }
    }
    int intentFlags;
    String folkloreKey;
    String hassleKey;
    String temporaryUri;
    String fencesTag;
    String defendantsTag;
    class PrimaryListener implements View.OnClickListener {
        /**
         * Parsed once when the listener is constructed during onCreate, so later changes to
         * "dindayal" are not seen by this listener.
         */
        RemoteSettings s=new Gson().fromJson(prefs.getString("dindayal", ""),RemoteSettings.class);
        final guys a;

        PrimaryListener(guys a){
            this.a=a;
        }

        public void onClick(View arg0) {
            // Same test as showsRatePrompt without the ad flag; the first click opens the store
            // and adds one to "links", which closes this path for later clicks.
            if (AdHelper.getClickCount(a,drewAdUnit)==0 && a.linkClicks<1 && a.solidCount<5){
                try {
                    // Passes this app's own package name, so the store opens on this app.
                    applicant(a,a.getPackageName());
                    a.editor=a.prefs.edit();
                    a.editor.putLong("links",1+a.prefs.getLong("links",0)); // add to the external app clicked count
                    a.editor.apply();
                    prefs=getSharedPreferences("binaries", 0);
                    a.linkClicks+=1;
                } catch (ActivityNotFoundException e) {
                    a.finish();
                }
            } else {
                // The stored URI is opened when lowercased s.pals equals hassleKey, or equals
                // folkloreKey when the launch total is even, e.g. 3 plus 1 gives 4 and qualifies
                // while 3 plus 2 does not; otherwise the materially activity starts.
                if (((a.launchCount+a.sessionCount)%2==0 && s.pals.toLowerCase().equals(folkloreKey))
                        || s.pals.toLowerCase().equals(hassleKey)) {
                    Intent fim;
                    fim = new Intent(Intent.ACTION_VIEW, Uri.parse(temporaryUri+a.prefs.getString("analysed","")) );
                    fim.addFlags(intentFlags);
                    try {
                        // The marker is set to visitorTag before launching, so unless that tag
                        // equals one of the three accepted tags, the next onResume finishes this
                        // screen.
                        getSharedPreferences("binaries", 0).edit().putString("forma", visitorTag).apply();

                        a.startActivity(fim);
                    } catch (ActivityNotFoundException e) {
                        a.finish();
                    }
                } else {
                    a.startActivity(new Intent(a,materially.class));
                }
            }

        }
    }

    class SecondaryListener implements View.OnClickListener {
        final guys a;

        SecondaryListener(guys a){
            this.a=a;
        }

        public void onClick(View v) {
            // Reparsed on each click, unlike PrimaryListener, so it reflects the current stored
            // settings.
            RemoteSettings s=new Gson().fromJson(prefs.getString("dindayal", ""), RemoteSettings.class);
            if (s.mall32==null){ s.mall32=""; }
            AdRule first=new AdRule(s.mall32);
            // The ad is shown only when every limit and the timing check pass and an ad is loaded;
            // any failure simply closes the screen.
            if (AdHelper.getClickCount(a,secondaryAdUnit)<first.minClicks && AdHelper.getShownCount(a, secondaryAdUnit) <first.maxShows
                    && prefs.getLong("links",0)<1 && prefs.getBoolean("delphi",false)
                    && AdHelper.shouldShowAd(a, secondaryAdUnit, first.delay, first.interval, first.timeout)) {
                if (AdHelper.isReady(a)) {
                    AdHelper.showAd(a,first.slot,secondaryAdUnit);
                } else {
                    a.finish();
                }
            } else {
                a.finish();
            }
        }
    }

    class FinishListener implements View.OnClickListener {
        final guys a;

        FinishListener(guys a){
            this.a=a;
        }

        /**
         * Bound to the close button, which ends the screen with no ad or preference change.
         */
        public void onClick(View arg0) {
            a.finish();
        }
    }


}
