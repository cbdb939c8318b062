/*
 * Shows a non-cancelable dialog listing legal requirements taken from a serialized argument list,
 * with a Cancel and OK bar added beneath them inside a scroll container. PrireRoPolicyCreator
 * builds the requirement rows and reports checkbox clicks back through onPolicyCheckBoxClicked,
 * which enables or disables OK. OK succeeds only when every requirement's isAccepted flag is set:
 * it then stores the accepted ids through the legal requirements manager, notifies the
 * PolicyDialogListener and dismisses, and otherwise shows a translated error toast. View setup
 * depends on order: the policy layout must exist before the bar is added to it, and the bar must
 * be inflated before its buttons get listeners.
 */
package com.prirero.android.legalrequirements.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.PrireRoActivity;
import com.prirero.android.legalrequirements.PrireRoPolicyCreator;
import com.prirero.android.legalrequirements.data.LegalRequirement;
import com.prirero.gocab17.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import common.ServiceLocator;
import o.Injection;
import o.Translator;

public class EventPolicyDialog extends DialogFragment implements PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {
    public static final String LEGAL_REQUIREMENTS_ARG = "legal_requirements";

    private final Translator translator = ServiceLocator.translator();
    /**
     * Starts empty, so the loops below still work when no argument list was supplied.
     */
    private ArrayList<LegalRequirement> legalRequirements = new ArrayList<>();
    private LinearLayout prireRoPolicyLayout;
    private Button cancelButton;
    private Button okButton;
    /**
     * Set only through newInstance and not kept in the arguments, so a fragment recreated by the
     * system has no listener; onDestroyView also clears it.
     */
    private PolicyDialogListener policyDialogListener;

    public static EventPolicyDialog newInstance(PolicyDialogListener policyDialogListener) {
        EventPolicyDialog eventPolicyDialog = new EventPolicyDialog();
        eventPolicyDialog.setPolicyDialogListener(policyDialogListener);

        return eventPolicyDialog;
    }

    private void setPolicyDialogListener(PolicyDialogListener policyDialogListener) {
        this.policyDialogListener = policyDialogListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog);

        // Missing arguments or a null list keep the empty default, for which
        // areAllPrireRoPolicesAccepted returns true, so OK accepts at once and stores an empty id
        // set.
        if (getArguments() != null) {
            ArrayList<LegalRequirement> requirements = (ArrayList<LegalRequirement>) getArguments().getSerializable(LEGAL_REQUIREMENTS_ARG);
            if (requirements != null) {
                legalRequirements = requirements;
            }
        }

        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Overriding onBackPressed dismisses directly, so the back key still closes the dialog
        // although setCancelable(false) was called in onCreate; only touches outside stay blocked.
        return new Dialog(getActivity(), getTheme()) {
            @Override public void onBackPressed() {
                EventPolicyDialog.this.dismiss();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_event_policy, container, false);

        // Must run first because it assigns prireRoPolicyLayout, which the next lines add the
        // bottom bar to and place in the scroll view.
        createPrireRoPolicyViewIfNecessary();
        ScrollView policyContainer = view.findViewById(R.id.policy_container);
        prireRoPolicyLayout.addView(initBottomBar());

        policyContainer.addView(prireRoPolicyLayout);
        // Runs after initBottomBar, which is where cancelButton and okButton are assigned.
        initListeners();

        return view;
    }

    private void initListeners() {
        cancelButton.setOnClickListener(v -> dismiss());

        okButton.setOnClickListener(v -> {
            // The check is repeated on click, so ids are stored and the listener notified only
            // when all requirements are accepted, whatever the button's enabled state.
            if (areAllPrireRoPolicesAccepted()) {
                storeEventLegalRequirementsAcceptedIds();
                if (policyDialogListener != null) {
                    policyDialogListener.onAllPoliciesAccepted();
                }
                dismiss();
            } else {
                Toast.makeText(getActivity(), translator.translate("login.legal_requirements.error"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void storeEventLegalRequirementsAcceptedIds() {
        // Filters the accepted requirements and collects their ids
        List<String> acceptedRequirementIds = new ArrayList<>();
        for (LegalRequirement requirement : legalRequirements) {
            if (requirement.isAccepted) {
                acceptedRequirementIds.add(requirement.id);
            }
        }

        // Copying into a HashSet collapses duplicate ids; since the only caller runs after every
        // requirement is accepted, this holds every requirement's id.
        Injection.INSTANCE.legalRequirementsManagerAccessor().storeEventLegalRequirementsAcceptedIds(new HashSet<>(acceptedRequirementIds));
    }

    private void createPrireRoPolicyViewIfNecessary() {
        if (hasPrireRoPolicies()) {
            // The cast fails with ClassCastException if the host activity is not a
            // PrireRoActivity; this dialog is passed as the checkbox listener.
            PrireRoPolicyCreator prireRoPolicyCreator = new PrireRoPolicyCreator((PrireRoActivity) getActivity(), this);
            prireRoPolicyLayout = (LinearLayout) prireRoPolicyCreator.createPrireRoPolicyView(legalRequirements);
        } else {
            prireRoPolicyLayout = new LinearLayout(getActivity());
            prireRoPolicyLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    private View initBottomBar() {
        LayoutInflater viewInflater = getLayoutInflater();
        // Inflated without a parent, so it is attached only by the caller's addView onto the
        // policy layout.
        View rootView = viewInflater.inflate(R.layout.layout_event_policy_bottom_bar, null);
        cancelButton = rootView.findViewById(R.id.cancel_button);
        okButton = rootView.findViewById(R.id.ok_button);

        return rootView;
    }

    private boolean hasPrireRoPolicies() {
        return legalRequirements != null && legalRequirements.size() > 0;
    }

    @Override
    public void onPolicyCheckBoxClicked() {
        enableOkButtonWhenAllRequirementsAreChecked();
    }

    private void enableOkButtonWhenAllRequirementsAreChecked() {
        if (areAllPrireRoPolicesAccepted()) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }

    private boolean areAllPrireRoPolicesAccepted() {
        boolean success = true;
        // An empty list yields true, and once false the result stays false; for accepted, not
        // accepted, accepted the result is false.
        for (LegalRequirement requirement : legalRequirements) {
            if (!requirement.isAccepted || !success) {
                success = false;
            }
        }
        return success;
    }

    @Override
    public void onDestroyView() {
        setPolicyDialogListener(null);
        super.onDestroyView();
    }

    public interface PolicyDialogListener {
        void onAllPoliciesAccepted();
    }
}
