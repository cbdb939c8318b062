package com.prirero.android.models.agenda;

import java.io.Serializable;
import java.util.Map;

/**
 * One day of the agenda's calendar: the day of the month and weekday that the day picker shows,
 * whether it can be picked, and the first page of its sessions.
 */
public class DayInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int date;
    private String dayOfWeek;
    private String accessibilityText;
    private boolean enabled = true;
    private Map<String, Object> paginationInfo;

    public int getDate() {
        return date;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public String getAccessibilityText() {
        return accessibilityText;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Map<String, Object> getPaginationInfo() {
        return paginationInfo;
    }
}
