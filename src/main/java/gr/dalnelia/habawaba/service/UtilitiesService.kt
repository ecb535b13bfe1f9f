/*
 * Lazily builds one Retrofit instance and caches it in this object, with an OkHttp client that
 * passes every response through ResponseInterceptor and Gson to parse JSON bodies.
 */
package gr.dalnelia.habawaba.service

import gr.dalnelia.habawaba.constants.ApiConstants

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class UtilitiesService {

    /**
     * Null until the first getClient call; the cache lives in this object, so each new
     * UtilitiesService builds its own client.
     */
    private var retrofit: Retrofit? = null

    fun getClient(): Retrofit? {
        if (retrofit == null) {
            val httpClient = OkHttpClient.Builder()
                    .addInterceptor(ResponseInterceptor())
                    .build()
            retrofit = Retrofit.Builder()
                    .client(httpClient)
                    .baseUrl(System.getProperty(ApiConstants.BASE_URL_PROPERTY) ?: ApiConstants.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
        }
        return retrofit
    }
}
