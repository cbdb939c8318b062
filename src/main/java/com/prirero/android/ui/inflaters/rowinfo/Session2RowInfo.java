package com.prirero.android.ui.inflaters.rowinfo;

// extended session row adding some additional fields
public class Session2RowInfo extends BaseSessionRowInfo {
  public String summary;
  public String startTime;
  public String endTime;
  /** Non-empty: the row shows no hours column, its tag goes below the title. */
  public String hideHours;
  public String tagText;
  /** Non-empty: the row shows its checkmark. */
  public String checked;
  public String tagColor;
  public String tagFontColor;
  public Boolean endDateHidden;
  public String speaker;
  public String location;
  private static final long serialVersionUID = -1204500760091969706L;
  /**
   * Boxed, so it may be null, and unboxing a null value throws NullPointerException.
   */
  public Boolean favorite;
  public String rating;
  public String sessionRoom;
  public String track;
}
