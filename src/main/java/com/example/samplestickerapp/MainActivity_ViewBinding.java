/*
 * Butter Knife binding. The constructor finds each required view in the source by id, casts it and
 * stores it in a MainActivity field, and it wires four clicks through debouncing listeners. unbind
 * nulls those fields and detaches the listeners. The four clickable views are also kept in this
 * object, because unbind needs them after the target's fields are cleared. A missing id or a view
 * of the wrong type fails at construction, with an exception that names the field. Construct once
 * after the layout is in place, and unbind once: a second unbind throws.
 */
package com.example.samplestickerapp;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.samplestickerapp.customview.MyButtonBold;
import com.example.samplestickerapp.customview.MyTextViewBold;
import com.example.samplestickerapp.customview.MyTextViewRegular;

/**
 * Binds the views and click handlers of MainActivity from a source view and releases them in
 * unbind, in the form of StickerPackDetailsActivity_ViewBinding.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; a null value here is how a repeated unbind
   * is detected.
   */
  private MainActivity target;

  /**
   * This and the next three fields keep the views that got click listeners, so unbind can remove
   * the listeners without reading the target's fields.
   */
  private View buttonCreateStickerView;

  private View buttonStickerListView;

  private View buttonAddPackageView;

  private View buttonCloseItemView;

  /**
   * Needs the activity's layout to be inflated into source already. The message strings only label
   * the exception thrown when an id is missing or its view has another type.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found untyped, cast for the target field, kept for unbind,
    // then given its listener.
    View view;
    target.packRecyclerView = Utils.findRequiredViewAsType(source, R.id.packsRecyclerView, "field 'packRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SwipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recycleMyPack = Utils.findRequiredViewAsType(source, R.id.recycleMyPack, "field 'recycleMyPack'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_createSticker, "field 'buttonCreateSticker' and method 'onViewClicked'");
    target.buttonCreateSticker = Utils.castView(view, R.id.button_createSticker, "field 'buttonCreateSticker'", MyButtonBold.class);
    buttonCreateStickerView = view;
    // Butter Knife's debouncing listener drops clicks that arrive again before its main-thread
    // re-enable post has run, so a quick double tap reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The create and list buttons share onViewClicked(View), so the handler must tell them
        // apart by the view it is passed.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_StickerList, "field 'buttonStickerList' and method 'onViewClicked'");
    target.buttonStickerList = Utils.castView(view, R.id.button_StickerList, "field 'buttonStickerList'", MyButtonBold.class);
    buttonStickerListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_add_stickerPackage, "field 'buttonAddPackage' and method 'onViewClicked'");
    target.buttonAddPackage = Utils.castView(view, R.id.button_add_stickerPackage, "field 'buttonAddPackage'", MyTextViewBold.class);
    buttonAddPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the two buttons above, this view calls the no-argument onViewClicked overload, so
        // the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_close, "field 'buttonCloseItem' and method 'onCloseClicked'");
    target.buttonCloseItem = Utils.castView(view, R.id.button_close, "field 'buttonCloseItem'", TextView.class);
    buttonCloseItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The close view has its own handler, onCloseClicked, which takes no view.
        target.onCloseClicked();
      }
    });
    // From here on each field needs only a typed lookup and gets no listener, so nothing about
    // these views is kept for unbind.
    target.textViewEmptyList = Utils.findRequiredViewAsType(source, R.id.textViewEmptyList, "field 'textViewEmptyList'", TextView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.recycleMyStickerItem = Utils.findRequiredViewAsType(source, R.id.recycler_my_stickerList, "field 'recycleMyStickerItem'", RecyclerView.class);
    target.MyPackageItem_title = Utils.findRequiredViewAsType(source, R.id.MyPackageItem_title, "field 'MyPackageItem_title'", MyTextViewBold.class);
    target.parentAdsPopup = Utils.findRequiredViewAsType(source, R.id.parentAdsPopup, "field 'parentAdsPopup'", ConstraintLayout.class);
    target.parntStickerSreator = Utils.findRequiredViewAsType(source, R.id.parntStickerSreator, "field 'parntStickerSreator'", ConstraintLayout.class);
    target.Parent_addStickerItem = Utils.findRequiredViewAsType(source, R.id.Parent_addStickerItem, "field 'Parent_addStickerItem'", ConstraintLayout.class);
    target.buttonReward = Utils.findRequiredViewAsType(source, R.id.Button_reward, "field 'buttonReward'", ConstraintLayout.class);
    target.toolbarParent = Utils.findRequiredViewAsType(source, R.id.toolbar_parent, "field 'toolbarParent'", ConstraintLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", MyTextViewBold.class);
    target.toolbarButton = Utils.findRequiredViewAsType(source, R.id.toolbar_button, "field 'toolbarButton'", ImageButton.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.Coordinator_Layout, "field 'coordinatorLayout'", ConstraintLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.errorMessage, "field 'errorMessage'", MyTextViewRegular.class);
    target.ButtonParent = Utils.findRequiredViewAsType(source, R.id.ButtonParent, "field 'ButtonParent'", LinearLayout.class);
    target.adsBaseParent = Utils.findRequiredViewAsType(source, R.id.adsBaseParent, "field 'adsBaseParent'", LinearLayout.class);
    target.adParent1 = Utils.findRequiredViewAsType(source, R.id.adParent1, "field 'adParent1'", LinearLayout.class);
    target.adParent2 = Utils.findRequiredViewAsType(source, R.id.adParent2, "field 'adParent2'", LinearLayout.class);
    target.adParent3 = Utils.findRequiredViewAsType(source, R.id.adParent3, "field 'adParent3'", LinearLayout.class);
    target.addParentFullBanner = Utils.findRequiredViewAsType(source, R.id.parentAddsFullBanner, "field 'addParentFullBanner'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared before any other work, so a later unbind throws
    // even if this one stops partway.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity that reads these fields sees null, and the views are no
    // longer held through the activity object.
    target.packRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.recycleMyPack = null;
    target.buttonCreateSticker = null;
    target.buttonStickerList = null;
    target.buttonAddPackage = null;
    target.buttonCloseItem = null;
    target.textViewEmptyList = null;
    target.fab = null;
    target.recycleMyStickerItem = null;
    target.MyPackageItem_title = null;
    target.parentAdsPopup = null;
    target.parntStickerSreator = null;
    target.Parent_addStickerItem = null;
    target.buttonReward = null;
    target.toolbarParent = null;
    target.toolbarTitle = null;
    target.toolbarButton = null;
    target.coordinatorLayout = null;
    target.drawerLayout = null;
    target.errorMessage = null;
    target.ButtonParent = null;
    target.adsBaseParent = null;
    target.adParent1 = null;
    target.adParent2 = null;
    target.adParent3 = null;
    target.addParentFullBanner = null;

    // Listeners are removed through the saved views because the target's fields are already null
    // here; this also drops the listeners' references to the target.
    buttonCreateStickerView.setOnClickListener(null);
    buttonCreateStickerView = null;
    buttonStickerListView.setOnClickListener(null);
    buttonStickerListView = null;
    buttonAddPackageView.setOnClickListener(null);
    buttonAddPackageView = null;
    buttonCloseItemView.setOnClickListener(null);
    buttonCloseItemView = null;
  }
}
