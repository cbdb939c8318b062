/*
 * Shows a dialog with no title and the video-compression layout; it is not cancelable, so back
 * presses and outside touches do not close it and the code that shows it must dismiss it.
 */
package com.prirero.android.fragments.dialogs.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.prirero.gocab17.R;

public class CompressingVideoDialog extends DialogFragment {

  public static CompressingVideoDialog newInstance() {
    CompressingVideoDialog fragment = new CompressingVideoDialog();

    return fragment;
  }

  /**
   * The public no-argument constructor lets the fragment framework recreate the dialog.
   */
  public CompressingVideoDialog() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

    setCancelable(false);
    // Runs in onCreateView, before the dialog's content is set, which the no-title window feature
    // requires.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

    View view = inflater.inflate(
            R.layout.fragment_compressing_video, container, false);

    return view;
  }
}
