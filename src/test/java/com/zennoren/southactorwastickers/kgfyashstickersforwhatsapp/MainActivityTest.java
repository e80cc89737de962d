/*
 * Drives the launcher screen under Robolectric, online and offline. It checks the header, the
 * preview image and the ad slots, and what each of its five icons and the back key start or show.
 * Most tests click a view and read the Intent it started. Dialog tests press AlertDialog buttons
 * and then read the next started activity. Network state is switched through AppHost.setMobile
 * between steps, so a single activity instance sees both states within one test.
 */
package com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String PACKAGE = "com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp";
    /**
     * Five view ids that each must carry a click listener once the main layout is in place; the
     * offline-retry test reuses the list.
     */
    private static final int[] ICONS = {R.id.start_icon, R.id.share_icon, R.id.rate_icon, R.id.more_icon, R.id.readme};

    private KGFAKSStarPackMainActivity start() {
        return Robolectric.buildActivity(KGFAKSStarPackMainActivity.class).setup().get();
    }

    private Intent click(KGFAKSStarPackMainActivity main, int id) {
        main.findViewById(id).performClick();
        // Idling the main looper runs any work the click posted before the started activity is
        // read.
        shadowOf(getMainLooper()).idle();
        // Returns null when the click started nothing, and removes the intent it returns, so two
        // clicks give two separate intents.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * The dialog must be an androidx AlertDialog; any other Dialog makes the cast throw
     * ClassCastException.
     */
    private static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void onlineShowsHeaderPreviewAdSlotsAndBoundIcons() throws InterruptedException {
        KGFAKSStarPackMainActivity main = start();
        ImageView preview = main.findViewById(R.id.qurekaads);
        // The preview drawable is set some time after setup, so the test waits for it before
        // asserting.
        AppHost.await(() -> preview.getDrawable() != null);
        View header = main.getSupportActionBar().getCustomView();
        assertEquals("Star Pack Stickers", ((TextView) header.findViewById(R.id.headertitle)).getText().toString());
        assertNotNull(preview.getDrawable());
        RelativeLayout nativeAd = main.findViewById(R.id.nativeAdContainer);
        // The native ad container holds exactly one visible child, while the banner container
        // stays GONE.
        assertEquals(1, nativeAd.getChildCount());
        assertEquals(View.VISIBLE, nativeAd.getChildAt(0).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.bannerAdContainer).getVisibility());
        for (int icon : ICONS) {
            assertTrue(main.findViewById(icon).hasOnClickListeners());
        }
    }

    @Test
    public void offlineRetrySwapsInTheMainLayoutOnceTheNetworkIsBack() {
        AppHost.setMobile(NetworkInfo.State.DISCONNECTED);
        KGFAKSStarPackMainActivity main = start();
        main.findViewById(R.id.buttonInternet).performClick();
        // Retrying while still offline leaves the offline layout in place, so none of the main
        // icons exist yet.
        assertNull(main.findViewById(R.id.start_icon));
        AppHost.setMobile(NetworkInfo.State.CONNECTED);
        main.findViewById(R.id.buttonInternet).performClick();
        for (int icon : ICONS) {
            assertTrue(main.findViewById(icon).hasOnClickListeners());
        }
        // After the swap, back shows a dialog instead of closing, the same as a screen that
        // started online.
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineBackIsPlainBack() {
        AppHost.setMobile(NetworkInfo.State.DISCONNECTED);
        KGFAKSStarPackMainActivity main = start();
        main.onBackPressed();
        // Offline, back finishes the activity at once and no dialog is ever created.
        assertTrue(main.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void previewOpensTheAdLinkInACustomTabPinnedToChromeWhenInstalled() {
        KGFAKSStarPackMainActivity main = start();
        Intent tab = click(main, R.id.qurekaads);
        // With no Chrome package installed the tab intent carries the ad link but no package, so
        // any browser may take it.
        assertEquals(Uri.parse("https://example.com/"), tab.getData());
        assertNull(tab.getPackage());
        PackageInfo chrome = new PackageInfo();
        chrome.packageName = "com.android.chrome";
        shadowOf(main.getPackageManager()).installPackage(chrome);
        tab = click(main, R.id.qurekaads);
        // After a package named com.android.chrome is installed, the next click pins the intent to
        // that package.
        assertEquals("com.android.chrome", tab.getPackage());
    }

    @Test
    public void startIconOpensTheEntryScreenWhichHandsThePacksToTheListOrToastsOffline() {
        KGFAKSStarPackMainActivity main = start();
        Intent entry = click(main, R.id.start_icon);
        assertEquals(KGFAKSStarPackEntryActivity.class.getName(), entry.getComponent().getClassName());
        // The entry screen is built from the very intent the icon started; on setup it starts the
        // pack list with all 5 packs and finishes itself.
        KGFAKSStarPackEntryActivity screen = Robolectric.buildActivity(KGFAKSStarPackEntryActivity.class, entry).setup().get();
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(KGFAKSStarPackStickerPackListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(5, list.<StickerPack>getParcelableArrayListExtra("sticker_pack_list").size());
        assertTrue(screen.isFinishing());
        AppHost.setMobile(NetworkInfo.State.DISCONNECTED);
        // Offline, the start icon starts nothing and shows a toast instead.
        assertNull(click(main, R.id.start_icon));
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareIconOpensAChooserWithTheShareLink() {
        Intent chooser = click(start(), R.id.share_icon);
        // The chooser wraps the real ACTION_SEND intent under EXTRA_INTENT, so the share text is
        // read from the inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Get Star Pack Stickers: https://play.google.com/store/apps/details?id=" + PACKAGE,
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateIconOpensTheMarketLinkOrTheWebStoreWhenNoAppTakesIt() {
        KGFAKSStarPackMainActivity main = start();
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), click(main, R.id.rate_icon).getData());
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With activity checking on, starting an intent nothing resolves throws; only the web
        // store URL has a resolver, so the second click falls back to that URL.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(web.getData(), click(main, R.id.rate_icon).getData());
    }

    @Test
    public void moreIconAsksFirstThenOpensTheDeveloperPageOnYes() {
        KGFAKSStarPackMainActivity main = start();
        // The first click starts nothing: it only shows a confirmation dialog.
        assertNull(click(main, R.id.more_icon));
        Dialog dialog = ShadowDialog.getLatestDialog();
        press(dialog, Dialog.BUTTON_NEGATIVE);
        // The negative button just dismisses the dialog without starting anything.
        assertFalse(dialog.isShowing());
        click(main, R.id.more_icon);
        press(ShadowDialog.getLatestDialog(), Dialog.BUTTON_POSITIVE);
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"),
                shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void readmeIconShowsTheBundledPrivacyPage() {
        Intent readme = click(start(), R.id.readme);
        // The readme screen is built from the intent the icon started, which proves that intent
        // targets it.
        KGFAKSStarPackReadme screen = Robolectric.buildActivity(KGFAKSStarPackReadme.class, readme).setup().get();
        View header = screen.getSupportActionBar().getCustomView();
        assertEquals("Privacy Policy", ((TextView) header.findViewById(R.id.headertitle)).getText().toString());
        assertEquals("file:///android_asset/SouthStarWAStickersPolicyReadme.html",
                shadowOf((WebView) screen.findViewById(R.id.readme_webview)).getLastLoadedUrl());
    }

    @Test
    public void backOnMainAsksToRateAndRateUsOpensTheMarketAndClosesTheTask() {
        KGFAKSStarPackMainActivity main = start();
        main.onBackPressed();
        // Back does not finish the screen; it shows a rate dialog whose negative button reads "No
        // Thanks".
        assertFalse(main.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Thanks", dialog.getButton(Dialog.BUTTON_NEGATIVE).getText().toString());
        press(dialog, Dialog.BUTTON_POSITIVE);
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), shadowOf(main).getNextStartedActivity().getData());
        // The positive button starts the market intent and finishes the activity.
        assertTrue(main.isFinishing());
    }
}
