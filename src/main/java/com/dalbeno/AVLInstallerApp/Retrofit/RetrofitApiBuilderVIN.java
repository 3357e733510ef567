package com.dalbeno.AVLInstallerApp.Retrofit;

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
                    .baseUrl("https://vpic.nhtsa.dot.gov/api/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofit_2;
    }
}
