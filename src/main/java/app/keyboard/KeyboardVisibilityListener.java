/*
 * Detects the soft keyboard opening and closing on a root view by comparing the visible window
 * height across layout passes. The baseline and last-seen heights are stored on the view through
 * KeyboardTagsKt. Register it as a global layout listener; each pass may fire the open or close
 * callback and then records the current height.
 */
package app.keyboard;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View rootView;

    @Override
    public final void onGlobalLayout() {
        // A negative stored value means nothing has been recorded yet, so the first pass captures
        // the baseline.
        if (KeyboardTagsKt.getOriginHeight(this.rootView) < 0) {
            KeyboardTagsKt.setOriginHeight(this.rootView, this.rootView.getHeight());
        }

        int windowHeight = KeyboardTagsKt.getWindowHeight(this.rootView);
        if (KeyboardTagsKt.getOriginVisibleHeight(this.rootView) < 0) {
            KeyboardTagsKt.setOriginVisibleHeight(this.rootView, windowHeight);
        }

        int heightDiff = KeyboardTagsKt.getOriginVisibleHeight(this.rootView) - windowHeight;
        Function1 callback;
        // Keyboard counts as opened once the visible area shrinks by more than 100dp
        if (!KeyboardTagsKt.isKeyboardOpened(this.rootView) && heightDiff > DimenUtils.dp2px(100)) {
            callback = KeyboardTagsKt.getOpenCallback(this.rootView);
            if (callback != null) {
                Unit result = (Unit) callback.invoke(heightDiff);
            }

            KeyboardTagsKt.setKeyboardOpenState(this.rootView, true);
        }

        // Close fires when the visible height grew by more than 100dp since the previous pass, for
        // example from 1200 px to 2000 px.
        if (KeyboardTagsKt.isKeyboardOpened(this.rootView) && KeyboardTagsKt.getVisibleHeight(this.rootView) > 0 && windowHeight - KeyboardTagsKt.getVisibleHeight(this.rootView) > DimenUtils.dp2px(100)) {
            callback = KeyboardTagsKt.getCloseCallback(this.rootView);
            if (callback != null) {
                Unit result = (Unit) callback.invoke(KeyboardTagsKt.getOriginHeight(this.rootView));
            }

            KeyboardTagsKt.setKeyboardOpenState(this.rootView, false);
        }

        // This must run last so that the next pass compares against this one.
        KeyboardTagsKt.setVisibleHeight(this.rootView, windowHeight);
    }


    public KeyboardVisibilityListener(View rootView) {
        this.rootView = rootView;
    }
}
