/*
 * Posts a DisplayDepartmentModel to the shared DataRemote/GetMasterDetails/ path and reads the
 * reply as a DisplayDepartmentResponseModel.
 */
package com.dalbeno.AVLInstallerApp.Service;

import com.dalbeno.AVLInstallerApp.Models.RequestModel.DisplayDepartmentModel;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.DisplayDepartmentResponseModel;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface Display_Department_Service {
    @POST("DataRemote/GetMasterDetails/")
    Call<DisplayDepartmentResponseModel> getDepartment(@Body DisplayDepartmentModel displayDepartmentModel);
}
