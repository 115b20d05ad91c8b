/*
 * Inflates fragment_about and sets tv_version to "Version " followed by this package's versionName
 * from PackageManager.
 */
package com.galtebex.zawiyafellowship.ui.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtebex.zawiyafellowship.R;

/** The app's name and version. */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        TextView version = view.findViewById(R.id.tv_version);
        // getPackageInfo throws NameNotFoundException when the package is not found; the version
        // row is then hidden instead of showing a partial label.
        try {
            // A versionName of 1.2 gives the label Version 1.2.
            version.setText("Version " + requireContext().getPackageManager()
                    .getPackageInfo(requireContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            version.setVisibility(View.GONE);
        }
        return view;
    }
}
