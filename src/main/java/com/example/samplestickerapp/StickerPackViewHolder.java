/*
 * Holds the views of one sticker pack row, looked up once by id when the row is inflated.
 * StickerPackListAdapter uses them on each bind to fill the title, publisher and size, rebuild the
 * preview strip, and set up the add button with its progress bar.
 */
package com.example.samplestickerapp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class StickerPackViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView publisherView;
    public TextView fileSizeView;
    public ImageView addButton;
    public ImageView deleteButton;
    public ProgressBar loadingBar;
    public ProgressBar totalLoadingBar;
    public LinearLayout previewContainer;
    public View root;

    public StickerPackViewHolder(View itemView) {
        super(itemView);
        // The whole row view, used as the tap target that opens the pack's details.
        this.root = itemView;
        titleView = itemView.findViewById(R.id.sticker_pack_title);
        publisherView = itemView.findViewById(R.id.sticker_pack_publisher);
        fileSizeView = itemView.findViewById(R.id.sticker_pack_filesize);
        addButton = itemView.findViewById(R.id.add_button_on_list);
        deleteButton = itemView.findViewById(R.id.delete_button_on_list);
        loadingBar = itemView.findViewById(R.id.loading_progress);
        totalLoadingBar = itemView.findViewById(R.id.loading_progress_total);
        // Its children are replaced on every bind, with one inflated preview per shown sticker.
        previewContainer = itemView.findViewById(R.id.sticker_packs_list_item_image_list);
    }
}
