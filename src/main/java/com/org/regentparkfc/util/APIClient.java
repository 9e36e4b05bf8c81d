/*
 * Every getClient call rebuilds a Retrofit instance through ServiceGenerator.createService and
 * also stores it in a static field.
 */
package com.org.regentparkfc.util;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class APIClient {

    private static Retrofit retrofit;

    public static Retrofit getClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        retrofit = ServiceGenerator.createService();
        return retrofit;
    }

}
