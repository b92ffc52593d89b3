package com.example.samplestickerapp.customview;

import android.graphics.Bitmap;

import com.bumptech.glide.f.g;
import com.bumptech.glide.i;
import com.bumptech.glide.load.d.a.j;
import com.bumptech.glide.load.h;
import com.bumptech.glide.load.l;

/**
 * Options class that routes each library method to a named, typed twin returning
 * GlideRequestOptions, so chained calls keep this type.
 */
public final class GlideRequestOptions extends g implements Cloneable {

    /* Library methods, forwarded to the typed versions below */

    @Override
    public g a() {
        // Every library override delegates to its typed twin, and each twin calls super directly,
        // so the two never call each other in a loop.
        return copy();
    }

    @Override
    public g a(float v) {
        return sizeMultiplier(v);
    }

    @Override
    public g a(int i) {
        // override(int) passes one value, which the library applies as both width and height.
        return override(i);
    }

    @Override
    public g a(int i, int i1) {
        return overrideSize(i, i1);
    }

    @Override
    public g a(g o) {
        return apply(o);
    }

    @Override
    public g a(i priority) {
        return priority(priority);
    }

    @Override
    public g a(j strategy) {
        return downsample(strategy);
    }

    @Override
    public g a(h option, Object value) {
        return setOption(option, value);
    }

    @Override
    public g a(l transformation) {
        return transform(transformation);
    }

    @Override
    public g a(boolean b) {
        return skipMemoryCache(b);
    }

    @Override
    public g b(com.bumptech.glide.load.b.i i) {
        return diskCacheStrategy(i);
    }

    @Override
    public g b(com.bumptech.glide.load.g key) {
        return signature(key);
    }

    @Override
    public g b(Class clazz) {
        return setResourceClass(clazz);
    }

    @Override
    public g b(boolean b) {
        return onlyRetrieveFromCache(b);
    }

    @Override
    public Object clone() {
        // clone returns a copy made through the library, not Object.clone.
        return copy();
    }

    @Override
    public g d() {
        return centerCrop();
    }

    @Override
    public g e() {
        return fitCenter();
    }

    @Override
    public g f() {
        return centerInside();
    }

    @Override
    public g g() {
        return optionalCenterCrop();
    }

    @Override
    public g h() {
        return optionalFitCenter();
    }

    /* Typed versions that return GlideRequestOptions */

    public final GlideRequestOptions sizeMultiplier(float v) {
        // These casts are valid only while the library returns this same instance or a copy of
        // this class; a plain base object would throw ClassCastException.
        return (GlideRequestOptions) super.a(v);
    }

    public final GlideRequestOptions skipMemoryCache(boolean b) {
        return (GlideRequestOptions) super.a(b);
    }

    public final GlideRequestOptions diskCacheStrategy(com.bumptech.glide.load.b.i i) {
        return (GlideRequestOptions) super.b(i);
    }

    public final GlideRequestOptions priority(i i) {
        return (GlideRequestOptions) super.a(i);
    }

    public final GlideRequestOptions override(int i) {
        return (GlideRequestOptions) super.a(i);
    }

    public final GlideRequestOptions onlyRetrieveFromCache(boolean b) {
        return (GlideRequestOptions) super.b(b);
    }

    public final GlideRequestOptions overrideSize(int i, int i1) {
        return (GlideRequestOptions) super.a(i, i1);
    }

    public final GlideRequestOptions signature(com.bumptech.glide.load.g key) {
        return (GlideRequestOptions) super.b(key);
    }

    public final GlideRequestOptions copy() {
        return (GlideRequestOptions) super.a();
    }

    public final <T> GlideRequestOptions setOption(h<T> option, T value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    public final GlideRequestOptions setResourceClass(Class<?> clazz) {
        return (GlideRequestOptions) super.b(clazz);
    }

    public final GlideRequestOptions downsample(j i) {
        return (GlideRequestOptions) super.a(i);
    }

    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.d();
    }

    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.e();
    }

    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.f();
    }

    public final GlideRequestOptions transform(l<Bitmap> bitmapl) {
        return (GlideRequestOptions) super.a(bitmapl);
    }

    public final GlideRequestOptions apply(g o) {
        return (GlideRequestOptions) super.a(o);
    }

    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.g();
    }

    public final GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.h();
    }

}
