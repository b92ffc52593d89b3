/*
 * RequestOptions subclass whose methods return GlideRequestOptions, so a chain of option calls
 * keeps the subclass type. Each method calls the matching superclass method and casts its result.
 * A few take other names: overrideSize for the two-argument override, setOption for set and
 * setResourceClass for decode. GlideRequestBuilder and GlideRequestManager create instances with
 * new GlideRequestOptions().apply(...) to wrap plain options.
 */
package com.example.samplestickerapp.customview;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    /* Library methods, forwarded to the typed versions below */

    @Override
    public GlideRequestOptions clone() {
        // copy calls super.clone directly, so this override and copy never call each other in a
        // loop.
        return copy();
    }

    /* Typed versions that return GlideRequestOptions */

    public final GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        // Each cast throws ClassCastException if the superclass method returns something other
        // than a GlideRequestOptions.
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public final GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    public final GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    /**
     * One value is used for both width and height.
     */
    public final GlideRequestOptions override(int size) {
        return (GlideRequestOptions) super.override(size);
    }

    public final GlideRequestOptions onlyRetrieveFromCache(boolean onlyFromCache) {
        return (GlideRequestOptions) super.onlyRetrieveFromCache(onlyFromCache);
    }

    /**
     * GlideRequestBuilder.override calls this to set width and height separately.
     */
    public final GlideRequestOptions overrideSize(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    public final GlideRequestOptions signature(Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    /**
     * Backs clone; both return the object made by RequestOptions.clone, cast to this class.
     */
    public final GlideRequestOptions copy() {
        return (GlideRequestOptions) super.clone();
    }

    /**
     * Wraps set under another name; the type parameter ties the value's type to the option's.
     */
    public final <T> GlideRequestOptions setOption(Option<T> option, T value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    /**
     * Wraps decode, which sets the resource class the request decodes to.
     */
    public final GlideRequestOptions setResourceClass(Class<?> clazz) {
        return (GlideRequestOptions) super.decode(clazz);
    }

    public final GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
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

    public final GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    /**
     * new GlideRequestOptions().apply(options) in the builder and manager resolves here, copying
     * plain options into this class.
     */
    public final GlideRequestOptions apply(RequestOptions options) {
        return (GlideRequestOptions) super.apply(options);
    }

    /**
     * The optional variants forward to the library's optional transforms, which skip resource
     * types they cannot transform.
     */
    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    public final GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

}
