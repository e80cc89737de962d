/*
 * Runs the home screen of the sticker app. On create it checks network access and shows one of two
 * layouts: an offline layout whose button retries the check, or the main layout with a random
 * preview image, a native ad, a banner and the menu icons. setupClickListeners wires the start,
 * share, rate, more-apps and readme icons, and most handlers re-check the network through
 * KGFAKSStarPackApp.isNetworkConnected before starting an intent. The mainLayoutShown flag decides
 * whether Back closes the activity normally or shows the exit rating dialog. Banner ads follow the
 * pause and resume lifecycle, and the static returningFromAd flag is cleared on resume and
 * destroy.
 */
package com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp.DataModel.KGFAKSStarPackApp;
import com.bumptech.glide.Glide;

import app.nativeads.BannerAdHelper;
import app.nativeads.NativeAdLoader;
import screen.ScreenSetup;

import java.util.Random;

public class KGFAKSStarPackMainActivity extends AppCompatActivity {
    /**
     * Static flag shared with KGFAKSStarPackReadme; both activities clear it in onResume and
     * onDestroy, and the static initializer starts it at false.
     */
    public static boolean returningFromAd;
    private KGFAKSStarPackApp app;
    private ConnectivityManager connectivityManager;

    /**
     * True while the main layout is on screen; onCreate sets it false for the offline layout, and
     * onBackPressed reads it to choose between a normal back and the exit dialog.
     */
    private boolean mainLayoutShown = true;
    /**
     * Drawable ids for the preview image; onCreate picks one at random from these twelve entries.
     */
    int[] stickerPreviews = {
            R.drawable.ssq1, R.drawable.ssq2, R.drawable.ssq3, R.drawable.ssq4,
            R.drawable.ssq5, R.drawable.ssq6, R.drawable.ssq7, R.drawable.ssq8,
            R.drawable.ssq9, R.drawable.ssq10, R.drawable.ssq11, R.drawable.ssq12
    };

    static {
        // Runs once when the class is initialised; if the native library cannot be found, loading
        // throws UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("native-lib");
        returningFromAd = false;
    }

    /**
     * Returns true when the package manager knows the Chrome package; NameNotFoundException is
     * logged and treated as not installed.
     */
    private boolean isChromeInstalled() {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo("com.android.chrome", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
    private void openReadme(View v) {
        // Opens the readme page without a network check, unlike the other icon handlers.
        Intent readmeIntent=new Intent(getApplicationContext(),KGFAKSStarPackReadme.class);
        startActivity(readmeIntent);
    }
    private void openEntryScreen(View v) {
        // Offline taps only show a toast, so the entry screen is never opened without a
        // connection.
        if (!KGFAKSStarPackApp.isNetworkConnected(getApplicationContext(), connectivityManager)) {
            Toast.makeText(this,"No Internet Connection",Toast.LENGTH_SHORT).show();
        }
        else {
            Intent entryIntent = new Intent(getApplicationContext(), KGFAKSStarPackEntryActivity.class);
            startActivity(entryIntent);
        }
    }

    private void shareApp(View v) {
        if (!KGFAKSStarPackApp.isNetworkConnected(getApplicationContext(), connectivityManager)) {
            Toast.makeText(this,"No Internet Connection",Toast.LENGTH_SHORT).show();
        }
        else {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The sharelink string resource is joined directly to this app's package name, with no
            // separator added.
            share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.sharelink) + getPackageName());
            Intent chooser = Intent.createChooser(share, "Share link!");
            startActivity(chooser);
        }
    }

