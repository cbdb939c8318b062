/*
 * A dialog that cannot be cancelled, which collects a branding string from the user and acts as
 * the view for a branding presenter. The no-argument constructor binds a new BrandingPresenter to
 * this dialog, and the other constructor takes a presenter so one can be injected. After inflating
 * the layout, onCreateView wires the OK and Cancel buttons and asks the presenter to load labels,
 * which it returns through setTitle and setSubtitle. OK hands the typed text and the registered
 * listener to the presenter, and Cancel asks it to close. The presenter then drives the input
 * field, progress bar and buttons through callbacks, most of which post their work to the
 * activity's UI thread.
 */
package com.prirero.android.branding.set;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.prirero.gocab17.R;

import app.BrandingContract;
import app.BrandingPresenter;

public class SetBrandingDialog extends DialogFragment implements BrandingContract.BrandingView {


    private TextView subtitleTextView;
    private TextInputEditText brandingTextInputEditText;
    private ProgressBar progressBar;
    private Button okButton;
    private Button cancelButton;

    /**
     * Receives every user action from this dialog; either constructor sets it.
     */
    private BrandingContract.Presenter userActionListener;

    /**
     * Passed to the presenter on confirm; it stays null unless registerBrandingViewListener is
     * called before OK is pressed.
     */
    private BrandingContract.BrandingView.Listener brandingViewListener;

    public static SetBrandingDialog newInstance() {
        return new SetBrandingDialog();
    }

    public SetBrandingDialog() {
        this.userActionListener = new BrandingPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_set_branding, container, false);

        subtitleTextView = rootView.findViewById(R.id.subtitleTextView);
        brandingTextInputEditText = rootView.findViewById(R.id.brandingTextInputEditText);
        progressBar = rootView.findViewById(R.id.progressBar);
        okButton = rootView.findViewById(R.id.ok);
        cancelButton = rootView.findViewById(R.id.cancel);

        // Must run after the findViewById calls, because the click lambdas are attached to the
        // okButton and cancelButton fields, which are null before that.
        initListeners();

        // This dialog must not be cancelled
        this.setCancelable(false);

        // Informs the presenter that the view is created
        userActionListener.loadLabels();


        return rootView;
    }

    private void initListeners() {

        okButton.setOnClickListener(view -> {
            confirm();
        });

        cancelButton.setOnClickListener(view -> {
            cancel();
        });
    }

    public void confirm() {
        // Reads the field's text at click time, so an empty field submits an empty string.
        String brandToSet = brandingTextInputEditText.getText().toString();
        userActionListener.submitBranding(brandToSet, brandingViewListener);
    }

    public void cancel() {
        userActionListener.close();
    }


    @Override
    public void setTitle(String title) {
        // Not posted to the UI thread, so it must be called on it, and getDialog() must be
        // non-null; the label load in onCreateView relies on that.
        getDialog().setTitle(title);
    }

    @Override
    public void setSubtitle(String subtitle) {
        subtitleTextView.setText(subtitle);
    }

    public void registerBrandingViewListener(BrandingContract.BrandingView.Listener brandingViewListener) {
        this.brandingViewListener = brandingViewListener;
    }

    @Override
    public void showToastMessage(String textMessage) {
        // Posted through runOnUiThread so the presenter may call it from another thread;
        // getActivity() is null once the fragment is detached, so it needs an attached fragment.
        getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), textMessage, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void closeView() {
        // Dismisses directly without posting, unlike the visibility callbacks.
        dismiss();
    }

    @Override
    public void showInputText() {
        getActivity().runOnUiThread(() -> brandingTextInputEditText.setVisibility(View.VISIBLE));
    }

    @Override
    public void hideInputText() {
        getActivity().runOnUiThread(() -> brandingTextInputEditText.setVisibility(View.GONE));
    }

    @Override
    public void showProgressBar() {
        getActivity().runOnUiThread(() -> progressBar.setVisibility(View.VISIBLE));
    }

    @Override
    public void hideProgressBar() {
        getActivity().runOnUiThread(() -> progressBar.setVisibility(View.GONE));
    }

    @Override
    public void disableButtons() {
        getActivity().runOnUiThread(() -> {
            okButton.setEnabled(false);
            cancelButton.setEnabled(false);
        });
    }

    @Override
    public void enableButtons() {
        getActivity().runOnUiThread(() -> {
            okButton.setEnabled(true);
            cancelButton.setEnabled(true);
        });
    }

    /**
     * Lets a caller supply the presenter instead of the default BrandingPresenter.
     */
    public SetBrandingDialog(BrandingContract.Presenter userActionListener) {
        this.userActionListener = userActionListener;
    }

    /**
     * Builds a dialog around a caller-supplied presenter so tests can observe the calls.
     */
    public static SetBrandingDialog newInstanceForTesting(BrandingContract.Presenter userActionListener) {
        return new SetBrandingDialog(userActionListener);
    }



}
