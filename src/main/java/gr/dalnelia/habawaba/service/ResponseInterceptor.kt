package gr.dalnelia.habawaba.service

import android.util.Log

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Every response of UtilitiesService's client passes through here; it logs the request and its
 * status and hands the response on unchanged.
 */
class ResponseInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        Log.v("ResponseInterceptor", "${response.code()} ${chain.request().url()}")
        return response
    }
}
