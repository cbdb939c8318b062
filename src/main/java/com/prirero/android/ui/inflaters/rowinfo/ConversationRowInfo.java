package com.prirero.android.ui.inflaters.rowinfo;

/**
 * Extends RowInfo directly, not BaseRowInfo, so its title, subtitle and badge are separate fields
 * and BaseRowInfo.toString does not apply.
 */
public class ConversationRowInfo extends RowInfo {

  public String title;
  public String subtitle;
  public String badge;
  public long timestamp;
  public String lastMessage;
  public String image;
  public String avatar;
  public String backgroundImage;

  public String conversationId;
  /** A message row's own fields, as ConversationRowInfoCalculator reads them and ConversationAdapter shows them. */
  public String id;
  public String status;
  public String body;
  /** The pid of the participant who sent the message. */
  public String sender;
  public String dateText;
  public String systemText;
  public String type;
  public boolean last;
  public String time;
  public boolean isSending;
  public boolean hasVideoCall;
  private static final long serialVersionUID = -5615889567293919111L;
  public long lastActivity;
  public boolean unread;
  public boolean muted;
}
