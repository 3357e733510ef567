/*
 * Declares a parameterless GET on api/InstallationStatus/ that returns the installation status
 * list model.
 */
package com.dalbeno.AVLInstallerApp.Service;

import com.dalbeno.AVLInstallerApp.Models.ResponseModel.statusInstallationListResponseModel;

import retrofit.Call;
import retrofit.http.GET;

public interface InstallationListService {
    @GET("api/InstallationStatus/")
    Call<statusInstallationListResponseModel> getInstallationList();
}
