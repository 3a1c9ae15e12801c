/*
 * Shows a gallery of bundled image resources and lets the user set one as the wallpaper, save it
 * to Downloads or share it, while deciding whether to load ads from settings kept in the
 * "binaries" SharedPreferences and a Firebase Realtime Database node. onCreate first copies
 * key/value strings from an encoded raw file into those preferences, reads many fields from them,
 * builds the gallery, and then compares the cached settings count ("hustle") with the remote
 * "count" child to choose between applying cached settings and downloading new ones. The gallery
 * adapter's getView, showAltAd and onResume read the RemoteSettings JSON stored under "dindayal"
 * to decide when AdHelper loads or shows an ad. Selecting a gallery item starts a WallpaperLoader
 * AsyncTask, which decodes the full image off the UI thread and returns the bitmap to the preview
 * view. Storage permission results resume the save or share action recorded in pendingAction.
 */
package com.Quanetix.birdimage.birdbackgroundwallpaper.nicewallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class future extends Activity
        implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Only grantResults[0] is checked and requestCode is ignored; pendingAction 1 resumes a save
     * followed by showAfterSave, and 2 resumes a share. pendingAction is not cleared here, so it
     * keeps its value until the next click sets it again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (pendingAction == 1) {
                if (saveWallpaper(gallery.getSelectedItemPosition())) {
                    showAfterSave();
                }
            }

            if (pendingAction == 2) {
                shareWallpaper(gallery.getSelectedItemPosition());
            }
        }
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is granted; the read permission is not
     * checked.
     */
    public boolean hasStoragePermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
    private void requestStoragePermission() {
        // The request code is strongest, which no shown code assigns, so it is Java's default 0;
        // onRequestPermissionsResult does not look at it.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, strongest);

    }

    /**
     * The bitmap currently shown in wallpaperView; WallpaperLoader recycles it before replacing
     * it, so it must not be used after a newer decode finishes.
     */
    private Bitmap previewBitmap;
    /**
     * The decode task in progress, if any; it is cancelled on a new selection or in onDestroy, and
     * set back to null by the task itself once its bitmap is shown.
     */
    private WallpaperLoader loader;
    RemoteSettings mLocalConfig;
    /**
     * Parsed from the "inhibitor" preference; it is the exclusive upper bound (before +1) for
     * every random draw in onCreate and is also passed as the PNG quality in shareWallpaper.
     */
    int starring;
	
	int strongest;
    /**
     * 1 means a save and 2 means a share is waiting on the permission dialog.
     */
    int pendingAction;
	
    /**
     * These String fields are filled in onCreate from preference entries written by
     * loadPreferencesFromRaw, with suspended as the fallback; they act as preference key suffixes,
     * ad identifiers, file path pieces, resource types and MediaStore column names.
     */
    String bowl;
    String refund;
    
    String pictures;
    String suspended;
    String lightning;
    String unmaivilambi;
	
    String cutter;
    String ratnakar;
    String directors;
    String milton;
    String summers;
	
	String accept;
	String crap;
	String abhinav;
	String abhimand;
	String manavendra;
	
	String ozone;
	String weezer;
	String vacancies;
	String estimate;
	String nerd;
	String careful;
	
	String gothic;
	String mallorca;
	String defendants;
	String tanveer;
	String fences;
	String fernandez;
	String phases;
	String pizza;
	String occur;
	String direct;
	
	String filter;
	String bays;
	String dataset;
	String collector;
	String blast;
	/**
	 * The remote "count" value; onDataChange replaces a missing value with equation before
	 * comparing.
	 */
	Long remoteVersion;
	/**
	 * The count saved with the cached settings under "hustle"; 0 means nothing valid is cached.
	 */
	Long localVersion;
	RemoteSettings disposal;
	AdCounter localRecord;
	AdCounter nuevo;
	AdCounter remoteRecord;
	/**
	 * The last RemoteSettings parsed from "dindayal"; onResume dereferences it, so it relies on an
	 * earlier parse in applySettings or getView.
	 */
	RemoteSettings settings;
	/**
	 * Both are parsed in onCreate, from "inhibitor" and "quebec" respectively, with dataset as the
	 * fallback text; equation doubles as the default settings count.
	 */
	long equation,roms;
	/**
	 * A random number from 1 to starring, drawn once per onCreate and compared with settings.pari
	 * in applySettings.
	 */
	long societal;
	/**
	 * Counts onResume calls since onCreate, so the first resume after launch can be skipped.
	 */
	long resumeCount;
	/**
	 * How many times getView has triggered showAltAd; 0 selects the finding threshold, any later
	 * value the gangbang threshold.
	 */
	long attempt;
	/**
	 * networked is never assigned in this class, so it stays false and onItemSelected starts a
	 * loader on each selection.
	 */
	boolean networked,finest,smilies;
	
	/**
	 * Counts getView calls since the gallery was built or since the last ad triggered from
	 * getView.
	 */
	int poem=0;
	/**
	 * The "binaries" preference file that holds both the decoded raw entries and the cached
	 * settings; it is re-fetched after each apply.
	 */
	SharedPreferences promotions;
	SharedPreferences.Editor nasal;
	
    /**
     * Full-size image ids by gallery position, filled from R.array.category; names that do not
     * resolve are skipped, which shifts later positions.
     */
    private ArrayList<Integer> wallpaperIds;
    /**
     * Thumbnail ids, filled from R.array.associates; the gallery size comes from this list while
     * loading, saving and sharing index wallpaperIds and R.array.category at the same position, so
     * both arrays must list matching entries in the same order.
     */
    private ArrayList<Integer> categoryIds;
    private ImageView wallpaperView;
    /**
     * Called by WallpaperLoader with null once its bitmap is shown, which marks that no decode is
     * pending.
     */
    void setLoader(WallpaperLoader loader) {

        this.loader = loader;
    }
    void setPreviewBitmap(Bitmap bitmap) {
        this.previewBitmap = bitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
		

        // promotions must be assigned before loadPreferencesFromRaw runs, because that method
        // writes through promotions.edit().
        super.onCreate(savedInstanceState);
        resumeCount=0;
        attempt=0;
       promotions= getSharedPreferences("binaries", 0);
       nasal = promotions.edit();

        // The decoded entries must be stored before any of the reads below, since every field here
        // comes from them.
        loadPreferencesFromRaw();
       
        // The empty string acts as the "missing" fallback for every preference read and for the
        // cached settings check.
        suspended="";
		
		
		// dataset is read first because it is the fallback text for the numeric keys parsed below.
		dataset=promotions.getString("thirumal",suspended);
		
        direct=promotions.getString("other",suspended);
        collector=promotions.getString("threaded",suspended);
        blast=promotions.getString("kripal",suspended);
        filter=promotions.getString("zahir",suspended);
        pizza=promotions.getString("winery",suspended); 
		
		vacancies=promotions.getString("endorsed",suspended);
		bays=promotions.getString("bhagaditya",suspended);
		abhimand=promotions.getString("elle",suspended);
		careful=promotions.getString("meyer",suspended);
		
		
		refund=promotions.getString("rolls",suspended);
		nerd=promotions.getString("tailor",suspended);
		estimate=promotions.getString("inner",suspended);
		bowl=promotions.getString("cert",suspended);
		
		pictures=promotions.getString("wwii",suspended);
		ozone=promotions.getString("plump",suspended);
		weezer=promotions.getString("potassium",suspended);
		cutter=promotions.getString("kartik",suspended);
		directors=promotions.getString("allah",suspended);
		
		fences=promotions.getString("though",suspended);
		defendants=promotions.getString("cleaners",suspended);
		tanveer=promotions.getString("ought",suspended);
		
		ratnakar=promotions.getString("pulled",suspended);
		lightning=promotions.getString("realism",suspended);
		accept=promotions.getString("brunei",suspended);
		summers=promotions.getString("bilva",suspended);
		
		milton=promotions.getString("peacock",suspended);
		crap=promotions.getString("elemental",suspended);
		abhinav=promotions.getString("nairit",suspended);
		gothic=promotions.getString("deepit",suspended);
		mallorca=promotions.getString("adapted",suspended);
		
		direct=promotions.getString("other",suspended);
		phases=promotions.getString("freelists",suspended);
		
		fernandez=promotions.getString("shared",suspended);
		unmaivilambi=promotions.getString("ombudsman",suspended);
		// If the stored text is not a number, parseLong throws NumberFormatException, which
		// nothing in onCreate catches.
		equation=Long.parseLong(promotions.getString("inhibitor",dataset));
		roms=Long.parseLong(promotions.getString("quebec",dataset));
		// starring comes from the same key as equation, so the two hold the same number whenever
		// it fits in an int.
		starring=Integer.parseInt(promotions.getString("inhibitor",dataset));
		starring=Integer.parseInt(promotions.getString("inhibitor",dataset));



        int vercode = 0;
        try {
            PackageManager pm = this.getPackageManager();
            PackageInfo pInfo = pm.getPackageInfo(this.getPackageName(), 0);
            vercode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Resets the getView counter before the gallery is built.
        poem=0;

        AdHelper.init(this);
        Random rand = new Random();

        // nextInt is exclusive of the top value, so add 1 to make it inclusive
        societal = rand.nextInt(starring) + 1;

        nasal = promotions.edit();
        // "task" counts launches across sessions, while "tuvalu", "infant" and "solids" restart at
        // 0 on every onCreate.
        nasal.putString("forma",pizza);

        nasal.putLong("task", promotions.getLong("task",0) + 1);
        nasal.putLong("tuvalu",0);
        nasal.putLong("infant",0);
        nasal.putLong("solids",0);
        Random rand1 = new Random();


        // Each ad identifier gets its own random value from 1 to starring, stored under "glowing"
        // followed by the identifier.
        nasal.putLong("glowing"+blast, rand1.nextInt(starring) + 1);
        Random rand2 = new Random();


        nasal.putLong("glowing"+filter, rand2.nextInt(starring) + 1);
        Random rand3 = new Random();


        nasal.putLong("glowing"+vacancies, rand3.nextInt(starring) + 1);
        Random rand4 = new Random();


        nasal.putLong("glowing"+bays, rand4.nextInt(starring) + 1);
        Random rand5 = new Random();


        nasal.putLong("glowing"+careful, rand5.nextInt(starring) + 1);
        Random rand6 = new Random();


        nasal.putLong("glowing"+refund, rand6.nextInt(starring) + 1);
        Random rand7 = new Random();


        nasal.putLong("glowing"+estimate, rand7.nextInt(starring) + 1);
        Random rand8 = new Random();


        nasal.putLong("glowing"+bowl, rand8.nextInt(starring) + 1);
        // "delphi" allows ads for this launch until applySettings clears it; "hemendu" turns on
        // the error toasts and starts false on every launch.
        nasal.putBoolean("delphi", true);
        nasal.putBoolean("hemendu" , false);
        nasal.putString("ubiquitous",promotions.getString("horrible",suspended));
        // apply writes asynchronously, but the in-memory preference values are updated at once, so
        // the reads that follow already see these values.
        nasal.apply();

        promotions= getSharedPreferences("binaries", 0);
        // The gallery is built before the settings are checked, so getView may run while
        // "dindayal" is still empty; it guards against a null parse result.
        showGallery();

            Gson gson = new Gson();
        String json_local = promotions.getString("dindayal", suspended);



            // localRecord mirrors the cached settings and their count when "dindayal" holds JSON.
            localRecord = new AdCounter();
        localVersion=0L;
            if (!json_local.equals(suspended)) {
                localRecord.target = gson.fromJson(json_local, RemoteSettings.class);
                localVersion = promotions.getLong("hustle", 0);
                localRecord.count =  localVersion;

            }
            // With no cache, or a cached count of 0, the default settings are stored locally and
            // localVersion becomes equation.
            if (localVersion==(0)) {
                storeDefaults();
                localVersion=(equation);
            }

            // The remote check needs both an active network and Google Play services; every other
            // path falls back to the cached settings.
            if (isOnline() )

            { 

            try {
                if ( isPlayServicesAvailable(this)) {

                    remoteVersion =null;
                    database=FirebaseDatabase.getInstance();
                    // The node path is pictures followed by the "cola" preference; its "count"
                    // child holds the remote settings version.
                    versionRef = database.getReference(pictures + promotions.getString("cola",suspended)).child("count");
                    // smilies turns true once either callback has run.
                    smilies=false;
                    database.getReference(pictures + promotions.getString("cola",suspended)).child("count").addListenerForSingleValueEvent(
                            new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    smilies=true;
                                    remoteVersion = dataSnapshot.getValue(Long.class);

                                    // A node without a count is filled with the defaults, and the
                                    // remote count is then treated as equation.
                                    if (remoteVersion == null) {
                                        publishDefaults();
                                        remoteVersion = equation;
                                    }

                                    // Equal counts apply the cache; a remote count of 999 also
                                    // applies the cache when the local count is at least equation;
                                    // any other difference downloads. For example, a local count
                                    // of 3 against a remote 5 calls downloadSettings, which stores
                                    // 5 and the new settings before applying them.
                                    if (remoteVersion.equals(localVersion)) {
                                        applySettings();
                                    } else if (remoteVersion == 999  && localVersion >= equation) {
                                        applySettings();
                                    } else {
                                        downloadSettings();
                                    }


                                }

                                // On a failed read the cached settings are used only once their
                                // count has reached equation.
                                @Override
                                public void onCancelled(DatabaseError error) {
                                    smilies=true;
                                    if(getSharedPreferences("binaries", 0).getBoolean("hemendu",false) == true)
                                    {
                                        Toast.makeText(future.this, error.getMessage(), Toast.LENGTH_LONG).show();
                                    }

                                    if (  localVersion  >= equation) {
                                        applySettings();
                                    }

                                }
                            }

                    );


                } else {

                    // Without Play services the same fallback rule applies: the cache is used only
                    // if its count is at least equation.
                    if(getSharedPreferences("binaries", 0).getBoolean("hemendu",false) == true)
                    {
                        Toast.makeText(future.this, "disclose", Toast.LENGTH_LONG).show();
                    }
                    if (localVersion >= equation) {
                        applySettings();
                    }
                }

            }
            catch (Exception e) {
                // Any exception during the Firebase setup lands here and uses the same
                // cached-settings fallback.
                if(getSharedPreferences("binaries", 0).getBoolean("hemendu",false) == true)
                {
                    Toast.makeText(future.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (localVersion >= equation) {
                    applySettings();
                }

            }}
        else {
                // Offline launches also apply the cache only when its count has reached equation.
                if (localVersion >= equation) {
                    applySettings();
                }
        }




    }

    /**
     * Builds default settings from preference strings and writes them with count equation to the
     * whole remote node, replacing whatever it held. It uses database, so it must run only after
     * onCreate assigned it; it does not touch the local cache.
     */
    private void publishDefaults() {

        disposal=new RemoteSettings();
        // parseLong throws NumberFormatException if the preference is missing or not numeric.
        disposal.pari =
                
                Long.parseLong(promotions.getString("reed",suspended));

        disposal.trial =0;

        disposal.finding =
                Long.parseLong(promotions.getString("ajaat",suspended));

        disposal.gangbang =  Long.parseLong(promotions.getString("phil",suspended));
        disposal.mateo =  Long.parseLong(promotions.getString("sata",suspended));
        disposal.relying =    promotions.getString("caribbean",suspended);
        disposal.pals =   promotions.getString("equality",suspended);
        disposal.consulting =   promotions.getString("analysed",suspended);
        disposal.lend =directors;
        disposal.mall11 = suspended;
		disposal.mall12=suspended;
        disposal.mall21=suspended;
        disposal.mall22=suspended;
        disposal.mall31=suspended;
        disposal.mall32=suspended;
		
		disposal.mall41=suspended;
        disposal.mall42=suspended;
		
        // The node stores an AdCounter: count at the top and the settings under target, which
        // downloadSettings reads back the same way.
        AdCounter reset=new AdCounter();
        reset.count=(equation);

        reset.target=disposal  ;

        database.getReference(pictures +promotions.getString("cola",suspended)).setValue(reset);
    }

    /**
     * Sets the same fields to the same values as publishDefaults, but caches them locally as JSON
     * under "dindayal" with count equation under "hustle".
     */
    private void storeDefaults(){
        disposal=new RemoteSettings();
        disposal.pari =
                Long.parseLong(promotions.getString("reed",suspended));

        disposal.trial =0;

        disposal.finding =
                Long.parseLong(promotions.getString("ajaat",suspended));

        disposal.gangbang =  Long.parseLong(promotions.getString("phil",suspended));
        disposal.mateo =  Long.parseLong(promotions.getString("sata",suspended));
        disposal.relying =    promotions.getString("caribbean",suspended);
        disposal.pals =   promotions.getString("equality",suspended);
        disposal.consulting =   promotions.getString("analysed",suspended);
        disposal.lend = directors;
        disposal.mall11 = suspended;
        disposal.mall21=suspended;
        disposal.mall31=suspended;
		 disposal.mall41=suspended;
disposal.mall12=suspended;
        disposal.mall22=suspended;
        disposal.mall32=suspended;
		 disposal.mall42=suspended;

        Gson gson = new Gson();
        // Gson serializes the field values, so "dindayal" can be parsed back into RemoteSettings
        // by applySettings, showAltAd and getView.
        String json = gson.toJson(disposal);
        nasal.putLong("hustle", equation);
        nasal.putString("dindayal", json);
        nasal.apply();
        promotions= getSharedPreferences("binaries", 0);
    }

    /**
     * Reads the whole node as an AdCounter; a missing node leaves the cache unchanged and nothing
     * is applied.
     */
    private void downloadSettings(){
        database.getReference(pictures + promotions.getString("cola",suspended)).addListenerForSingleValueEvent(

                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        remoteRecord=null;
                        remoteRecord = dataSnapshot.getValue(AdCounter.class);
                        if (remoteRecord!=null){

                            nasal = promotions.edit();
                            // The settings and their count are cached together so that the next
                            // launch's comparison sees the downloaded version.
                            String json = new Gson().toJson(remoteRecord.target);

                            nasal.putString("dindayal",json );
                            nasal.putLong("hustle", remoteRecord.count);
                            nasal.apply();
                            promotions = getSharedPreferences("binaries", 0);
                            applySettings();

                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        // Unlike the other failure paths, this toast does not depend on "hemendu".
                        Toast.makeText(future.this, "enjoyable", Toast.LENGTH_LONG).show();
                    }
                });}

    /**
     * Parses the cached settings, may clear "delphi", and starts at most two ad loads: one through
     * the vacancies rules in mall21 and one through the bays rules in mall22.
     */
    private void applySettings(){

        promotions.getString("dindayal", suspended);
        Gson gson = new Gson();
        String json = promotions.getString("dindayal", suspended);
       settings = gson.fromJson(json, RemoteSettings.class);

        // For example, starring 100 and pari 30 keep "delphi" true only for draws of 1 to 30, so
        // ads stay allowed on about 30% of launches; "delphi" is set back to true on the next
        // onCreate.
        if ( societal >  settings.pari) {

                    nasal.putBoolean("delphi", false);
                    nasal.apply();
                    promotions = getSharedPreferences("binaries", 0);


        }

            // When lend matches cutter, error toasts are enabled and no ad is loaded from here.
            if (settings.lend.equals(cutter))
            {
                nasal.putBoolean("hemendu" , true);
                nasal.apply();
                promotions = getSharedPreferences("binaries", 0);

            } else {
                // A null rule string is replaced with the empty string before AdRule parses it.
                if (settings.mall21==null)
                {
                settings.mall21=suspended;
                } 
                AdRule response1 = new AdRule(settings.mall21);

                // The first ad loads only while the clicks and shows recorded for vacancies stay
                // below the rule's limits, "links" is below 1 and "delphi" is true;
                // AdHelper.shouldShowAd then applies the rule's delay, interval and timeout.
                if (AdHelper.getClickCount(this,vacancies)<response1.minClicks &&  AdHelper.getShownCount(this,vacancies)<response1.maxShows && promotions.getLong("links",0)<1 && promotions.getBoolean("delphi",false) ) {

                    if (AdHelper.shouldShowAd(this,vacancies,response1.delay,response1.interval,response1.timeout) ) {
                   AdHelper.setNetwork(response1.targetKey);

                        AdHelper.loadAd(response1.targetValue,this, response1.slot,vacancies);
                    }

                }
				
				 if (settings.mall22==null)
                {
                settings.mall22=suspended;
                } 
				
				AdRule response = new AdRule( settings.mall22);

                // The bays ad uses the same four checks but skips shouldShowAd and loads through
                // loadAdAlt.
                if (AdHelper.getClickCount(this,bays)<response.minClicks &&  AdHelper.getShownCount(this,bays)<response.maxShows && promotions.getLong("links",0)<1 && promotions.getBoolean("delphi",false) ) {

                   AdHelper.setNetwork(response.targetKey);

                  AdHelper.loadAdAlt(response.targetValue,this, bays);

                }
            }

        }

    /**
     * Streams the full-size resource for the position straight into the system wallpaper; the
     * finally block closes the stream even if setWallpaper fails.
     */
    private void applyWallpaper(int position) {
        try {
            InputStream raw = getResources().openRawResource(wallpaperIds.get(position));
            try {
                setWallpaper(raw);
            } finally {
                raw.close();
            }
            // The result and the follow-up screen happen only after setWallpaper succeeds; an
            // IOException is just logged.
            setResult(RESULT_OK);
            showAfterApply();
        } catch (IOException e) {
            Log.e("cheap", e.getMessage());
        }
    }
