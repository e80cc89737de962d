/*
 * Makes the test environment look as if WhatsApp were installed and had added one pack. install
 * records the identifier, adds a package named com.whatsapp and registers this provider under
 * WhatsApp's whitelist-check authority, so the app's queries reach it through the ContentResolver.
 * query answers with a one-column "result" cursor of a single row. The other provider methods do
 * nothing.
 */
package com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test stand-in for an installed WhatsApp: its whitelist-check provider says 1 for the one pack it
 * has added, when asked for this app's authority.
 */
public class WhatsAppStandIn extends ContentProvider {
    /**
     * Static, so whichever instance Robolectric creates reads the value that install stored.
     */
    static String addedIdentifier;

    /**
     * Must run before any matching query, because query compares against this field.
     */
    static void install(String identifier) {
        addedIdentifier = identifier;
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
        // Registering under this authority routes resolver queries for it to a new instance of
        // this class.
        Robolectric.setupContentProvider(WhatsAppStandIn.class, "com.whatsapp.provider.sticker_whitelist_check");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The row is 1 only when all three match, for example path /is_whitelisted, authority
        // equal to AUTHORITY and identifier "1" after install("1"); any other path, authority or
        // identifier gives 0.
        boolean added = uri.getPath().equals("/is_whitelisted")
                && StickerContentProvider.AUTHORITY.equals(uri.getQueryParameter("authority"))
                && addedIdentifier.equals(uri.getQueryParameter("identifier"));
        MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
        cursor.addRow(new Object[]{added ? 1 : 0});
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // Returning true marks the provider as loaded.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
