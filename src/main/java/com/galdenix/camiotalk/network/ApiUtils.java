package com.galdenix.camiotalk.network;

/**
 * Entry point for getting the API proxy.
 */
public class ApiUtils {
    /**
     *
     * @return ApiInterface object created using RetrofitClientInstance
     */
  public static ApiInterface getApiInterface() {
    // A new proxy is made each call, but all of them share the one Retrofit instance.
    return RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
  }
}
