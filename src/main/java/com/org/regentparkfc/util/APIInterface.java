/*
 * Declares a Retrofit service with one multipart POST that uploads sign-up payment fields together
 * with a file. Its absolute URL replaces the configured base URL.
 */
package com.org.regentparkfc.util;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface APIInterface {

    @Multipart
    @POST("https://www.sports-club.example/api/index.php/v1_test_2/signup_payment_android")
    Call<ResponseBody> signUpPayment(
            @Part("is_trailist") RequestBody is_trailist,
            @Part("training_id") RequestBody training_id,
            @Part("childs") RequestBody childs,
            @Part("amount") RequestBody amount,
            @Part("email") RequestBody email,
            @Part("password") RequestBody password,
            @Part("cardless") RequestBody cardless,
            @Part MultipartBody.Part file
    );

}
