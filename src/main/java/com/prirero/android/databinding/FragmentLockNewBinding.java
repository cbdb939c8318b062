/*
 * Collects typed references to every view in one inflated screen: a coordinator root, a toolbar, a
 * bottom sheet, text and icon views, and two password fields with their input layouts. A caller
 * obtains an instance either through inflate, which inflates the layout and passes the new root to
 * bind, or by calling bind on a root that was inflated elsewhere. bind resolves each child by ID
 * and hands the complete set to the private constructor. If any child is missing, it throws an
 * exception that names that child instead of returning an object. Once built, the instance holds
 * only final references, so it reflects the view tree as it was at bind time.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.prirero.gocab17.R;

import widget.PasswordEditText;

/**
 * Instances come only from bind, which checks every lookup for null first, so each public field is
 * non-null on any object a caller holds.
 */
public final class FragmentLockNewBinding {
    @NonNull
    public final ImageView blurredView;

    @NonNull
    public final RelativeLayout bottomSheet;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView eventIcon;

    @NonNull
    public final TextView eventName;

    /**
     * This field is not looked up by ID, because bind fills it with the root view itself, so it
     * and getRoot return the same object.
     */
    @NonNull
    public final CoordinatorLayout fragmentLockNew;

    @NonNull
    public final Toolbar headerLayout;

    @NonNull
    public final TextView lockDescription;

    @NonNull
    public final TextView lockTitle;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final FloatingActionButton okButton;

    @NonNull
    public final PasswordEditText password;

    @NonNull
    public final PasswordEditText passwordConfirm;

    @NonNull
    public final TextInputLayout passwordConfirmTextInputLayout;

    @NonNull
    public final TextInputLayout passwordTextInputLayout;

    /**
     * This field backs getRoot and is private, while fragmentLockNew exposes the same view
     * publicly.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * The constructor is private, so the null checks in bind are the only way to reach it, and it
     * stores the views as given without checking them again.
     */
    private FragmentLockNewBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView blurredView,
                                   @NonNull RelativeLayout bottomSheet, @NonNull LinearLayout contentLayout,
                                   @NonNull ImageView eventIcon, @NonNull TextView eventName,
                                   @NonNull CoordinatorLayout fragmentLockNew, @NonNull Toolbar headerLayout,
                                   @NonNull TextView lockDescription, @NonNull TextView lockTitle,
                                   @NonNull NestedScrollView nestedScrollView, @NonNull FloatingActionButton okButton,
                                   @NonNull PasswordEditText password, @NonNull PasswordEditText passwordConfirm,
                                   @NonNull TextInputLayout passwordConfirmTextInputLayout,
                                   @NonNull TextInputLayout passwordTextInputLayout) {
        this.rootView = rootView;
        this.blurredView = blurredView;
        this.bottomSheet = bottomSheet;
        this.contentLayout = contentLayout;
        this.eventIcon = eventIcon;
        this.eventName = eventName;
        this.fragmentLockNew = fragmentLockNew;
        this.headerLayout = headerLayout;
        this.lockDescription = lockDescription;
        this.lockTitle = lockTitle;
        this.nestedScrollView = nestedScrollView;
        this.okButton = okButton;
        this.password = password;
        this.passwordConfirm = passwordConfirm;
        this.passwordConfirmTextInputLayout = passwordConfirmTextInputLayout;
        this.passwordTextInputLayout = passwordTextInputLayout;
    }

    /**
     * When inflate ran with attachToParent false, this root belongs to no hierarchy yet, and the
     * caller must add it to one or return it to the fragment.
     */
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLockNewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater has no container to build layout parameters from, so
        // the root's layout width and height attributes are not applied as they would be inside a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLockNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater create layout parameters that match the
        // parent's type without attaching the root, and attaching then happens at most once,
        // through addView.
        View root = inflater.inflate(2131624120, parent, false);
        // parent is dereferenced only on this branch, so a null parent works as long as
        // attachToParent is false.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the optional attach, so the children resolve the same way whether or
        // not the root was added.
        return bind(root);
    }

    @NonNull
    public static FragmentLockNewBinding bind(@NonNull View rootView) {
        // Looks up each required child in order; the first one missing is reported by its resource name.
        int id;
        // Each failed lookup breaks out of the labelled block straight to the throw below, while
        // id still holds the ID that failed; the return inside the block is the only exit that
        // does not throw.
        missingId: {
            id = R.id.blurred_view;
            ImageView blurredView = rootView.findViewById(id);
            if (blurredView == null) {
                break missingId;
            }

            id = R.id.bottom_sheet;
            RelativeLayout bottomSheet = rootView.findViewById(id);
            if (bottomSheet == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.event_icon;
            ImageView eventIcon = rootView.findViewById(id);
            if (eventIcon == null) {
                break missingId;
            }

            id = R.id.event_name;
            TextView eventName = rootView.findViewById(id);
            if (eventName == null) {
                break missingId;
            }

            // The root stands in for this view, so it needs no lookup or null check; the cast
            // throws ClassCastException if the root is not a CoordinatorLayout, but only after the
            // first five lookups succeed.
            CoordinatorLayout fragmentLockNew = (CoordinatorLayout) rootView;

            id = R.id.header_layout;
            Toolbar headerLayout = rootView.findViewById(id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.lock_description;
            TextView lockDescription = rootView.findViewById(id);
            if (lockDescription == null) {
                break missingId;
            }

            id = R.id.lock_title;
            TextView lockTitle = rootView.findViewById(id);
            if (lockTitle == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = rootView.findViewById(id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.ok_button;
            FloatingActionButton okButton = rootView.findViewById(id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.password;
            PasswordEditText password = rootView.findViewById(id);
            if (password == null) {
                break missingId;
            }

            id = R.id.password_confirm;
            PasswordEditText passwordConfirm = rootView.findViewById(id);
            if (passwordConfirm == null) {
                break missingId;
            }

            id = R.id.passwordConfirmTextInputLayout;
            TextInputLayout passwordConfirmTextInputLayout = rootView.findViewById(id);
            if (passwordConfirmTextInputLayout == null) {
                break missingId;
            }

            id = R.id.passwordTextInputLayout;
            TextInputLayout passwordTextInputLayout = rootView.findViewById(id);
            if (passwordTextInputLayout == null) {
                break missingId;
            }

            // The same root is passed twice, once as the private root and once as fragmentLockNew.
            return new FragmentLockNewBinding((CoordinatorLayout) rootView, blurredView, bottomSheet,
                    contentLayout, eventIcon, eventName, fragmentLockNew, headerLayout, lockDescription,
                    lockTitle, nestedScrollView, okButton, password, passwordConfirm,
                    passwordConfirmTextInputLayout, passwordTextInputLayout);
        }
        // getResourceName returns the full package:type/entry form, so a missing ok_button yields
        // a name ending in id/ok_button, and an ID with no name would itself throw
        // Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means no caller ever receives a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
