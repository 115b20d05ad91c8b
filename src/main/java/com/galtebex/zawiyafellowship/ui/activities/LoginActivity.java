/*
 * Signs a user in against the login endpoint and, on success, stores the returned user data and
 * opens MainActivity. The activity shows a waiting dialog while the request runs, and cancelling
 * that dialog cancels the request through its tag. A remember-me checkbox controls whether the
 * typed credentials are saved and pre-filled on the next visit. The signup link replaces this
 * screen; the forgot-password link opens a web page and leaves this screen in place.
 */
package com.galtebex.zawiyafellowship.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.galtebex.zawiyafellowship.Constants;
import com.galtebex.zawiyafellowship.R;
import com.galtebex.zawiyafellowship.databinding.ActivityLoginBinding;
import com.galtebex.zawiyafellowship.response.ApiResponse;
import com.galtebex.zawiyafellowship.utils.CommonUtils;
import com.galtebex.zawiyafellowship.utils.SharedPrefUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.Objects;

public class LoginActivity extends AppCompatActivity {

    private ActivityLoginBinding binding;
    /**
     * Waiting dialog built once in onCreate and shown for each login request; both request
     * callbacks dismiss it.
     */
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = getLayoutInflater();
        binding = ActivityLoginBinding.inflate(layoutInflater);
        setContentView(binding.getRoot());

        // The dialog layout is inflated against the container only for its layout params; attach
        // is false because the view belongs to the dialog.
        View v = layoutInflater.inflate(R.layout.waiting_dialog, findViewById(R.id.container), false);
        dialog = new AlertDialog.Builder(this).create();
        dialog.setView(v);
        // The "login" tag must match the tag set on the request in login(), or cancelling the
        // dialog would leave the request running.
        dialog.setOnCancelListener(di -> AndroidNetworking.cancel("login"));

        String name = SharedPrefUtils.getRememberMeStringData(this, "userName");
        String pass = SharedPrefUtils.getRememberMeStringData(this, "password");
        // The fields are pre-filled and the box ticked only when both a saved name and a saved
        // password are non-empty.
        if (!name.isEmpty() && !pass.isEmpty()) {
            binding.etEmail.setText(name);
            binding.etPass.setText(pass);
            binding.checkBox.setChecked(true);
        }

        binding.tvGoSignup.setOnClickListener(view -> goSignup());
        binding.tvForgot.setOnClickListener(view -> forgot_pass());
        binding.btnLogin.setOnClickListener(view -> login());
    }

    public void goSignup() {
        startActivity(new Intent(this, SignupActivity.class));
        // Finishing here means Back from the signup screen does not return to this login screen.
        finish();
    }

    public void forgot_pass() {

        // This only opens a view intent for the page and does not finish the activity, so Back
        // comes back to the login form.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://org.example/forgot-password/")));
    }

    public void login() {

        CommonUtils.hideKeyboard(this);

        // The checks run in order and stop at the first empty field, so only one error is shown at
        // a time, starting with the email.
        if (binding.etEmail.getText().toString().isEmpty()) {
            binding.etEmail.setError("Please enter email");
            return;
        }
        if (Objects.requireNonNull(binding.etPass.getText()).toString().isEmpty()) {
            binding.etPass.setError("Please enter password");
            return;
        }

        // The remember-me choice is applied before the request is sent, so credentials are saved
        // or cleared whatever the login result is.
        if (binding.checkBox.isChecked()) {
            Log.e("TAG", "Saving");
            SharedPrefUtils.putRememberMeData(this, "userName", binding.etEmail.getText().toString(), "password", binding.etPass.getText().toString());
        } else {
            Log.e("TAG", "Clearing");
            SharedPrefUtils.clearRememberMeData(this);
        }

        dialog.show();

        // The username is trimmed but the password is sent exactly as typed.
        AndroidNetworking.post(Constants.API_LOGIN)
                .addBodyParameter("username", binding.etEmail.getText().toString().trim())
                .addBodyParameter("password", binding.etPass.getText().toString())

                .setTag("login")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsObject(ApiResponse.class, new ParsedRequestListener<ApiResponse>() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        Log.e("Login response ", "" + new Gson().toJson(response));
                        try {
                            if (response.getIsSuccess()) {
                                // MainActivity reads this string back and parses it with Gson into
                                // a User, so the stored text must be JSON that the User class
                                // accepts.
                                SharedPrefUtils.putStringData(LoginActivity.this, Constants.USER_DATA, response.getData().toString());
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                // Finishing removes the login screen from the back stack once the
                                // user is signed in.
                                finish();
                            } else if (binding != null) {
                                Snackbar.make(binding.getRoot(), "Incorrect username or password", Snackbar.LENGTH_SHORT)
                                        .setBackgroundTint(Color.RED)
                                        .show();
                            }
                        } catch (Exception e) {
                            // Any exception while handling the response, such as missing data, is
                            // only logged, and the code below still dismisses the dialog.
                            e.printStackTrace();
                            Log.e("Login", "exception >> " + e.getMessage());
                        }

                        // The dismissal sits outside the try block, so it runs on success, on
                        // rejected credentials and after a caught exception.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(LoginActivity.this, "Error " + anError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

}
