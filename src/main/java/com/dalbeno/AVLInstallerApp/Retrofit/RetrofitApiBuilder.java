/*
 * Lazily builds one shared Retrofit instance with Gson conversion, 60-second read and connect
 * timeouts, and a Stetho network interceptor. The base URL comes from the avl.base_url system
 * property, or Constants.BASE_URL if the property is unset. A client is configured on every call,
 * but only the first call's client and URL are used.
 */
package com.dalbeno.AVLInstallerApp.Retrofit;

import com.dalbeno.AVLInstallerApp.Constants;
import com.facebook.stetho.okhttp.StethoInterceptor;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class RetrofitApiBuilder {

    static Retrofit retrofit_2 = null;

    public static synchronized Retrofit getInstance() {

        OkHttpClient client = new OkHttpClient();
        client.setReadTimeout(60, TimeUnit.SECONDS);
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        client.networkInterceptors().add(new StethoInterceptor());

        if (retrofit_2 == null) {
            retrofit_2 = new Retrofit.Builder()
                            .baseUrl(System.getProperty("avl.base_url", Constants.BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofit_2;
    }
}
