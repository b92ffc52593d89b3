/*
 * Request manager that hands out GlideRequestBuilder instances and keeps its default options as
 * GlideRequestOptions. as is the factory here; the casts in asBitmap, asDrawable and load hold
 * only when the superclass builds those requests through as. GlideUtils obtains this manager by
 * casting the result of Glide.with.
 */
package com.example.samplestickerapp.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }



    /**
     * Overrides the library factory so builders made by this manager are the typed subclass.
     */
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Passes the manager's own fields to the builder, matching the builder constructor's order.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }


    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    public GlideRequestBuilder<Drawable> load(String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    protected void setRequestOptions(RequestOptions options) {
        // Plain RequestOptions are copied into a new GlideRequestOptions through apply, so the
        // stored options can be treated as the subclass; options that are already typed are stored
        // as given.
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(options));
        }
    }
}
