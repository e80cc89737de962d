/*
 * Builds content URIs under StickerContentProvider's authority, with the asset folder, then the
 * pack identifier, then the file name as the path; the private constructor leaves only the static
 * method.
 */
package com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * URIs of the packs' image files, served by {@link StickerContentProvider}.
 */
public final class StickerImageUtils {
    private StickerImageUtils() {
    }

    public static Uri getStickerAssetUri(String identifier, String fileName) {
        // appendPath encodes each segment, so a slash in identifier or fileName stays inside one
        // segment rather than adding a level.
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(StickerContentProvider.AUTHORITY)
                .appendPath(StickerContentProvider.STICKERS_ASSET).appendPath(identifier).appendPath(fileName).build();
    }
}
