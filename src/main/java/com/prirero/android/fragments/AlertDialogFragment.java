/*
 * Dialog fragment configured through setters before it is shown. onCreateDialog builds an
 * AlertDialog from the title, the message and up to three template-driven buttons. Button-list
 * index 0 is the negative button, 1 the positive and 2 the neutral. On a click,
 * ButtonClickListener calls the matching overridable hook. It then turns that button's "target"
 * into a PrireRoFunction and runs it against the parent nav fragment, or this fragment, before
 * dismissing. Without a button list, the dialog shows one plain dismiss button.
 */
package com.prirero.android.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prirero.android.functions.PrireRoFunction;
import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.utils.RenderValues;

import java.util.List;
import java.util.Map;

import common.ServiceLocator;
import core.TemplateRenderer;
import o.Logger;
import o.PrireRoUri;

public class AlertDialogFragment extends DialogFragment {
	protected static final String TAG = AlertDialogFragment.class.getSimpleName();

	/**
	 * Used only when rendering button targets on click; button titles are rendered with the
	 * separate empty mappings created in onCreateDialog.
	 */
	protected RenderValues mMappings = new RenderValues();
	protected String mTitle;
	protected String mMessage;
	protected List<Map<String, Object>> mButtons;
    protected String mSingleButtonText;

	/**
	 * Passed to PrireRoUri.parse when a string target is resolved.
	 */
	protected boolean mBeforeStart;

    private Fragment parentNavFragment;

    @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogInterface.OnClickListener buttonListener = new ButtonClickListener();

        RenderValues mappings = new RenderValues();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        if (!TextUtils.isEmpty(mTitle)) {
            builder.setTitle(mTitle);
        }

        if (!TextUtils.isEmpty(mMessage)) {
            builder.setMessage(mMessage);
        }

        // The list position decides the button kind, so a one-entry list yields only a negative
        // button.
        if (mButtons != null) {
            try {
                if (mButtons.size() > 0) {
                    builder.setNegativeButton(
                            TemplateRenderer.render(CouchTyper.asString(mButtons.get(0).get("title")),
                                    mappings), buttonListener);
                }

                if (mButtons.size() > 1) {
                    builder.setPositiveButton(
                            TemplateRenderer.render(CouchTyper.asString(mButtons.get(1).get("title")),
                                    mappings), buttonListener);
                }

                if (mButtons.size() > 2) {
                    builder.setNeutralButton(
                            TemplateRenderer.render(CouchTyper.asString(mButtons.get(2).get("title")),
                                    mappings), buttonListener);
                }
            } catch (Exception e) {
                Logger.log(TAG, "Unable to add buttons to dialog", e);
            }
        } else {
            // These fallback buttons use plain dismiss lambdas, so no target function or click
            // hook runs for them.
            if (mSingleButtonText != null) {
                builder.setPositiveButton(mSingleButtonText, (dialog, which) -> dialog.dismiss());
            } else {
                builder.setNegativeButton(ServiceLocator.translator().translate("general.dismiss"),
                        (dialog, which) -> dialog.dismiss());
            }
        }

        return builder.create();
	}

	@Override
	public void onDestroyView() {
		// Keep a retained dialog from sending its dismiss message when the view is destroyed
		if (getDialog() != null && getRetainInstance()) {
			getDialog().setDismissMessage(null);
		}
		super.onDestroyView();
	}

	public void setButtons(List<Map<String, Object>> Buttons) {
		mButtons = Buttons;
	}

	public void setBeforeStart(boolean beforeStart) {
		mBeforeStart = beforeStart;
		// Only true changes cancelability; passing false later does not make the dialog cancelable
		// again.
		if (beforeStart) {
			setCancelable(false);
		}
	}

	public void setMessage(String message) {
		mMessage = message;
	}

	public void setSingleButton(String buttonText) {
		mSingleButtonText = buttonText;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

    /**
     * When set, this fragment rather than the dialog becomes the context the button's action
     * executes against.
     */
    public void setParentNavFragment(Fragment fragment) {
        parentNavFragment = fragment;
    }

    public Fragment getParentNavFragment() {
        return parentNavFragment;
    }

    // Empty by default; subclasses may override
	protected void onPositiveButtonClick(DialogInterface dialog) {
	}

	protected void onNeutralButtonClick(final DialogInterface dialog) {
	}

	protected void onNegativeButtonClick(final DialogInterface dialog) {
	}

	/**
	 * Maps the clicked button back to its list entry: neutral is index 2, positive 1 and negative
	 * 0.
	 */
	final class ButtonClickListener implements DialogInterface.OnClickListener {
		private AlertDialogFragment fragment = AlertDialogFragment.this;

		@Override
        public final void onClick(final DialogInterface dialog, final int which) {
            Map<String, Object> buttonTemplate = null;
            switch (which) {
                case Dialog.BUTTON_NEUTRAL:
                    fragment.onNeutralButtonClick(dialog);
                    buttonTemplate = fragment.mButtons.get(2);
                    break;
                case Dialog.BUTTON_POSITIVE:
                    fragment.onPositiveButtonClick(dialog);
                    buttonTemplate = fragment.mButtons.get(1);
                    break;
                case Dialog.BUTTON_NEGATIVE:
                    fragment.onNegativeButtonClick(dialog);
                    buttonTemplate = fragment.mButtons.get(0);
                    break;
                default:
                    break;
            }

            // Any other which value leaves the template null, so only the dismiss below runs.
            if (buttonTemplate != null) {
                try {
                    Object targetObject = buttonTemplate.get("target");

                    PrireRoFunction action;
                    // A map target is converted directly; any other value is read as a string
                    // template and rendered with mMappings first.
                    if (targetObject instanceof Map) {
                        action = PrireRoUri.fromMap((Map<String, Object>) targetObject)
                                .toFunction();
                    } else {
                        String function = TemplateRenderer.render(CouchTyper.asString(targetObject),
                                fragment.mMappings);
                        action = PrireRoUri
                                .parse(function, fragment.mBeforeStart)
                                .toFunction();
                    }

                    action.execute(fragment.parentNavFragment != null ? fragment.parentNavFragment : fragment);

                    // Notifies local receivers through the "before_start_executed" broadcast when
                    // the executed function is a before-start action without UI.
                    if (action.isBeforeStartFunctionWithoutUi()) {
                        Intent intent = new Intent("before_start_executed");
                        LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    Logger.log(TAG, "Unable to execute button template!", e);
                }
            }

            // Runs even when resolving or executing the action failed, so every template button
            // click closes the dialog.
            dialog.dismiss();
        }
	}
}
