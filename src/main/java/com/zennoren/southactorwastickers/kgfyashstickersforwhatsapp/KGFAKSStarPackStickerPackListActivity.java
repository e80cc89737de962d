/*
 * Displays the sticker packs passed in by Intent as a two-column grid, with full-width ad rows,
 * and gates each pack click or Add click behind an interstitial on every other click.
 * Interstitials are loaded as a fallback chain: InterstitialAdManager, then
 * MBInterstitialVideoHandler, then the Facebook InterstitialAd, then StartAppAd. Showing follows
 * the same order, taking the first one that is loaded. Both click handlers record the selected
 * pack and a pending action. The ad callbacks, or the handler itself on a no-ad click, then call
 * continueAfterAd, which advances clickCount, reloads ads when needed and carries out the action.
 * onResume refreshes the selected row once WhatsApp reports the pack as whitelisted.
 */
package com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp.DataModel.KGFAKSStarPackApp;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import app.nativeads.BannerAdHelper;
import app.nativeads.StickerPackListSelector;
import adcore.AdRequest;
import adcore.AdShowCallback;
import adcore.AdShowError;
import adcore.AdLoadResult;
import interstitial.AdLoadCallback;
import interstitial.InterstitialAdManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of sticker packs and allows the user to add them to WhatsApp.
 */
public class KGFAKSStarPackStickerPackListActivity extends StickerBaseActivity implements PackListAdapter.PackClickListener {

    private RecyclerView recyclerView;
    private PackListAdapter adapter;
    /**
     * Filled from the "sticker_pack_list" Intent extra; setupPackList then inserts ad marker
     * entries into this same list.
     */
    private ArrayList<StickerPack> stickerPacks;
    private ProgressDialog progressDialog;
    KGFAKSStarPackApp app;

    /**
     * Parity decides whether a click shows an interstitial. On even values an ad is tried first;
     * on odd values the action runs at once. Only continueAfterAd increments it.
     */
    private int clickCount = 0;
    /**
     * Kept in fields so that continueAfterAd can act on the pack after an asynchronous ad
     * callback, and onResume can refresh its row.
     */
    private StickerPack selectedPack = null;
    private int selectedIndex = -1;
    private static final int ACTION_NONE = 0;
    private static final int ACTION_ADD_TO_WHATSAPP = 1;
    private static final int ACTION_OPEN_DETAILS = 2;
    /**
     * Tells continueAfterAd which action to perform once the ad flow ends; ACTION_NONE performs
     * neither.
     */
    private int pendingAction = ACTION_NONE;

    /**
     * Non-null only while a loaded ad is waiting; the show callbacks set it back to null so the
     * same ad is not shown twice.
     */
    private InterstitialAdManager adManager;


    private StartAppAd startAppAd;

    MBInterstitialVideoHandler mbVideoHandler;
    private InterstitialAd facebookInterstitial;

    /**
     * Last step of the load chain; its listener is empty, because the click handlers call showAd
     * and learn the outcome through AdDisplayListener.
     */
    private void loadStartAppAd() {
        startAppAd.loadAd(new AdEventListener() {
            public void onReceiveAd(@NonNull Ad ad) {
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
            }

        });

    }


    /**
     * Passed to the adapter so that Add buttons follow the ad-gated path with
     * ACTION_ADD_TO_WHATSAPP.
     */
    private final PackListAdapter.AddButtonListener addButtonListener = this::onAddButtonClicked;

