package com.prirero.android.ui.inflaters.rowinfo;

/**
 * Extends RowInfo directly, not BaseRowInfo, so its title, subtitle and badge are separate fields
 * and BaseRowInfo.toString does not apply.
 */
public class ConversationRowInfo extends RowInfo {

  public String title;
  public String subtitle;
  public String badge;
  public String timestamp;
  public String lastMessage;
  public String image;
  public String avatar;
  public String backgroundImage;

  public String conversationId;
  private static final long serialVersionUID = -5615889567293919111L;
  public long lastActivity;
  public boolean unread;
  public boolean muted;
}
