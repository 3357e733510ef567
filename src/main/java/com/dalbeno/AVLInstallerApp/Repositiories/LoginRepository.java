/*
 * Posts a login request, whose body is an ApiResponse, through the shared Retrofit instance and
 * passes the parsed ApiResponse or the failure message to the listener set with setLoginDetails,
 * which must be in place before the asynchronous reply arrives.
 */
package com.dalbeno.AVLInstallerApp.Repositiories;

import android.content.Context;
import android.util.Log;

import com.dalbeno.AVLInstallerApp.Models.ResponseModel.ApiResponse;
import com.dalbeno.AVLInstallerApp.Retrofit.RetrofitApiBuilder;
import com.dalbeno.AVLInstallerApp.Service.LoginService;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class LoginRepository {
    GetLoginDetails getLoginDetails;
    Context mContext;
    public LoginRepository(Context pContext)
    {
        mContext = pContext;
    }
    public void checkLoginDetails(ApiResponse pApirequest){
        Retrofit retrofitApiBuilder = RetrofitApiBuilder.getInstance();
        LoginService mLoginService = retrofitApiBuilder.create(LoginService.class);
        Call<ApiResponse> mLogin = mLoginService.getlogin(pApirequest);
        // Queued without blocking; the callbacks run later once the server answers or the call
        // fails.
        mLogin.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Response<ApiResponse> response, Retrofit retrofit) {
                // Called for every HTTP reply, error codes included, so onSuccess may get a null
                // body; the code only reaches logcat.
                int statusCode = response.code();
                ApiResponse loginResponse = response.body();
                Log.d("LoginActivity", "OnResponse :"+statusCode);
                getLoginDetails.onSuccess(loginResponse);
            }
            @Override
            public void onFailure(Throwable t) {
                getLoginDetails.onFailure(t.getMessage());
            }
        });
    }
    public void setLoginDetails(GetLoginDetails details){
        this.getLoginDetails = details;
    }
    public interface GetLoginDetails {
        void onSuccess(ApiResponse loginResponse);
        void onFailure(String failureMessage);
    }
}
