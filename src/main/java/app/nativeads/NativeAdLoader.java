/*
 * Shows one native ad inside a RelativeLayout by trying ad networks in turn: the failure handlers
 * of the first three start the next load, and the last one only restores the placeholder. Child 0
 * of the container is that placeholder. It is made visible while nothing is shown and INVISIBLE
 * once an ad view is added after it, so every step expects the container to hold at least one
 * child. The app object supplies the ids each request uses. Each loadNativeAd call builds a fresh
 * instance, so per-load state such as impressionLogged starts false.
 */
package app.nativeads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp.DataModel.KGFAKSStarPackApp;
import com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import adcore.AdLoadResult;
import adcore.AdRequest;
import s4.y_2;

public class NativeAdLoader {
    private static final String TAG = "NativeAdLoader";
    /**
     * Set only by the Facebook impression callback; once true, a later Facebook error no longer
     * falls through to StartApp.
     */
    private boolean impressionLogged = false;
    private LayoutInflater inflater;
    /**
     * Filled from the Mintegral handler before its load starts, and read later by attachAdView
     * when the load succeeds.
     */
    ViewGroup adViewGroup;
    private Context context;
    private RelativeLayout container;
    /**
     * Shared by the AdMob and StartApp views: full width, content height, centred in the
     * container. Facebook uses its own fixed-height params instead.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * The cast throws ClassCastException if the application object is any other type.
     */
    private KGFAKSStarPackApp app;
    /**
     * Only ever written to log lines, never used to pick a network.
     */
    private String extraMessage;


    /**
     * The constructor starts the chain itself, so building an instance is the whole request.
     */
    private NativeAdLoader(final Context context, LayoutInflater inflater, RelativeLayout container, String extraMessage) {
        this.context = context;
        this.app = (KGFAKSStarPackApp) context.getApplicationContext();
        this.inflater = inflater;
        this.container = container;
        this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.extraMessage = extraMessage;

        // AdMob is always tried first; the other networks are reached only through failure
        // callbacks.
        loadAdMobNativeAd();
    }

    // Fallback order: AdMob -> Mintegral -> Facebook -> StartApp
    public static void loadNativeAd(Context context, LayoutInflater inflater, RelativeLayout container, String extraMessage) {
        // The instance is not kept here; its state lives on inside the callbacks it registers.
        new NativeAdLoader(context, inflater, container, extraMessage);
    }

    /**
     * Runs from the AdMob load callback and swaps the new view in above the placeholder.
     */
    private void showAdMobAd(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        Log.e(TAG, "loadAdMobNativeAd: Add Loaded");
        // Inflated without a parent, so the shared layoutParams passed to addView decide its size.
        View adView = inflater.inflate(R.layout.kgfaksitem_genative_ad, null);
        populateAdMobView(nativeAd, adView);
        // Drops one earlier ad at index 1 so repeated loads do not stack views.
        if (container.getChildCount() > 1) {
            container.removeViewAt(1);
        }
        // INVISIBLE rather than GONE keeps the placeholder's space, so the container's size does
        // not collapse under the ad.
        container.getChildAt(0).setVisibility(View.INVISIBLE);
        container.addView(adView, layoutParams);

    }

    /**
     * The value from app.getShareText() is the id passed into the loader builder. The lambda hands
     * a loaded ad to showAdMobAd, and the overridden k re-shows the placeholder and moves on to
     * Mintegral.
     */
    private void loadAdMobNativeAd() {
        Log.e(TAG, "loadAdMobNativeAd:");
        y_2 videoOptions = new y_2.a_2()
                .b(true)
                .a();
        h5.b_2 adOptions = new h5.b_2.a_2()
                .g(videoOptions)
                .a();

        new s4.e_2.a_2(context, app.getShareText())
                .c(nativeAd -> {
                    showAdMobAd(nativeAd);
                })
                .e(new s4.c_2() {
                    @Override
                    public void k(@NonNull AdLoadResult adError) {
                        Log.e(TAG, "onAdFailedToLoad: errorCode :: " + adError);
                        container.getChildAt(0).setVisibility(View.VISIBLE);
                        loadMintegralAd();
                    }
                })
                .f(adOptions)
                .a()
                .a(new AdRequest.AdRequestBuilder().build());

    }

