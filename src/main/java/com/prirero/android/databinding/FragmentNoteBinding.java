/*
 * Binds a layout rooted at a RelativeLayout to typed fields for its image buttons, scroll view,
 * content containers, separator and title views, so callers use them without lookups. Both inflate
 * overloads end in bind, which searches the root by id in a fixed order and builds the instance
 * only when each view is found. The first missing view ends the search with a NullPointerException
 * naming its id. noteRL is the root itself, so it and rootView hold the same object.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.gocab17.R;

import widget.CenterView;
import views.ContainerView;
import views.ImageButtonView;
import views.NoteParentView;

public final class FragmentNoteBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContainerView attachImagesLayout;

  @NonNull
  public final CenterView gCenter;

  @NonNull
  public final ImageButtonView ivCamera;

  @NonNull
  public final ImageButtonView ivGallery;

  @NonNull
  public final NoteParentView noteParent;

  /**
   * Not looked up by id: bind fills it from the root, so it is the view that getTypedRoot returns.
   */
  @NonNull
  public final RelativeLayout noteRL;

  @NonNull
  public final ScrollView noteScrollView;

  /**
   * Typed as plain View, so any view class may carry this id, and callers need a cast to reach
   * subclass methods; popupMenuAnchor below is typed the same way.
   */
  @NonNull
  public final View noteSeparator;

  @NonNull
  public final LinearLayout notesLayout;

  @NonNull
  public final ImageView parentIcon;

  @NonNull
  public final TextView parentTitle;

  @NonNull
  public final View popupMenuAnchor;

  /**
   * Relies on bind to have checked each argument. ivCamera and ivGallery share the ImageButtonView
   * type, so their argument order alone decides which field gets which view.
   */
  private FragmentNoteBinding(@NonNull RelativeLayout rootView,
      @NonNull ContainerView attachImagesLayout, @NonNull CenterView gCenter,
      @NonNull ImageButtonView ivCamera, @NonNull ImageButtonView ivGallery,
      @NonNull NoteParentView noteParent, @NonNull RelativeLayout noteRL,
      @NonNull ScrollView noteScrollView, @NonNull View noteSeparator,
      @NonNull LinearLayout notesLayout, @NonNull ImageView parentIcon,
      @NonNull TextView parentTitle, @NonNull View popupMenuAnchor) {
    this.rootView = rootView;
    this.attachImagesLayout = attachImagesLayout;
    this.gCenter = gCenter;
    this.ivCamera = ivCamera;
    this.ivGallery = ivGallery;
    this.noteParent = noteParent;
    this.noteRL = noteRL;
    this.noteScrollView = noteScrollView;
    this.noteSeparator = noteSeparator;
    this.notesLayout = notesLayout;
    this.parentIcon = parentIcon;
    this.parentTitle = parentTitle;
    this.popupMenuAnchor = popupMenuAnchor;
  }

  @NonNull
  public final View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public final RelativeLayout getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches, if at all, only after inflation, so the inflater returns the RelativeLayout root
    // that bind casts rather than parent.
    View root = inflater.inflate(2131624127, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteBinding bind(@NonNull View rootView) {
    // Kept outside the block so the failing id survives the break and reaches getResourceName.
    int id;
    missingId: {
      id = R.id.attachImagesLayout;
      ContainerView attachImagesLayout = rootView.findViewById(id);
      if (attachImagesLayout == null) {
        break missingId;
      }

      id = R.id.gCenter;
      CenterView gCenter = rootView.findViewById(id);
      if (gCenter == null) {
        break missingId;
      }

      id = R.id.ivCamera;
      ImageButtonView ivCamera = rootView.findViewById(id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ivGallery;
      ImageButtonView ivGallery = rootView.findViewById(id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.noteParent;
      NoteParentView noteParent = rootView.findViewById(id);
      if (noteParent == null) {
        break missingId;
      }

      // The root is cast between lookups: a root of another type throws ClassCastException here,
      // after the earlier views were found and before the later ones are searched.
      RelativeLayout noteRL = (RelativeLayout) rootView;

      id = R.id.noteScrollView;
      ScrollView noteScrollView = rootView.findViewById(id);
      if (noteScrollView == null) {
        break missingId;
      }

      id = R.id.noteSeparator;
      View noteSeparator = rootView.findViewById(id);
      if (noteSeparator == null) {
        break missingId;
      }

      id = R.id.notesLayout;
      LinearLayout notesLayout = rootView.findViewById(id);
      if (notesLayout == null) {
        break missingId;
      }

      id = R.id.parentIcon;
      ImageView parentIcon = rootView.findViewById(id);
      if (parentIcon == null) {
        break missingId;
      }

      id = R.id.parentTitle;
      TextView parentTitle = rootView.findViewById(id);
      if (parentTitle == null) {
        break missingId;
      }

      id = R.id.popupMenuAnchor;
      View popupMenuAnchor = rootView.findViewById(id);
      if (popupMenuAnchor == null) {
        break missingId;
      }

      return new FragmentNoteBinding((RelativeLayout) rootView, attachImagesLayout, gCenter,
          ivCamera, ivGallery, noteParent, noteRL, noteScrollView, noteSeparator, notesLayout,
          parentIcon, parentTitle, popupMenuAnchor);
    }
    // Reached only through a break, with id set to the first view in search order that was not
    // found. If ivCamera is missing, ivGallery and the later views are never searched and the
    // message names ivCamera's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
