/*
 * Posts to upload with the value sent as the assetImages query parameter, not a body, and returns
 * the raw ResponseBody.
 */
package com.dalbeno.AVLInstallerApp.Service;

import com.squareup.okhttp.ResponseBody;

import retrofit.Call;
import retrofit.http.POST;
import retrofit.http.Query;

public interface FileUploadService {
    @POST("upload")
    Call<ResponseBody> upload(@Query("assetImages") String Assets );
}
