/*
 * Looks up an IProvider by route in RouterProviderCache and runs customAction only when none is
 * found; passing null skips it.
 */
package app.router2

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 按路由查找服务组件，找不到时执行 customAction
 */
fun <T : IProvider?> findProvider(router: String, customAction: (() -> Unit)? = {}): T? {
    //需要的服务组件
    val service = RouterProviderCache.getInstance().getProvider<T>(router)
    customAction?.takeIf { service == null }?.invoke()
    return service
}
