/*
 * Models one pack of the pack list JSON and moves it between screens as a Parcelable. Its sticker
 * list feeds getTotalSize and the per-file downloads of LanguageHelper.downloadPack, and images
 * holds the on-device paths set through setImages. isWhitelisted asks StickerPackChecker about
 * this pack's identifier on every call. The Parcel constructor and writeToParcel must keep the
 * same field order.
 */
package com.example.samplestickerapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.samplestickerapp.infrastructure.ApplicationLoader;
import com.example.samplestickerapp.infrastructure.StickerPackChecker;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A sticker pack as the pack list JSON describes it; it travels as an intent extra (Parcelable)
 * and is stored with Hawk (Gson).
 */
public class StickerPack implements Parcelable {
    @SerializedName("identifier")
    public String identifier;
    @SerializedName("name")
    public String name;
    @SerializedName("publisher")
    public String publisher;
    @SerializedName("tray_image_file")
    public String trayImageFile;
    @SerializedName("publisher_email")
    public String publisherEmail;
    @SerializedName("publisher_website")
    public String publisherWebsite;
    @SerializedName("privacy_policy_website")
    public String privacyPolicyWebsite;
    @SerializedName("license_agreement_website")
    public String licenseAgreementWebsite;
    /**
     * Gson builds this class without a constructor, since none takes no arguments. For parsed
     * packs this initializer does not run, and the list is null when the JSON has no stickers key.
     */
    @SerializedName("stickers")
    private List<Sticker> stickers = new ArrayList<>();
    /**
     * Paths of the pack's sticker files on this device, filled by StickerImageLoader.
     */
    @SerializedName("images")
    private List<String> images;

    public StickerPack(String identifier, String name, String publisher, String trayImageFile,
                       String publisherEmail, String publisherWebsite, String privacyPolicyWebsite,
                       String licenseAgreementWebsite) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
    }

    private StickerPack(Parcel in) {
        identifier = in.readString();
        name = in.readString();
        publisher = in.readString();
        trayImageFile = in.readString();
        publisherEmail = in.readString();
        publisherWebsite = in.readString();
        privacyPolicyWebsite = in.readString();
        licenseAgreementWebsite = in.readString();
        // Mirrors writeToParcel: eight strings, then the typed sticker list, then the image paths.
        // A null list written there reads back as null.
        stickers = in.createTypedArrayList(Sticker.CREATOR);
        images = in.createStringArrayList();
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

    /**
     * Returns the live list, not a copy, so changes made through it change the pack.
     */
    public List<Sticker> getStickers() {
        return stickers;
    }

    public long getTotalSize() {
        long total = 0;
        // Example: sizes 100 and 250 give 350, and a null list gives 0.
        if (stickers != null)
            for (Sticker sticker : stickers)
                total += sticker.size;
        return total;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public boolean isWhitelisted() {
        // Queries other apps' content providers on every call, with no caching, on the calling
        // thread.
        return StickerPackChecker.isAdded(ApplicationLoader.context, identifier);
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
        dest.writeTypedList(stickers);
        dest.writeStringList(images);
    }
}
