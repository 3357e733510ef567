/*
 * Holds static checks on device size and on locally saved asset data, plus an instance method that
 * uploads stored error-log entries. sendErrorLog reads pending entries from LogEntryRepository. It
 * posts them through a Retrofit service built by RetrofitApiBuilder, then reacts on the main
 * thread. On success it clears the stored entries; otherwise it shows a dialog or a toast. The
 * repository and context are kept in fields so the asynchronous callback can use them after the
 * method has returned.
 */
package com.dalbeno.AVLInstallerApp.Common;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.dalbeno.AVLInstallerApp.Activity.CustomerDetailsActivity;
import com.dalbeno.AVLInstallerApp.Models.LogEntry;
import com.dalbeno.AVLInstallerApp.Models.RequestModel.ErrorLogModel;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.ApiResponse;
import com.dalbeno.AVLInstallerApp.R;
import com.dalbeno.AVLInstallerApp.Repositiories.LogEntryRepository;
import com.dalbeno.AVLInstallerApp.Repositiories.LogTracer;
import com.dalbeno.AVLInstallerApp.Retrofit.RetrofitApiBuilder;
import com.dalbeno.AVLInstallerApp.Service.ErrorLogService;

import java.util.ArrayList;
import java.util.List;

import retrofit.Retrofit;

public class CommonUtils {

    /**
     * Failures are logged under CustomerDetailsActivity's class and tag, even though this helper
     * can be called from any screen.
     */
    private static final LogTracer LOG_TRACER = LogTracer.instance(CustomerDetailsActivity.class);
    /**
     * Set on each sendErrorLog call and read later by its callback, so a second call on the same
     * instance replaces what a pending callback will use.
     */
    Context mContext;
    LogEntryRepository logEntryRepository;

    // Checking application installed in tablet or not.
    public static boolean isTablet(Context context) {
        // The low four bits are Android's screen-size field; only XLARGE (4) passes. For example,
        // a LARGE screen gives 3, which is below 4, so the method returns false.
        return (context.getResources().getConfiguration().screenLayout & 0xf) >= 4;
    }

    /**
     * True only when all thirteen saved values are non-empty; evaluation stops at the first empty
     * one.
     */
    public static Boolean isAssetAdded(Context context) {

        return !PreferenceUtils.getAssetTag(context).equals("")
                && !PreferenceUtils.getOdometer_reading(context).equals("")
                && !PreferenceUtils.getEsnNumberValue(context).equals("")
                && !PreferenceUtils.getEsnAccessoryValue(context).equals("")
                && !PreferenceUtils.getVIN_VAlUE(context).equals("")
                && !PreferenceUtils.getVehicleMake(context).equals("")
                && !PreferenceUtils.getVehicleModel(context).equals("")
                && !PreferenceUtils.getVehicleYear(context).equals("")
                && !PreferenceUtils.getLicencePlateNumber(context).equals("")
                && !PreferenceUtils.getInstallationStatus(context).equals("")
                && !PreferenceUtils.getVehicleStatusValue(context).equals("")
                && !PreferenceUtils.getLatitude(context).equals("")
                && !PreferenceUtils.getLongitude(context).equals("");
    }

    /**
     * Always shows feedback: a dialog when nothing is pending, or a result toast or dialog once
     * the server replies.
     */
    public void sendErrorLog(final Context mContext) {
        this.mContext = mContext;
        try {
            List<LogEntry> mErrorEntries = new ArrayList<>();
            // Kept in a field because the success branch of the callback clears this same
            // repository.
            logEntryRepository = new LogEntryRepository(mContext);
            mErrorEntries = logEntryRepository.getLogEntriesForSync();

            if (mErrorEntries.size() > 0) {
                ErrorLogService errorLogService = RetrofitApiBuilder.getInstance().create(ErrorLogService.class);
                ErrorLogModel errorLog = new ErrorLogModel();

                errorLog.setErrorLog(mErrorEntries);

                retrofit.Call<ApiResponse> errorLogCall = errorLogService.sendErrorLog(errorLog);
                // enqueue returns at once, so the surrounding catch covers only setup; errors
                // inside the callbacks are not caught there.
                errorLogCall.enqueue(new retrofit.Callback<ApiResponse>() {
                    @Override
                    public void onResponse(retrofit.Response<ApiResponse> response, Retrofit retrofit) {
                        int statusCode = response.code();
                        final ApiResponse object = response.body();
                        // An error status has no body; the entries stay stored, as on a failure.
                        if (object == null) {
                            onFailure(new Exception("HTTP " + statusCode));
                            return;
                        }

                        String status = object.getstatus();
                        final String responseErrorLogMessage = object.getMessage();
                        // The match is exact and case-sensitive; any other status, such as
                        // "success", goes to the dialog branch.
                        if (object.getstatus().equals("Success")) {
                            // Every stored entry is deleted, so the next call finds an empty list
                            // and shows "No error log to upload".
                            logEntryRepository.deleteAllLogEntries();
                            Toast.makeText(mContext, "success", Toast.LENGTH_LONG).show();
                        } else {
                            final AlertDialog responseDialog = new AlertDialog.Builder(mContext)
                                    .setMessage(responseErrorLogMessage)
                                    .setNegativeButton("OK", null)
                                    .create();
                            // The button only exists once the dialog is shown, so its colour is
                            // set in the show listener.
                            responseDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                public void onShow(DialogInterface dialogInterface) {
                                    responseDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                                }
                            });
                            // Back and outside taps are ignored, so the user must press OK to
                            // dismiss.
                            responseDialog.setCancelable(false);
                            responseDialog.show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Reached both on network failure and on a response with no body.
                        Toast.makeText(mContext, R.string.serverDown, Toast.LENGTH_LONG).show();
                    }
                });

            } else {
                final AlertDialog dialog = new AlertDialog.Builder(mContext)
                        .setMessage("No error log to upload")
                        .setNegativeButton("OK", null)
                        .create();
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    public void onShow(DialogInterface dialogInterface) {
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
            }
        } catch (Exception error) {
            // Only exceptions raised before the call is queued reach here; the stack trace goes
            // into the log entry.
            LOG_TRACER.e("CustomerDetailsActivity", "errorLog Uploading", "Error", "Error : " + Log.getStackTraceString(error), mContext);
        }
    }

}
