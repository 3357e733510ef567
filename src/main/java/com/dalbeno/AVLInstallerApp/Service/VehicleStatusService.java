package com.dalbeno.AVLInstallerApp.Service;

import com.dalbeno.AVLInstallerApp.Models.ResponseModel.ApiResponse;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.VehicleStatusResponseModel;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;

public interface VehicleStatusService {
    @GET("apiVehicleStatus/")
    Call<ApiResponse> getVehicleStatusResult(@Body VehicleStatusResponseModel vehicleStatusResponseModel);
}
