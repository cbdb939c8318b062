/*
 * Nav fragment for a DocumentNavDoc. It inflates a fixed layout through inflateFragmentView, so
 * the toolbar wrapping applies, and hands the result to a DocumentNavView whose view becomes the
 * fragment's root. Reload requests do nothing.
 */
package com.prirero.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.models.navdoc.DocumentNavDoc;

import o.DocumentNavView;

public class DocumentNavFragment extends NavFragment<DocumentNavDoc, DocumentNavView> {
    @Override
    public void onReloadTriggered() {
        // no further action necessary
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a toolbar this is the CoordinatorLayout wrapping the content; without one it is the
        // inflated layout itself.
        ViewGroup fragmentContainer = (ViewGroup) inflateFragmentView(inflater, container, 2131624100);

        navView = new DocumentNavView(this, getNavDoc(), fragmentContainer);
        return navView.getView();
    }
}