    private void onAddButtonClicked(StickerPack pack, int position) {
        selectedPack = pack;
        selectedIndex = position;
        pendingAction = ACTION_ADD_TO_WHATSAPP;

        Log.e("zzzz","onAddButtonClickedListener :: clickCount :: "+clickCount);
        // Example: with clickCount 0 an ad is tried; on dismissal continueAfterAd raises it to 1,
        // so the next click skips the ad.
        if (clickCount % 2 == 0) {
            if (adManager != null) {
                // The show callback is set just before show, so its continueAfterAd call applies
                // to this click's pending action.
                adManager.setShowCallback(new AdShowCallback() {
                    @Override
                    public void onAdFailedToShow(@NonNull AdShowError error) {
                        adManager = null;
                        continueAfterAd();
                    }

                    @Override
                    public void onAdDismissed() {
                        continueAfterAd();
                    }

                    @Override
                    public void onAdShown() {
                        // Cleared on display so that the next even click tries the other networks
                        // unless loadAdManager has refilled it; continueAfterAd still runs on
                        // dismissal.
                        adManager = null;

                    }

                });
                adManager.show(this);
            } else if (mbVideoHandler != null && mbVideoHandler.isReady()) {
                // The MBInterstitialVideoHandler and Facebook branches register no callback here;
                // their load-time listeners call continueAfterAd on close, show failure or
                // dismissal.
                mbVideoHandler.show();
            } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                facebookInterstitial.show();
            } else {
                // Final fallback: the action runs whether the ad is hidden or never displayed.
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        continueAfterAd();
                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        continueAfterAd();
                    }

                    @Override
                    public void adClicked(Ad ad) {
                    }

                    @Override
                    public void adDisplayed(Ad ad) {

                    }
                });
            }
        } else {
            continueAfterAd();
        }

    }

    /**
     * Third step of the load chain, reached only when the MBInterstitialVideoHandler load fails;
     * the listener is attached through the load config.
     */
    private void loadFacebookAd() {
        InterstitialAd.InterstitialAdLoadConfigBuilder loadAdConfig = facebookInterstitial.buildLoadAdConfig();
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                Log.e("zzzz", "Facebook Interstitial ad displayed.");
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                Log.e("zzzz", "Facebook Interstitial ad dismissed.");
                continueAfterAd();
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError errorMessage) {
                Log.e("zzzz", "Facebook Interstitial ad failed to load: " + errorMessage.getErrorMessage());
                // A failed load passes the chain on to StartAppAd; success needs no handling,
                // because isAdLoaded is checked at show time.
                loadStartAppAd();
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
            }
        };
        loadAdConfig.withAdListener(listener);
        facebookInterstitial.loadAd(loadAdConfig.build());
    }

    /**
     * Head of the load chain. It is called from onCreate and from continueAfterAd on odd clicks,
     * and it passes the app.getTermsUrl() value to InterstitialAdManager.load.
     */
    private void loadAdManager() {
        AdRequest adRequest = new AdRequest.AdRequestBuilder().build();

        InterstitialAdManager.load(
                this,
                app.getTermsUrl(),
                adRequest,
                new AdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAdManager interstitialAdManager) {
                        // Storing the manager is the only success handling; the next even click
                        // finds it non-null and shows it.
                        adManager = interstitialAdManager;

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull AdLoadResult result) {
                        adManager = null;
                        // Fall back to the Mintegral interstitial
                        loadMbVideoAd();


                    }
                });

    }

    /**
     * Builds a new handler on each call, replacing any earlier one, from values supplied by the
     * application object.
     */
    private void loadMbVideoAd() {
        mbVideoHandler = new MBInterstitialVideoHandler(this, app.getAppVersion(), app.getStoreUrl());
        mbVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
            public void onVideoLoadSuccess(MBridgeIds ids) {
                Log.e("zzzz", "onVideoLoadSuccess:" + Thread.currentThread());
            }

            public void onLoadSuccess(MBridgeIds ids) {
                Log.e("zzzz", "onLoadSuccess:" + Thread.currentThread());
            }

            public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
                Log.e("zzzz", "onVideoLoadFail errorMsg:" + errorMsg);
                // A video load failure moves the chain on to the Facebook interstitial.
                loadFacebookAd();
            }

            public void onAdShow(MBridgeIds ids) {
                Log.e("zzzz", "onAdShow");
            }

            public void onShowFail(MBridgeIds ids, String errorMsg) {
                Log.e("zzzz", "onShowFail=" + errorMsg);
                // Even if showing fails, the pending action still runs.
                continueAfterAd();
            }

            public void onVideoAdClicked(MBridgeIds ids) {
                Log.e("zzzz", "onVideoAdClicked");
            }

            public void onVideoComplete(MBridgeIds ids) {
                Log.e("zzzz", "onVideoComplete");
            }

            public void onEndcardShow(MBridgeIds ids) {
                Log.e("zzzz", "onEndcardShow");
            }

            public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                Log.e("zzzz", "onAdClose rewardinfo :isCompleteView\uFF1A" + rewardInfo.isCompleteView());
                // Closing the ad resumes the pending action; onAdCloseWithIVReward below only
                // logs.
                continueAfterAd();
            }

            public void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo rewardInfo) {
                Log.e("zzzz", "onAdCloseWithIVReward");
                if (rewardInfo.isCompleteView()) {
                    Log.e("zzzz", "Video playback/playable is complete.");
                } else {
                    Log.e("zzzz", "Video playback/playable is not complete.");
                }
            }
        });
        mbVideoHandler.load();
    }

    /**
     * Trace: a no-ad click arrives with clickCount 1, so loadAdManager starts and the count
     * becomes 2. The ad therefore has that gap to load before the next click, which shows ads.
     * After an ad click the count goes from 0 to 1 without a reload.
     */
    private void continueAfterAd() {
        if (clickCount % 2 == 1) {
            loadAdManager();
        }
        clickCount++;
        if (pendingAction == ACTION_ADD_TO_WHATSAPP) {
            // Calls the add method that this class does not define itself, so it comes from
            // StickerBaseActivity, using the pack saved when the click happened.
            addStickerPackToWhatsApp(selectedPack.identifier, selectedPack.name);
        } else if (pendingAction == ACTION_OPEN_DETAILS) {
            Intent intent = new Intent(this, KGFAKSStarPackStickerPackDetailsActivity.class);
            // The details screen receives the pack as a Parcelable extra, together with a flag for
            // its up button.
            intent.putExtra("show_up_button", true);
            intent.putExtra("sticker_pack", selectedPack);
            startActivity(intent);
        }

    }

    /**
     * Must run after recyclerView is found in onCreate; the span lookup reads the adapter field
     * assigned further down in this method.
     */
    private void setupPackList(List<StickerPack> packs) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Two columns, so a span of 2 makes an ad row fill the whole row while each pack takes one
        // cell.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Ad rows take the full row
                return adapter.getItemViewType(position) == PackListAdapter.AD_ROW ? 2 : 1;
            }
        });
        StickerPackListSelector selector = new StickerPackListSelector(4, 2, 6);
        // Inserts marker packs built from AD_ROW into the list itself, so the adapter and its
        // positions include the ad rows.
        selector.insertMarkers(packs, new StickerPack(PackListAdapter.AD_ROW));
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new PackListAdapter(this, packs, addButtonListener, this);
        // A cache as large as the item count keeps every row's view, including the ad rows, from
        // being rebound while scrolling.
        recyclerView.setItemViewCacheSize(adapter.getItemCount());
        recyclerView.setAdapter(adapter);
    }



    /**
     * Follows the same ad-gated flow as the Add button, but the pending action opens the details
     * screen instead.
     */
    @Override
    public void onPackClicked(StickerPack pack, int position) {
        selectedPack = pack;
        selectedIndex = position;
        pendingAction = ACTION_OPEN_DETAILS;


        // This shares clickCount with the Add button, so pack clicks and Add clicks together
        // alternate between ad and no-ad.
        if (clickCount % 2 == 0) {
            if (adManager != null) {
                adManager.setShowCallback(new AdShowCallback() {
                    @Override
                    public void onAdFailedToShow(@NonNull AdShowError error) {
                        adManager = null;
                        continueAfterAd();
                    }

                    @Override
                    public void onAdDismissed() {
                        continueAfterAd();
                    }

                    @Override
                    public void onAdShown() {
                        adManager = null;

                    }


                });
                adManager.show(this);
            } else if (mbVideoHandler != null && mbVideoHandler.isReady()) {
                mbVideoHandler.show();
            } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                facebookInterstitial.show();
            } else {
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        continueAfterAd();
                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        continueAfterAd();
                    }

                    @Override
                    public void adClicked(Ad ad) {
                    }

                    @Override
                    public void adDisplayed(Ad ad) {

                    }
                });
            }
        } else {
            continueAfterAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object is expected to be KGFAKSStarPackApp; it supplies the ad
        // parameters used by the loaders.
        app = (KGFAKSStarPackApp) getApplicationContext();

        try {
            setContentView(R.layout.kgfaksactivity_stickerpacklist);
            final ActionBar actionbar = getSupportActionBar();
            final LayoutInflater inflater = getLayoutInflater();
            final View header = inflater.inflate(R.layout.kgfaksactivity_header, null);
            // Replaces the standard title with the inflated header view, stretched to the full
            // width of the action bar.
            final ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CLIP_VERTICAL);
            final TextView t = header.findViewById(R.id.headertitle);
            t.setText(getResources().getString(R.string.title_activity_sticker_packs_list));
            actionbar.setCustomView(header, layoutParams);
            actionbar.setDisplayShowCustomEnabled(true);
            actionbar.setDisplayShowTitleEnabled(false);
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            // When offline, only the toast is shown: the list, the ad objects and the progress
            // dialog are left unset.
            if (!KGFAKSStarPackApp.isNetworkConnected(getApplicationContext(), connectivityManager)) {
                Toast.makeText(this, "No Internet Connection ", Toast.LENGTH_SHORT).show();
            } else {
                // Created before setupPackList and loadAdManager, because both the show paths and
                // the load chain use these objects.
                facebookInterstitial = new InterstitialAd(this, app.getInstagramUrl());
                startAppAd = new StartAppAd(this);
                progressDialog = new ProgressDialog(this, R.style.ProgressBar);
                progressDialog.setMessage(getResources().getString(R.string.progress_loading));
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(true);
                recyclerView = findViewById(R.id.sticker_pack_list);

                Intent intent = getIntent();
                stickerPacks = intent.getParcelableArrayListExtra("sticker_pack_list");
                setupPackList(stickerPacks);
                loadAdManager();
                // The banner is loaded into the two containers here; onPause and onResume pause
                // and resume it.
                BannerAdHelper.loadBanner(this, findViewById(R.id.bannerAdContainer), findViewById(R.id.mb_banner_view));
            }
        } catch (Exception e) {
            // Any exception during setup is caught and ends with a toast, so the screen stays open
            // with whatever was set up before the failure.
            Toast.makeText(this, "Something Wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        // Null when the activity was created offline, so it is checked before destroy releases the
        // interstitial.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        KGFAKSStarPackMainActivity.returningFromAd = false;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        BannerAdHelper.pauseBanner();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BannerAdHelper.resumeBanner();
        // After returning, for example from WhatsApp, the selected pack is checked again. Its row
        // is redrawn only if WhatsApp now whitelists a pack that the model still marks as not
        // whitelisted.
        if (selectedPack != null && selectedIndex != -1) {
            boolean installed = WhatsAppPackChecker.isStickerPackWhitelisted(this, selectedPack.identifier);
            if (installed && !selectedPack.isWhitelisted()) {
                adapter.notifyItemChanged(selectedIndex);
            }
        }
        KGFAKSStarPackMainActivity.returningFromAd = false;
    }
}
