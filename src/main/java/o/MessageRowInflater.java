/*
 * Turns a RenderValues map into a MessageRowInfo with body, time, status, upper-cased level and
 * two parsed colors. Both precalculation hooks send the values through createMessageRowInfo. That
 * method lets the base inflater fill the common fields, then adds the message fields read under
 * the keys set in the static block. Both factory methods return a MessageRowInfo, which the cast
 * on the base result relies on.
 */
package o;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.MessageRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.RenderValues;

import app.BaseRowInfoInflater;

public final class MessageRowInflater
  extends BaseRowInfoInflater
{
  private static String BODY_KEY;
  private static String CREATION_TIME_KEY;
  private static String LEVEL_COLOR_KEY;
  private static String LEVEL_KEY;
  private static String TEXT_COLOR_KEY;
  private static String TIME_KEY;
  
  static
  {
    LEVEL_KEY = "level";
    TIME_KEY = "time";
    CREATION_TIME_KEY = "creation_formatted_time";
    TEXT_COLOR_KEY = "text_color";
    LEVEL_COLOR_KEY = "level_color";
    BODY_KEY = "body";
  }
  
  /**
   * Calls the superclass preCalculateBaseRow explicitly. Calling the overriding version here would
   * re-enter this method without end.
   */
  private MessageRowInfo createMessageRowInfo(RenderValues values)
  {
    // The cast holds only if the base builder returns a MessageRowInfo; createRowInfo here returns
    // one.
    MessageRowInfo messageInfo = (MessageRowInfo)super.preCalculateBaseRow(values);
    messageInfo.body = renderString(values, BODY_KEY);
    // Prefer the preformatted creation time, fall back to the rendered time
    messageInfo.time = values.get(CREATION_TIME_KEY) == null
        ? renderString(values, TIME_KEY) : values.get(CREATION_TIME_KEY).toString();
    // The status key is a literal, unlike the other keys, which come from the static fields.
    messageInfo.status = renderString(values, "status");
    // The level text is upper-cased, so a stored value of "info" is shown as "INFO".
    messageInfo.level = CouchTyper.asString(values.get(LEVEL_KEY)).toUpperCase();
    // -1 is passed to parseColor as the default for a missing or unparseable color string; the
    // text color below does the same.
    messageInfo.levelColor = ThemeHelper.getInstance().parseColor(CouchTyper.asString(values.get(LEVEL_COLOR_KEY)), -1);
    messageInfo.textColor = ThemeHelper.getInstance().parseColor(CouchTyper.asString(values.get(TEXT_COLOR_KEY)), -1);
    return messageInfo;
  }
  
  /**
   * preCalculateBaseRow and preCalculateRow both return the same fully built message row.
   */
  @Override
  public BaseRowInfo preCalculateBaseRow(RenderValues values)
  {
    return createMessageRowInfo(values);
  }
  
  @Override
  public BaseRowInfo createRowInfo()
  {
    return new MessageRowInfo();
  }
  
  @Override
  public RowInfo preCalculateRow(RenderValues values)
  {
    return createMessageRowInfo(values);
  }
  
  @Override
  public RowInfo createInfoObject()
  {
    return new MessageRowInfo();
  }
}
