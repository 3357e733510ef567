/*
 * Groups two vehicle-status calls. One posts a CheckStatusModel to DataRemote/GetStatusDetails/
 * for status details. The other is a parameterless GET on api/VehicleStatus/ that returns the list
 * of status messages.
 */
package com.dalbeno.AVLInstallerApp.Service;

import com.dalbeno.AVLInstallerApp.Models.RequestModel.CheckStatusModel;
import com.dalbeno.AVLInstallerApp.Models.RequestModel.VehicleStatusMessageModel;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.CheckStatusResponseModel;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;

public interface CheckStatusService {

    @POST("DataRemote/GetStatusDetails/")
    Call<CheckStatusResponseModel> getVechicleStatus(@Body CheckStatusModel checkStatusModel);

    @GET("api/VehicleStatus/")
    Call<VehicleStatusMessageModel> getVehicleStatusMessageList();
}
