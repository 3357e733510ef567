/*
 * Declares one call that posts a LocationModel to DataRemote/GetGeoLocation/ and returns a
 * LocationResponseModel.
 */
package com.dalbeno.AVLInstallerApp.Service;

import com.dalbeno.AVLInstallerApp.Models.RequestModel.LocationModel;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.LocationResponseModel;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface LocationService {
    @POST("DataRemote/GetGeoLocation/")
    Call<LocationResponseModel> getGeoLocation(@Body LocationModel locationModel);
}
