/*
 * Posts a DisplayCustomerNameModel to DataRemote/GetMasterDetails/, the same path the department,
 * section and sub-section services use. Only the body and response types differ.
 */
package com.dalbeno.AVLInstallerApp.Service;

import com.dalbeno.AVLInstallerApp.Models.RequestModel.DisplayCustomerNameModel;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.DisplayCustomerNameResponseModel;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface DisplayCustomerNameService {
    @POST("DataRemote/GetMasterDetails/")
    Call<DisplayCustomerNameResponseModel> getCustomer_Name(@Body DisplayCustomerNameModel displayCustomerNameModel);
}
