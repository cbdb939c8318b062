package com.prirero.android.bottombar;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.prirero.android.databinding.FragmentBottomNavBinding;

/**
 * The bottom navigation bar under the screens of an event. A tap on the item that is already
 * active tells the shown screen to scroll back to its top; the screens' messages are shown above
 * the bar.
 */
public class BottomNavigationNavFragment extends Fragment {

    private FragmentBottomNavBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBottomNavBinding.inflate(inflater, container, false);
        binding.bottomNavigation.setOnNavigationItemReselectedListener(item ->
                LocalBroadcastManager.getInstance(requireContext())
                        .sendBroadcast(new Intent("BottomNavigationNavFragment#TappedOnAlreadyActiveItem")));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /** Shows the message above the bar; the callback, when given, follows the snackbar. */
    public void displaySnackbar(String text, int duration, BaseTransientBottomBar.BaseCallback<Snackbar> callback) {
        Snackbar bar = Snackbar.make(binding.snackbarContainer, text, duration);
        if (callback != null) {
            bar.addCallback(callback);
        }
        bar.show();
    }
}
