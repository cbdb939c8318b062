package com.prirero.android.ui.inflaters.rowinfo;

public class SponsorRowInfo extends BaseRowInfo {
  public String position;
  /**
   * order and level default to 0 when never assigned.
   */
  public int order;
  public int level;
}
