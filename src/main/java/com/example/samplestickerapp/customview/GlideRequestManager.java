package com.example.samplestickerapp.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.c.h;
import com.bumptech.glide.c.m;
import com.bumptech.glide.e_2;
import com.bumptech.glide.f.g;
import com.bumptech.glide.k;
import com.bumptech.glide.l;

/**
 * Request manager that hands out GlideRequestBuilder instances and keeps its default options as
 * GlideRequestOptions.
 */
public class GlideRequestManager extends l {

    @Override
    public k a(Class resourceClass) {
        return as(resourceClass);
    }

    @Override
    public k a(String string) {
        return load(string);
    }

    @Override
    public k f() {
        return asBitmap();
    }

    @Override
    public k g() {
        return asDrawable();
    }

    public GlideRequestManager(e_2 glide, h lifecycle, m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }



    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Passes the manager's own fields to the builder; a is the library instance and b the
        // context, matching the builder constructor's order.
        return new GlideRequestBuilder<>(a, this, resourceClass, b);
    }


    public GlideRequestBuilder<Bitmap> asBitmap() {
        // The cast holds only if the library builds requests through as(), which is overridden
        // here to return GlideRequestBuilder.
        return (GlideRequestBuilder<Bitmap>) super.f();
    }

    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.g();
    }

    public GlideRequestBuilder<Drawable> load(String string) {
        return (GlideRequestBuilder<Drawable>) super.a(string);
    }

    @Override
    protected void a(g options) {
        // Options that arrive as a plain base object are copied into GlideRequestOptions, so later
        // typed casts on them succeed.
        if (options instanceof GlideRequestOptions) {
            super.a(options);
        } else {
            super.a(new GlideRequestOptions().apply(options));
        }
    }
}
