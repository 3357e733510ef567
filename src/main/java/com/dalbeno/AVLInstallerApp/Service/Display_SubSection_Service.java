/*
 * Posts a DisplaySubSectionModel to the shared DataRemote/GetMasterDetails/ path and reads the
 * reply as a DisplaySubSectionResponseModel.
 */
package com.dalbeno.AVLInstallerApp.Service;

import com.dalbeno.AVLInstallerApp.Models.RequestModel.DisplaySubSectionModel;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.DisplaySubSectionResponseModel;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface Display_SubSection_Service {
    @POST("DataRemote/GetMasterDetails/")
    Call<DisplaySubSectionResponseModel> getSubSection(@Body DisplaySubSectionModel displaySubSectionModel);
}
