package gr.dalnelia.habawaba.service

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class UtilitiesService {

    private var retrofit: Retrofit? = null

    /**
     * Builds the Retrofit on the first call and reuses it afterwards, so the result is never null.
     */
    fun getClient(): Retrofit? {
        if (retrofit == null) {
            // Every response passes through ResponseInterceptor.
            val httpClient = OkHttpClient.Builder()
                    .addInterceptor(ResponseInterceptor())
                    .build()
            retrofit = Retrofit.Builder()
                    .client(httpClient)
                    .baseUrl("https://api.tournament.example:8440/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
        }
        return retrofit
    }
}
