/*
 * A row binder for base row infos that adds nothing to AbstractRowBinder.
 */
package o;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public class RowBinder extends AbstractRowBinder<AbstractRowBinder.RowViewHolder, BaseRowInfo> {}