/**
 * Reverses encode: each two hex digits form a code that is XORed with the key character at half
 * that index. The key is doubled until it covers half the source length, and an odd-length source
 * makes substring throw. For example, "0b" with key "A" gives 11 XOR 65 = 74, which is 'J'.
 */
private static String decode(String source, String key) {
        StringBuilder decrypted = new StringBuilder();
        while (key.length() < (source.length() / 2)) {
            key = key + key;
        }

        for (int i = 0; i < source.length(); i = i + 2) {
            int charCode = Integer.parseInt(source.substring(i, i + 2), 16);
            decrypted.append(Character.toString((char) (charCode ^ key.charAt(i / 2))));
        }

        return decrypted.toString();
    }


    /**
     * Re-reads the cached settings and shows the bays ad only when the same checks as in
     * applySettings pass, shouldShowAd allows it and AdHelper reports an ad ready.
     */
    private void showAltAd() {


        settings = new Gson().fromJson(promotions.getString("dindayal", suspended), RemoteSettings.class);
        if (settings.mall22==null)
        {
            settings.mall22=suspended;
        }
        AdRule response = new AdRule(settings.mall22);

        if (AdHelper.getClickCount(this, bays) < response.minClicks && AdHelper.getShownCount(this, bays) < response.maxShows && promotions.getLong("links", 0) < 1 && promotions.getBoolean("delphi", false)) {

            if (AdHelper.shouldShowAd(this, bays, response.delay, response.interval, response.timeout) && AdHelper.isReady(this)) {
             AdHelper.showAd(this, response.slot, bays);
            }


        }


    }
    /**
     * Resolves each name in the two string arrays to a resource id of type fernandez; names
     * without a match return 0 and are dropped.
     */
    private void collectIds(Resources resources, String packageName, int categoryArrayId, int associateArrayId) {
        final String[] categories = resources.getStringArray(categoryArrayId);
        for (final String category : categories) {
            final int imageId = resources.getIdentifier(category, fernandez, packageName);
            if (imageId != 0) {
                wallpaperIds.add(imageId);
            }
        }

        final String[] associates = resources.getStringArray(associateArrayId);
        for (final String associate : associates) {
            final int associateId = resources.getIdentifier(associate, fernandez, packageName);
            if (associateId != 0) {
                categoryIds.add(associateId);
            }
        }
    }
    /**
     * The capacity of 24 only sizes the lists initially; they grow as needed.
     */
    private void loadResourceIds() {
        categoryIds = new ArrayList<Integer>(24);
        wallpaperIds = new ArrayList<Integer>(24);

        final Resources resources = getResources();
        final String packageName = getApplication().getPackageName();
        collectIds(resources, packageName, R.array.category, R.array.associates);

    }

    private Gallery gallery;

    /**
     * Counts the apply both per launch ("tuvalu") and overall ("pests"), stores a "grilled"
     * string, and opens the guys activity.
     */
    public void showAfterApply()
    {
        nasal=promotions.edit();

        nasal.putString("grilled", promotions.getString("statements", suspended));
        nasal.putLong("tuvalu", 1+promotions.getLong("tuvalu", 0));
        nasal.putLong("pests", 1+promotions.getLong("pests", 0));
        nasal.apply();
        promotions= this.getSharedPreferences("binaries", 0);

        Intent intent = new Intent(this,guys.class);

        startActivity(intent);



    }


    /**
     * "grilled" is built from occur, which saveWallpaper sets, so this must follow a successful
     * save; "infant" counts saves per launch and "mandin" overall.
     */
    public void showAfterSave() {
        nasal=promotions.edit();

        nasal.putString("grilled", promotions.getString("archives", suspended) + promotions.getString("syndrome",suspended)+lightning+occur+ratnakar+crap);
        nasal.putLong("infant", 1+promotions.getLong("infant", 0));
        nasal.putLong("mandin", 1+promotions.getLong("mandin", 0));
        nasal.apply();
        promotions= this.getSharedPreferences("binaries", 0);

        Intent intent = new Intent(this,guys.class);
        startActivity(intent);


    }

    @Override
    public void onClick(View v) {

        // Each button acts on the item currently selected in the gallery.
        switch (v.getId()) {
            case R.id.home:
                applyWallpaper(gallery.getSelectedItemPosition());
                break;

            case R.id.dress:
                // From Android M on, storage access is granted at runtime, so a missing permission
                // records the action and asks first; older versions grant it at install.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareWallpaper(gallery.getSelectedItemPosition());
                    } else {
                        pendingAction = 2;
                        requestStoragePermission();
                    }
                } else {
                    shareWallpaper(gallery.getSelectedItemPosition());
                }
                break;

            case R.id.obstacles:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        if (saveWallpaper(gallery.getSelectedItemPosition())) {
                            showAfterSave();
                        }

                    } else {
                        pendingAction = 1;
                        requestStoragePermission();
                    }
                } else {

                    if (saveWallpaper(gallery.getSelectedItemPosition())) {
                        showAfterSave();
                    }


                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Releases AdHelper before the activity goes away, then cancels a decode still in progress
        // so it cannot touch views of the destroyed activity.
        AdHelper.destroy(this);
        super.onDestroy();
        if (loader != null && loader.getStatus() != AsyncTask.Status.FINISHED) {
            loader.cancel(true);
            loader = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        promotions = getSharedPreferences("binaries", 0);
        // The first resume follows onCreate and is skipped, because onCreate has already started
        // the ad logic.
        resumeCount++;
        promotions.getString("forma", suspended).equals(collector);
        // From the second resume on, showAd ends up true and the bays ad rules are checked again.
        if (resumeCount > 1) {
            boolean showAd;
            if (resumeCount == 2) {
                if (!promotions.getString("forma", suspended).equals(weezer)) {
                    promotions.getString("forma", suspended).equals(weezer);
                }
                showAd = true;
            } else {
                showAd = false;
            }
            if (resumeCount > 2) {
                showAd = true;
            }
            if (showAd) {
                if (settings.mall22 == null) {
                    settings.mall22 = "";
                }
                AdRule response = new AdRule(settings.mall22);
                if (AdHelper.getClickCount(this, bays) < response.minClicks && AdHelper.getShownCount(this, bays) < response.maxShows && promotions.getLong("links", 0) < 1 && promotions.getBoolean("delphi", false)) {
                    // A ready ad that belongs to another identifier is destroyed and replaced by a
                    // bays ad; a ready bays ad is kept for later use.
                    if (AdHelper.isReady(this)) {
                        if (!AdHelper.altAdIdentifier.equals(bays)) {
                            AdHelper.destroy(this);
                            AdHelper.setNetwork(response.targetKey);
                            AdHelper.loadAdAlt(response.targetValue, this, bays);
                        }
                    } else {
                        AdHelper.setNetwork(response.targetKey);
                        AdHelper.loadAdAlt(response.targetValue, this, bays);
                    }
                }
            }
            if (!showAd) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ad results are forwarded to AdHelper; the superclass is not called.
        AdHelper.onActivityResult(requestCode, resultCode, data);
    }

    /** Adapter for the gallery thumbnails. */
    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;
		future activity;
        ImageAdapter(future s) {
            activity = s;
            inflater = activity.getLayoutInflater();
        }

        /**
         * The gallery size follows the thumbnail list.
         */
        public int getCount() {
            return activity.categoryIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }




        /**
         * Also counts its own calls: with finding 10, the first ad fires on the 16th call (16 - 5
         * > 10); after that, a call when poem exceeds gangbang triggers it, and poem restarts at 0
         * each time.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            ImageView imageView;



            poem++;

            // Settings are re-parsed on every call, so a download that finishes later takes effect
            // without rebuilding the adapter.
            settings = new Gson().fromJson(promotions.getString("dindayal", suspended), RemoteSettings.class);
            if (settings!=null){

                if (attempt==0){



                    if (poem-5>settings.finding)
                    {
                        activity.showAltAd();
                        poem=0;
                        attempt++;}


                }
                else{

                    if (poem>settings.gangbang)
                    {
                        activity.showAltAd();
                        poem=0;
                        attempt++;}


                }

            }



            // Reuses a recycled view when the gallery offers one and inflates a new one only
            // otherwise.
            if (convertView == null) {
                imageView = (ImageView) inflater.inflate(R.layout.dancing, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }

            final int imageId = activity.categoryIds.get(position);
            imageView.setImageResource(imageId);

            Drawable background = imageView.getDrawable();

            if (null != background) {
                background.setDither(true);
            } else {
                // A missing drawable is only logged, and the empty view is still returned.
                Log.e( "varieties", String.format("haatim", imageId, position));
            }
            return imageView;
        }
    }

    /**
     * Cancels any decode still running before starting one for the new position, so at most one
     * decode result reaches the preview.
     */
    @Override
    public void onItemSelected(AdapterView c, View view, int position, long id) {
        if(loader != null && loader.getStatus() != AsyncTask.Status.FINISHED) {
            loader.cancelDecode();
        }

        if (!networked)
        {
            loader = (WallpaperLoader) new WallpaperLoader(future.this).execute(position);
        }


		

    }


    @Override
    public void onNothingSelected(AdapterView c) {
    }

    /**
     * The adapter is created after loadResourceIds, because getCount reads categoryIds.
     */
    private void showGallery() {

        poem=0;
        setContentView(R.layout.dram);

        loadResourceIds();

        setContentView(R.layout.dram);
		
		
		
		 gallery = findViewById(R.id.species);
		 gallery.setAdapter(new future.ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With callbacks off during a fling, onItemSelected fires only for the item where the
        // fling stops, which avoids one decode per passing item.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.home).setOnClickListener(this);
        findViewById(R.id.obstacles).setOnClickListener(this);
        findViewById(R.id.dress).setOnClickListener(this);

        wallpaperView = (ImageView) findViewById(R.id.fraser);
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as offline.
     */
    private boolean isOnline() {

        ConnectivityManager manager = ( ConnectivityManager)  getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if(networkInfo!=null && networkInfo.isConnected()){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Decodes the full image, writes it as PNG into a subfolder of the cache directory, and hands
     * a FileProvider URI to the system share chooser.
     */
    private void shareWallpaper(int position) {




        InputStream raw = getResources().openRawResource(wallpaperIds.get(position));
        Bitmap b = BitmapFactory.decodeStream(raw);

        try {
            raw.close();
            File mydir = new File(getCacheDir(), tanveer);
            mydir.mkdirs();

            // The written path is the folder followed by summers and the file name, while the URI
            // below builds the name without summers, so the two refer to the same file only when
            // summers is the path separator.
            FileOutputStream out = new FileOutputStream(mydir + summers + defendants + ratnakar + milton);

            // PNG is lossless, so Bitmap.compress ignores the quality value here.
            b.compress(Bitmap.CompressFormat.PNG, starring, out);

            out.close();

        } catch (IOException e) {

            e.printStackTrace();
            return;
        }





        File vi = new File(getCacheDir(), tanveer);

        // FileProvider.getUriForFile throws IllegalArgumentException unless this authority and the
        // cache subfolder are configured for a provider.
        Uri contentUri = FileProvider.getUriForFile(this, "com.Quanetix.birdimage.birdbackgroundwallpaper.nicewallpaper", new File(vi, defendants + ratnakar + milton));





        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The flag lets the app chosen in the chooser read the file through the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent,unmaivilambi));
        }
    }

    /**
     * Copies the raw resource bytes for the position into the public Downloads folder, returning
     * false on an IOException; the file name is built from pieces that include occur, the category
     * name at that position.
     */
    private boolean saveWallpaper(int position) {
        InputStream raw = getResources().openRawResource(wallpaperIds.get(position));
        BitmapFactory.decodeStream(raw);
        // Indexing R.array.category by gallery position assumes no category name was skipped in
        // collectIds.
        occur = getResources().getStringArray(R.array.category)[position];
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + summers + promotions.getString("syndrome", suspended) + lightning + occur + ratnakar + crap;
        File dst = new File(path);
        // The bytes come straight from the resource looked up by name, so the saved file keeps its
        // original encoding.
        InputStream in = getResources().openRawResource(getResources().getIdentifier(occur, fernandez, getPackageName()));
        try {
            raw.close();
            copyFile(in, dst);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }



    /**
     * Creates the parent folders and the file, copies in 1 KB chunks until read reports the end,
     * and closes both streams even when the copy fails.
     */
    public void copyFile(InputStream in, File dst) throws IOException {
        OutputStream out;
        dst.getParentFile().mkdirs();
        dst.createNewFile();
        out = new FileOutputStream(dst);
        try {
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];

            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);

            }
        } finally {
            in.close();
            out.close();
        }
        // The file is registered with the media store only after the copy has succeeded.
        registerMedia(dst);
    }

    private void registerMedia(File path) {
        String filePath = path.getAbsolutePath();

        String fileName = lightning + abhinav;

        // inserts in the media DB
        ContentValues cv = new ContentValues();

        cv.put(fileName, filePath);

        cv.put(mallorca, defendants + "/*");
        cv.put(gothic, System.currentTimeMillis());

        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
    }

    /**
     * Returns true when the folder already exists or mkdirs creates it, and false when creation
     * fails.
     */
    public static boolean ensureDirectory(String path) {
        File file = new File(path);

        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e("mirvane :: ", "orion");

                return false;
            }
        }

        return true;

    }

    /**
     * XORs each character with the key character at the same index and appends the result as at
     * least two lowercase hex digits; the key is doubled until it is as long as the text. For
     * example, 'J' (74) with key 'A' (65) gives 11, written "0b". Results above 255 take more than
     * two digits, which decode cannot read back.
     */
    private static String encode(String plainText, String key) {
        String message="" ;

        // repeat the key until it is at least as long as the text
        while (key.length() < plainText.length()) {
                key += key;
        }

        for (int i = 0; i < plainText.length(); i++) {

            int k = plainText.charAt(i);
            int s = key.charAt(i);
            int y = k ^ s;

            String temp = Integer.toHexString(y);
            if (temp.length() < 2)
            {
                temp = "0" + temp;
            }
            if (i == 0) {
                message = temp;
            } else {
                message += temp;
            }
        }

        return message;
    }





    /**
     * Only ConnectionResult.SUCCESS counts as available; outdated or missing services return
     * false.
     */
    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int result = googleApiAvailability.isGooglePlayServicesAvailable(context);
        return result == ConnectionResult.SUCCESS;
    }

    /**
     * Assigned in onCreate before any read; publishDefaults and downloadSettings rely on that.
     */
    FirebaseDatabase database;

    DatabaseReference versionRef;



    /**
     * Decodes one full-size image off the UI thread and puts it into the preview unless the decode
     * was cancelled on the way.
     */
    class WallpaperLoader extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options options;
		future activity;

        WallpaperLoader(future s) {
            activity=s;
            // ARGB_8888 without dithering decodes at full colour quality for the preview.
            options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }
		

        /**
         * requestCancelDecode asks a decode already in progress to stop early, and cancel(true)
         * also keeps onPostExecute from running.
         */
        void cancelDecode() {
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // A task cancelled before it starts skips the decode altogether.
            if (isCancelled()) return null;

            try {
                return BitmapFactory.decodeResource(activity.getResources(),
                        activity.wallpaperIds.get(params[0]), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) return;

            // options.mCancel is set by requestCancelDecode, so a decode cancelled this way is
            // recycled rather than shown.
            if (!isCancelled() && !options.mCancel) {
                // Help the GC
                if (activity.previewBitmap != null) {
                    // The old preview is recycled before the new one replaces it so that its pixel
                    // memory is freed.
                    activity.previewBitmap.recycle();
                }

                final ImageView view = activity.wallpaperView;
                view.setImageBitmap(b);
				activity.setPreviewBitmap(b);
                final Drawable drawable = view.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                view.postInvalidate();
				activity.setLoader(null);
            } else {
                b.recycle();
            }
        }
    }


    /**
     * Decodes the raw file and stores each line's quoted key and value in the preferences. A line
     * such as "a": "b" splits on quotes into "", a, ": ", b, so str[1] becomes the key and str[3]
     * the value; lines with fewer than four pieces are skipped. The method returns "" on every
     * path.
     */
    private String loadPreferencesFromRaw() {
        // Reads the encoded key/value file from raw and stores its entries in the preferences
        BufferedReader reader = null;
        try {
            InputStream stream = getResources().openRawResource(R.raw.criminals);
            reader = new BufferedReader(
                    new InputStreamReader(stream));

            // The buffer is sized from the stream's available() count and filled by a single read
            // call.
            char[] buffer = new char[stream.available()];



            reader.read(buffer);
            reader.close();

           // The decode key is itself produced by encode from two fixed strings.
           String json_string= encode("com.Quanetix.birdimage.birdbackgroundwallpaper.nicewallpapergoogle", "repapllawecin.repapllawdnuorgkcabdrib.egamidrib.dhrepapllawdriB.moc");

            String json=decode(new String(buffer),json_string);

              nasal = promotions.edit();


            String[] elements= json.split("\n");
            for (int i=0;i<elements.length;i++)
            {
                String[] str =elements[i].split("\"");
                if(str.length>3)

                    nasal.putString(str[1], str[3]);
            }
            nasal.apply();

            promotions= this.getSharedPreferences("binaries", 0);



        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            // The reader is closed again here so that it is released even when the read fails.
            try { if (reader != null) reader.close(); } catch (IOException ioe) { Log.e("ContentValues", ioe.getMessage()); }
        }
        return "";
    }

}
