/*
 * Builds a Retrofit instance for a base URL, with Gson for JSON bodies and an OkHttp client that
 * keeps cookies in memory.
 */
package com.jalrera.travelizeclassicnew.retrofitapi;

import androidx.annotation.Keep;

import java.net.CookieManager;
import java.util.concurrent.TimeUnit;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Keep
public class RetrofitClient {

    public static Retrofit retrofit = null;

    public static Retrofit getClient(String baseUrl) {

        if (retrofit != null) {
            retrofit = null;
        }

        // Each call builds a new client and CookieManager, so services from different calls share
        // no cookies. Retrofit rejects a base URL that does not end in "/".
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder()
                        .cookieJar(new JavaNetCookieJar(new CookieManager())) //to save cookies
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .build())
                .build();

        return retrofit;
    }

}
