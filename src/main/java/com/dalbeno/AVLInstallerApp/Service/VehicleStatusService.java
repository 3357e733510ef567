/*
 * Posts a VehicleStatusResponseModel as the request body to apiVehicleStatus/ and returns the
 * generic ApiResponse.
 */
package com.dalbeno.AVLInstallerApp.Service;

import com.dalbeno.AVLInstallerApp.Models.ResponseModel.ApiResponse;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.VehicleStatusResponseModel;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface VehicleStatusService {
    @POST("apiVehicleStatus/")
    Call<ApiResponse> getVehicleStatusResult(@Body VehicleStatusResponseModel vehicleStatusResponseModel);
}
