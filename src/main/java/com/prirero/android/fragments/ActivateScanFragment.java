/*
 * Base screen for scanning activation codes. It inflates the activation layout without a toolbar
 * and hides the action bar on resume. It then sorts each scanned text into an invitation link or
 * an activation code. Subclasses receive the results through two abstract callbacks.
 */
package com.prirero.android.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.prirero.gocab17.R;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import o.BrandingConfig;
import o.Logger;
import o.NavView;

public abstract class ActivateScanFragment extends ScanNavFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        hasToolbar = false;
        View view = inflateFragmentView(inflater, container, R.layout.fragment_scan_activation);

        navView = new NavView(this, getNavDoc(), view);

        return view;
    }

    @Override
    public void onResume() {
        isActivationScanFragment = true;
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        super.onResume();
    }

    @Override
    public void setNavMenu() {
        super.setNavMenu();
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getTrHelper().translate("instantiation.scan.title"));
        }
    }

    /**
     * An "invite" text with both email and invitationToken query parameters goes to
     * onInvitationEmailScanned and stops. If either parameter is missing, the whole raw text falls
     * through as an activation code. A text starting with the app scheme has every
     * "<scheme>://act?" removed, so "<scheme>://act?ABC" becomes "ABC". Any other text is tried as
     * a URL with a code parameter, and the raw text is used otherwise.
     */
    @Override
    protected void runScanEvents(String text) {
        BrandingConfig appScheme = BrandingConfig.DEFAULT;
        if (text.contains("invite")) {
            String email = Uri.parse(text).getQueryParameter("email");
            String invitationToken = Uri.parse(text).getQueryParameter("invitationToken");

            if (email != null && invitationToken != null) {
                onInvitationEmailScanned(invitationToken, email);
                return;
            }
        } else if (text.startsWith(appScheme.getScheme())) {
            text = text.replace(appScheme.getScheme() + "://act?", "");
        } else {
            String codeFromUrl = getCodeFromUrl(text);
            text = codeFromUrl != null? codeFromUrl: text;
        }

        onActivationCodeScanned(text);
    }

    @Override
    public boolean providesOptionsMenu() {
        return true;
    }

    public abstract void onActivationCodeScanned(String code);

    public abstract void onInvitationEmailScanned(String invitationToken, String email);

    protected String getCodeFromUrl(String url) {
        try {
            String query = new URL(url).getQuery();

            if (query == null) {
                return null;
            }

            String[] params = query.split("&");

            Map<String, String> map = new HashMap<>();
            for (String param : params) {
                String name = param.split("=")[0];
                String value = param.split("=")[1];
                map.put(name, value);
            }

            return map.get("code");

        } catch (Exception e) {
            Logger.log(TAG, "Impossible to parse url with activation code", e);
            return null;
        }
    }
}
