/*
 * Shows an app-open ad each time the process comes to the foreground, then loads a fresh one after
 * each showing. The constructor registers the instance both for per-activity callbacks, which keep
 * currentActivity on the last activity started or resumed, and as a process lifecycle observer,
 * whose ON_START calls showAdIfAvailable. When no ad is held, or one is already showing, that call
 * starts a load instead. The load callback stores the result for the next foreground. Only one ad
 * is held at a time, in appOpenAd.
 */
package com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp.adsHelper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp.DataModel.KGFAKSStarPackApp;

import adcore.AdRequest;
import adcore.AdShowCallback;
import adcore.AdShowError;
import adcore.AdLoadResult;

import u4.a_2;

public class KGFAKSStarPackAppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    KGFAKSStarPackApp application;
    String adUnitId;
    /**
     * Null until the load callback's b runs. isAdAvailable tests only this field.
     */
    private a_2 appOpenAd = null;
    /**
     * Replaced with a new anonymous callback on each loadAd call that passes the guard.
     */
    private a_2.a_3 loadCallback;
    private Activity currentActivity;
    /**
     * Static, so every instance shares this flag. It is set in onAdShown() and cleared only in onAdDismissed().
     */
    private static boolean showingAd = false;

    public KGFAKSStarPackAppOpenManager(KGFAKSStarPackApp application, String adUnitId) {
        this.application = application;
        this.adUnitId = adUnitId;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest createAdRequest() {
        return new AdRequest.AdRequestBuilder().build();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        // ProcessLifecycleOwner sends ON_START when the app's first activity starts, not on every
        // activity switch within the app.
        showAdIfAvailable();
    }

    private void showAdIfAvailable() {
        // On the first foreground after launch nothing is held yet, so this takes the else branch
        // and loads. The ad can then show only on a later return to the foreground.
        if (!showingAd && isAdAvailable()) {
            AdShowCallback callback = new AdShowCallback() {
                @Override
                public void onAdDismissed() {
                    appOpenAd = null;
                    showingAd = false;
                    loadAd();
                }

                @Override
                public void onAdFailedToShow(@NonNull AdShowError adError) {
                    // Drop the ad that failed and load a new one, as after a dismiss.
                    appOpenAd = null;
                    loadAd();
                }

                @Override
                public void onAdShown() {
                    showingAd = true;
                }
            };
            // The callback is handed over before the activity is passed, so the show callbacks
            // above are in place for the showing.
            appOpenAd.d(callback);
            appOpenAd.e(currentActivity);
        } else loadAd();
    }

    public final void loadAd() {
        if (isAdAvailable()) return;

        loadCallback =
                new a_2.a_3() {
                    @Override
                    public void b(@NonNull a_2 ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void a(@NonNull AdLoadResult adLoadResult) {
                    }
                };
        AdRequest request = createAdRequest();
        // Only the callback's b sets appOpenAd. The call itself assigns nothing here.
        a_2.c(this.application, this.adUnitId, request, 1, loadCallback);
    }

    public final boolean isAdAvailable() {
        return appOpenAd != null;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Clears the field when any activity is destroyed, whether or not it was the last one
        // started or resumed.
        currentActivity = null;
    }
}
