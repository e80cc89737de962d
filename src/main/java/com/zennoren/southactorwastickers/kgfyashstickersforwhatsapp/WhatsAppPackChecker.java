/*
 * Checks the consumer and business WhatsApp packages in turn and skips any that is not installed.
 * It queries each installed one's whitelist-check provider with this app's authority and the pack
 * identifier. The first reply with result 1 returns true, and otherwise the method returns false.
 */
package com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * Asks each installed WhatsApp whether it has already added a pack of this app.
 */
public final class WhatsAppPackChecker {
    private static final String[] WHATSAPP_PACKAGES = {"com.whatsapp", "com.whatsapp.w4b"};

    private WhatsAppPackChecker() {
    }

    public static boolean isStickerPackWhitelisted(Context context, String identifier) {
        for (String whatsApp : WHATSAPP_PACKAGES) {
            try {
                // Throws when the package is absent, which moves on to the next package.
                context.getPackageManager().getPackageInfo(whatsApp, 0);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            Uri uri = new Uri.Builder().scheme("content").authority(whatsApp + ".provider.sticker_whitelist_check")
                    .appendPath("is_whitelisted").appendQueryParameter("authority", StickerContentProvider.AUTHORITY)
                    .appendQueryParameter("identifier", identifier).build();
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                // A null or empty cursor counts as not added; try-with-resources closes the cursor
                // either way.
                if (cursor != null && cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1) {
                    return true;
                }
            }
        }
        return false;
    }
}