    private void loadFacebookAd() {
        Log.e(TAG, "loadFbNativeAd: extraMessage :: " + extraMessage);
        // With no id, the chain ends here and the placeholder stays visible from the previous
        // step.
        if (app.getTwitterUrl() == null) return;
        if (container.getChildCount() > 1) {
            // Removing from the highest index down keeps the remaining indices valid. For example,
            // with 3 children it removes index 2, then index 1, leaving only the placeholder.
            for (int i = container.getChildCount() - 1; i >= 1; i--) {
                container.removeViewAt(i);
            }
        }
        container.getChildAt(0).setVisibility(View.VISIBLE);
        NativeAd nativeAd = new NativeAd(context, app.getTwitterUrl());
        NativeAdBase.NativeAdLoadConfigBuilder loadAdConfig = nativeAd.buildLoadAdConfig();
        loadAdConfig.withAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The view is rendered by the SDK itself, so no layout is inflated for this
                // network.
                View adView = NativeAdView.render(context, nativeAd);
                // Media is fetched explicitly here because the load config below asks for no media
                // caching.
                nativeAd.downloadMedia();
                // Unlike the other networks, the height is fixed at 600 pixels instead of wrapping
                // content.
                container.addView(adView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 600));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage() + " extraMessage :: " + extraMessage);
                // An error after an impression has been logged does not replace an ad the user has
                // already seen.
                if (!impressionLogged) {
                    loadStartAppAd();
                }

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                impressionLogged = true;
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        loadAdConfig.withMediaCacheFlag(NativeAdBase.MediaCacheFlag.NONE);
        nativeAd.loadAd(loadAdConfig.build());
    }

    private void loadMintegralAd() {
        Log.e(TAG, "NativeAdLoaderCombined getMintegralNative_pId :: " + app.getContactNumber());
        try {
            // If the context is not an Activity, the cast throws and the outer catch ends the
            // chain without trying Facebook.
            MBNativeAdvancedHandler mbNativeAdvancedHandler = new MBNativeAdvancedHandler((Activity) context, app.getContactNumber(), app.getTitle());
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            // Converts the pixel width to density-independent units. For example, 1080 px at
            // density 3.0 gives 360, which is not above 360, so 720×480 is requested; 1440 px at
            // density 3.5 gives 411 and selects 1440×960.
            int size = (int) (displayMetrics.widthPixels / displayMetrics.density);
            Log.e("Device", "Size" + size);
            if (size > 360) {
                mbNativeAdvancedHandler.setNativeViewSize(1440, 960);
            } else {
                mbNativeAdvancedHandler.setNativeViewSize(720, 480);
            }
            mbNativeAdvancedHandler.setCloseButtonState(MBMultiStateEnum.positive);

            mbNativeAdvancedHandler.setPlayMuteState(1);

            mbNativeAdvancedHandler.autoLoopPlay(3);

            // Style JSON wrapped in quotes; escaped quotes become single quotes before parsing
            String str = "\"{\\\"list\\\":[{\\\"target\\\":\\\"title\\\",\\\"values\\\":{\\\"paddingLeft\\\":15,\\\"backgroundColor\\\":\\\"yellow\\\",\\\"fontSize\\\":15,\\\"fontFamily\\\":\\\"Microsoft YaHei\\\",\\\"color\\\":\\\"red\\\"}},{\\\"target\\\":\\\"mediaContent\\\",\\\"values\\\":{\\\"paddingTop\\\":10,\\\"paddingRight\\\":10,\\\"paddingBottom\\\":10,\\\"paddingLeft\\\":10}}]}\"";
            // After this, every key and value uses single quotes, which org.json accepts.
            str = str.replace("\\\"", "'");

            JSONObject stylesObj = null;
            try {
                // The substring drops the outer double quotes. On a parse error, stylesObj stays
                // null and that null is passed to the handler.
                stylesObj = new JSONObject(str.substring(1, str.length() - 1));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mbNativeAdvancedHandler.setViewElementStyle(stylesObj);
            // The view group is taken before load so attachAdView can add it once the success
            // callback fires.
            adViewGroup = mbNativeAdvancedHandler.getAdViewGroup();

            mbNativeAdvancedHandler.setAdListener(new NativeAdvancedAdListener() {
                @Override
                public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
                    Log.e(TAG, "MBridgeIds: extraMessage :: " + s);
                    // Restores the placeholder before handing off, since Facebook's own step also
                    // expects it visible.
                    container.getChildAt(0).setVisibility(View.VISIBLE);
                    loadFacebookAd();
                }

                @Override
                public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                    // Removes at most one earlier ad before the Mintegral view is attached.
                    if (container.getChildCount() > 1) {
                        container.removeViewAt(1);
                    }
                    container.getChildAt(0).setVisibility(View.INVISIBLE);

                    attachAdView();
                }

                @Override
                public void onLogImpression(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onClick(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onLeaveApp(MBridgeIds mBridgeIds) {

                }

                @Override
                public void showFullScreen(MBridgeIds mBridgeIds) {

                }

                @Override
                public void closeFullScreen(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onClose(MBridgeIds mBridgeIds) {

                }
            });
            // Called only after the listener is set, so neither result callback is missed.
            mbNativeAdvancedHandler.load();
        } catch (Exception e) {
            // Any exception thrown during setup, such as the Activity cast, stops the chain here
            // with only a stack trace.
            e.printStackTrace();
        }

    }

    /**
     * The last network tried; its failure only re-shows the placeholder and starts no further
     * load.
     */
    private void loadStartAppAd() {
        Log.e(TAG, "loadStartAppNativeAd: ");
        StartAppNativeAd nativeAd = new StartAppNativeAd(context);
        AdEventListener adListener = new AdEventListener() {
            @Override
            public void onReceiveAd(@NonNull com.startapp.sdk.adsbase.Ad ad) {
                Log.e(TAG, "onReceiveAd: ");
                NativeAdDetails nativeAdDetails = null;
                ArrayList<NativeAdDetails> ads = nativeAd.getNativeAds();
                // Only the first returned ad is used; an empty list leaves nativeAdDetails null.
                if (ads.size() > 0) {
                    nativeAdDetails = ads.get(0);
                }
                // With no ad, nothing is added and the placeholder keeps whatever visibility it
                // already had.
                if (nativeAdDetails == null) {
                    Log.e(TAG, "onReceiveAd: nativeAd is Null");
                    return;
                }
                View adView = inflater.inflate(R.layout.kgfaksitemstapp_native_ad, null);
                LinearLayout nativeAdContainer = adView.findViewById(R.id.containerStartAppNativeAd);
                ImageView adIcon = adView.findViewById(R.id.startAppNativeAdIcon);
                ImageView adCover = adView.findViewById(R.id.startAppAdMedia);
                TextView adTitle = adView.findViewById(R.id.startAppNativeAdTitle);
                TextView adBody = adView.findViewById(R.id.startAppAdBody);
                Button callToAction = adView.findViewById(R.id.startAppCallToAction);
                adIcon.setImageBitmap(nativeAdDetails.getSecondaryImageBitmap());
                adCover.setImageBitmap(nativeAdDetails.getImageBitmap());
                adTitle.setText(nativeAdDetails.getTitle());
                adBody.setText(nativeAdDetails.getDescription());
                // The button label depends only on whether the ad is an app: "Install" for apps,
                // "Go" otherwise.
                if (nativeAdDetails.isApp()) {
                    callToAction.setText("Install");
                } else {
                    callToAction.setText("Go");
                }
                // Only the button is registered, so taps elsewhere on the ad view are not tied to
                // the ad.
                nativeAdDetails.registerViewForInteraction(callToAction);
                container.getChildAt(0).setVisibility(View.INVISIBLE);
                container.addView(adView, layoutParams);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                // Guards the placeholder lookup; the failure is logged and the placeholder is made
                // visible again.
                try {
                    Log.e(TAG, "onFailedToReceiveAd: StartApp :: " + ad.getErrorMessage());
                    container.getChildAt(0).setVisibility(View.VISIBLE);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        // Automatic bitmap download lets onReceiveAd read the image bitmaps directly, with no
        // separate fetch.
        NativeAdPreferences adPreferences = new NativeAdPreferences().setAutoBitmapDownload(true).setSecondaryImageSize(2).setPrimaryImageSize(4);
        nativeAd.loadAd(adPreferences, adListener);
    }

    /**
     * Binds the inflated layout's child views to the AdMob NativeAdView, fills them from the ad,
     * then attaches the ad.
     */
    private void populateAdMobView(com.google.android.gms.ads.nativead.NativeAd nativeAd, View view) {
        com.google.android.gms.ads.nativead.NativeAdView adView = view.findViewById(R.id.unavGoogle);
        // Each asset view must be registered on the NativeAdView before setNativeAd, or those
        // views are not tracked for the ad.
        adView.setMediaView(adView.findViewById(R.id.mvGoogleNativeAdMediaView));
        adView.setHeadlineView(adView.findViewById(R.id.tvGoogleNativeAdHeadline));
        adView.setBodyView(adView.findViewById(R.id.tvGoogleNativeAdBody));
        adView.setCallToActionView(adView.findViewById(R.id.btnGoogleNativeAdCallToAction));
        adView.setIconView(adView.findViewById(R.id.ivGoogleNativeAdIcon));
        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.c());
        // Missing body and call-to-action values make their views INVISIBLE, keeping their space,
        // while a missing icon below is GONE.
        if (nativeAd.a() == null) {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.a());
        }
        if (nativeAd.b() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.b());
        }
        if (nativeAd.d() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.d().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Called last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }


    /**
     * Adds the Mintegral view only if it exists and has no parent; Android throws if a view that
     * already has a parent is added again.
     */
    private void attachAdView() {
        if (adViewGroup != null && adViewGroup.getParent() == null) {
            container.addView(adViewGroup);
        }
    }
}
