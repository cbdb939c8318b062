package com.prirero.android.ui.inflaters.rowinfo;

import com.prirero.android.utils.image.ScaleMode;

/**
 * Row info holding the common display fields. Intended to be base class
 * that specific row infos extend to add specific fields
 */
public class BaseRowInfo extends RowInfo {
  public String title;
  public String subtitle;
  public String badge;
  public String image;
  public String placeholderImage;
  /**
   * Changing this value makes instances serialized with the old value fail to deserialize with
   * InvalidClassException.
   */
  private static final long serialVersionUID = -104890284496448811L;
  public ScaleMode imageScaleMode;
  public String backgroundImage;
  /** A group row (a master session) that shows its rows under it; the sessions list opens it. */
  public boolean expanded;
  /** What a tap on the row runs (o.RowClickListener); RowInfoSource sets it. */
  public o.RowEvents events;

  /**
   * Includes the inherited renderValues. Null fields print as 'null' inside the quotes.
   */
  @Override public String toString() {
    final StringBuilder sb = new StringBuilder("BaseRowInfo{");
    sb.append("title='").append(title).append('\'');
    sb.append(", subtitle='").append(subtitle).append('\'');
    sb.append(", badge='").append(badge).append('\'');
    sb.append(", img='").append(image).append('\'');
    sb.append(", placeHolder='").append(placeholderImage).append('\'');
    sb.append(", imageScaleMode=").append(imageScaleMode);
    sb.append(", backgroundImage='").append(backgroundImage).append('\'');
    sb.append(", renderValues=").append(renderValues);
    sb.append('}');
    return sb.toString();
  }
}
