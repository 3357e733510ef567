/*
 * Declares one call that posts a ForgotPasswordModel to /User/ForgotPassword and returns a
 * ForgorPasswordResponseModel.
 */
package com.dalbeno.AVLInstallerApp.Service;

import com.dalbeno.AVLInstallerApp.Models.RequestModel.ForgotPasswordModel;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.ForgorPasswordResponseModel;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface ForgotPasswordService {
    @POST("/User/ForgotPassword")
    Call<ForgorPasswordResponseModel> sendForgotPasswordRequest(@Body ForgotPasswordModel forgotPasswordModel);
}
