/*
 * Declares one Retrofit call that posts an AddAssetRequestModel as the request body to
 * Asset/Insert and returns the shared ApiResponse type.
 */
package com.dalbeno.AVLInstallerApp.Service;

import com.dalbeno.AVLInstallerApp.Models.RequestModel.AddAssetRequestModel;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.ApiResponse;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface AddAssetService {
    @POST("/Asset/Insert")
    Call<ApiResponse> Add_Asset_Details(@Body AddAssetRequestModel addAssetRequestModel);
}
