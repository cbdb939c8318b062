package com.prirero.android.fragments;

import androidx.fragment.app.Fragment;

/**
 * An empty destination: the splash and the home and bottom tabs until a nav doc fills them, and
 * the fallback for a nav string that no other type matches.
 */
public class BlankFragment extends Fragment {
}
