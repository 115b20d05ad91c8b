/*
 * Holds typed references to the sign-up layout: the username, email, city, country and two
 * password fields, the submit button, and two links. inflate builds the layout and gives its root
 * to bind. bind looks up each view by id and stops at the first absent one, reporting that id. The
 * root RelativeLayout also serves as container.
 */
package com.galtebex.zawiyafellowship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtebex.zawiyafellowship.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for activity_signup.
 */
public final class ActivitySignupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSignup;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final EditText etCity;

  /**
   * Like etPass, this is a TextInputEditText, while the other input fields are plain EditText.
   */
  @NonNull
  public final TextInputEditText etCnfrmPass;

  @NonNull
  public final EditText etCountry;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final TextInputEditText etPass;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final TextView tvGoLogin;

  @NonNull
  public final TextView tvPrivacy;

  private ActivitySignupBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSignup,
      @NonNull RelativeLayout container, @NonNull EditText etCity,
      @NonNull TextInputEditText etCnfrmPass, @NonNull EditText etCountry,
      @NonNull EditText etEmail, @NonNull TextInputEditText etPass, @NonNull EditText etUsername,
      @NonNull TextView tvGoLogin, @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.btnSignup = btnSignup;
    this.container = container;
    this.etCity = etCity;
    this.etCnfrmPass = etCnfrmPass;
    this.etCountry = etCountry;
    this.etEmail = etEmail;
    this.etPass = etPass;
    this.etUsername = etUsername;
    this.tvGoLogin = tvGoLogin;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation. If attachToParent were passed here, inflate would return the
    // parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order written, and only the first missing view is reported. If both
      // et_city and tv_privacy are absent, the message names et_city.
      id = R.id.btn_signup;
      Button btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      // Taken from the root by a cast, so it cannot be missing. A non-RelativeLayout root throws
      // ClassCastException instead.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.et_city;
      EditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      // This view is cast to TextInputEditText. A plain EditText under this id would fail the cast
      // rather than count as missing.
      id = R.id.et_cnfrm_pass;
      TextInputEditText etCnfrmPass = ViewBindings.findChildViewById(rootView, id);
      if (etCnfrmPass == null) {
        break missingId;
      }

      id = R.id.et_country;
      EditText etCountry = ViewBindings.findChildViewById(rootView, id);
      if (etCountry == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_pass;
      TextInputEditText etPass = ViewBindings.findChildViewById(rootView, id);
      if (etPass == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.tv_go_login;
      TextView tvGoLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvGoLogin == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root is passed twice, as rootView and as
      // container.
      return new ActivitySignupBinding((RelativeLayout) rootView, btnSignup, container, etCity,
          etCnfrmPass, etCountry, etEmail, etPass, etUsername, tvGoLogin, tvPrivacy);
    }
    // id still holds the value set before the failed lookup. getResourceName turns it into
    // package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
