/*
 * Sends a change-password request through the shared Retrofit instance and hands the result to a
 * listener. The listener field is read only when a callback runs, so setChangePasswordDetails has
 * to be called before the request completes.
 */
package com.dalbeno.AVLInstallerApp.Repositiories;

import android.util.Log;

import com.dalbeno.AVLInstallerApp.Models.RequestModel.ChangePasswordModel;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.ApiResponse;
import com.dalbeno.AVLInstallerApp.Retrofit.RetrofitApiBuilder;
import com.dalbeno.AVLInstallerApp.Service.ChangePasswordService;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ChangePasswordRepository {
    GetChangePasswordDetails getChangePasswordDetails;

    public void checkChangePasswordDetails(ChangePasswordModel changePasswordModel){
        Retrofit retrofit = RetrofitApiBuilder.getInstance();
        ChangePasswordService mChangeUserPasswordService = retrofit.create(ChangePasswordService.class);
        Call<ApiResponse> changePassword = mChangeUserPasswordService.changePassword(changePasswordModel);
        // enqueue returns at once; Retrofit runs the request in the background and later calls one
        // of the two methods below.
        changePassword.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Response<ApiResponse> response, Retrofit retrofit) {
                // Any HTTP reply lands here, including error codes, so onSuccess can receive a
                // null body; only the status code is logged.
                int statusCode = response.code();
                ApiResponse changePasswordResponse = response.body();
                Log.d("Login_Activity", "OnResponse :" +statusCode );
                getChangePasswordDetails.onSuccess(changePasswordResponse);
            }

            @Override
            public void onFailure(Throwable t) {
                // Reached on network or conversion errors; the listener gets only the message
                // text, which may be null.
                getChangePasswordDetails.onFailure(t.getMessage());
            }
        });
    }

    public void setChangePasswordDetails(GetChangePasswordDetails details){
        this.getChangePasswordDetails = details;
    }

    public interface GetChangePasswordDetails {
        void onSuccess(ApiResponse changePassword);
        void onFailure(String failureMessage);
    }
}
