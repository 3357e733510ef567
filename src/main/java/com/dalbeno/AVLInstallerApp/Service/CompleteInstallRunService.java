/*
 * Declares one Retrofit call that posts a CompleteInstallRunRequestModel to
 * Asset/CompleteInstallation/ and returns a CompleteInstallRunResponseModel describing the result.
 */
package com.dalbeno.AVLInstallerApp.Service;

import com.dalbeno.AVLInstallerApp.Models.RequestModel.CompleteInstallRunRequestModel;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.CompleteInstallRunResponseModel;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface CompleteInstallRunService {

    @POST("Asset/CompleteInstallation/")
    Call<CompleteInstallRunResponseModel> getCompleteInstallRun(@Body CompleteInstallRunRequestModel completeInstallRunRequestModel);


}
