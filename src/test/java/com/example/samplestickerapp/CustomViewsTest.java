/*
 * Checks custom view behaviour on the main screen with Robolectric. It covers how the floating
 * button reacts to nested scrolls from the pack list, the body typeface on the create button and
 * toolbar title, and where the cursor lands in the new-request dialog's text field. Statics are
 * reset before the activity is built. The scroll checks idle the main looper so that each
 * animation ends before the button's offset is read.
 */
package com.example.samplestickerapp;

import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;

import com.example.samplestickerapp.infrastructure.AppResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {
    /**
     * The caption typeface is the platform's default one, so only the body (bold) typeface can be
     * seen on the views.
     */
    @Test
    public void fabFollowsVerticalScrollsAndViewsKeepTheirTypefaceAndCursor() {
        TestSupport.resetStatics();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CoordinatorLayout parent = (CoordinatorLayout) activity.fab.getParent();
        View list = activity.packRecyclerView;
        View child = activity.swipeRefreshLayout;
        // Only a purely vertical nested scroll is accepted; any horizontal part, even combined
        // with vertical, makes the layout decline it.
        assertFalse(parent.onStartNestedScroll(child, list, View.SCROLL_AXIS_HORIZONTAL));
        assertFalse(parent.onStartNestedScroll(child, list, View.SCROLL_AXIS_VERTICAL | View.SCROLL_AXIS_HORIZONTAL));
        assertTrue(parent.onStartNestedScroll(child, list, View.SCROLL_AXIS_VERTICAL));
        // A downward scroll of 40 moves the button down by its full height plus margin, 56 + 16 =
        // 72, not by the 40 scrolled.
        parent.onNestedScroll(list, 0, 40, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(56 + 16, activity.fab.getTranslationY(), 0); // height and bottom margin
        // Scrolling back up by the same amount returns the button to zero offset.
        parent.onNestedScroll(list, 0, -40, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(0, activity.fab.getTranslationY(), 0);

        assertSame(AppResources.bodyTypeface, activity.buttonCreateSticker.getTypeface());
        assertSame(AppResources.bodyTypeface, activity.toolbarTitle.getTypeface());

        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_new_movie, 0);
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edittext);
        name.setText("abcd");
        // Wherever the cursor is placed, clicking or focusing the field moves it to the end, index
        // 4 for "abcd".
        name.setSelection(1);
        name.performClick();
        assertEquals(4, name.getSelectionStart());
        name.setSelection(1);
        name.requestFocus();
        assertEquals(4, name.getSelectionStart());
    }
}
