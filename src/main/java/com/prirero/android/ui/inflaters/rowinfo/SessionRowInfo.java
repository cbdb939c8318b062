/*
 * Adds a session's times, speaker, location, summary, rating, track, tag colors and registration
 * text to the shared session row fields; each added instance field is a String.
 */
package com.prirero.android.ui.inflaters.rowinfo;

public class SessionRowInfo extends BaseSessionRowInfo {
  public String endTime;
  public String startTime;
  public String speaker;
  public String location;
  private static final long serialVersionUID = -7715658411919219621L;
  public String summary;
  public String rating;
  public String track;
  // Set by SessionRowCalculator, bound by o.SessionRowInfoBinder.
  public String tag;
  public String tagColor;
  public String tagTitleColor;
  public String tagBorderColor;
  public String trackIndicatorColor;
  public String start;
  public String registered;

}
