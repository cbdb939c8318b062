package o;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public final class NonClickableRowBinder extends BaseRowBinder {
    @Override
    public final void bindRow(RowAdapter.RowHolder rowHolder, BaseRowInfo baseRowInfo) {
        // Set after the base binding so that clickable is always false when binding ends, whatever
        // the base set.
        super.bindRow(rowHolder, baseRowInfo);
        rowHolder.itemView.setClickable(false);
    }
}
