/*
 * Empty AppGlideModule subclass; it overrides nothing, so library defaults apply.
 */
package com.example.samplestickerapp.customview;

public class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {

}
