/*
 * Binds the fragment_email_activation_success_pin layout, a ScrollView root with seven required
 * children: five TextViews, a RelativeLayout and a ProgressBar. Both inflate forms build the tree
 * and call bind. bind looks up every id in a fixed order and then builds the holder, or throws
 * NullPointerException with the resource name of the first id not found. A successful call yields
 * a holder whose fields are all non-null and final.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.gocab17.R;

/**
 * Field names follow the ids except digitPlaceholder, which comes from R.id.digit_placeholder; a
 * renamed layout id has to be changed in bind too.
 */
public final class FragmentEmailActivationSuccessPinBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final RelativeLayout digitPlaceholder;

    @NonNull
    public final TextView invalidPin;

    @NonNull
    public final TextView openEmailLabel;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView resend;

    @NonNull
    public final TextView title;

    /**
     * Called only from bind, once all seven children exist.
     */
    private FragmentEmailActivationSuccessPinBinding(@NonNull ScrollView rootView,
            @NonNull TextView description, @NonNull RelativeLayout digitPlaceholder,
            @NonNull TextView invalidPin, @NonNull TextView openEmailLabel,
            @NonNull ProgressBar progressBar, @NonNull TextView resend, @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.digitPlaceholder = digitPlaceholder;
        this.invalidPin = invalidPin;
        this.openEmailLabel = openEmailLabel;
        this.progressBar = progressBar;
        this.resend = resend;
        this.title = title;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEmailActivationSuccessPinBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEmailActivationSuccessPinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout's ScrollView itself; with true, inflate would
        // return parent instead, and bind would then cast parent.
        View root = inflater.inflate(R.layout.fragment_email_activation_success_pin, parent, false);
        // A true flag needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEmailActivationSuccessPinBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        // The order is description, digit_placeholder, invalidPin, openEmailLabel, progressBar,
        // resend, title. Example: if invalidPin is missing, two views are found, id holds
        // R.id.invalidPin at the break, and the four later ids are never searched.
        missingId: {
            id = R.id.description;
            TextView description = rootView.findViewById(id);
            if (description == null) {
                break missingId;
            }

            id = R.id.digit_placeholder;
            RelativeLayout digitPlaceholder = rootView.findViewById(id);
            if (digitPlaceholder == null) {
                break missingId;
            }

            id = R.id.invalidPin;
            TextView invalidPin = rootView.findViewById(id);
            if (invalidPin == null) {
                break missingId;
            }

            id = R.id.openEmailLabel;
            TextView openEmailLabel = rootView.findViewById(id);
            if (openEmailLabel == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.resend;
            TextView resend = rootView.findViewById(id);
            if (resend == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The ScrollView cast runs after all lookups and throws ClassCastException for any
            // other root class.
            return new FragmentEmailActivationSuccessPinBinding((ScrollView) rootView, description,
                    digitPlaceholder, invalidPin, openEmailLabel, progressBar, resend, title);
        }
        // getResourceName yields the package:type/entry form, so the message ends in, for
        // instance, id/invalidPin.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
