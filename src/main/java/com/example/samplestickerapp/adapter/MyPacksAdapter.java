/*
 * Binds the user's saved sticker packs to rows of the shared sticker_packs_list_item layout
 * through StickerPackViewHolder. Each bind fills in the texts, hides the add and loading views,
 * shows the delete button and rebuilds the preview row from files in the app's files folder,
 * loaded with Glide. Row and delete clicks pass the bound pack to the MyPacksActionListener.
 * previewCount starts at 0, so rows show no previews until setPreviewCount gives a positive count,
 * which rebinds every row.
 */
package com.example.samplestickerapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.samplestickerapp.R;
import com.example.samplestickerapp.StickerPackListAdapter;
import com.example.samplestickerapp.StickerPackViewHolder;
import com.example.samplestickerapp.customview.GlideUtils;
import com.example.samplestickerapp.infrastructure.ApplicationLoader;
import com.example.samplestickerapp.model.StickerPack;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The user's own packs: title, publisher, total size, previews from the local sticker files and
 * a delete button. Row and delete clicks go to the listener.
 */
public class MyPacksAdapter extends RecyclerView.Adapter<StickerPackViewHolder> {
    private final MyPacksActionListener actionListener;
    /**
     * How many preview images a row shows at most; 0 until setPreviewCount is called.
     */
    private int previewCount;
    private List<StickerPack> packs;

    public MyPacksAdapter(List<StickerPack> packList, MyPacksActionListener actionListener) {
        this.packs = packList;
        this.actionListener = actionListener;
    }

    @Override
    public StickerPackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.sticker_packs_list_item, parent, false);
        return new StickerPackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StickerPackViewHolder holder, int position) {
        final StickerPack stickerPack = packs.get(position);
        Context context = holder.publisherView.getContext();
        holder.publisherView.setText(stickerPack.publisher);
        holder.fileSizeView.setText(Formatter.formatShortFileSize(context, stickerPack.getTotalSize()));
        holder.titleView.setText(stickerPack.name);
        // The lambda captures this bind's pack, and the next bind of the holder replaces the
        // listener, so a click reports the pack the row shows now.
        holder.root.setOnClickListener(v -> actionListener.onPackClick(stickerPack, v));

        // The public list's add button and progress bars have no job for the user's own packs.
        holder.addButton.setVisibility(View.GONE);
        holder.loadingBar.setVisibility(View.GONE);
        holder.totalLoadingBar.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.VISIBLE);
        holder.deleteButton.setOnClickListener(v -> actionListener.onPackDelete(stickerPack));

        // Recycled holders still carry the previews of the pack they showed before.
        holder.previewContainer.removeAllViews();
        // The preview count is capped by the pack's size: with previewCount 4 and a 3-sticker
        // pack, three previews are made and only the one at i = 2 is flagged as last.
        final int maxEligible = Math.min(previewCount, stickerPack.getStickers().size());
        for (int i = 0; i < maxEligible; i++) {
            SimpleDraweeView stickerPreview = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.sticker_pack_list_item_image, holder.previewContainer, false);
            // The path follows the files/stickers_asset/<identifier>/<imageFileName> layout of the
            // saved packs, so a pack whose files are missing gets empty previews rather than an
            // exception here.
            GlideUtils.glideRequests(ApplicationLoader.context).load(ApplicationLoader.context.getFilesDir() + "/stickers_asset/" + stickerPack.identifier + "/" + stickerPack.getStickers().get(i).imageFileName)
                    .thumbnail(1f)
                    .override(100, 100)
                    .into(stickerPreview);
            StickerPackListAdapter.spreadPreview(holder.previewContainer, stickerPreview, previewCount, i == maxEligible - 1);
            holder.previewContainer.addView(stickerPreview);
        }
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }

    public void setPreviewCount(final int previewCount) {
        // An unchanged count returns early, so repeated calls with the same value cause no full
        // rebind.
        if (this.previewCount != previewCount) {
            this.previewCount = previewCount;
            notifyDataSetChanged();
        }
    }

    /**
     * Only swaps the list, with no notify call; rows show the new list at the next notify or
     * rebind.
     */
    public void setPacks(List<StickerPack> packList) {
        this.packs = packList;
    }

    public interface MyPacksActionListener {
        void onPackClick(StickerPack pack, View view);

        void onPackDelete(StickerPack pack);
    }
}
