package com.alvilor.handydelivery.common.api

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Properties
import javax.inject.Singleton

/**
 * Builds the single ApiService. Its Gson maps camelCase properties to snake_case JSON names, so
 * orderNumber is read from order_number.
 */
@Module
class ApiModule {

    /**
     * Every path carries its own "<lang>/api/v1/" prefix, so the base URL is the server's root.
     */
    @Provides
    @Singleton
    fun providesApiService(): ApiService = Retrofit.Builder()
        .baseUrl(baseUrl())
        .client(client)
        .addConverterFactory(
            GsonConverterFactory.create(
                GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
            )
        )
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(ApiService::class.java)

    companion object {
        // All ApiService instances share this one client. RetrofitUrlManager's interceptor lets a
        // request change its base URL at run time.
        private val client = RetrofitUrlManager.getInstance().with(OkHttpClient.Builder()).build()

        /**
         * The backend's root URL: the system property "api.base.url" when set, else "base_url" of
         * the app's settings.properties.
         */
        fun baseUrl(): String = System.getProperty("api.base.url")
            ?: Properties().apply {
                // The !! throws when settings.properties is not among the app's resources. The use
                // block closes the stream once the file is loaded.
                ApiModule::class.java.getResourceAsStream("/settings.properties")!!.use { load(it) }
            }.getProperty("base_url")
    }
}
