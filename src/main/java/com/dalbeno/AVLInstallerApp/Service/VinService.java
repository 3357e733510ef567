/*
 * Declares a GET that substitutes the vin into the {VIN} path segment and always asks for
 * format=JSON.
 */
package com.dalbeno.AVLInstallerApp.Service;

import com.dalbeno.AVLInstallerApp.Models.ResponseModel.VinResponseModel;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;

public interface VinService {
    @GET("vehicles/DecodeVinValues/{VIN}/?format=JSON")
    Call<VinResponseModel> getVin(@Path("VIN") String vin);
}
