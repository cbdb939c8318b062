/*
 * Binds the fragment_email_activation layout, a ScrollView root with seven required children,
 * among them an EmailEditText, a Material TextInputLayout, a Button, a ProgressBar and two
 * LinearLayouts. inflate builds and binds in one step, and bind serves a tree the caller already
 * holds. bind checks all seven ids before building the holder and throws NullPointerException at
 * the first one it cannot find. After that, the fields stay final and non-null for the holder's
 * life.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.gocab17.R;

import views.EmailEditText;

/**
 * getRoot returns the ScrollView type, so callers can use scroll methods on the root without
 * casting.
 */
public final class FragmentEmailActivationBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final EmailEditText emailEditText;

    @NonNull
    public final TextView emailInputDescription;

    @NonNull
    public final TextInputLayout emailTextInput;

    @NonNull
    public final LinearLayout formContainer;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LinearLayout prireRoPolicyContainer;

    /**
     * Reached only from bind, after every lookup has succeeded.
     */
    private FragmentEmailActivationBinding(@NonNull ScrollView rootView, @NonNull Button button,
            @NonNull EmailEditText emailEditText, @NonNull TextView emailInputDescription,
            @NonNull TextInputLayout emailTextInput, @NonNull LinearLayout formContainer,
            @NonNull ProgressBar progressBar, @NonNull LinearLayout prireRoPolicyContainer) {
        this.rootView = rootView;
        this.button = button;
        this.emailEditText = emailEditText;
        this.emailInputDescription = emailInputDescription;
        this.emailTextInput = emailTextInput;
        this.formContainer = formContainer;
        this.progressBar = progressBar;
        this.prireRoPolicyContainer = prireRoPolicyContainer;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEmailActivationBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with parent null and attachToParent false, leaving the caller to decide where
        // getRoot goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEmailActivationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's ScrollView rather than parent, and
        // bind needs that view as its argument.
        View root = inflater.inflate(R.layout.fragment_email_activation, parent, false);
        // A true flag with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEmailActivationBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        // Lookups run button, emailEditText, emailInputDescription, emailTextInput, formContainer,
        // progressBar, prireRoPolicyContainer. Example: if only formContainer is missing, the
        // first four succeed, id becomes R.id.formContainer, and the break skips the last two.
        missingId: {
            id = R.id.button;
            Button button = rootView.findViewById(id);
            if (button == null) {
                break missingId;
            }

            id = R.id.emailEditText;
            EmailEditText emailEditText = rootView.findViewById(id);
            if (emailEditText == null) {
                break missingId;
            }

            id = R.id.emailInputDescription;
            TextView emailInputDescription = rootView.findViewById(id);
            if (emailInputDescription == null) {
                break missingId;
            }

            id = R.id.emailTextInput;
            // A view with this id that is not a TextInputLayout fails the assignment with
            // ClassCastException rather than taking the missing-view path.
            TextInputLayout emailTextInput = rootView.findViewById(id);
            if (emailTextInput == null) {
                break missingId;
            }

            id = R.id.formContainer;
            LinearLayout formContainer = rootView.findViewById(id);
            if (formContainer == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.prireRoPolicyContainer;
            LinearLayout prireRoPolicyContainer = rootView.findViewById(id);
            if (prireRoPolicyContainer == null) {
                break missingId;
            }

            // A root other than a ScrollView throws ClassCastException at this cast.
            return new FragmentEmailActivationBinding((ScrollView) rootView, button, emailEditText,
                    emailInputDescription, emailTextInput, formContainer, progressBar,
                    prireRoPolicyContainer);
        }
        // Reached only by a break, with id naming the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
