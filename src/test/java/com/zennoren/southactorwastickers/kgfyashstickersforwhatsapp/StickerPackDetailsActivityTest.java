/*
 * Opens the details screen for the first loaded pack and exercises it under Robolectric. It checks
 * the name and size labels, the three-column sticker grid, the enlarged sticker and the ad slots.
 * It also covers the add-to-WhatsApp button, whose clicks advance the application's selected index
 * and sometimes replace the video ad handler. The already-added state appears after a provider
 * registered under WhatsApp's whitelist authority answers 1 and the activity is paused and
 * resumed. Each test gets a fresh activity from the @Before method, and the controller is kept so
 * tests can drive the lifecycle.
 */
package com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp;

import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp.DataModel.KGFAKSStarPackApp;

import interstitial.InterstitialAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerPackDetailsActivityTest {
    private final KGFAKSStarPackApp app = (KGFAKSStarPackApp) RuntimeEnvironment.getApplication();
    private StickerPack pack;
    /**
     * Kept so a test can pause and resume the same activity that the assertions read.
     */
    private ActivityController<KGFAKSStarPackStickerPackDetailsActivity> controller;
    private KGFAKSStarPackStickerPackDetailsActivity details;

    @Before
    public void openFirstPack() throws Exception {
        // The pack from the loader is passed as a Parcelable extra, as the list screen does; it
        // has identifier "1" and name "Star Pack 1".
        pack = StickerPackLoader.loadStickerPacks(app).get(0);
        Intent intent = new Intent(app, KGFAKSStarPackStickerPackDetailsActivity.class).putExtra("sticker_pack", pack);
        controller = Robolectric.buildActivity(KGFAKSStarPackStickerPackDetailsActivity.class, intent).setup();
        details = controller.get();
        // Idling lets work posted during setup run before any test reads the views.
        shadowOf(getMainLooper()).idle();
    }

    private Intent addToWhatsApp() {
        details.findViewById(R.id.add_to_whatsapp_button).performClick();
        // Returns null when the click started no activity, for example when the intent could not
        // be resolved.
        return shadowOf(details).getNextStartedActivity();
    }

    @Test
    public void showsNameSizeThreeColumnStickersAndATappedStickerLarge() throws InterruptedException {
        assertFalse(details.getSupportActionBar().isShowing());
        assertEquals("Star Pack 1", ((TextView) details.findViewById(R.id.sticker_pack_name)).getText().toString());
        // The size label is built with Formatter.formatShortFileSize over the pack's total byte
        // size, which must be above zero.
        assertEquals("Size: " + Formatter.formatShortFileSize(details, pack.getTotalSize()),
                ((TextView) details.findViewById(R.id.sticker_pack_size)).getText().toString());
        assertTrue(pack.getTotalSize() > 0);
        RecyclerView stickers = details.findViewById(R.id.sticker_list);
        assertEquals(3, ((GridLayoutManager) stickers.getLayoutManager()).getSpanCount());
        // One grid row of three cells is laid out.
        assertEquals(3, stickers.getChildCount());
        // The image a sticker cell asks for arrives through Fresco's pipeline as the app started it.
        Uri cellImage = StickerImageUtils.getStickerAssetUri(pack.identifier, pack.getStickers().get(0).imageFileName);
        // Fetching the cell's asset URI through Fresco's pipeline shows that the provider serves
        // the file to the image loader the app configured.
        DataSource<?> image = Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(cellImage), null);
        AppHost.await(image::isFinished);
        assertTrue(image.hasResult());
        image.close();
        View expanded = details.findViewById(R.id.sticker_details_expanded_sticker);
        assertEquals(View.INVISIBLE, expanded.getVisibility());
        // Tapping a sticker shows the enlarged view and hides the divider.
        stickers.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, expanded.getVisibility());
        assertEquals(View.INVISIBLE, details.findViewById(R.id.divider).getVisibility());
        RelativeLayout nativeAd = details.findViewById(R.id.nativeAdContainer);
        assertEquals(View.VISIBLE, nativeAd.getChildAt(0).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.bannerAdContainer).getVisibility());
    }

    @Test
    public void addToWhatsAppRunsTheAdChainAtEvenIndexesAndSendsThePack() {
        // A video handler exists from the start but is not ready, so a click cannot be held up
        // waiting on it.
        assertTrue(details.mintegralVideoHandler != null && !details.mintegralVideoHandler.isReady());
        Object chain = details.mintegralVideoHandler;
        Intent add = addToWhatsApp();
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", add.getAction());
        assertEquals("1", add.getStringExtra("sticker_pack_id"));
        assertEquals(StickerContentProvider.AUTHORITY, add.getStringExtra("sticker_pack_authority"));
        assertEquals("Star Pack 1", add.getStringExtra("sticker_pack_name"));
        // The first send moves the application's selected index to 1 and keeps the same handler.
        assertEquals(1, app.getSelectedIndex());
        assertSame(chain, details.mintegralVideoHandler);
        assertEquals("1", addToWhatsApp().getStringExtra("sticker_pack_id"));
        assertEquals(2, app.getSelectedIndex());
        // The second send moves the index to 2 and replaces the handler, while the pack is still
        // sent each time.
        assertNotSame(chain, details.mintegralVideoHandler);
    }

    @Test
    public void aLoadedInterstitialThatFailsToShowStillSendsThePack() throws Exception {
        Field interstitial = KGFAKSStarPackStickerPackDetailsActivity.class.getDeclaredField("interstitial");
        interstitial.setAccessible(true);
        // A freshly built InterstitialAdManager is put in place through reflection, since the
        // field is private; it never shows in this environment.
        interstitial.set(details, new InterstitialAdManager());
        assertEquals("1", addToWhatsApp().getStringExtra("sticker_pack_id"));
        assertEquals(1, app.getSelectedIndex());
        // Even so the pack is sent, the index advances to 1, and the field is cleared to null.
        assertNull(interstitial.get(details));
    }

    @Test
    public void resumeShowsAlreadyAddedOnceWhatsAppHasThePack() throws InterruptedException {
        View button = details.findViewById(R.id.add_to_whatsapp_button);
        View added = details.findViewById(R.id.already_added_text);
        assertEquals(View.VISIBLE, button.getVisibility());
        WhatsAppStandIn.install("1");
        // Pausing and resuming makes the activity ask again whether WhatsApp has the pack; the
        // answer arrives later, so the test waits for the label.
        controller.pause().resume();
        AppHost.await(() -> added.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.VISIBLE, added.getVisibility());
    }

    @Test
    public void sendingWithoutWhatsAppShowsAMessage() {
        // With activity checking on, the ENABLE_STICKER_PACK intent has no resolver, so starting
        // it fails.
        shadowOf(app).checkActivities(true);
        assertNull(addToWhatsApp());
        // Nothing starts and the user sees a toast instead.
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
    }
}
