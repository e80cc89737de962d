/*
 * Shows one sticker pack's details (name, tray image, total size, a grid of stickers) and a button
 * that adds the pack to WhatsApp. A tap counter kept on the application object decides whether a
 * tap first shows an interstitial ad, and every ad close or failure callback ends in the same add
 * step. Ad loading runs as a chain: a failed InterstitialAdManager load starts a Mintegral video
 * load, a failed video load starts a Facebook load, and a failed Facebook load preloads a StartApp
 * ad. On each resume a background task checks whether WhatsApp already has the pack and swaps the
 * button for an "already added" label.
 */
package com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp.DataModel.KGFAKSStarPackApp;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import app.nativeads.BannerAdHelper;
import app.nativeads.NativeAdLoader;

import interstitial.AdLoadCallback;
import interstitial.InterstitialAdManager;

import java.lang.ref.WeakReference;

import adcore.AdRequest;
import adcore.AdShowCallback;
import adcore.AdShowError;
import adcore.AdLoadResult;

public class KGFAKSStarPackStickerPackDetailsActivity extends StickerBaseActivity {

    private static final String logTag = KGFAKSStarPackStickerPackDetailsActivity.class.getSimpleName();

    /**
     * Shown only while onCreate binds the views. It is kept as a field so the catch block in
     * onCreate can dismiss it if binding throws.
     */
    private ProgressDialog progressDialog;
    /**
     * Starts at 0 while the layout manager starts with one column, so the first setSpanCount(3)
     * call always differs and is applied.
     */
    private int spanCount;
    private StickerListAdapter adapter;
    private GridLayoutManager layoutManager;

    private StickerPack stickerPack;
    /**
     * Kept so onPause can cancel the check that onResume started.
     */
    private AddedStateCheckTask loadTask;

    private KGFAKSStarPackApp app;
    /**
     * Holds an ad only between a successful load and its show. Null makes a click fall through to
     * the next ad network.
     */
    private InterstitialAdManager interstitial;
    private InterstitialAd facebookInterstitial;
    private StartAppAd startAppAd;


    /**
     * Created only after the InterstitialAdManager load fails, so it stays null until then.
     */
    MBInterstitialVideoHandler mintegralVideoHandler;
    private View addToWhatsAppButton;
    private View alreadyAddedText;
    private View divider;

