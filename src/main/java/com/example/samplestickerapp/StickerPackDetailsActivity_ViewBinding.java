/*
 * Connects a StickerPackDetailsActivity to its layout. The constructor looks up the banner
 * containers, popup and share button by id, stores them in the activity's fields, and routes the
 * share and back buttons to the activity's click handlers. unbind reverses this by clearing those
 * fields and both click listeners, and it may be called only once.
 */
package com.example.samplestickerapp;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StickerPackDetailsActivity_ViewBinding implements Unbinder {
  private StickerPackDetailsActivity target;

  private View shareButtonView;

  private View backButtonView;

  public StickerPackDetailsActivity_ViewBinding(StickerPackDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the source view or the view has
    // another type, so the layout must contain every bound view.
    target.adParent2 = Utils.findRequiredViewAsType(source, R.id.adParent2, "field 'adParent2'", LinearLayout.class);
    target.adParent1 = Utils.findRequiredViewAsType(source, R.id.adParent1, "field 'adParent1'", LinearLayout.class);
    target.adsBaseParent = Utils.findRequiredViewAsType(source, R.id.adsBaseParent, "field 'adsBaseParent'", LinearLayout.class);
    target.parentAdsPopup = Utils.findRequiredViewAsType(source, R.id.parentAdsPopup, "field 'parentAdsPopup'", ConstraintLayout.class);
    target.addParentFullBanner = Utils.findRequiredViewAsType(source, R.id.addParentFullBanner, "field 'addParentFullBanner'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_share, "field 'buttonShare' and method 'onShareViewClicked'");
    target.buttonShare = Utils.castView(view, R.id.button_share, "field 'buttonShare'", TextView.class);
    shareButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_back, "method 'onViewClicked'");
    // The back button has no activity field; this reference is kept only so that unbind can remove
    // its listener.
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StickerPackDetailsActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adParent2 = null;
    target.adParent1 = null;
    target.adsBaseParent = null;
    target.parentAdsPopup = null;
    target.addParentFullBanner = null;
    target.buttonShare = null;

    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
