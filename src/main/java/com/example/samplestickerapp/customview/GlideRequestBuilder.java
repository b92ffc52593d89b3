/*
 * Request builder whose chained calls return GlideRequestBuilder instead of the library's
 * RequestBuilder, so calls such as placeholder and override stay available throughout a chain.
 * Most methods call the superclass and cast the result. placeholder and override instead make sure
 * the stored options are GlideRequestOptions, so the typed option methods can be applied. Builders
 * are created by GlideRequestManager.as.
 */
package com.example.samplestickerapp.customview;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable{

    /**
     * Package-private; GlideRequestManager.as calls this with its own glide, manager and context.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager,
                        Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    // reuses the current options when they are already GlideRequestOptions, else wraps them
    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).placeholder(resourceId);
        } else {
            // apply copies the existing options into the fresh GlideRequestOptions first, so
            // settings made earlier survive the wrap.
            requestOptions = new GlideRequestOptions().apply(requestOptions).placeholder(resourceId);
        }
        return this;
    }

    /**
     * Same pattern as placeholder, forwarding to overrideSize, the two-argument override on
     * GlideRequestOptions.
     */
    public GlideRequestBuilder<TranscodeType> override(int width , int height) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).overrideSize(width , height);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).overrideSize(width, height);
        }
        return this;
    }


    public GlideRequestBuilder<TranscodeType> apply(RequestOptions requestOptions) {
        // Each of these casts throws ClassCastException if the superclass returns an object that
        // is not a GlideRequestBuilder.
        return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    public GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>)super.listener(requestListener);
    }

    public GlideRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>)super.thumbnail(sizeMultiplier);
    }

    public GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder<TranscodeType>)super.load(model);
    }

    public GlideRequestBuilder<TranscodeType> load(String string) {
        return (GlideRequestBuilder<TranscodeType>)super.load(string);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // Covariant clone so copies keep the subclass type and its typed methods.
        return (GlideRequestBuilder<TranscodeType>)super.clone();
    }

}
