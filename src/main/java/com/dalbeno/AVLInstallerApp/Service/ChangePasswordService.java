/*
 * Declares a Retrofit call that posts a ChangePasswordModel as the JSON body to
 * api/ChangePassword/ and returns the generic ApiResponse.
 */
package com.dalbeno.AVLInstallerApp.Service;

import com.dalbeno.AVLInstallerApp.Models.RequestModel.ChangePasswordModel;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.ApiResponse;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface ChangePasswordService {
    @POST("api/ChangePassword/")
    Call<ApiResponse> changePassword(@Body ChangePasswordModel changePasswordModel);
}
