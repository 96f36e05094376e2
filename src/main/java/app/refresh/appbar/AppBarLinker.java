/*
 * Links a refresh layout to the AppBarLayouts inside a CoordinatorLayout. bindAppBar turns off the
 * refresh layout's nested scrolling for such a container. It then lets attachAppBarListeners add
 * an AppBarOffsetChangedListener to each direct AppBarLayout child, and those listeners report
 * offset changes to the callback.
 */
package app.refresh.appbar;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public abstract class AppBarLinker {



    /**
     * 容器为 CoordinatorLayout 时关闭刷新布局的嵌套滚动，并给其中的 AppBarLayout 添加偏移监听；
     * 过程中的异常被忽略
     */
    public static void bindAppBar(View container,
                                  final RefreshKernel decor,
                                  final AppBarOffsetListener callback) {
        // Any Throwable here is swallowed, including ones from inside attachAppBarListeners; a
        // direct call to attachAppBarListeners catches nothing.
        try {
            if (container instanceof CoordinatorLayout) {
                decor.getRefreshLayout().setEnableNestedScroll(false);
                attachAppBarListeners((ViewGroup) container,
                                        decor.getRefreshLayout(),
                                        callback);
            }
        } catch (Throwable ignore) {
        }
    }


    public static void attachAppBarListeners(ViewGroup container,
                                              RefreshLayout refreshLayout,
                                              AppBarOffsetListener callback) {
        // Only direct children are checked, last to first, and every AppBarLayout found gets its
        // own new listener.
        for (int index = container.getChildCount() - 1; index >= 0; index--) {
            View child = container.getChildAt(index);
            if (child instanceof AppBarLayout) {
                ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarOffsetChangedListener(callback, refreshLayout));
            }
        }
    }

}
