package com.prirero.android.ui.inflaters.rowinfo;

public class BaseSessionRowInfo extends BaseRowInfo {
  public String room;
  public boolean selected;
  /**
   * The page the session is listed on (e.g. its day), rendered from the pagination template.
   */
  public String paginationKey;
  /**
   * Changing this value breaks deserialization of session rows stored with the old value.
   */
  private static final long serialVersionUID = -2293825547664004228L;
}
