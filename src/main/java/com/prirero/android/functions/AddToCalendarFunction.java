package com.prirero.android.functions;

import android.content.Intent;
import android.provider.CalendarContract;

import androidx.fragment.app.Fragment;

import com.prirero.android.helpers.CouchTyper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import common.Logger;

import org.joda.time.DateTime;

/**
 * Opens the Calendar app with the data of the event.
 *
 * Config parameters:
 *
 *  - title - name of the event in calendar
 *  - notes - short description of the event
 *  - location - full address of the event
 *  - is_all_day - if set to true, marks event as "All day long" in calendar
 *  - url - url appended to the description of the event
 *  - start_date - Unix timestamp with seconds of the start time, now if missing
 *  - end_date - Unix timestamp with seconds of the end time, now if missing
 */

class AddToCalendarFunction extends PrireRoFunction {

  private static final String titleKey = "title";
  private static final String descriptionKey = "notes";
  private static final String locationKey = "location";
  private static final String allDayKey = "is_all_day";
  private static final String urlKey = "url";
  private static final String startSecondsKey = "start_date";
  private static final String endSecondsKey = "end_date";

  @Override
  public void execute(Fragment fragment) {
    Map<String, Object> evalParams = getParameters();

    String title = CouchTyper.asString(evalParams.get(titleKey));
    String description = CouchTyper.asString(evalParams.get(descriptionKey));
    String location = CouchTyper.asString(evalParams.get(locationKey));
    boolean isAllDay = CouchTyper.asBoolean(evalParams.get(allDayKey));
    String url = CouchTyper.asString(evalParams.get(urlKey));

    Number startSeconds = CouchTyper.asNumber(evalParams.get(startSecondsKey));
    long startMillis = startSeconds != null ? TimeUnit.SECONDS.toMillis(startSeconds.longValue()) : DateTime.now().getMillis();
    Number endSeconds = CouchTyper.asNumber(evalParams.get(endSecondsKey));
    long endMillis = endSeconds != null ? TimeUnit.SECONDS.toMillis(endSeconds.longValue()) : DateTime.now().getMillis();

    Intent intent = new Intent(Intent.ACTION_INSERT)
        .setData(CalendarContract.Events.CONTENT_URI)
        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis)
        .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, isAllDay)
        .putExtra(CalendarContract.Events.TITLE, title)
        .putExtra(CalendarContract.Events.DESCRIPTION, description + "\n\n" + url)
        .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
        .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);

    boolean appFound = intent.resolveActivity(fragment.getActivity().getPackageManager()) != null;
    if (appFound) {
      // The shell's onActivityResult sees the return from the calendar and skips the next lock.
      fragment.startActivityForResult(intent, 27083);
    } else {
      Logger.info("Calendar app not found");
    }
  }

}
