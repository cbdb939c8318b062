/*
 * Binds one Q&A question row. inflate builds the row detached and passes it to bind. bind finds
 * the participant image, participant name, question text and question time in that order and
 * stores them beside the LinearLayout root. The first lookup that returns null breaks out and
 * throws a NullPointerException with that view's resource name, so no field of a returned binding
 * is null.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

/** Holds typed references to the views of R.layout.row_qna, one question of a live session's Q&A. */
public final class RowQnaBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView participantImage;
    @NonNull
    public final TextView participantName;
    @NonNull
    public final TextView questionText;
    @NonNull
    public final TextView questionTime;

    private RowQnaBinding(@NonNull LinearLayout rootView, @NonNull ImageView participantImage,
                          @NonNull TextView participantName, @NonNull TextView questionText,
                          @NonNull TextView questionTime) {
        this.rootView = rootView;
        this.participantImage = participantImage;
        this.participantName = participantName;
        this.questionText = questionText;
        this.questionTime = questionTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowQnaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        // Passing the parent while not attaching gives the row the parent's layout params; the
        // explicit addView below attaches it only on request.
        View root = inflater.inflate(R.layout.row_qna, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowQnaBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so if the question text is missing, id is
        // R.id.questionText when the break lands below.
        missingId: {
            id = R.id.participantImage;
            ImageView participantImage = rootView.findViewById(id);
            if (participantImage == null) {
                break missingId;
            }
            id = R.id.participantName;
            TextView participantName = rootView.findViewById(id);
            if (participantName == null) {
                break missingId;
            }
            id = R.id.questionText;
            TextView questionText = rootView.findViewById(id);
            if (questionText == null) {
                break missingId;
            }
            id = R.id.questionTime;
            TextView questionTime = rootView.findViewById(id);
            if (questionTime == null) {
                break missingId;
            }
            // The cast expects a LinearLayout root and throws ClassCastException for any other
            // view type.
            return new RowQnaBinding((LinearLayout) rootView, participantImage, participantName, questionText,
                    questionTime);
        }
        // Resolves the failing id to its full resource name for the message instead of reporting
        // the bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
