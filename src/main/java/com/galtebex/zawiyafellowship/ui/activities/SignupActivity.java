/*
 * Registers a new account: validates the sign-up form, posts the fields to the register endpoint
 * and, on success, moves on to the login screen. The waiting dialog created in onCreate is shown
 * for the request and dismissed by either network callback. Cancelling the dialog cancels the
 * request through its shared "register" tag. The login link and the privacy link each start
 * another activity.
 */
package com.galtebex.zawiyafellowship.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.galtebex.zawiyafellowship.Constants;
import com.galtebex.zawiyafellowship.R;
import com.galtebex.zawiyafellowship.databinding.ActivitySignupBinding;
import com.galtebex.zawiyafellowship.response.ApiResponse;
import com.galtebex.zawiyafellowship.utils.CommonUtils;

import java.util.Objects;

public class SignupActivity extends AppCompatActivity {

    private ActivitySignupBinding binding;
    /**
     * Created once in onCreate and reused for every sign-up attempt. The response and error
     * callbacks dismiss it only while it is still showing.
     */
    private AlertDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySignupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // The container is passed only as the layout parent for the dialog view's parameters.
        // Since attachToRoot is false, the dialog view is not added to the screen's hierarchy.
        ViewGroup viewGroup = findViewById(R.id.container);
        View dialogView = getLayoutInflater().inflate(R.layout.waiting_dialog, viewGroup, false);
        dialog = new AlertDialog.Builder(this).create();
        dialog.setView(dialogView);
        // Cancelling the waiting dialog aborts the pending registration request
        dialog.setOnCancelListener(dialogInterface -> AndroidNetworking.cancel("register"));

        binding.tvGoLogin.setOnClickListener(view -> goLogin());
        binding.tvPrivacy.setOnClickListener(view -> showPrivacy());
        binding.btnSignup.setOnClickListener(view -> signup());
    }

    /**
     * Finishing removes sign-up from the back stack, so Back from login does not come back here.
     */
    public void goLogin(){
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * If no installed app can handle the view intent, startActivity throws
     * ActivityNotFoundException.
     */
    public void showPrivacy(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://app-site.example/privacy-policy-2/"));
        startActivity(intent);
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, so only one field shows an
     * error at a time. For example, with both email and username empty, only the email field gets
     * an error.
     */
    public void signup(){
        CommonUtils.hideKeyboard(this);
        // Emptiness is checked on the raw text. The username and email are trimmed only when they
        // are added to the request below.
        if (binding.etEmail.getText().toString().isEmpty()){
            binding.etEmail.setError("Please enter email");
            return;
        } else if (binding.etUsername.getText().toString().isEmpty()){
            binding.etUsername.setError("Please enter username");
            return;
        } else if (Objects.requireNonNull(binding.etPass.getText()).toString().isEmpty()){
            binding.etPass.setError("Please enter password");
            return;
        } else if (Objects.requireNonNull(binding.etCnfrmPass.getText()).toString().isEmpty()){
            binding.etCnfrmPass.setError("Please retype password");
            return;
        } else if (binding.etCity.getText().toString().isEmpty()){
            binding.etCity.setError("Please enter your city");
            return;
        } else if (binding.etCountry.getText().toString().isEmpty()){
            binding.etCountry.setError("Please enter your country");
            return;
        } else if (!binding.etPass.getText().toString().contentEquals(binding.etCnfrmPass.getText()
                .toString())){
            // Reached only once all six fields are non-empty. The comparison is exact and
            // case-sensitive, so "Pass1" and "pass1" count as a mismatch.
            binding.etCnfrmPass.setError("Password don't match");
            return;
        }

        // Shown before the request is built, so a cancel through the dialog can reach the tagged
        // request.
        dialog.show();
        // The username and email are sent trimmed, while password, city and country are sent
        // exactly as typed. The "register" tag must match the one cancelled in onCreate.
        AndroidNetworking.post(Constants.API_REGISTER )
                .addBodyParameter("username", binding.etUsername.getText().toString().trim())
                .addBodyParameter("email", binding.etEmail.getText().toString().trim())
                .addBodyParameter("password", binding.etPass.getText().toString())
                .addBodyParameter("city", binding.etCity.getText().toString())
                .addBodyParameter("country", binding.etCountry.getText().toString())
                .setTag("register")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsObject(ApiResponse.class, new ParsedRequestListener<ApiResponse>() {
                    @Override
                    public void onResponse(ApiResponse response) {

                        // On success the login screen is started and this activity is finished.
                        // Otherwise the server's message is shown, and the user stays on the form
                        // to retry.
                        if (response.getIsSuccess()) {
                            Toast.makeText(SignupActivity.this, "Success!! You can " +
                                    " now login ", Toast.LENGTH_SHORT).show();

                            startActivity(new Intent(SignupActivity.this, LoginActivity.class));
                            finish();
                        } else {
                            Toast.makeText(SignupActivity.this, "Failed " +
                                    ""+response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both branches, so the dialog is closed whatever the server
                        // answered.
                        if (dialog != null && dialog.isShowing()){
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (dialog != null && dialog.isShowing()){
                            dialog.dismiss();
                        }
                        Toast.makeText(SignupActivity.this, "Error "+anError.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                });

    }
}
