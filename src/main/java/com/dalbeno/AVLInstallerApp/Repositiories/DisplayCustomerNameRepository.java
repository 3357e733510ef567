/*
 * Posts a DisplayCustomerNameModel to the customer-name service through the shared Retrofit
 * instance and forwards the parsed DisplayCustomerNameResponseModel, or the failure message, to
 * the listener registered with setCustomerNameDetails. The listener field is read inside the
 * asynchronous callbacks, so it must be set before the reply arrives.
 */
package com.dalbeno.AVLInstallerApp.Repositiories;

import android.util.Log;

import com.dalbeno.AVLInstallerApp.Models.RequestModel.DisplayCustomerNameModel;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.DisplayCustomerNameResponseModel;
import com.dalbeno.AVLInstallerApp.Retrofit.RetrofitApiBuilder;
import com.dalbeno.AVLInstallerApp.Service.DisplayCustomerNameService;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DisplayCustomerNameRepository {
    GetCustomerNameDetails getCustomerNameDetails;

    public void checkDisplayCustomerDetails(DisplayCustomerNameModel displayCustomerNameModel) {
        Retrofit retrofitApiBuilder = RetrofitApiBuilder.getInstance();
        DisplayCustomerNameService displayCustomerNameService = retrofitApiBuilder.create(DisplayCustomerNameService.class);
        Call<DisplayCustomerNameResponseModel> displayCustomerNameModelCall = displayCustomerNameService.getCustomer_Name(displayCustomerNameModel);
        // The call is queued and runs off the calling thread; this method returns before either
        // callback fires.
        displayCustomerNameModelCall.enqueue(new Callback<DisplayCustomerNameResponseModel>() {
            @Override
            public void onResponse(Response<DisplayCustomerNameResponseModel> response, Retrofit retrofit) {
                // Every HTTP reply, whatever its code, comes here; for a non-success code the body
                // can be null and is still passed to onSuccess.
                int statusCode = response.code();
                DisplayCustomerNameResponseModel customerNameResponseModel = response.body();
                Log.d("asset_part3_Activity", "OnResponse :"+statusCode);
                getCustomerNameDetails.onSuccess(customerNameResponseModel);
            }

            @Override
            public void onFailure(Throwable t) {
                // Covers network failures and responses that cannot be converted; only
                // Throwable.getMessage() is forwarded, and it may be null.
                getCustomerNameDetails.onFailure(t.getMessage());
            }
        });
    }

    public void setCustomerNameDetails(GetCustomerNameDetails details){
        this.getCustomerNameDetails = details;
    }

    public interface GetCustomerNameDetails {
        void onSuccess(DisplayCustomerNameResponseModel customerNameResponseModel);
        void onFailure(String failureMessage);
    }
}
