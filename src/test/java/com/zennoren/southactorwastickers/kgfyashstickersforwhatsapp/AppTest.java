/*
 * Checks, under Robolectric, how the application object starts up and how its static network check
 * reads the connectivity service. One test calls onCreate again and counts the process lifecycle
 * observers to see whether the app-open manager was attached. Another creates that manager
 * directly, brings up the main screen and reads a private field by reflection. The network tests
 * feed shadowed per-type NetworkInfo entries into the ConnectivityManager and read the boolean
 * that isNetworkConnected returns.
 */
package com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp.DataModel.KGFAKSStarPackApp;
import com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp.adsHelper.KGFAKSStarPackAppOpenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final KGFAKSStarPackApp app = (KGFAKSStarPackApp) RuntimeEnvironment.getApplication();
    /**
     * The ConnectivityManager comes from the same application that isNetworkConnected is later
     * given, so the shadow entries set here are the ones it reads.
     */
    private final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

    /**
     * Registers an available NetworkInfo of the given type and state with no detailed state and
     * subtype 0, replacing whatever that type had before.
     */
    private void set(int type, NetworkInfo.State state) {
        shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(null, type, 0, true, state));
    }

    @Test
    public void startInitsFrescoAndStartsTheAppOpenManagerOnlyForAStoredUnitId() {
        // Robolectric has already run the application's onCreate before the test body, so Fresco
        // is initialized with no explicit call.
        assertTrue(Fresco.hasBeenInitialized());
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        int observers = process.getObserverCount();
        app.onCreate();
        // With no "appOpen" entry stored, a second onCreate adds no lifecycle observer.
        assertEquals(observers, process.getObserverCount());
        // commit() writes synchronously, so the onCreate that follows sees the unit id.
        app.getSharedPreferences("sharedPrefFile", Context.MODE_PRIVATE).edit().putString("appOpen", "unit-1").commit();
        app.onCreate();
        // Once a unit id is stored, exactly one more observer is registered on the process
        // lifecycle.
        assertEquals(observers + 1, process.getObserverCount());
    }

    @Test
    public void appOpenManagerLoadsAnAdWhenTheAppComesToTheForeground() throws Exception {
        AppHost.startProviders();
        KGFAKSStarPackAppOpenManager manager = new KGFAKSStarPackAppOpenManager(app, "unit-1");
        Robolectric.buildActivity(KGFAKSStarPackMainActivity.class).setup();
        // loadCallback is private, so reflection is the only way to see that starting an activity
        // made the manager prepare a load.
        Field loadCallback = KGFAKSStarPackAppOpenManager.class.getDeclaredField("loadCallback");
        loadCallback.setAccessible(true);
        assertNotNull(loadCallback.get(manager));
        // No ad has arrived in the test environment, so none is available yet.
        assertFalse(manager.isAdAvailable());
    }

    @Test
    public void networkCountsAsConnectedUnlessBothMobileAndWifiAreDisconnected() {
        set(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
        set(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        assertFalse(KGFAKSStarPackApp.isNetworkConnected(app, cm));
        set(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTING);
        // CONNECTING already counts: the result is false only when neither type is in a state
        // other than DISCONNECTED.
        assertTrue(KGFAKSStarPackApp.isNetworkConnected(app, cm));
    }

    @Test
    public void aTypeWithNoRadioCountsAsDisconnected() {
        // A null NetworkInfo for mobile stands for a device with no such radio; the result then
        // depends on Wi-Fi alone, true when CONNECTED and false when DISCONNECTED.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        set(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        assertTrue(KGFAKSStarPackApp.isNetworkConnected(app, cm));
        set(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        assertFalse(KGFAKSStarPackApp.isNetworkConnected(app, cm));
    }
}
