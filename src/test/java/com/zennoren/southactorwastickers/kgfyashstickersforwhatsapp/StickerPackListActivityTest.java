/*
 * Exercises the sticker pack list screen under Robolectric, opened with the intent the entry
 * screen starts. Its adapter mixes pack rows with one full-width ad row, so adapter positions
 * differ from pack indexes after the ad. Tests read rows by adapter position, click a row or its
 * add button, and check the intent started. They also check the video handler, the injected
 * interstitial field and the added mark after a lifecycle pause and resume.
 */
package com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import interstitial.InterstitialAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerPackListActivityTest {
    private ActivityController<KGFAKSStarPackStickerPackListActivity> controller;
    private KGFAKSStarPackStickerPackListActivity list;

    @Before
    public void openListFromTheEntryScreen() {
        // The entry screen starts the list with the packs as an extra, so the list gets the same
        // data it gets in the app.
        Intent packs = shadowOf(Robolectric.buildActivity(KGFAKSStarPackEntryActivity.class).setup().get())
                .getNextStartedActivity();
        controller = Robolectric.buildActivity(KGFAKSStarPackStickerPackListActivity.class, packs).setup();
        list = controller.get();
        // Idling lets the RecyclerView lay out its rows before any row is looked up.
        shadowOf(getMainLooper()).idle();
    }

    private View row(int position) {
        RecyclerView recycler = list.findViewById(R.id.sticker_pack_list);
        // Only laid-out positions have a view holder; for any other position the lookup returns
        // null and this throws NullPointerException.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent click(View view) {
        view.performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void showsHeaderTwoColumnPacksAndOneFullRowAdAfterTheFourth() {
        TextView title = list.getSupportActionBar().getCustomView().findViewById(R.id.headertitle);
        assertEquals("Sticker Packs", title.getText().toString());
        RecyclerView recycler = list.findViewById(R.id.sticker_pack_list);
        GridLayoutManager grid = (GridLayoutManager) recycler.getLayoutManager();
        // 5 packs plus one ad give 6 items: positions 0 to 3 are packs 1 to 4, position 4 is the
        // ad, and position 5 is pack 5.
        assertEquals(6, recycler.getAdapter().getItemCount());
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(3));
        // A pack takes one of the two columns, while the ad at position 4 takes both.
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(4));
        assertEquals("Star Pack 4", ((TextView) row(3).findViewById(R.id.pack_name)).getText().toString());
        assertEquals("Add", ((TextView) row(3).findViewById(R.id.add_button)).getText().toString());
        // The ad row is a RelativeLayout holding one visible child.
        RelativeLayout ad = (RelativeLayout) row(4);
        assertEquals(1, ad.getChildCount());
        assertEquals(View.VISIBLE, ad.getChildAt(0).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.bannerAdContainer).getVisibility());
    }

    @Test
    public void addButtonRunsTheAdChainOnEvenClicksAndSendsThePackToWhatsApp() {
        // The handler exists but is never ready here, so add clicks go straight on to WhatsApp.
        assertTrue(list.mbVideoHandler != null && !list.mbVideoHandler.isReady());
        Object chain = list.mbVideoHandler;
        Intent add = click(row(0).findViewById(R.id.add_button));
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", add.getAction());
        assertEquals("1", add.getStringExtra("sticker_pack_id"));
        assertEquals(StickerContentProvider.AUTHORITY, add.getStringExtra("sticker_pack_authority"));
        assertEquals("Star Pack 1", add.getStringExtra("sticker_pack_name"));
        // The first add click sends pack "1" and keeps the same handler.
        assertSame(chain, list.mbVideoHandler);
        add = click(row(1).findViewById(R.id.add_button));
        assertEquals("2", add.getStringExtra("sticker_pack_id"));
        // The second add click sends pack "2" and replaces the handler.
        assertNotSame(chain, list.mbVideoHandler);
    }

    @Test
    public void aLoadedInterstitialThatFailsToShowStillLetsTheClickGoOn() throws Exception {
        Field adManager = KGFAKSStarPackStickerPackListActivity.class.getDeclaredField("adManager");
        adManager.setAccessible(true);
        adManager.set(list, new InterstitialAdManager());
        // An add click with a never-shown interstitial in place still sends the pack and clears
        // the field to null.
        assertEquals("1", click(row(0).findViewById(R.id.add_button)).getStringExtra("sticker_pack_id"));
        assertNull(adManager.get(list));
        // A plain row click with the field already null moves on before a new manager is injected.
        click(row(1));
        adManager.set(list, new InterstitialAdManager());
        // With a manager injected again, a row click still opens pack 3's details.
        assertEquals("Star Pack 3", click(row(2)).<StickerPack>getParcelableExtra("sticker_pack").name);
    }

    @Test
    public void packClickOpensItsDetails() {
        Intent details = click(row(1));
        assertEquals(KGFAKSStarPackStickerPackDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Adapter positions 1 and 2 come before the ad, so they map to packs 2 and 3.
        assertEquals("Star Pack 2", details.<StickerPack>getParcelableExtra("sticker_pack").name);
        details = click(row(2));
        assertEquals("Star Pack 3", details.<StickerPack>getParcelableExtra("sticker_pack").name);
    }

    @Test
    public void resumeMarksThePickedPackAddedOnceWhatsAppHasIt() {
        click(row(0).findViewById(R.id.add_button));
        // Sending the pack alone does not change the row; only a later check against WhatsApp
        // does.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.add_button).getVisibility());
        WhatsAppStandIn.install("1");
        controller.pause().resume();
        // Resume triggers the check; idling runs its posted result before the rows are read.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, row(0).findViewById(R.id.add_button).getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.added_mark).getVisibility());
        // Only the pack whose identifier the provider answers for is marked; pack 2 still shows
        // Add.
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.add_button).getVisibility());
    }

    @Test
    public void upArrowActsAsBack() {
        list.onSupportNavigateUp();
        // The up arrow finishes the screen just like back.
        assertTrue(list.isFinishing());
    }
}
