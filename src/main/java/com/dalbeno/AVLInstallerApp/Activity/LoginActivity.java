package com.dalbeno.AVLInstallerApp.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbeno.AVLInstallerApp.Common.NetworkUtils;
import com.dalbeno.AVLInstallerApp.Common.PreferenceUtils;
import com.dalbeno.AVLInstallerApp.Constants;
import com.dalbeno.AVLInstallerApp.Models.RequestModel.ForgotPasswordModel;
import com.dalbeno.AVLInstallerApp.Models.RequestModel.LoginModel;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.ApiResponse;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.ForgorPasswordResponseModel;
import com.dalbeno.AVLInstallerApp.Models.ResponseModel.LoginResponseModel;
import com.dalbeno.AVLInstallerApp.R;
import com.dalbeno.AVLInstallerApp.Repositiories.LogTracer;
import com.dalbeno.AVLInstallerApp.Repositiories.LoginRepository;
import com.dalbeno.AVLInstallerApp.Retrofit.RetrofitApiBuilder;
import com.dalbeno.AVLInstallerApp.Service.ForgotPasswordService;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The app's start. Checks the user name and password with the server and stores the user for
 * every later request. A user who is already logged in goes straight on to CustomerDetailsActivity.
 */
public class LoginActivity extends AppCompatActivity {
    private static final LogTracer LOG_TRACER = LogTracer.instance(LoginActivity.class);
    EditText user_name, password;
    Button btn_login;
    TextView forgot_password;
    public ProgressDialog mProgressDialog;
    Context context;
    LoginRepository loginRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (PreferenceUtils.getBooleanLogin(this)) {
                openCustomerDetails();
                return;
            }
            setContentView(R.layout.activity_login);
            initialiseViews();
            onClick();
        } catch (Exception e) {
            LOG_TRACER.e("LoginActivity", "ON_CREATE", e.getMessage() + "", "Error : " + Log.getStackTraceString(e), this);
        }
    }

    private void initialiseViews() {
        setTitle(R.string.login);
        context = getApplicationContext();
        user_name = findViewById(R.id.user_name);
        password = findViewById(R.id.password);
        btn_login = findViewById(R.id.btn_login);
        forgot_password = findViewById(R.id.txt_forgot_password);
        loginRepository = new LoginRepository(context);
    }

    private void onClick() {
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = user_name.getText().toString().trim();
                String userPassword = password.getText().toString();
                if (userName.isEmpty() || userPassword.isEmpty()) {
                    showAlert(getString(R.string.enter_user_name_password));
                } else if (NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
                    showProgressDialog(Constants.CHECK_AUTHENTICATION);
                    checkLogin(userName, userPassword);
                }
            }
        });
        forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showForgotPasswordDialog();
            }
        });
    }

    /**
     * Sends one LoginModel inside an ApiResponse. On "Success" the first user of the list is
     * stored together with the login flag and the installation statuses for AddAssetPart3.
     */
    private void checkLogin(String userName, String userPassword) {
        try {
            LoginModel loginModel = new LoginModel();
            loginModel.setUser_Name(userName);
            loginModel.setPassword(userPassword);
            List<LoginModel> login = new ArrayList<>();
            login.add(loginModel);
            ApiResponse request = new ApiResponse();
            request.setLogin(login);
            loginRepository.setLoginDetails(new LoginRepository.GetLoginDetails() {
                @Override
                public void onSuccess(ApiResponse loginResponse) {
                    hideProgressDialog();
                    try {
                        if (loginResponse == null) {
                            showAlert(getString(R.string.serverDown));
                        } else if ("Success".equals(loginResponse.getstatus())
                                && loginResponse.getList() != null && !loginResponse.getList().isEmpty()) {
                            storeUser(loginResponse.getList().get(0));
                            openCustomerDetails();
                        } else {
                            showAlert("" + loginResponse.getMessage());
                        }
                    } catch (Exception e) {
                        LOG_TRACER.e("LoginActivity", "checkLogin()", e.getMessage() + "", "Error : " + Log.getStackTraceString(e), LoginActivity.this);
                    }
                }

                @Override
                public void onFailure(String failureMessage) {
                    hideProgressDialog();
                    showAlert(getString(R.string.serverDown));
                }
            });
            loginRepository.checkLoginDetails(request);
        } catch (Exception e) {
            hideProgressDialog();
            LOG_TRACER.e("LoginActivity", "checkLogin()", e.getMessage() + "", "Error : " + Log.getStackTraceString(e), this);
        }
    }

    /**
     * AddAssetPart3Activity puts "Please Select " in front of the stored statuses, so the list is
     * stored without that head and Tampered lands at spinner position 5.
     */
    private void storeUser(LoginResponseModel user) {
        PreferenceUtils.setUserId(context, user.getUserId());
        PreferenceUtils.setCompanyId(context, user.getCompanyId());
        PreferenceUtils.setUserName(context, user.getUserName());
        PreferenceUtils.setUserType(context, user.getUserType());
        List<String> statuses = new ArrayList<>();
        for (int i = 1; i < Constants.InstallationStatus.size(); i++) {
            statuses.add(Constants.InstallationStatus.get(i).toString());
        }
        PreferenceUtils.setInstallationStatusArray(context, statuses, "INSTALLATION_STATUS_ARRAY");
        PreferenceUtils.setBooleanLogin(context, true);
    }

    private void openCustomerDetails() {
        startActivity(new Intent(this, CustomerDetailsActivity.class));
        finish();
    }

    /**
     * Asks for the user name and shows the server's answer, whatever its status.
     */
    private void showForgotPasswordDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_forgot_password, null);
        final EditText forgot_user_name = view.findViewById(R.id.forgot_user_name);
        forgot_user_name.setText(user_name.getText().toString().trim());
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.forgot_password)
                .setView(view)
                .setPositiveButton(R.string.send, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                // Set here so that an empty name keeps the dialog open.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String userName = forgot_user_name.getText().toString().trim();
                        if (userName.isEmpty()) {
                            showAlert(getString(R.string.enter_user_name));
                        } else if (NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
                            dialog.dismiss();
                            showProgressDialog(Constants.LOADING);
                            sendForgotPassword(userName);
                        }
                    }
                });
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    private void sendForgotPassword(String userName) {
        try {
            ForgotPasswordModel forgotPasswordModel = new ForgotPasswordModel();
            forgotPasswordModel.setUserName(userName);
            ForgotPasswordService service = RetrofitApiBuilder.getInstance().create(ForgotPasswordService.class);
            service.sendForgotPasswordRequest(forgotPasswordModel).enqueue(new Callback<ForgorPasswordResponseModel>() {
                @Override
                public void onResponse(Response<ForgorPasswordResponseModel> response, Retrofit retrofit) {
                    hideProgressDialog();
                    ForgorPasswordResponseModel model = response.body();
                    if (model == null) {
                        showAlert(getString(R.string.serverDown));
                    } else {
                        showAlert("" + model.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    hideProgressDialog();
                    showAlert(getString(R.string.serverDown));
                }
            });
        } catch (Exception e) {
            hideProgressDialog();
            LOG_TRACER.e("LoginActivity", "sendForgotPassword()", e.getMessage() + "", "Error : " + Log.getStackTraceString(e), this);
        }
    }

    private void showAlert(String message) {
        final AlertDialog alert = new AlertDialog.Builder(LoginActivity.this)
                .setTitle(R.string.alert)
                .setMessage(message)
                .setNegativeButton("Ok", null)
                .create();
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        });
        alert.setCancelable(false);
        alert.show();
    }

    public void showProgressDialog(String message) {
        initDialog();
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void initDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null)
            mProgressDialog.hide();
    }

    @Override
    protected void onDestroy() {
        // hide keeps the dialog attached, so it is dismissed here to not leak its window.
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        super.onDestroy();
    }
}