    private void rateApp(View v) {
        if (!KGFAKSStarPackApp.isNetworkConnected(getApplicationContext(), connectivityManager)) {
            Toast.makeText(this,"No Internet Connection",Toast.LENGTH_SHORT).show();
        }
        else {
            // The market string resource is joined to the package name; if no activity can handle
            // that URI, the openplaystore string is used the same way as a fallback.
            Uri uri = Uri.parse(getResources().getString(R.string.market) + getPackageName());
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                Intent openGooglePlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.openplaystore) + getPackageName()));
                startActivity(openGooglePlayStore);
            }
        }
    }
    private void exitApp() {
       // finishAffinity closes this activity and those below it in the task with the same
       // affinity; System.exit then ends the process.
       finishAffinity();
        System.exit(0);
    }
    public void setupClickListeners() {
        // ScreenSetup.prepare runs before the network check, so it runs even when offline.
        ScreenSetup.prepare(this);
        // When offline, only a toast is shown and no icon gets a listener, so the icons do nothing
        // until this method runs again.
        if (!KGFAKSStarPackApp.isNetworkConnected(getApplicationContext(), connectivityManager)) {
            Toast.makeText(this,"No Internet Connection",Toast.LENGTH_SHORT).show();
        }
        else {
            ImageView startIcon = findViewById(R.id.start_icon);
            ImageView shareAppIcon = findViewById(R.id.share_icon);
            ImageView rateAppIcon = findViewById(R.id.rate_icon);
            ImageView moreAppIcon = findViewById(R.id.more_icon);
            ImageView readmeIcon = findViewById(R.id.readme);
            readmeIcon.setOnClickListener(this::openReadme);
            startIcon.setOnClickListener(this::openEntryScreen);
            shareAppIcon.setOnClickListener(this::shareApp);
            rateAppIcon.setOnClickListener(this::rateApp);
            moreAppIcon.setOnClickListener(new View.OnClickListener() {
                // Positive button handler: opens the developer's store page with an ACTION_VIEW
                // intent.
                private void openDeveloperPage(DialogInterface dialog,int which) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                        startActivity(i);
                    }
                }
                private static void dismissDialog(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
                @Override
                public void onClick(View v) {
                    // The dialog is built anew on each tap of the more-apps icon; YES opens the
                    // developer page and No only dismisses it.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(KGFAKSStarPackMainActivity.this);
                    alertDialogBuilder.setTitle("Developer More Apps!");
                    alertDialogBuilder.setMessage("Can you see developer more stickers app?");
                    alertDialogBuilder.setPositiveButton("YES",(dialog,which)->openDeveloperPage(dialog,which));
                    alertDialogBuilder.setNegativeButton("No",(dialog, which)->dismissDialog(dialog, which));

                    alertDialogBuilder.create().show();

                }
            });
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onBackPressed() {
        // On the offline layout, Back behaves normally; on the main layout it shows the exit
        // dialog instead.
        if (!mainLayoutShown) {
            super.onBackPressed();
        }
        else {
            try {
                // The builder chain receives rateAndExit and exitApp as method references; any
                // exception from building or showing it is caught and reported with a toast.
                new l8.b_2.b_3(this)
                        .A(getString(R.string.app_name))
                        .t(getResources().getColor(R.color.colorPrimary))
                        .v("Thanks for using the application. If You Like " + getString(R.string.app_name) + " App Please Rate Us! Your feedback is important for us!")
                        .x("No Thanks")
                        .y(Color.parseColor("#85ab1e"))
                        .z("Rate Us")
                        .w(Color.parseColor("#85ab1e"))
                        .s(l8.a_2.POP)
                        .r(true)
                        .u(R.drawable.ssalertstars, l8.d_2.Visible)
                        .b(this::rateAndExit)
                        .a(this::exitApp)
                        .q();
            } catch (Exception e) {
                Toast.makeText(this,"Something Wrong",Toast.LENGTH_SHORT).show();
            }

        }
    }
    public void rateAndExit() {
        if (!KGFAKSStarPackApp.isNetworkConnected(this, connectivityManager)) {
            Toast.makeText(this,"No Internet Connection",Toast.LENGTH_SHORT).show();        }
        else {
            try
            {
                try
                {
                    Uri uri = Uri.parse(getResources().getString(R.string.market) + getPackageName());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(myAppLinkToMarket);
                    // finishAffinity runs only after the market intent starts without throwing; on
                    // the fallback path the activities stay open.
                    finishAffinity();
                } catch (android.content.ActivityNotFoundException anfe) {
                    Intent openGooglePlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.openplaystore) + getPackageName()));
                    startActivity(openGooglePlayStore);
                }
            }
            catch(Exception e)
            {
                // Any other failure, including one thrown by the fallback intent, ends in this
                // toast.
                Toast.makeText(this,"Unable to Connect Try Again...",Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object is cast to KGFAKSStarPackApp; its getAdClickUrl supplies the link
        // opened from the preview image.
        app=(KGFAKSStarPackApp)getApplicationContext();
        try {
            connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            if (!KGFAKSStarPackApp.isNetworkConnected(getApplicationContext(), connectivityManager)) {
                setContentView(R.layout.kgfaksactivity_internet_status);
                mainLayoutShown = false;
                Button internetButton = findViewById(R.id.buttonInternet);
                internetButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry button: if now connected, it swaps to the main layout and wires
                        // the icons, but the preview image and ads from the online branch are not
                        // loaded on this path.
                        if (KGFAKSStarPackApp.isNetworkConnected(getApplicationContext(), connectivityManager)) {
                            setContentView(R.layout.kgfaksactivity_main);
                            mainLayoutShown = true;
                            setupClickListeners();
                        }
                    }
                });
            } else {
                setContentView(R.layout.kgfaksactivity_main);
                ImageView stickerads=findViewById(R.id.qurekaads);
                Random rand=new Random();
                // nextInt(length) returns 0 to length-1, here 0 to 11 for twelve previews, so the
                // index always stays in range.
                Glide.with(this).load(stickerPreviews[rand.nextInt(stickerPreviews.length)]).into(stickerads);
                stickerads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean isChromeInstalled = isChromeInstalled();
                        try {
                            // With Chrome present the custom tab is pinned to the Chrome package;
                            // otherwise the system picks the browser. Both branches use the same
                            // toolbar colour and slide animations, and both set NEW_TASK because
                            // launchUrl is given the application context.
                            if (isChromeInstalled) {
                                CustomTabsIntent.Builder tabsActivityBuilder = new CustomTabsIntent.Builder();
                                tabsActivityBuilder.setToolbarColor(Color.parseColor("#85ab1e"));
                                tabsActivityBuilder.setStartAnimations(getApplicationContext(),R.anim.ssslide_in_right,R.anim.ssslide_out_left);
                                tabsActivityBuilder.setExitAnimations(getApplicationContext(), R.anim.ssslide_in_left,  R.anim.ssslide_out_right);
                                CustomTabsIntent customTabsIntent = tabsActivityBuilder.build();
                                customTabsIntent.intent.setPackage("com.android.chrome");
                                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                customTabsIntent.launchUrl(getApplicationContext(),Uri.parse(app.getAdClickUrl()));
                            }
                            else {
                                CustomTabsIntent.Builder tabsActivityBuilder = new CustomTabsIntent.Builder();
                                tabsActivityBuilder.setToolbarColor(Color.parseColor("#85ab1e"));
                                tabsActivityBuilder.setStartAnimations(getApplicationContext(),R.anim.ssslide_in_right,R.anim.ssslide_out_left);
                                tabsActivityBuilder.setExitAnimations(getApplicationContext(),R.anim.ssslide_in_left,R.anim.ssslide_out_right);
                                CustomTabsIntent customTabsIntent = tabsActivityBuilder.build();
                                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                customTabsIntent.launchUrl(getApplicationContext(),Uri.parse(app.getAdClickUrl()));
                            }
                        } catch (Exception e) {
                            // A failed launch is only logged, so the tap silently does nothing.
                            e.printStackTrace();
                        }
                    }
                });
                // Loads the native ad and the banner into their containers in the main layout, so
                // this must come after setContentView.
                NativeAdLoader.loadNativeAd(this, LayoutInflater.from(this), findViewById(R.id.nativeAdContainer), "PackMainActivity NativeAd ");
                BannerAdHelper.loadBanner(this, findViewById(R.id.bannerAdContainer), findViewById(R.id.mb_banner_view));

                // Already true by default; set again so Back shows the exit dialog.
                mainLayoutShown = true;
                setupClickListeners();
            }
        } catch (Exception e) {
            // Any failure during setup shows a toast and closes this activity.
            e.printStackTrace();
            Toast.makeText(this,"Something Wrong",Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    @Override
    public void onDestroy() {
        // Clears the shared flag when the activity is destroyed.
        returningFromAd=false;
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses the banner along with the activity; onResume resumes it.
        BannerAdHelper.pauseBanner();

    }
    @Override
    public void onResume() {
        super.onResume();
        BannerAdHelper.resumeBanner();
        // Clears the shared flag each time the activity comes back to the front.
        returningFromAd=false;
    }
}
