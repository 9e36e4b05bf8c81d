/*
 * Builds Retrofit instances that share one static OkHttp builder and a lenient Gson converter.
 * createService reapplies the timeouts, attaches a freshly built client and returns a new Retrofit
 * that replaces the cached one.
 */
package com.org.regentparkfc.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    public static final String API_BASE_URL = "https://www.sports-club.example/api/index.php/v1_test_2/";

    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    /**
     * Lenient parsing lets Gson accept loosely formed JSON, such as unquoted names.
     */
    private static Gson gson = new GsonBuilder()
            .setLenient()
            .create();

    private static Retrofit.Builder builder =
            new Retrofit.Builder()
                    .baseUrl(API_BASE_URL)
                    .addConverterFactory(
                            GsonConverterFactory.create(gson)
                    );

    /**
     * Built at class load without the custom client; each createService call replaces it.
     */
    private static Retrofit retrofit = builder.build();

    private static String TAG = ServiceGenerator.class.getSimpleName();

    public static Retrofit createService() {
        // Connection is capped at 20 seconds and reads and writes at 60 seconds. Because the
        // builder is static, every call sets these same values again.
        httpClient.connectTimeout(20, TimeUnit.SECONDS)
                                .writeTimeout(60, TimeUnit.SECONDS)
                                .readTimeout(60, TimeUnit.SECONDS);
        builder.client(httpClient.build());
        retrofit = builder.build();

        return retrofit;
    }

}
