/*
 * Forwards a long click on an event row to the owning adapter's listener, together with the row
 * info given at construction.
 */
package o;

import android.view.View;

import com.prirero.android.eventlist.data.EventRowInfo;

public final class RowLongClickListener
  implements View.OnLongClickListener
{
  private EventRowInfo info;
  private common.EventRowAdapter owner;
  private int position;
  
  @Override
  public final boolean onLongClick(View paramView)
  {
    this.owner.listener.onRowLongClick(paramView, this.info);
    // Returning false reports the long click as not consumed, so the view's own long-click
    // handling can still run.
    return false;
  }

  public RowLongClickListener(common.EventRowAdapter owner, int position, EventRowInfo info)
  {
    this.owner = owner;
    this.position = position;
    this.info = info;
  }
}
