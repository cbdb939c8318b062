/*
 * Dialog click listener that passes its stored activity to ActivityDialogs.onDialogClick on any
 * click, whatever the dialog or button index.
 */
package o;

import android.content.DialogInterface;

import com.prirero.android.PrireRoActivity;

public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {
  private PrireRoActivity activity;

  public ActivityDialogClickListener(PrireRoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    ActivityDialogs.onDialogClick(activity);
  }
}
