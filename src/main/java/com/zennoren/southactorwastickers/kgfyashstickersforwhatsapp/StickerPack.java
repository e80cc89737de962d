/*
 * Parcelable model of one pack. It holds the contents.json fields, the sticker list, a viewType
 * that the pack list adapter uses to choose a row kind, and a whitelist flag set from WhatsApp's
 * answer at bind time. The fields are public and mutable, and StickerPackLoader fills the optional
 * ones after construction.
 */
package com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A sticker pack as contents.json describes it. A pack made with {@link #StickerPack(int)} holds no
 * stickers and only marks a row of another view type in the pack list.
 */
public class StickerPack implements Parcelable {
    public String identifier;
    public String name;
    public String publisher;
    public String trayImageFile;
    public String publisherEmail;
    public String publisherWebsite;
    public String privacyPolicyWebsite;
    public String licenseAgreementWebsite;
    public String imageDataVersion;
    public boolean avoidCache;
    public String androidPlayStoreLink;
    public String iosAppStoreLink;
    /**
     * 0 for packs from the four-argument constructor; any other value comes only from
     * StickerPack(int) or a parcel.
     */
    public final int viewType;
    /**
     * Starts empty, so marker entries have a non-null list and a total size of 0; setStickers
     * replaces the reference without copying.
     */
    private List<Sticker> stickers = new ArrayList<>();
    /**
     * Not part of contents.json and not sent to WhatsApp; it only records the result of the last
     * check.
     */
    private boolean isWhitelisted;

    public StickerPack(int viewType) {
        this.viewType = viewType;
    }

    public StickerPack(String identifier, String name, String publisher, String trayImageFile) {
        // Delegates so that the final viewType is assigned exactly once.
        this(0);
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
    }

    /**
     * Reads fifteen values in the same order as writeToParcel; both methods must change together.
     */
    private StickerPack(Parcel in) {
        identifier = in.readString();
        name = in.readString();
        publisher = in.readString();
        trayImageFile = in.readString();
        publisherEmail = in.readString();
        publisherWebsite = in.readString();
        privacyPolicyWebsite = in.readString();
        licenseAgreementWebsite = in.readString();
        imageDataVersion = in.readString();
        avoidCache = in.readByte() != 0;
        androidPlayStoreLink = in.readString();
        iosAppStoreLink = in.readString();
        viewType = in.readInt();
        // Sticker.CREATOR rebuilds each sticker that writeTypedList wrote.
        stickers = in.createTypedArrayList(Sticker.CREATOR);
        isWhitelisted = in.readByte() != 0;
    }

    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel in) {
            return new StickerPack(in);
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };

    public List<Sticker> getStickers() {
        return stickers;
    }

    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
    }

    /**
     * Bytes of all the pack's sticker files.
     */
    public long getTotalSize() {
        // Sums each sticker's byte size: stickers of 100 and 250 bytes give 350, and a pack with
        // no stickers gives 0.
        long total = 0;
        for (Sticker sticker : stickers) {
            total += sticker.size;
        }
        return total;
    }

    public boolean isWhitelisted() {
        return isWhitelisted;
    }

    public void setIsWhitelisted(boolean isWhitelisted) {
        this.isWhitelisted = isWhitelisted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeString(publisher);
        dest.writeString(trayImageFile);
        dest.writeString(publisherEmail);
        dest.writeString(publisherWebsite);
        dest.writeString(privacyPolicyWebsite);
        dest.writeString(licenseAgreementWebsite);
        dest.writeString(imageDataVersion);
        // A boolean travels as one byte, 1 or 0, and any nonzero value reads back as true.
        dest.writeByte((byte) (avoidCache ? 1 : 0));
        dest.writeString(androidPlayStoreLink);
        dest.writeString(iosAppStoreLink);
        dest.writeInt(viewType);
        dest.writeTypedList(stickers);
        dest.writeByte((byte) (isWhitelisted ? 1 : 0));
    }
}
