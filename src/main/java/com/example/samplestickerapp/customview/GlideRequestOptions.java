package com.example.samplestickerapp.customview;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Options class that routes each library method to a named, typed twin returning
 * GlideRequestOptions, so chained calls keep this type.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    /* Library methods, forwarded to the typed versions below */

    @Override
    public GlideRequestOptions clone() {
        // clone returns a copy made through the library, not Object.clone.
        return copy();
    }

    /* Typed versions that return GlideRequestOptions */

    public final GlideRequestOptions sizeMultiplier(float v) {
        // These casts are valid only while the library returns this same instance or a copy of
        // this class; a plain base object would throw ClassCastException.
        return (GlideRequestOptions) super.sizeMultiplier(v);
    }

    public final GlideRequestOptions skipMemoryCache(boolean b) {
        return (GlideRequestOptions) super.skipMemoryCache(b);
    }

    public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy i) {
        return (GlideRequestOptions) super.diskCacheStrategy(i);
    }

    public final GlideRequestOptions priority(Priority i) {
        return (GlideRequestOptions) super.priority(i);
    }

    public final GlideRequestOptions override(int i) {
        return (GlideRequestOptions) super.override(i);
    }

    public final GlideRequestOptions onlyRetrieveFromCache(boolean b) {
        return (GlideRequestOptions) super.onlyRetrieveFromCache(b);
    }

    public final GlideRequestOptions overrideSize(int i, int i1) {
        return (GlideRequestOptions) super.override(i, i1);
    }

    public final GlideRequestOptions signature(Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    public final GlideRequestOptions copy() {
        return (GlideRequestOptions) super.clone();
    }

    public final <T> GlideRequestOptions setOption(Option<T> option, T value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    public final GlideRequestOptions setResourceClass(Class<?> clazz) {
        return (GlideRequestOptions) super.decode(clazz);
    }

    public final GlideRequestOptions downsample(DownsampleStrategy i) {
        return (GlideRequestOptions) super.downsample(i);
    }

    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    public final GlideRequestOptions transform(Transformation<Bitmap> bitmapl) {
        return (GlideRequestOptions) super.transform(bitmapl);
    }

    public final GlideRequestOptions apply(RequestOptions o) {
        return (GlideRequestOptions) super.apply(o);
    }

    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    public final GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

}
