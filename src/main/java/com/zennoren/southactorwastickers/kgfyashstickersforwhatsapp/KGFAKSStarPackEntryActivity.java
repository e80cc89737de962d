/*
 * Reads contents.json through StickerPackLoader and passes the packs to the pack list screen as a
 * parcelable list under the key sticker_pack_list. Any read or parse error shows a toast instead,
 * and the screen finishes either way.
 */
package com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Loads the bundled sticker packs and hands them to the pack list, then closes.
 */
public class KGFAKSStarPackEntryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = new Intent(this, KGFAKSStarPackStickerPackListActivity.class);
            intent.putParcelableArrayListExtra("sticker_pack_list", StickerPackLoader.loadStickerPacks(this));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "Sticker packs could not be read", Toast.LENGTH_LONG).show();
        }
        finish();
    }
}
