/*
 * Runs the parent binding, then turns off the item view's clickable flag; because it runs
 * afterwards, it overrides any value the parent set.
 */
package o;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public final class NonClickableRowBinder extends AbstractRowBinder<AbstractRowBinder.RowViewHolder, BaseRowInfo> {
    @Override
    public final void bindViewHolder(AbstractRowBinder.RowViewHolder rowHolder, BaseRowInfo baseRowInfo) {
        super.bindViewHolder(rowHolder, baseRowInfo);
        rowHolder.itemView.setClickable(false);
    }
}
