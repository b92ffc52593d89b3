/*
 * Lists sticker packs as rows showing publisher, total size, name, up to previewCount sticker
 * previews fetched from the server, and an add button whose icon and action depend on the pack's
 * state. Tapping a row opens StickerPackDetailsActivity for that pack. Tapping the add button
 * hands the pack, the button and its progress bar to the StickerPackActionListener. The preview
 * count comes from outside through setPreviewCount, and spreadPreview spaces the previews across
 * the row.
 */
package com.example.samplestickerapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.example.samplestickerapp.customview.GlideUtils;
import com.example.samplestickerapp.infrastructure.ApplicationLoader;
import com.example.samplestickerapp.infrastructure.SettingsStore;
import com.example.samplestickerapp.model.StickerPack;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class StickerPackListAdapter extends RecyclerView.Adapter<StickerPackViewHolder> {
    /**
     * Starts at 1 and is set to 0 whenever a row is bound.
     */
    int renderPending = 1;
    private final StickerPackActionListener clickListener;
    /**
     * Stays 0 until setPreviewCount is called; while it is 0, rows show no previews.
     */
    private int previewCount;
    /**
     * The given list is kept as is rather than copied, so later changes to it appear after the
     * adapter is next notified.
     */
    private List<StickerPack> packs;


    StickerPackListAdapter(List<StickerPack> packList, StickerPackActionListener clickListener) {
        this.packs = packList;
        this.clickListener = clickListener;
    }

    @Override
    public StickerPackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.sticker_packs_list_item, parent, false);
        return new StickerPackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StickerPackViewHolder holder, int position) {
        StickerPack stickerPack = packs.get(position);
        Context context = holder.publisherView.getContext();
        holder.publisherView.setText(stickerPack.publisher);
        holder.fileSizeView.setText(Formatter.formatShortFileSize(context, stickerPack.getTotalSize()));
        holder.titleView.setText(stickerPack.name);
        // The lambda captures this row's pack, so rebinding a recycled row replaces the listener
        // with one for the new pack.
        holder.root.setOnClickListener(v -> openPackDetails(stickerPack, v));

        // Recycled rows still hold the previous pack's previews, so these are removed before new
        // ones are added.
        holder.previewContainer.removeAllViews();
        // Example: previewCount 5 with a pack of 3 stickers gives 3 previews; previewCount 5 with
        // 30 stickers gives 5.
        final int maxEligible = Math.min(previewCount, stickerPack.getStickers().size());
        renderPending = 0;
        for (int i = 0; i < maxEligible; i++) {
            // Inflated without attaching so that spreadPreview can adjust its margins before
            // addView puts it in the row.
            SimpleDraweeView stickerPreview = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.sticker_pack_list_item_image, holder.previewContainer, false);
            String serverUrl = SettingsStore.getInstance().getString("serverUrl", "http://203.0.113.10/file/");
            GlideUtils.glideRequests(ApplicationLoader.context).load(serverUrl + "/" + stickerPack.identifier + "/" + stickerPack.getStickers().get(i).imageFileName)
                .thumbnail(1f)
                .override(100, 100)
                .placeholder(R.drawable.ic_default_stickers)
                .into(stickerPreview);
            // The last preview gets no extra right margin, so the added gaps fall only between
            // previews.
            spreadPreview(holder.previewContainer, stickerPreview, previewCount, i == maxEligible - 1);
            holder.previewContainer.addView(stickerPreview);
        }
        updateAddButton(holder.addButton, stickerPack, holder.loadingBar);
    }

    /**
     * Spreads the previews evenly over the row width; the own-packs list shares this.
     */
    public static void spreadPreview(ViewGroup previewContainer, View stickerPreview, int previewCount, boolean last) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stickerPreview.getLayoutParams();
        // Example: a 600px container with 5 previews of 100px gives (600 - 500) / 4 = 25px of
        // gap, less the existing side margins. A single preview divides by 1. Before layout the
        // measured width is 0, so the result is negative.
        int extraPadding = (previewContainer.getMeasuredWidth() - (previewCount * previewContainer.getContext().getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size))) / Math.max(previewCount - 1, 1);
        extraPadding -= (layoutParams.leftMargin + layoutParams.rightMargin);
        // Margins are only ever widened. A zero or negative result, as happens before layout,
        // leaves the preview's layout params untouched.
        if (!(last || extraPadding <= 0)) {
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin + extraPadding, layoutParams.bottomMargin);
            stickerPreview.setLayoutParams(layoutParams);
        }
    }


    private static void openPackDetails(StickerPack pack, View view) {
        final Intent intent = new Intent(view.getContext(), StickerPackDetailsActivity.class);
        intent.putExtra("show_up_button", true);
        intent.putExtra("sticker_pack", pack);
        view.getContext().startActivity(intent);
    }

    private void updateAddButton(ImageView addButton, StickerPack stickerPack, ProgressBar loadingBar) {
        // Three states are possible. A whitelisted pack shows a done icon and takes no taps. A
        // pack with neither the "img" nor the "try" flag stored for its identifier shows the blue
        // add icon, and a pack with either flag shows the green icon. Both tappable states restore
        // the theme's selectable background, which the whitelisted state removes.
        boolean isWhitelisted = stickerPack.isWhitelisted();
        if (isWhitelisted) {
            loadingBar.setVisibility(View.INVISIBLE);
            addButton.setImageResource(R.drawable.ic_done_green);
            // setOnClickListener makes the view clickable, so clickability is cleared after it;
            // the other branches' listeners restore it.
            addButton.setOnClickListener(null);
            addButton.setClickable(false);
            setBackgroundCompat(addButton, null);
        } else {
            boolean isImported = SettingsStore.getInstance().getBoolean("img" + stickerPack.identifier)
                    || SettingsStore.getInstance().getBoolean("try" + stickerPack.identifier);
            if (!isImported) {
                // Unlike the other two states, this one leaves the loading bar's visibility
                // unchanged.
                addButton.setImageResource(R.drawable.ic_add_blue);
                addButton.setOnClickListener((v) -> this.onAddClicked(stickerPack,loadingBar,addButton));
                TypedValue outValue = new TypedValue();
                addButton.getContext().getTheme()
                        .resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                addButton.setBackgroundResource(outValue.resourceId);
            } else {
                loadingBar.setVisibility(View.INVISIBLE);
                addButton.setImageResource(R.drawable.ic_add_green);
                addButton.setOnClickListener((v) -> this.onRemoveClicked(stickerPack,loadingBar,addButton));
                TypedValue outValue = new TypedValue();
                addButton.getContext().getTheme()
                        .resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                addButton.setBackgroundResource(outValue.resourceId);
            }
        }
    }

    /**
     * Add and remove pass the same arguments to the same listener method, so any difference
     * between the two actions lies in the listener.
     */
    private void onAddClicked(StickerPack stickerPack,ProgressBar loadingBar,View v) {

        clickListener.onPackAction(stickerPack,v,loadingBar);
    }

    private void onRemoveClicked(StickerPack stickerPack,ProgressBar loadingBar,View v) {

        clickListener.onPackAction(stickerPack,v,loadingBar);
    }

    @SuppressWarnings("deprecation")
    private void setBackgroundCompat(View view, Drawable drawable) {
        // View.setBackground exists from API 16; earlier versions need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }

    void setPreviewCount(final int previewCount) {
        // Only a changed count rebinds every row, so repeated calls with the same value do
        // nothing.
        if (this.previewCount != previewCount) {
            this.previewCount = previewCount;
            notifyDataSetChanged();
        }
    }

    public void setPacks(List<StickerPack> packList) {
        // No notification is sent here; the caller must refresh the adapter for the new list to
        // appear.
        this.packs = packList;
    }

    public interface StickerPackActionListener {
    	void onPackAction(StickerPack stickerPack,View v,ProgressBar bar);
    }
}
