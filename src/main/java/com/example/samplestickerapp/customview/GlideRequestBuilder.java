package com.example.samplestickerapp.customview;

import android.content.Context;

import com.bumptech.glide.e_2;
import com.bumptech.glide.f.f;
import com.bumptech.glide.f.g;
import com.bumptech.glide.k;
import com.bumptech.glide.l;

/**
 * Request builder whose typed methods return GlideRequestBuilder so chains keep this type.
 */
public class GlideRequestBuilder<TranscodeType> extends k<TranscodeType> implements Cloneable{

    @Override
    public k a(float sizeMultiplier) {
        return thumbnail(sizeMultiplier);
    }

    @Override
    public k a(f requestListener) {
        return listener(requestListener);
    }

    @Override
    public k a(g requestOptions) {
        return apply(requestOptions);
    }

    @Override
    public k a(Object model) {
        return load(model);
    }

    @Override
    public k a(String string) {
        return load(string);
    }

    @Override
    public k b() {
        return clone();
    }

    /**
     * Package-private, so builders are made only by GlideRequestManager in this package.
     */
    GlideRequestBuilder(e_2 glide, l requestManager,
                        Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    // reuses the current options when they are already GlideRequestOptions, else wraps them
    public GlideRequestBuilder<TranscodeType> placeholder(int position) {
        // Despite its name, placeholder sets a square override size, with the value used as both
        // width and height.
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).override(position);
        } else {
            // When the current options are a plain base object, they are first copied into a new
            // GlideRequestOptions so the typed call and cast stay valid.
            b = new GlideRequestOptions().apply(b).override(position);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> override(int width , int height) {
        // Same wrapping rule as in placeholder, here with separate width and height.
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).overrideSize(width , height);
        } else {
            b = new GlideRequestOptions().apply(b).overrideSize(width, height);
        }
        return this;
    }


    public GlideRequestBuilder<TranscodeType> apply(g requestOptions) {
        // Each typed method relies on the library returning this builder or a clone of it, or the
        // cast fails.
        return (GlideRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    public GlideRequestBuilder<TranscodeType> listener(f<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>)super.a(requestListener);
    }

    public GlideRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>)super.a(sizeMultiplier);
    }

    public GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder<TranscodeType>)super.a(model);
    }

    public GlideRequestBuilder<TranscodeType> load(String string) {
        return (GlideRequestBuilder<TranscodeType>)super.a(string);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>)super.b();
    }

}
