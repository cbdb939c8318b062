/*
 * Extends the common row fields with a position string, and prints every display field with
 * position first.
 */
package com.prirero.android.ui.inflaters.rowinfo;

public class PersonRowInfo extends BaseRowInfo {
  public String position;

  /**
   * Builds its own string instead of calling super.toString(), listing the same fields as
   * BaseRowInfo with position added; expanded and events are left out, and null fields print as
   * 'null' inside the quotes.
   */
  @Override public String toString() {
    final StringBuilder sb = new StringBuilder("PersonRowInfo{");
    sb.append("position='").append(position).append('\'');
    sb.append(", title='").append(title).append('\'');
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
