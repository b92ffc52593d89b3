/*
 * Shows the stickers of one pack as a grid of square cells in a RecyclerView, optionally preceded
 * by an add cell that reports taps to an AddStickerListener. When the add cell is present, each
 * sticker cell also gets a delete button. After a Snackbar confirmation, it removes that sticker
 * from the matching pack in ApplicationLoader.stickerPacks, saves the list with Hawk and refreshes
 * the grid. Images load with Glide: from the app's files directory when the add cell is present,
 * and from the configured server URL otherwise.
 */
package com.example.samplestickerapp;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.hawk.Hawk;
import com.example.samplestickerapp.customview.GlideUtils;
import com.example.samplestickerapp.infrastructure.ApplicationLoader;
import com.example.samplestickerapp.infrastructure.LanguageHelper;
import com.example.samplestickerapp.infrastructure.SettingsStore;
import com.example.samplestickerapp.model.StickerPack;

import java.util.ArrayList;
import java.util.List;

public class StickerImageAdapter extends RecyclerView.Adapter<StickerImageViewHolder> {

	/**
	 * Decides three things together: whether adapter position 0 is the add cell, whether sticker
	 * cells show a delete button, and whether images are read from local files.
	 */
	private final boolean hasAddButton;
	private final int itemSize;
	private final LayoutInflater inflater;
	private final int placeholderRes;
	/**
	 * Set to 0 in the constructor and not changed anywhere in this class, so getItemCount always
	 * takes its uncapped branch.
	 */
	private int maxCount;
	private int padding;
	private StickerPack pack;
	private AddStickerListener addListener;


	StickerImageAdapter(LayoutInflater inflater, int placeholderRes, int itemSize, int padding, StickerPack stickerPack, boolean hasAddButton, AddStickerListener listener) {
		this.addListener = listener;
		this.hasAddButton = hasAddButton;
		this.itemSize = itemSize;
		this.padding = padding;
		this.maxCount = 0;
		this.inflater = inflater;
		this.placeholderRes = placeholderRes;
		this.pack = stickerPack;
	}

	@Override
	public StickerImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.sticker_image, parent, false);
		StickerImageViewHolder holder = new StickerImageViewHolder(view);
		ViewGroup.LayoutParams layoutParams = holder.previewImage.getLayoutParams();
		layoutParams.height = itemSize;
		layoutParams.width = itemSize;
		holder.previewImage.setLayoutParams(layoutParams);
		holder.previewImage.setPadding(padding, padding, padding, padding);
		// Hidden by default; onBindViewHolder shows it only for sticker cells of an adapter that
		// has an add cell.
		holder.deleteButton.setVisibility(View.INVISIBLE);
		return holder;
	}

	@Override
	public void onBindViewHolder(final StickerImageViewHolder holder, int position) {
		// the first cell is the add button, so stickers start one position later
		if (hasAddButton) {
			position -= 1;
		}


		// The tag holds the sticker index after the shift and is rewritten on every bind. The
		// delete listener therefore reads the index of the sticker now shown, not the one the
		// listener was created for.
		holder.deleteButton.setTag(position);

		if (hasAddButton && position == -1) {
			// A recycled sticker cell may still show its delete button.
			holder.deleteButton.setVisibility(View.INVISIBLE);
			holder.previewImage.setImageResource(R.drawable.ic_button_add_package);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				holder.previewImage.setElevation(10);
			}

			holder.previewImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addListener.onAddClicked();
				}
			});
		} else {
			// A recycled add cell keeps its click listener and elevation unless they are cleared.
			holder.previewImage.setOnClickListener(null);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				holder.previewImage.setElevation(0);
			}
			if (hasAddButton) {
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.deleteButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int id = (int) v.getTag();
						LanguageHelper.makeSnackbar(holder.itemView,ApplicationLoader.context.getString(R.string.delete_sticker_content)).setAction(R.string.yes,new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								List<StickerPack> stickerPackList = new ArrayList<>(ApplicationLoader.stickerPacks);
								for (int i = 0; i < stickerPackList.size(); i++) {
									// Packs are matched by identifier rather than by reference, so
									// the sticker is removed from the pack object held in the
									// shared list.
									if (ApplicationLoader.stickerPacks.get(i).identifier.equals(pack.identifier)) {
										try {
											if (ApplicationLoader.stickerPacks.get(i).getStickers().size() > 0) {
												// id is a primitive int, so List.remove(int) removes
												// by index. An out-of-range index throws, the catch
												// below prints it, and the loop goes on to later
												// packs.
												ApplicationLoader.stickerPacks.get(i).getStickers().remove(id);
												Hawk.put("myStickerPacks", ApplicationLoader.stickerPacks);
												notifyDataSetChanged();
												break;
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							}
						}).show();

					}
				});
			}
			// Set before the Glide request so that a recycled cell does not show its previous
			// sticker while the new one loads.
			holder.previewImage.setImageResource(placeholderRes);
			String serverUrl = SettingsStore.getInstance().getString("serverUrl", "http://203.0.113.10/file/");
			// Example: for pack "p1" and file "a.webp", the path with the add cell is the files
			// directory plus /stickers_asset/p1/a.webp; without it, the serverUrl setting plus
			// /p1/a.webp. override(100, 100) decodes at 100 by 100 pixels whatever itemSize is.
			GlideUtils.glideRequests(ApplicationLoader.context).load(hasAddButton ? ApplicationLoader.context.getFilesDir() + "/stickers_asset/" + pack.identifier + "/" + pack.getStickers().get(position).imageFileName : serverUrl + "/" + pack.identifier + "/" + pack.getStickers().get(position).imageFileName)
					.thumbnail(1f)
					.override(100, 100)
					.into(holder.previewImage);
		}

	}

	@Override
	public int getItemCount() {
		// Example: 5 stickers with the add cell give 6 items, with position 0 the add cell and
		// positions 1 to 5 showing stickers 0 to 4. A null sticker list leaves only the add cell,
		// or nothing.
		int offset = hasAddButton ? 1 : 0;
		if (pack.getStickers() == null) {
			return offset;
		}
		int size = pack.getStickers().size();
		if (maxCount > 0) {
			return Math.min(size, maxCount);
		} else {
			return hasAddButton ? size + 1 : size;
		}
	}

	public interface AddStickerListener {
		void onAddClicked();
	}
}
