/*
 * Queries the app's sticker ContentProvider through the application's ContentResolver, the same
 * path an outside client would use. It covers the pack metadata list, a single pack, the sticker
 * rows of a pack and the opening of a sticker file. It also checks how the provider rejects an
 * unknown path, an unknown pack id and a file that is not a sticker.
 */
package com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StickerContentProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private Cursor query(String path) {
        // Every URI is built from the provider's AUTHORITY plus a path such as "metadata",
        // "metadata/2" or "stickers/3".
        return resolver.query(Uri.parse("content://" + StickerContentProvider.AUTHORITY + "/" + path), null, null, null, null);
    }

    private static String text(Cursor cursor, String column) {
        // getColumnIndexOrThrow makes a missing column fail the test with an exception instead of
        // reading index -1.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    @Test
    public void answersWhatsAppsMetadataStickerAndFileQueries() throws Exception {
        try (Cursor all = query("metadata")) {
            assertEquals(5, all.getCount());
            // Each of the 5 pack rows has 13 columns; the last row is pack "5", with a zero
            // caching flag.
            assertEquals(13, all.getColumnCount());
            all.moveToLast();
            assertEquals("5", text(all, "sticker_pack_identifier"));
            assertEquals("tray.png", text(all, "sticker_pack_icon"));
            assertEquals(0, all.getInt(all.getColumnIndexOrThrow("whatsapp_will_not_cache_stickers")));
        }
        try (Cursor one = query("metadata/2")) {
            assertEquals(1, one.getCount());
            one.moveToFirst();
            assertEquals("Star Pack 2", text(one, "sticker_pack_name"));
            assertEquals("Star Pack Stickers", text(one, "sticker_pack_publisher"));
        }
        try (Cursor stickers = query("stickers/3")) {
            // Pack "3" has 3 sticker rows; the first is 01.webp and carries at least one emoji.
            assertEquals(3, stickers.getCount());
            stickers.moveToFirst();
            assertEquals("01.webp", text(stickers, "sticker_file_name"));
            assertTrue(text(stickers, "sticker_emoji").length() > 0);
        }
        Uri sticker = StickerImageUtils.getStickerAssetUri("3", "02.webp");
        try (AssetFileDescriptor file = resolver.openAssetFileDescriptor(sticker, "r")) {
            // Pack "3" is index 2 in the loaded list, and 02.webp is its sticker at index 1, so
            // the served file length must equal the size the loader recorded for it.
            assertEquals(StickerPackLoader.loadStickerPacks(RuntimeEnvironment.getApplication()).get(2)
                    .getStickers().get(1).size, file.getLength());
        }
    }

    @Test
    public void refusesUnknownUrisAndFiles() {
        // A path the provider does not match throws instead of returning a cursor.
        assertThrows(IllegalArgumentException.class, () -> query("packs"));
        try (Cursor none = query("metadata/9")) {
            // A well-formed path with an unknown id yields an empty cursor, not an error.
            assertEquals(0, none.getCount());
        }
        // contents.json sits beside the stickers but is not served as a sticker file, so opening
        // it throws FileNotFoundException.
        assertThrows(FileNotFoundException.class,
                () -> resolver.openAssetFileDescriptor(StickerImageUtils.getStickerAssetUri("1", "contents.json"), "r"));
    }
}
