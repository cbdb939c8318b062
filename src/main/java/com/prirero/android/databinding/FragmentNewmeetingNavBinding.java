/*
 * Binds the views of one inflated layout, rooted at a ScrollView, to typed final fields, so
 * callers reach the form's buttons, progress bars, text fields and containers without their own
 * lookups. Both inflate overloads end in bind, which looks up each required view by id under the
 * given root and hands the results to the private constructor. A missing view stops construction
 * with a NullPointerException that names the resource, so no instance exists with a null field.
 * rootView and scroller hold the same root object.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.gocab17.R;

import views.AutoCompleteField;
import views.ContainerView;
import views.EditField;

public final class FragmentNewmeetingNavBinding {
  /**
   * Root of the inflated hierarchy, kept private and exposed through getRoot and getTypedRoot;
   * bind fills it by casting the view it was given.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button createButton;

  @NonNull
  public final ProgressBar createProgressBar;

  @NonNull
  public final EditField dateTextInputEdit;

  @NonNull
  public final TextInputLayout dateTextInputLayout;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final EditField durationTextInputEdit;

  @NonNull
  public final TextInputLayout durationTextInputLayout;

  @NonNull
  public final EditField locationTextInputEdit;

  @NonNull
  public final TextInputLayout locationTextInputLayout;

  @NonNull
  public final ContainerView meetingContainer;

  @NonNull
  public final EditField notesTextInputEdit;

  @NonNull
  public final TextInputLayout notesTextInputLayout;

  @NonNull
  public final AutoCompleteField participantsAutoCompleteContainerEdit;

  @NonNull
  public final TextInputLayout participantsAutoCompleteContainerLayout;

  @NonNull
  public final LinearLayout participantsContainerList;

  @NonNull
  public final ProgressBar participantsSearchProgress;

  /**
   * Holds the root ScrollView itself rather than a child found by id, so it is the object
   * getTypedRoot returns.
   */
  @NonNull
  public final ScrollView scroller;

  @NonNull
  public final Button selectDateButton;

  @NonNull
  public final Button selectDurationButton;

  @NonNull
  public final EditField titleTextInputEdit;

  @NonNull
  public final TextInputLayout titleTextInputLayout;

  private FragmentNewmeetingNavBinding(@NonNull ScrollView rootView, @NonNull Button createButton,
      @NonNull ProgressBar createProgressBar, @NonNull EditField dateTextInputEdit,
      @NonNull TextInputLayout dateTextInputLayout, @NonNull Button deleteButton,
      @NonNull EditField durationTextInputEdit, @NonNull TextInputLayout durationTextInputLayout,
      @NonNull EditField locationTextInputEdit, @NonNull TextInputLayout locationTextInputLayout,
      @NonNull ContainerView meetingContainer, @NonNull EditField notesTextInputEdit,
      @NonNull TextInputLayout notesTextInputLayout,
      @NonNull AutoCompleteField participantsAutoCompleteContainerEdit,
      @NonNull TextInputLayout participantsAutoCompleteContainerLayout,
      @NonNull LinearLayout participantsContainerList,
      @NonNull ProgressBar participantsSearchProgress, @NonNull ScrollView scroller,
      @NonNull Button selectDateButton, @NonNull Button selectDurationButton,
      @NonNull EditField titleTextInputEdit, @NonNull TextInputLayout titleTextInputLayout) {
    this.rootView = rootView;
    this.createButton = createButton;
    this.createProgressBar = createProgressBar;
    this.dateTextInputEdit = dateTextInputEdit;
    this.dateTextInputLayout = dateTextInputLayout;
    this.deleteButton = deleteButton;
    this.durationTextInputEdit = durationTextInputEdit;
    this.durationTextInputLayout = durationTextInputLayout;
    this.locationTextInputEdit = locationTextInputEdit;
    this.locationTextInputLayout = locationTextInputLayout;
    this.meetingContainer = meetingContainer;
    this.notesTextInputEdit = notesTextInputEdit;
    this.notesTextInputLayout = notesTextInputLayout;
    this.participantsAutoCompleteContainerEdit = participantsAutoCompleteContainerEdit;
    this.participantsAutoCompleteContainerLayout = participantsAutoCompleteContainerLayout;
    this.participantsContainerList = participantsContainerList;
    this.participantsSearchProgress = participantsSearchProgress;
    this.scroller = scroller;
    this.selectDateButton = selectDateButton;
    this.selectDurationButton = selectDurationButton;
    this.titleTextInputEdit = titleTextInputEdit;
    this.titleTextInputLayout = titleTextInputLayout;
  }

  @NonNull
  public final View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public final ScrollView getTypedRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentNewmeetingNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent goes to the inflater only so it can build the root's layout params, and
   * addView attaches the root separately. Passing attachToParent as true with a null parent makes
   * parent.addView throw a NullPointerException.
   */
  @NonNull
  public static FragmentNewmeetingNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, and bind needs
    // that root to cast and search.
    View root = inflater.inflate(2131624125, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown while the root is
    // already attached to parent.
    return bind(root);
  }

  /**
   * findViewById searches the root and all its descendants, so each id may sit at any depth under
   * rootView.
   */
  @NonNull
  public static FragmentNewmeetingNavBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Each lookup sets id, then breaks out of this block on null. The block ends in a return, so
    // control reaches the code after it only through a break.
    missingId: {
      // Lookups run in a fixed order and stop at the first null, so only the first missing id is
      // reported. If createButton is found but createProgressBar is not, id holds
      // R.id.createProgressBar at the break and no later view is searched.
      id = R.id.createButton;
      Button createButton = rootView.findViewById(id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.createProgressBar;
      ProgressBar createProgressBar = rootView.findViewById(id);
      if (createProgressBar == null) {
        break missingId;
      }

      id = R.id.dateTextInputEdit;
      EditField dateTextInputEdit = rootView.findViewById(id);
      if (dateTextInputEdit == null) {
        break missingId;
      }

      id = R.id.dateTextInputLayout;
      TextInputLayout dateTextInputLayout = rootView.findViewById(id);
      if (dateTextInputLayout == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      Button deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.durationTextInputEdit;
      EditField durationTextInputEdit = rootView.findViewById(id);
      if (durationTextInputEdit == null) {
        break missingId;
      }

      id = R.id.durationTextInputLayout;
      TextInputLayout durationTextInputLayout = rootView.findViewById(id);
      if (durationTextInputLayout == null) {
        break missingId;
      }

      id = R.id.locationTextInputEdit;
      EditField locationTextInputEdit = rootView.findViewById(id);
      if (locationTextInputEdit == null) {
        break missingId;
      }

      id = R.id.locationTextInputLayout;
      TextInputLayout locationTextInputLayout = rootView.findViewById(id);
      if (locationTextInputLayout == null) {
        break missingId;
      }

      id = R.id.meeting_container;
      ContainerView meetingContainer = rootView.findViewById(id);
      if (meetingContainer == null) {
        break missingId;
      }

      id = R.id.notesTextInputEdit;
      EditField notesTextInputEdit = rootView.findViewById(id);
      if (notesTextInputEdit == null) {
        break missingId;
      }

      id = R.id.notesTextInputLayout;
      TextInputLayout notesTextInputLayout = rootView.findViewById(id);
      if (notesTextInputLayout == null) {
        break missingId;
      }

      id = R.id.participantsAutoCompleteContainerEdit;
      AutoCompleteField participantsAutoCompleteContainerEdit = rootView.findViewById(id);
      if (participantsAutoCompleteContainerEdit == null) {
        break missingId;
      }

      id = R.id.participantsAutoCompleteContainerLayout;
      TextInputLayout participantsAutoCompleteContainerLayout = rootView.findViewById(id);
      if (participantsAutoCompleteContainerLayout == null) {
        break missingId;
      }

      id = R.id.participantsContainerList;
      LinearLayout participantsContainerList = rootView.findViewById(id);
      if (participantsContainerList == null) {
        break missingId;
      }

      id = R.id.participantsSearchProgress;
      ProgressBar participantsSearchProgress = rootView.findViewById(id);
      if (participantsSearchProgress == null) {
        break missingId;
      }

      // The root itself serves as scroller and gets no null check. If the root is not a
      // ScrollView, the cast throws ClassCastException rather than the NullPointerException below.
      ScrollView scroller = (ScrollView) rootView;

      id = R.id.selectDateButton;
      Button selectDateButton = rootView.findViewById(id);
      if (selectDateButton == null) {
        break missingId;
      }

      id = R.id.selectDurationButton;
      Button selectDurationButton = rootView.findViewById(id);
      if (selectDurationButton == null) {
        break missingId;
      }

      id = R.id.titleTextInputEdit;
      EditField titleTextInputEdit = rootView.findViewById(id);
      if (titleTextInputEdit == null) {
        break missingId;
      }

      id = R.id.titleTextInputLayout;
      TextInputLayout titleTextInputLayout = rootView.findViewById(id);
      if (titleTextInputLayout == null) {
        break missingId;
      }

      return new FragmentNewmeetingNavBinding((ScrollView) rootView, createButton, createProgressBar,
          dateTextInputEdit, dateTextInputLayout, deleteButton, durationTextInputEdit,
          durationTextInputLayout, locationTextInputEdit, locationTextInputLayout, meetingContainer,
          notesTextInputEdit, notesTextInputLayout, participantsAutoCompleteContainerEdit,
          participantsAutoCompleteContainerLayout, participantsContainerList,
          participantsSearchProgress, scroller, selectDateButton, selectDurationButton,
          titleTextInputEdit, titleTextInputLayout);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException even though nothing was dereferenced, so
    // code handling this failure must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
