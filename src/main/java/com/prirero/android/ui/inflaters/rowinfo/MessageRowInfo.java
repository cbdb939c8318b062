/*
 * Holds one message row's display fields: conversation, sender, text, timing, status, an
 * upper-case level and its colors, plus counters.
 */
package com.prirero.android.ui.inflaters.rowinfo;

public class MessageRowInfo extends BaseRowInfo {
  public String conversationId;
  public String sender;
  public String text;
  public String timestamp;
  public int unreadCount = 0;
  public int sortOrder = 0;
  public String body;
  public String time;
  public String status;
  /** Upper case, e.g. "INFO". */
  public String level;
  public int levelColor;
  public int textColor;
}