    /**
     * Runs on every global layout of the grid. Repeated calls do nothing because setSpanCount
     * ignores an unchanged count.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::applyDefaultSpanCount;

    /**
     * Both outcomes are ignored here. The click handler's last branch shows whatever StartApp has,
     * and a failed display still leads to the add.
     */
    private void preloadStartAppAd() {
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(@NonNull Ad ad) {
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
            }
        });
    }
    /**
     * A simple AsyncTask to check whether the sticker pack is in the WhatsApp application or not.
     */
    static class AddedStateCheckTask extends AsyncTask<StickerPack, Void, Boolean> {

        /**
         * Weak, so a check that finishes after the activity is gone neither keeps it alive nor
         * touches its views. Both callbacks give up when get() returns null.
         */
        private final WeakReference<KGFAKSStarPackStickerPackDetailsActivity> activityWeakReference;

        AddedStateCheckTask(KGFAKSStarPackStickerPackDetailsActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }


        @Override
        protected final Boolean doInBackground(StickerPack... stickerPacks) {
            try {
                // Only the first pack is checked; onResume always passes exactly one.
                StickerPack stickerPack = stickerPacks[0];
                KGFAKSStarPackStickerPackDetailsActivity stickerPackDetailsActivity = activityWeakReference.get();

                if (stickerPackDetailsActivity == null) {


                    return false;
                }
                return WhatsAppPackChecker.isStickerPackWhitelisted(stickerPackDetailsActivity, stickerPack.identifier);
            } catch (NullPointerException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean isAdded) {
            try {
                KGFAKSStarPackStickerPackDetailsActivity stickerPackDetailsActivity = activityWeakReference.get();
                if (stickerPackDetailsActivity != null) {
                    // onPostExecute runs on the main thread, so the views can be changed here. A
                    // task cancelled in onPause does not reach this method.
                    stickerPackDetailsActivity.updateAddedState(isAdded);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * An even counter shows an ad first and an odd counter adds straight away. Example: with the
     * counter at 0 an ad is shown and the later add raises it to 1; the next tap is odd, so it
     * adds directly, reloads an interstitial and raises the counter to 2; the tap after that shows
     * an ad again.
     */
    private void onAddToWhatsAppClicked(View view) {
        if (app.getSelectedIndex() % 2 == 0) {
            if (interstitial != null) {
                // The callback is set before show() so each outcome routes back here. onAdShown
                // clears the field so a used ad is never shown twice.
                interstitial.setShowCallback(new AdShowCallback() {
                    @Override
                    public void onAdDismissed() {
                        proceedAfterAd();  // Ad closed normally
                    }

                    @Override
                    public void onAdShown() {
                        interstitial = null;
                    }

                    @Override
                    public void onAdFailedToShow(@NonNull AdShowError error) {
                        interstitial = null;
                        proceedAfterAd();
                    }
                });
                interstitial.show(this);
            } else if (mintegralVideoHandler != null && mintegralVideoHandler.isReady()) {
                mintegralVideoHandler.show();
            } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                facebookInterstitial.show();
            } else {
                // Last resort. Both adHidden and adNotDisplayed lead to the add, so the pack is
                // still added when StartApp has no ad.
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        proceedAfterAd();
                    }

                    @Override
                    public void adDisplayed(Ad ad) {

                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        proceedAfterAd();
                    }


                });
            }
        } else {
            addPackToWhatsApp();
        }
    }

    /**
     * Needs facebookInterstitial built in onCreate. A load error moves the chain on to StartApp,
     * and a dismissal after a show leads to the add.
     */
    private void loadFacebookInterstitial() {
        InterstitialAd.InterstitialAdLoadConfigBuilder loadAdConfig = facebookInterstitial.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                Log.e(logTag, "Facebook Interstitial ad failed to load: " + adError.getErrorMessage());
                fallbackToStartApp();
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                Log.e(logTag, "Facebook Interstitial ad dismissed.");
                proceedAfterAd();
            }

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                Log.e(logTag, "Facebook Interstitial ad displayed.");
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }
        });
        facebookInterstitial.loadAd(loadAdConfig.build());
    }

    /**
     * Called from onCreate and after each direct add on an odd counter. Success stores the ad for
     * the next even tap. Failure clears the field and starts the video load, which is the first
     * fallback.
     */
    private void loadInterstitial() {
        AdRequest request = new AdRequest.AdRequestBuilder().build();
        InterstitialAdManager.load(this, app.getTermsUrl(), request, new AdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull AdLoadResult result) {
                interstitial = null;
                fallbackToVideo();
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAdManager ad) {
                interstitial = ad;
            }
        });
    }

    private void loadVideoInterstitial() {
        // A new handler replaces any earlier one on each call.
        mintegralVideoHandler = new MBInterstitialVideoHandler(this, app.getAppVersion(), app.getStoreUrl());
        mintegralVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds ids) {
                Log.e(logTag, "onLoadSuccess:" + Thread.currentThread());
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds ids) {
                Log.e(logTag, "onVideoLoadSuccess:" + Thread.currentThread());

            }

            @Override
            public void onVideoLoadFail(MBridgeIds ids, String errorMessage) {
                Log.e(logTag, "onVideoLoadFail errorMsg:" + errorMessage);
                // The chain continues to Facebook only when the video fails to load.
                fallbackToFacebook();
            }

            @Override
            public void onShowFail(MBridgeIds ids, String errorMessage) {
                Log.e(logTag, "onShowFail=" + errorMessage);
                // A failed show still adds the pack, so the user is not left waiting.
                proceedAfterAd();
            }

            @Override
            public void onAdShow(MBridgeIds ids) {
                Log.e(logTag, "onAdShow");
            }

            @Override
            public void onAdClose(MBridgeIds ids, RewardInfo info) {
                Log.e(logTag, "onAdClose rewardinfo :isCompleteView：" + info.isCompleteView());
                // Closing the video is what triggers the add. onAdCloseWithIVReward below only
                // logs.
                proceedAfterAd();
            }

            @Override
            public void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo info) {
                Log.e(logTag, "onAdCloseWithIVReward");
                Log.e(logTag, info.isCompleteView() ? "Video playback/playable is complete." : "Video playback/playable is not complete.");
            }

            @Override
            public void onEndcardShow(MBridgeIds ids) {
                Log.e(logTag, "onEndcardShow");
            }

            @Override
            public void onVideoComplete(MBridgeIds ids) {
                Log.e(logTag, "onVideoComplete");
            }

            @Override
            public void onVideoAdClicked(MBridgeIds ids) {
                Log.e(logTag, "onVideoAdClicked");
            }
        });
        mintegralVideoHandler.load();
    }

    /**
     * Every ad-close and ad-failure path calls this one method, so the add follows any ad outcome.
     */
    private void proceedAfterAd() {
        addPackToWhatsApp();
    }

    /**
     * Parity is read before the increment. Counter 1 (direct add) reloads an interstitial and
     * becomes 2. Counter 0 (after an ad) just becomes 1.
     */
    private void addPackToWhatsApp() {
        if (this.app.getSelectedIndex() % 2 == 1) {
            loadInterstitial();
        }
        // The counter is never reset. After Integer.MAX_VALUE it wraps to negative, where odd
        // values give % 2 == -1: taps then add directly and no reload happens.
        app.setSelectedIndex(app.getSelectedIndex() + 1);
        addStickerPackToWhatsApp(stickerPack.identifier, stickerPack.name);
    }

    /**
     * Acts only on a real change. notifyDataSetChanged rebinds the cells so they fit the new
     * column width.
     */
    private void setSpanCount(int spanCount) {
        if (this.spanCount != spanCount) {
            layoutManager.setSpanCount(spanCount);
            this.spanCount = spanCount;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fixed at three columns and applied from the global layout listener.
     */
    private void applyDefaultSpanCount() {
        setSpanCount(3);
    }

    /**
     * Shows the divider only when the grid is scrolled away from its top.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);
            updateDividerVisibility(view);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);
            updateDividerVisibility(view);
        }

        private void updateDividerVisibility(RecyclerView recyclerView) {
            // An offset of 0 means the grid is at its top, so the divider is hidden.
            boolean isScrolled = recyclerView.computeVerticalScrollOffset() > 0;
            if (divider != null) {
                divider.setVisibility(isScrolled ? View.VISIBLE : View.INVISIBLE);
            }
        }
    };

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sits outside the try block, so an application that is not KGFAKSStarPackApp makes
        // onCreate throw.
        this.app = (KGFAKSStarPackApp) getApplicationContext();

        try {
            setContentView(R.layout.kgfakssticker_packdetails);
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            // When offline, only a toast is shown. No views are bound and no pack or ad objects
            // are created, though onResume still starts its check.
            if (!KGFAKSStarPackApp.isNetworkConnected(getApplicationContext(), connectivityManager)) {
                Toast.makeText(this, "No Internet Connection ", Toast.LENGTH_SHORT).show();

            } else {
                // Created here but loaded only if both the manager and video loads fail.
                facebookInterstitial = new InterstitialAd(this, app.getInstagramUrl());
                startAppAd = new StartAppAd(this);
                progressDialog = new ProgressDialog(KGFAKSStarPackStickerPackDetailsActivity.this, R.style.ProgressBar);
                progressDialog.setMessage(getResources().getString(R.string.progress_loading));
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(true);
                progressDialog.show();

                SimpleDraweeView expandedSticker = findViewById(R.id.sticker_details_expanded_sticker);
                // The pack comes from the "sticker_pack" extra. A missing extra makes the next
                // line throw, which lands in the catch below.
                this.stickerPack = getIntent().getParcelableExtra("sticker_pack");
                TextView packNameTextView = findViewById(R.id.sticker_pack_name);
                ImageView trayImageView = findViewById(R.id.sticker_Tray_Image);
                TextView packSizeTextView = findViewById(R.id.sticker_pack_size);
                packNameTextView.setText(this.stickerPack.name);
                trayImageView.setImageURI(StickerImageUtils.getStickerAssetUri(this.stickerPack.identifier, this.stickerPack.trayImageFile));
                // Appends a short human-readable size to the localized prefix, for example roughly
                // "1.2 MB" for 1,234,567 bytes.
                packSizeTextView.setText(getResources().getString(R.string.size).concat(Formatter.formatShortFileSize(this, this.stickerPack.getTotalSize())));
                this.addToWhatsAppButton = findViewById(R.id.add_to_whatsapp_button);
                this.alreadyAddedText = findViewById(R.id.already_added_text);
                // Starts with one column; the global layout listener switches it to three after
                // the first layout.
                layoutManager = new GridLayoutManager(this, 1);

                RecyclerView recyclerView = findViewById(R.id.sticker_list);

                recyclerView.setLayoutManager(layoutManager);
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                recyclerView.addOnScrollListener(scrollListener);
                recyclerView.setNestedScrollingEnabled(false);

                divider = findViewById(R.id.divider);
                // Always null in a fresh onCreate, so the adapter is built once per activity
                // instance.
                if (adapter == null) {
                    adapter = new StickerListAdapter(this.getLayoutInflater(), R.drawable.ss_sticker_error, this.stickerPack, expandedSticker);
                    recyclerView.setAdapter(this.adapter);

                }

                // Dismissed right after the synchronous setup, so the dialog covers only view
                // binding, not ad loading.
                progressDialog.dismiss();
                findViewById(R.id.add_to_whatsapp_button).setOnClickListener(this::onAddToWhatsAppClicked);
                // First load, so the first tap (counter even) can find an ad ready.
                loadInterstitial();

                NativeAdLoader.loadNativeAd(this, LayoutInflater.from(this), findViewById(R.id.nativeAdContainer), "PackStickerPackDetail NativeAd ");

                BannerAdHelper.loadBanner(this, findViewById(R.id.bannerAdContainer), findViewById(R.id.mb_banner_view));
            }
        } catch (Exception e) {
            // Binding can throw after the dialog appears, so it is closed here before the error
            // toast.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toast.makeText(KGFAKSStarPackStickerPackDetailsActivity.this, "Something Wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        // The static flag on the main activity is cleared here and again in onResume.
        KGFAKSStarPackMainActivity.returningFromAd = false;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        BannerAdHelper.pauseBanner();
        // Cancelling stops a stale result from changing views while the screen is paused. onResume
        // starts a new check.
        if (null != loadTask && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        BannerAdHelper.resumeBanner();
        // A fresh task is needed on each resume because an AsyncTask instance can run only once.
        loadTask = new AddedStateCheckTask(this);
        loadTask.execute(this.stickerPack);
        KGFAKSStarPackMainActivity.returningFromAd = false;
    }

    /**
     * Shows exactly one of the add button and the "already added" text.
     */
    private void updateAddedState(Boolean isWhitelisted) {
        if (isWhitelisted) {
            this.addToWhatsAppButton.setVisibility(View.GONE);
            this.alreadyAddedText.setVisibility(View.VISIBLE);
        } else {
            this.addToWhatsAppButton.setVisibility(View.VISIBLE);
            this.alreadyAddedText.setVisibility(View.GONE);
        }
    }

    /**
     * The fallback steps run in order: manager, then video, then Facebook, then StartApp. Each
     * wrapper only starts the next load.
     */
    private void fallbackToStartApp() {
        preloadStartAppAd();
    }

    private void fallbackToFacebook() {
        loadFacebookInterstitial();
    }

    private void fallbackToVideo() {
        loadVideoInterstitial();
    }


}
