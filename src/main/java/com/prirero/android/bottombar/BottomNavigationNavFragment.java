package com.prirero.android.bottombar;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.prirero.android.bottombar.data.BottomNavItem;
import com.prirero.android.databinding.FragmentBottomNavBinding;
import com.prirero.android.models.navdoc.NavDoc;

import java.util.List;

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
        BottomNavigationViewModel model = new ViewModelProvider(this).get(BottomNavigationViewModel.class);
        binding.bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            model.select(item.getOrder());
            return true;
        });
        // The bar is a nav doc ("nav_doc", as NavFrg reads it) whose data source lists the items.
        NavDoc doc = getArguments() == null ? null : (NavDoc) getArguments().getSerializable("nav_doc");
        if (doc != null && doc.getSourceLoader() != null) {
            model.loadItems(doc.getSourceLoader()).observe(getViewLifecycleOwner(), this::showItems);
        }
        return binding.getRoot();
    }

    /** One menu item a tab, at most five, under the tab's destination id. */
    private void showItems(List<BottomNavItem> items) {
        Menu menu = binding.bottomNavigation.getMenu();
        menu.clear();
        for (BottomNavItem item : items) {
            Integer id = BottomNavigationViewModel.Companion.getTabIds().get(item.getPosition());
            if (id != null) menu.add(Menu.NONE, id, item.getPosition(), item.getTitle());
        }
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
