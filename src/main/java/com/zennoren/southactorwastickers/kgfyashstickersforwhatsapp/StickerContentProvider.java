/*
 * A read-only provider that answers WhatsApp's sticker queries from the packs in contents.json,
 * which it loads on first use and keeps. A UriMatcher filled in onCreate routes each URI. query
 * returns pack metadata rows or a pack's sticker rows, openAssetFile opens one of a pack's listed
 * image files from assets, and getType names the MIME type. An unknown pack identifier yields an
 * empty cursor, while an unknown URI shape throws.
 */
package com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Serves the bundled packs on WhatsApp's sticker contract: metadata of all packs or one pack, the
 * stickers of a pack, and the pack's tray and sticker files.
 */
public class StickerContentProvider extends ContentProvider {
    /**
     * StickerImageUtils and WhatsAppPackChecker build URIs with this value, and it is handed to
     * WhatsApp; those URIs reach this provider only while it equals the authority the provider is
     * registered under.
     */
    public static final String AUTHORITY = "com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp.stickercontentprovider";
    static final String STICKERS_ASSET = "stickers_asset";

    private static final int METADATA_CODE = 1;
    private static final int METADATA_SINGLE_PACK_CODE = 2;
    private static final int STICKERS_CODE = 3;
    private static final int STICKERS_ASSET_CODE = 4;
    /**
     * The order must match the values in packCursor: thirteen columns, the last two filled from
     * avoidCache and a constant 0.
     */
    private static final String[] PACK_COLUMNS = {"sticker_pack_identifier", "sticker_pack_name",
            "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
            "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
            "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers",
            "animated_sticker_pack"};

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private List<StickerPack> stickerPacks;

    @Override
    public boolean onCreate() {
        // Each * matches exactly one path segment, so metadata/pack1 matches but
        // metadata/pack1/extra does not; the asset pattern needs both an identifier and a file
        // name.
        matcher.addURI(AUTHORITY, "metadata", METADATA_CODE);
        matcher.addURI(AUTHORITY, "metadata/*", METADATA_SINGLE_PACK_CODE);
        matcher.addURI(AUTHORITY, "stickers/*", STICKERS_CODE);
        matcher.addURI(AUTHORITY, STICKERS_ASSET + "/*/*", STICKERS_ASSET_CODE);
        return true;
    }

    /**
     * Synchronized because provider calls can arrive on several binder threads, so the file is
     * parsed only once. On failure the field stays null and the next call tries again.
     */
    private synchronized List<StickerPack> getStickerPacks() {
        if (stickerPacks == null) {
            try {
                stickerPacks = StickerPackLoader.loadStickerPacks(getContext());
            } catch (Exception e) {
                throw new IllegalStateException("contents.json could not be read", e);
            }
        }
        return stickerPacks;
    }

    /**
     * A linear search that returns the first pack with that identifier, or null when none matches.
     */
    private StickerPack findPack(String identifier) {
        for (StickerPack pack : getStickerPacks()) {
            if (pack.identifier.equals(identifier)) {
                return pack;
            }
        }
        return null;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (matcher.match(uri)) {
            case METADATA_CODE:
                return packCursor(getStickerPacks());
            case METADATA_SINGLE_PACK_CODE:
                StickerPack pack = findPack(uri.getLastPathSegment());
                // An unknown identifier gives a cursor with all columns but no rows, not an error.
                return packCursor(pack == null ? Collections.<StickerPack>emptyList() : Collections.singletonList(pack));
            case STICKERS_CODE:
                MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
                StickerPack stickerPack = findPack(uri.getLastPathSegment());
                if (stickerPack != null) {
                    for (Sticker sticker : stickerPack.getStickers()) {
                        // The emojis are joined with commas, so a list of "a" and "b" becomes
                        // "a,b" and an empty list gives an empty string.
                        cursor.addRow(new Object[]{sticker.imageFileName, TextUtils.join(",", sticker.emojis)});
                    }
                }
                return cursor;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private static Cursor packCursor(List<StickerPack> packs) {
        MatrixCursor cursor = new MatrixCursor(PACK_COLUMNS);
        for (StickerPack pack : packs) {
            cursor.addRow(new Object[]{pack.identifier, pack.name, pack.publisher, pack.trayImageFile,
                    pack.androidPlayStoreLink, pack.iosAppStoreLink, pack.publisherEmail, pack.publisherWebsite,
                    pack.privacyPolicyWebsite, pack.licenseAgreementWebsite, pack.imageDataVersion,
                    pack.avoidCache ? 1 : 0, 0});
        }
        return cursor;
    }

    @Override
    public AssetFileDescriptor openAssetFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        // Matching first guarantees three segments before they are indexed.
        if (matcher.match(uri) != STICKERS_ASSET_CODE) {
            throw new FileNotFoundException("Unknown URI: " + uri);
        }
        StickerPack pack = findPack(segments.get(1));
        String file = segments.get(2);
        // Only the tray image and the pack's listed sticker files are served; other assets in the
        // folder are refused even if present.
        boolean known = pack != null && file.equals(pack.trayImageFile);
        for (int i = 0; pack != null && i < pack.getStickers().size(); i++) {
            known |= file.equals(pack.getStickers().get(i).imageFileName);
        }
        if (!known) {
            throw new FileNotFoundException("No such sticker file: " + uri);
        }
        try {
            // AssetManager.openFd works only on assets stored uncompressed in the APK. An
            // IOException is rethrown as FileNotFoundException, the only checked exception this
            // method may throw.
            return getContext().getAssets().openFd(pack.identifier + "/" + file);
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
    }

    @Override
    public String getType(@NonNull Uri uri) {
        switch (matcher.match(uri)) {
            case METADATA_CODE:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".metadata";
            case METADATA_SINGLE_PACK_CODE:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + ".metadata";
            case STICKERS_CODE:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".stickers";
            case STICKERS_ASSET_CODE:
                // Chosen by extension alone: names ending in .png get image/png and every other
                // name gets image/webp.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
