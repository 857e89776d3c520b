/*
 * Hilt module for the app-wide singleton component. It provides one MyPreferences, one ApiService
 * built on it and one ApiHelper built on that, each created on first request in that order of
 * dependence. The stored API URL is read only once, when ApiService is first built.
 */
package com.belladex.di

import android.content.Context
import com.belladex.data.local.my_preferences.MyPreferences
import com.belladex.data.remote.ApiHelper
import com.belladex.data.remote.ApiHelperImpl
import com.belladex.data.remote.ApiService
import com.belladex.data.remote.ConnectivityInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Given the application context, so the singleton holds no activity.
     */
    @Provides
    @Singleton
    fun provideMyPreferences(@ApplicationContext context: Context) = MyPreferences(context)

    /** Every call names its URL (@Url, the stored API URL), which also serves as the base URL. */
    @Provides
    @Singleton
    fun provideApiService(myPreferences: MyPreferences): ApiService = Retrofit.Builder()
        .baseUrl(myPreferences.getApiUrl())
        .client(OkHttpClient.Builder().addInterceptor(ConnectivityInterceptor()).build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)

    /**
     * Wraps the single ApiService, so every ApiHelper user shares one HTTP client.
     */
    @Provides
    @Singleton
    fun provideApiHelper(apiService: ApiService): ApiHelper = ApiHelperImpl(apiService)
}
