package com.dalbeno.AVLInstallerApp.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.dalbeno.AVLInstallerApp.Common.NetworkUtils;
import com.dalbeno.AVLInstallerApp.Common.PreferenceUtils;
import com.dalbeno.AVLInstallerApp.Constants;
import com.dalbeno.AVLInstallerApp.Models.RequestModel.CompleteInstallRunRequestModel;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.CompleteInstallRunResponseModel;
import com.dalbeno.AVLInstallerApp.R;
import com.dalbeno.AVLInstallerApp.Repositiories.LogTracer;
import com.dalbeno.AVLInstallerApp.Retrofit.RetrofitApiBuilder;
import com.dalbeno.AVLInstallerApp.Service.CompleteInstallRunService;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The units submitted in this install run, by ESN. From here the technician adds another unit for
 * the same customer, or completes the run: the run's asset ids go to the server, and on success
 * both lists that part 3 fills (ASSET_ID_ARRAY and oldEsnArray) are emptied.
 */
public class CompletedUnitsActivity extends AppCompatActivity {
    private static final LogTracer LOG_TRACER = LogTracer.instance(CompletedUnitsActivity.class);
    ListView listView;
    Button addAnotherUnit, completeInstallRun;
    Context context;
    ArrayList<String> esnList = new ArrayList<>();
    ArrayAdapter<String> esnAdapter;
    public ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_completed_units);
            initialiseViews();
            bindEsnList();
            onClick();
        } catch (Exception e) {
            LOG_TRACER.e("CompletedUnitsActivity", "ON_CREATE", "Error", "Error : " + Log.getStackTraceString(e), this);
        }
    }

    private void initialiseViews() {
        setTitle(R.string.completed_units);
        context = getApplicationContext();
        listView = findViewById(R.id.completed_units_list);
        addAnotherUnit = findViewById(R.id.add_another_unit);
        completeInstallRun = findViewById(R.id.complete_install_run);
        esnAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, esnList);
        listView.setAdapter(esnAdapter);
    }

    private void bindEsnList() {
        esnList.clear();
        ArrayList<String> oldEsnArray = PreferenceUtils.getOldEsnArray(context, "oldEsnArray");
        if (oldEsnArray != null) {
            esnList.addAll(oldEsnArray);
        }
        esnAdapter.notifyDataSetChanged();
    }

    private void onClick() {
        addAnotherUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The customer chosen for this run stays in preferences, so part 1 shows it again.
                Intent intent = new Intent(CompletedUnitsActivity.this, AddAssetPart1Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        completeInstallRun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(CompletedUnitsActivity.this)) {
                    showProgressDialog(Constants.UPLOAD_COMPLETED_UNITS);
                    completeInstallRun();
                }
            }
        });
    }

    private void completeInstallRun() {
        CompleteInstallRunService completeInstallRunService = RetrofitApiBuilder.getInstance().create(CompleteInstallRunService.class);
        CompleteInstallRunRequestModel completeInstallRunRequestModel = new CompleteInstallRunRequestModel();
        ArrayList<String> assetIdArray = PreferenceUtils.getAssetIDArray(context, "ASSET_ID_ARRAY");
        completeInstallRunRequestModel.setAssetIds(assetIdArray != null ? assetIdArray : new ArrayList<String>());
        completeInstallRunRequestModel.setUserId(PreferenceUtils.getUserId(context));
        completeInstallRunRequestModel.setCompanyCode(String.valueOf(PreferenceUtils.getCompanyId(context)));
        completeInstallRunService.getCompleteInstallRun(completeInstallRunRequestModel).enqueue(new Callback<CompleteInstallRunResponseModel>() {
            @Override
            public void onResponse(Response<CompleteInstallRunResponseModel> response, Retrofit retrofit) {
                hideProgressDialog();
                CompleteInstallRunResponseModel completeInstallRunResponse = response.body();
                if (completeInstallRunResponse == null) {
                    showAlert(getString(R.string.alert), getString(R.string.serverDown), null);
                } else if ("Success".equalsIgnoreCase(completeInstallRunResponse.getStatus())) {
                    // The run is closed: a new one starts with empty lists.
                    PreferenceUtils.setAssetIDArray(context, new ArrayList<String>(), "ASSET_ID_ARRAY");
                    PreferenceUtils.setOldEsnArray(context, new ArrayList<String>(), "oldEsnArray");
                    bindEsnList();
                    showAlert(getString(R.string.install_run_completed), "" + completeInstallRunResponse.getMessage(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(CompletedUnitsActivity.this, CustomerDetailsActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    showAlert(getString(R.string.alert), "" + completeInstallRunResponse.getMessage(), null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgressDialog();
                showAlert(getString(R.string.alert), getString(R.string.serverDown), null);
                LOG_TRACER.e("CompletedUnitsActivity", "completeInstallRun", "" + t.getMessage(), "Error : " + Log.getStackTraceString(t), CompletedUnitsActivity.this);
            }
        });
    }

    private void showAlert(String title, String message, DialogInterface.OnClickListener onOk) {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("Ok", onOk)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    //    ---------------progress bar method here-------------------------------------
    public void showProgressDialog(String strMessage) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(strMessage);
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.hide();
        }
    }
}
