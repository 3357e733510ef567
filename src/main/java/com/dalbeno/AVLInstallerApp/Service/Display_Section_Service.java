/*
 * Posts a DisplaySectionModel to the shared DataRemote/GetMasterDetails/ path and reads the reply
 * as a DisplaySectionResponseModel.
 */
package com.dalbeno.AVLInstallerApp.Service;

import com.dalbeno.AVLInstallerApp.Models.RequestModel.DisplaySectionModel;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.DisplaySectionResponseModel;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface Display_Section_Service {
    @POST("DataRemote/GetMasterDetails/")
    Call<DisplaySectionResponseModel> getSection(@Body DisplaySectionModel displaySectionModel);
}
