package com.galdenix.camiotalk.network;

import android.util.Log;

import com.galdenix.camiotalk.utils.AppConfig;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one Retrofit instance for the process; it is not guarded, so two first calls on separate
 * threads can each build one.
 */
public class RetrofitClientInstance {
  private static Retrofit retrofit;
  /**
   *
   * @return retrofit : returns the shared retrofit object, built on first use
   *
   * The client logs the response code of every API call.
   */
  public static Retrofit getRetrofitInstance() {
    // A builder and interceptor are made on every call, but they are only used on the first call,
    // when retrofit is still null.
    OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    httpClient.addInterceptor(chain -> {
      Request request = chain.request();
      // The code is logged after the call returns; if proceed throws, nothing is logged.
      Response response = chain.proceed(request);
      Log.v("response code", "" + response.code());
      return response;
    });
    // The first call fixes the base URL and client; later changes to AppConfig.BASEURL have no
    // effect.
    if (retrofit == null) {
      retrofit = new Retrofit.Builder().baseUrl(AppConfig.BASEURL)
          .addConverterFactory(GsonConverterFactory.create()).client(httpClient.build()).build();
    }

    return retrofit;
  }


}
