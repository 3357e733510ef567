/*
 * Posts to /User/CheckAuthentication, using ApiResponse as both the request body and the response
 * type.
 */
package com.dalbeno.AVLInstallerApp.Service;

import com.dalbeno.AVLInstallerApp.Models.ResponseModel.ApiResponse;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface LoginService {
    @POST("/User/CheckAuthentication")
    Call<ApiResponse> getlogin(@Body ApiResponse request);
}
