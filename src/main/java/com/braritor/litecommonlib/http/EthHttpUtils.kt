/*
 * Builds one shared Retrofit and OkHttp stack the first time the object is accessed, and hands out
 * API service proxies from it. The init block calls httpInit, which sets timeouts, optional SSL
 * from EasyHttp, the header, signature and base-URL interceptors, and a debug interceptor when one
 * is routed. It then sets BASE_URL and creates the Retrofit and HttpService. The get operator
 * reuses that Retrofit and caches each created proxy by class name.
 */
package com.braritor.litecommonlib.http

import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.server.DebugNetService
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import app.net.api.StockApiService as HttpService
import app.network.interceptor.BaseUrlInterceptor
import app.network.interceptor.HeaderInterceptor
import app.network.interceptor.SignatureInterceptor
import com.valbetor.http.EasyHttp
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type
import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

object EthHttpUtils {

    /**
     * Assigned once in httpInit; get dereferences it with !!, so it relies on initialization
     * having finished.
     */
    var mRetrofit: Retrofit? = null
    /**
     * Built from the same builder configuration as the client handed to Retrofit, but by a
     * separate build() call.
     */
    var okClient: OkHttpClient? = null
    lateinit var BASE_URL :String
    /**
     * Only set to a new empty list at the end of httpInit.
     */
    lateinit var timeOutList :ArrayList<String>

    /**
     * Seconds, applied alike to connect, read, write and whole-call timeouts.
     */
    private val DEFAULT_TIMEOUT = 50
    /**
     * Keys are Class.name values; values are the Retrofit proxies created for those classes.
     */
    private val mServerCache = HashMap<String, Any>()


    /**
     * The renamed getter keeps the property accessor from clashing with the explicit
     * getHttpService(), which would otherwise compile to the same JVM signature.
     */
    @get:JvmName("httpService")
    lateinit var httpService :HttpService

    fun getHttpService(): HttpService = httpService
    /**
     * Runs once, on first access to the object, so any failure in httpInit surfaces at that first
     * use.
     */
    init {
        httpInit()
    }

    /**
     * 初始化retrofit
     */
    private fun httpInit() {
        //初始化okhttp
        val okHttpBuilder = OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .callTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)


        // SSL settings change only when EasyHttp.sslHelper5 is non-null; otherwise OkHttp keeps
        // its default socket factory.
        EasyHttp.sslHelper5?.let {
                                     okHttpBuilder.sslSocketFactory(it.provideSSLSocketFactory(),it.provideX509TrustManager())
                                   }

        EasyHttp.sslHelper5?.let {

            okHttpBuilder.sslSocketFactory(it.provideSSLSocketFactory(),EasyHttp.sslHelper5.provideX509TrustManager())
        }

        //添加header公共参数
        okHttpBuilder.addInterceptor(HeaderInterceptor())
        // Interceptors run in the order added: header, then signature, then base URL, then the
        // optional debug one.
        okHttpBuilder.addInterceptor(SignatureInterceptor())
        okHttpBuilder.addInterceptor(BaseUrlInterceptor())

        // The nullable cast lets a missing debug route skip the extra interceptor instead of
        // failing.
        var debugService = ARouter.getInstance().build("/fydebug/expose/DebugNetServiceImpl").navigation() as DebugNetService?
        debugService?.let {
            okHttpBuilder.addInterceptor(it.a())
        }

        // Must run before initRetrofit, because reading the lateinit BASE_URL before it is
        // assigned throws UninitializedPropertyAccessException.
        switchEnvironment()

        mRetrofit = initRetrofit(BASE_URL, okHttpBuilder)
        // Created directly rather than through mServerCache, so get(HttpService::class.java)
        // builds a separate proxy.
        httpService = mRetrofit!!.create(HttpService::class.java)

        timeOutList = ArrayList()
    }

    /**
     * Gson is set up so that primitive double and long values are written through BigDecimal.
     */
    private fun initRetrofit(baseUrl: String, client: OkHttpClient.Builder): Retrofit {
        val gsonBuilder = GsonBuilder()
        // double 和 long 以 BigDecimal 形式输出
        gsonBuilder.registerTypeAdapter(Double::class.javaPrimitiveType, object : JsonSerializer<Double> {
            override fun serialize(src: Double?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
                // BigDecimal.valueOf uses the double's canonical string, so 0.1 is written as 0.1
                // instead of its long binary expansion.
                val bigDecimal = BigDecimal.valueOf(src!!)
                return JsonPrimitive(bigDecimal)
            }
        })
        gsonBuilder.registerTypeAdapter(Long::class.javaPrimitiveType, object : JsonSerializer<Long> {
            override fun serialize(src: Long?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
                val bigDecimal = BigDecimal.valueOf(src!!)
                return JsonPrimitive(bigDecimal)
            }
        })
        okClient = client.build()
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                .build()

    }

    private fun switchEnvironment() {//切换环境
        BASE_URL = "https://api.broker.example:8083/"
    }

    /**
     * The first call for a class creates a proxy and stores it; later calls with that class return
     * the same stored object.
     */
    operator fun <T : Any> get(cls: Class<T>): T {

         mServerCache[cls.name]
            ?: mServerCache.put(cls.name, mRetrofit!!.create(cls))

        // The value under cls.name was created from cls itself, so the unchecked cast matches.
        return mServerCache[cls.name] as T

    }
}
