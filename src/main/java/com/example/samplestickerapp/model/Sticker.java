/*
 * Holds one sticker as the pack list JSON names it, mapped by Gson through the serialized names,
 * and carries it between components as a Parcelable. The private Parcel constructor reads the
 * fields back in the order writeToParcel writes them.
 */
package com.example.samplestickerapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One sticker of a pack: its file name inside the pack folder, its emojis and its file size.
 */
public class Sticker implements Parcelable {
    @SerializedName("image_file")
    public String imageFileName;
    @SerializedName("emojis")
    public List<String> emojis;
    @SerializedName("size")
    public long size;

    public Sticker(String imageFileName, List<String> emojis, long size) {
        this.imageFileName = imageFileName;
        this.emojis = emojis;
        this.size = size;
    }

    /**
     * The reads must follow writeToParcel exactly: name, then emoji list, then size. Changing one
     * order without the other corrupts every later field.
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageFileName);
        dest.writeStringList(emojis);
        dest.writeLong(size);
    }
}
