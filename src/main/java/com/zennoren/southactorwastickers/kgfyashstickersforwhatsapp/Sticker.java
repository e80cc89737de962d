/*
 * Parcelable value with one sticker's file name, emoji list and byte size, so packs can travel
 * between screens in intent extras.
 */
package com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One sticker of a pack: its file in the pack's asset folder, its emojis and its file size in bytes.
 */
public class Sticker implements Parcelable {
    public final String imageFileName;
    public final List<String> emojis;
    public final long size;

    public Sticker(String imageFileName, List<String> emojis, long size) {
        this.imageFileName = imageFileName;
        this.emojis = emojis;
        this.size = size;
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them; a change to one order
     * must be made to the other, or the fields come back shifted.
     */
    private Sticker(Parcel in) {
        imageFileName = in.readString();
        emojis = in.createStringArrayList();
        size = in.readLong();
    }

    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageFileName);
        dest.writeStringList(emojis);
        dest.writeLong(size);
    }
}
