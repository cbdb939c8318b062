/*
 * Gives typed access to the date-time, subtitle and title text views of the row_diagnostic_notices
 * layout under a LinearLayout root. Both inflate overloads feed bind. bind looks up the three ids
 * in order and builds the binding only if every one is found.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

public final class RowDiagnosticNoticesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView noticeDateTime;
    @NonNull
    public final TextView noticeSubtitle;
    @NonNull
    public final TextView noticeTitle;

    private RowDiagnosticNoticesBinding(@NonNull LinearLayout rootView, @NonNull TextView noticeDateTime,
                                        @NonNull TextView noticeSubtitle, @NonNull TextView noticeTitle) {
        this.rootView = rootView;
        this.noticeDateTime = noticeDateTime;
        this.noticeSubtitle = noticeSubtitle;
        this.noticeTitle = noticeTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowDiagnosticNoticesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowDiagnosticNoticesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Always inflates with attachToRoot false, then adds the root to parent itself when
        // requested.
        View root = inflater.inflate(R.layout.row_diagnostic_notices, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowDiagnosticNoticesBinding bind(@NonNull View rootView) {
        // The first missing view breaks out of the block with its id for the error message.
        int id;
        // Order is notice_date_time, notice_subtitle, notice_title. If only notice_title is
        // missing, the first two lookups succeed and the message names notice_title.
        missingId: {
            id = R.id.notice_date_time;
            TextView noticeDateTime = rootView.findViewById(id);
            if (noticeDateTime == null) {
                break missingId;
            }

            id = R.id.notice_subtitle;
            TextView noticeSubtitle = rootView.findViewById(id);
            if (noticeSubtitle == null) {
                break missingId;
            }

            id = R.id.notice_title;
            TextView noticeTitle = rootView.findViewById(id);
            if (noticeTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's top view is not a LinearLayout, but only
            // after all three children are found.
            return new RowDiagnosticNoticesBinding((LinearLayout) rootView, noticeDateTime, noticeSubtitle,
                    noticeTitle);
        }
        // Resolves the last id tried into its package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
