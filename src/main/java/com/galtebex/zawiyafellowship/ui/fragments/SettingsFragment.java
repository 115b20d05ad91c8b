/*
 * Binds the notification switch to the stored "notificationsOff" flag, inverted, since the switch
 * means on and the flag means off. Each toggle saves the flag first and then registers or
 * unregisters the push token through CommonUtils. A missing flag reads as false, so the switch
 * starts on.
 */
package com.galtebex.zawiyafellowship.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.galtebex.zawiyafellowship.R;
import com.galtebex.zawiyafellowship.utils.CommonUtils;
import com.galtebex.zawiyafellowship.utils.SharedPrefUtils;

/** The notifications switch: registers or unregisters the push token at the site. */
public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        CompoundButton notifications = view.findViewById(R.id.switch_notification);
        // Set before the listener is attached, so the initial state does not fire a register or
        // unregister call.
        notifications.setChecked(!SharedPrefUtils.getBooleanData(requireContext(), "notificationsOff"));
        notifications.setOnCheckedChangeListener((button, isChecked) -> {
            // Saved before the network call starts, so the choice is kept even if the call fails.
            SharedPrefUtils.putBooleanData(requireContext(), "notificationsOff", !isChecked);
            if (isChecked) {
                CommonUtils.registerPush(requireContext());
            } else {
                CommonUtils.unregisterPush(requireContext());
            }
        });
        return view;
    }
}
