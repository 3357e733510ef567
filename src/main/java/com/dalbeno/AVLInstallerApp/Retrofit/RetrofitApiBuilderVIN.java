/*
 * Follows the same lazy pattern as RetrofitApiBuilder but with its own static instance. The base
 * URL comes from avl.vin_base_url, or Constants.VIN_BASE_URL if that is unset. Timeouts are 600
 * seconds and no interceptor is added, and only the first call's client is kept.
 */
package com.dalbeno.AVLInstallerApp.Retrofit;

import com.dalbeno.AVLInstallerApp.Constants;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class RetrofitApiBuilderVIN {

    static Retrofit retrofit_2 = null;

    public static synchronized Retrofit getInstance() {
        OkHttpClient client = new OkHttpClient();
        client.setReadTimeout(600, TimeUnit.SECONDS);
        client.setConnectTimeout(600, TimeUnit.SECONDS);


        if (retrofit_2 == null) {
            retrofit_2 = new Retrofit.Builder()
                    .baseUrl(System.getProperty("avl.vin_base_url", Constants.VIN_BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofit_2;
    }
}
