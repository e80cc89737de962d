/*
 * Shows each sticker of one pack in a cell through Fresco, loading it from the provider URI that
 * StickerImageUtils builds. Tapping a cell loads the same URI into the one shared expanded view
 * and makes that view visible; this adapter never hides it.
 */
package com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Sticker cells of one pack, loaded from the sticker provider. A tap shows the sticker large in the
 * expanded view.
 */
public class StickerListAdapter extends RecyclerView.Adapter<StickerListAdapter.StickerViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Drawable resource shown in a cell when its image fails to load.
     */
    private final int errorResource;
    private final StickerPack stickerPack;
    /**
     * One view shared by all cells; each tap replaces its image.
     */
    private final SimpleDraweeView expandedStickerView;

    public StickerListAdapter(LayoutInflater inflater, int errorResource, StickerPack stickerPack,
                              SimpleDraweeView expandedStickerView) {
        this.inflater = inflater;
        this.errorResource = errorResource;
        this.stickerPack = stickerPack;
        this.expandedStickerView = expandedStickerView;
    }

    static class StickerViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView sticker;

        StickerViewHolder(View itemView) {
            super(itemView);
            sticker = itemView.findViewById(R.id.sticker_preview);
        }
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickerViewHolder(inflater.inflate(R.layout.kgfaksitem_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
        // The position indexes the pack's sticker list directly, so this lookup and getItemCount
        // agree as long as the list does not change while bound.
        Uri uri = StickerImageUtils.getStickerAssetUri(stickerPack.identifier,
                stickerPack.getStickers().get(position).imageFileName);
        holder.sticker.getHierarchy().setFailureImage(errorResource);
        holder.sticker.setImageURI(uri);
        // The listener captures this bind's URI, so a recycled cell opens its current sticker.
        holder.sticker.setOnClickListener(v -> {
            expandedStickerView.setImageURI(uri);
            expandedStickerView.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public int getItemCount() {
        return stickerPack.getStickers().size();
    }
}
