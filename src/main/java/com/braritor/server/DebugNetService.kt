package com.braritor.server

import com.alibaba.android.arouter.facade.template.IProvider
import okhttp3.Interceptor

/**
 * A debug module's network service: gives the interceptor that the HTTP client adds. The app
 * holds no such module, so the route finds none and no interceptor is added.
 */
interface DebugNetService : IProvider {
    fun a(): Interceptor
}
