package com.prirero.android.ui.inflaters.rowinfo;

public class SponsorRowInfo extends BaseRowInfo {
  public String position;
  /**
   * order and level default to 0 when never assigned.
   */
  public int order;
  public int level;
  /** The level's label, upper case. */
  public String levelText;
  /** Spoken before the level's label (o.SponsorRowInflater's content description); no calculator sets it. */
  public String prefix;
  public int levelColor;
  public int textColor;
}
