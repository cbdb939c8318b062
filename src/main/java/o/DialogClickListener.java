package o;

import android.view.View;

import com.pspdfkit.document.editor.page.NewPageDialog;

/**
 * Binds a dialog and a position at construction. Each click forwards both to
 * NewPageDialog.PageTypeList.selectPosition.
 */
public final class DialogClickListener implements View.OnClickListener {
  private NewPageDialog.PageTypeList dialog;
  private int position;

  public DialogClickListener(NewPageDialog.PageTypeList dialog, int position) {
    this.dialog = dialog;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    NewPageDialog.PageTypeList.selectPosition(this.dialog, this.position);
  }
}
