/*
 * Binds a shared list of StickerPack entries to RecyclerView rows, and each entry's viewType picks
 * a pack row or an ad row. On every bind a pack row asks WhatsApp whether the pack was added and
 * swaps the add button for the added mark. Clicks go to the two listener interfaces with the row's
 * position at click time.
 */
package com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.nativeads.NativeAdLoader;

/**
 * Rows of the pack list: a pack with its name, tray image and add button (or an "added" mark once
 * WhatsApp has it), and, for view type 1, a full-row native ad.
 */
public class PackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface PackClickListener {
        void onPackClicked(StickerPack pack, int position);
    }

    public interface AddButtonListener {
        void onAddButtonClicked(StickerPack pack, int position);
    }

    /**
     * Matches the viewType of marker entries made with new StickerPack(1); packs from
     * contents.json carry 0 and become pack rows.
     */
    static final int AD_ROW = 1;
    private final Context context;
    /**
     * The reference is kept without a copy, so marker entries the caller inserts into its list
     * show up here; the caller must notify the adapter after changing it.
     */
    private final List<StickerPack> stickerPacks;
    private final AddButtonListener addButtonListener;
    private final PackClickListener packClickListener;

    public PackListAdapter(Context context, List<StickerPack> stickerPacks, AddButtonListener addButtonListener,
                           PackClickListener packClickListener) {
        this.context = context;
        this.stickerPacks = stickerPacks;
        this.addButtonListener = addButtonListener;
        this.packClickListener = packClickListener;
    }

    static class PackViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView trayImage;
        final View addButton;
        final View addedMark;

        PackViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.pack_name);
            trayImage = itemView.findViewById(R.id.pack_tray_image);
            addButton = itemView.findViewById(R.id.add_button);
            addedMark = itemView.findViewById(R.id.added_mark);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == AD_ROW) {
            RelativeLayout adRow = (RelativeLayout) inflater.inflate(R.layout.kgfaksitem_ad_row, parent, false);
            // A native ad load starts each time RecyclerView creates an ad row holder, not on
            // bind, so a recycled ad row keeps what it already shows.
            NativeAdLoader.loadNativeAd(context, inflater, adRow, "PackList NativeAd ");
            // A bare holder is enough because onBindViewHolder leaves ad rows untouched.
            return new RecyclerView.ViewHolder(adRow) {
            };
        }
        return new PackViewHolder(inflater.inflate(R.layout.kgfaksitem_pack, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof PackViewHolder)) {
            return;
        }
        PackViewHolder row = (PackViewHolder) holder;
        StickerPack pack = stickerPacks.get(position);
        row.name.setText(pack.name);
        row.trayImage.setImageURI(StickerImageUtils.getStickerAssetUri(pack.identifier, pack.trayImageFile));
        // Queried again on each bind and stored on the pack, so a rebind after the pack is added
        // shows the mark.
        pack.setIsWhitelisted(WhatsAppPackChecker.isStickerPackWhitelisted(context, pack.identifier));
        row.addButton.setVisibility(pack.isWhitelisted() ? View.GONE : View.VISIBLE);
        row.addedMark.setVisibility(pack.isWhitelisted() ? View.VISIBLE : View.GONE);
        // getAdapterPosition is read inside the click, so the reported position stays right after
        // rows shift; during a layout change it can be RecyclerView.NO_POSITION.
        row.addButton.setOnClickListener(v -> addButtonListener.onAddButtonClicked(pack, row.getAdapterPosition()));
        row.itemView.setOnClickListener(v -> packClickListener.onPackClicked(pack, row.getAdapterPosition()));
    }

    @Override
    public int getItemViewType(int position) {
        return stickerPacks.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return stickerPacks.size();
    }
}
