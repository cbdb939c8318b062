package com.prirero.android.models.agenda;

import java.io.Serializable;
import java.util.List;

/**
 * The agenda's calendar from its data source: the days it spans and the day shown first. The
 * agenda keeps it in its saved state and moves selectedDay as the user pages.
 */
public class CalendarInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<DayInfo> days;
    public int selectedDay;
}
