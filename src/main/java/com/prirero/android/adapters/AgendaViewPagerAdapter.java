/*
 * Feeds a view pager with one AgendaDayFragment per agenda day. Both the page count and each
 * page's calendar index come from the shared AgendaProvider, and onNavReady refreshes the pager
 * once that provider reports at least one day.
 */
package com.prirero.android.adapters;

import androidx.fragment.app.FragmentManager;

import com.prirero.android.fragments.agenda.AgendaDayFragment;
import com.prirero.android.fragments.agenda.AgendaProvider;

import androidx.fragment.app.FragmentPagerAdapter;

public class AgendaViewPagerAdapter extends FragmentPagerAdapter {

    private final AgendaProvider agendaProvider;

    public AgendaViewPagerAdapter(FragmentManager fm, AgendaProvider agendaProvider) {
        super(fm, 1);
        this.agendaProvider = agendaProvider;
    }

    @Override
    public AgendaDayFragment getItem(int i) {
        // Page i maps to the i-th entry of the provider's calendar index list, so that list needs
        // at least getNumberOfDays entries.
        return AgendaDayFragment.newInstance(agendaProvider.getCalendarIndices().get(i));
    }

    @Override
    public int getCount() {
        return agendaProvider.getNumberOfDays();
    }

    public void onNavReady() {
        // Skips the refresh while there is no provider or it has no days yet.
        if (agendaProvider != null && agendaProvider.getNumberOfDays() > 0) {
            notifyDataSetChanged();
        }
    }
}
