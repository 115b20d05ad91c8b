/*
 * Inflates fragment_web and loads the static webLink into a WebView with JavaScript enabled.
 */
package com.galtebex.zawiyafellowship.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.galtebex.zawiyafellowship.R;

/** Shows the page at webLink, which MainActivity sets before it opens this fragment. */
public class WebFragment extends Fragment {

    /**
     * Static, so every instance shares it; it must be set before onCreateView, and a recreated
     * view loads whatever value it holds at that time.
     */
    public static String webLink;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        WebView webView = view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(webLink);
        return view;
    }
}
