/*
 * Holds the preview image and delete button of one sticker cell, looked up once by id so the
 * adapter can resize, fill and show or hide them on each bind.
 */
package com.example.samplestickerapp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.facebook.drawee.view.SimpleDraweeView;

public class StickerImageViewHolder extends RecyclerView.ViewHolder {
	SimpleDraweeView previewImage;
	ImageButton deleteButton;

	StickerImageViewHolder(View itemView) {
		super(itemView);
		previewImage = itemView.findViewById(R.id.sticker_preview);
		deleteButton = itemView.findViewById(R.id.button_del);
	}
}
