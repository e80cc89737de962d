/*
 * Parses assets/contents.json into StickerPack objects, one per entry of its sticker_packs array,
 * kept in file order. Each sticker's size comes from the length of its asset file, so every listed
 * file must exist under identifier/file or the whole load fails. Both the entry activity and the
 * content provider call this.
 */
package com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the bundled packs from assets/contents.json, in WhatsApp's sticker format. Each pack's files
 * lie in the asset folder named by its identifier.
 */
final class StickerPackLoader {
    private StickerPackLoader() {
    }

    /**
     * getString and getJSONArray throw JSONException when a required key is missing, and a missing
     * asset throws IOException; no partial list is returned.
     */
    static ArrayList<StickerPack> loadStickerPacks(Context context) throws IOException, JSONException {
        AssetManager assets = context.getAssets();
        JSONObject root = new JSONObject(readAsset(assets, "contents.json"));
        JSONArray packs = root.getJSONArray("sticker_packs");
        ArrayList<StickerPack> stickerPacks = new ArrayList<>();
        for (int i = 0; i < packs.length(); i++) {
            JSONObject json = packs.getJSONObject(i);
            StickerPack pack = new StickerPack(json.getString("identifier"), json.getString("name"),
                    json.getString("publisher"), json.getString("tray_image_file"));
            pack.publisherEmail = json.optString("publisher_email");
            pack.publisherWebsite = json.optString("publisher_website");
            pack.privacyPolicyWebsite = json.optString("privacy_policy_website");
            pack.licenseAgreementWebsite = json.optString("license_agreement_website");
            // Defaults to "1" when absent; for the other optional keys optString gives an empty
            // string.
            pack.imageDataVersion = json.optString("image_data_version", "1");
            pack.avoidCache = json.optBoolean("avoid_cache");
            // The store links come from the root object, so every pack gets the same values.
            pack.androidPlayStoreLink = root.optString("android_play_store_link");
            pack.iosAppStoreLink = root.optString("ios_app_store_link");
            List<Sticker> stickers = new ArrayList<>();
            JSONArray stickerArray = json.getJSONArray("stickers");
            for (int j = 0; j < stickerArray.length(); j++) {
                JSONObject sticker = stickerArray.getJSONObject(j);
                String file = sticker.getString("image_file");
                List<String> emojis = new ArrayList<>();
                // A missing emojis array leaves the list empty instead of failing.
                JSONArray emojiArray = sticker.optJSONArray("emojis");
                for (int k = 0; emojiArray != null && k < emojiArray.length(); k++) {
                    emojis.add(emojiArray.getString(k));
                }
                // openFd needs the asset stored uncompressed; try-with-resources closes the
                // descriptor once its length is read.
                try (AssetFileDescriptor fd = assets.openFd(pack.identifier + "/" + file)) {
                    stickers.add(new Sticker(file, emojis, fd.getLength()));
                }
            }
            pack.setStickers(stickers);
            stickerPacks.add(pack);
        }
        return stickerPacks;
    }

    private static String readAsset(AssetManager assets, String name) throws IOException {
        try (InputStream in = assets.open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop; until then each chunk of up
            // to 8 KiB is appended.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
