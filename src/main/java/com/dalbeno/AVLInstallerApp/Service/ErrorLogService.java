/*
 * Declares one call that posts an ErrorLogModel body to api/ErrorLog and returns the generic
 * ApiResponse.
 */
package com.dalbeno.AVLInstallerApp.Service;

import com.dalbeno.AVLInstallerApp.Models.RequestModel.ErrorLogModel;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.ApiResponse;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface ErrorLogService {
    @POST("api/ErrorLog")
    Call<ApiResponse> sendErrorLog(@Body ErrorLogModel errorLogModel);
}
