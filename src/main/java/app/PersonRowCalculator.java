/*
 * Builds person rows for the row inflater. Both creation methods return a fresh PersonRowInfo.
 * Both pre-calculation paths take the base row from the superclass's preCalculateBaseRow and fill
 * its position from the "position" render value.
 */
package app;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.PersonRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.RenderValues;

public final class PersonRowCalculator extends BaseRowInfoInflater {

	@Override
	public final BaseRowInfo createRowInfo() {
		return new PersonRowInfo();
	}

	@Override
	public final RowInfo createInfoObject() {
		return new PersonRowInfo();
	}

	@Override
	public final BaseRowInfo preCalculateBaseRow(RenderValues renderValues) {
		// The cast assumes the superclass returns a PersonRowInfo; any other row type throws
		// ClassCastException.
		PersonRowInfo personRowInfo = (PersonRowInfo)super.preCalculateBaseRow(renderValues);
		personRowInfo.position = this.renderString(renderValues, "position");
		return personRowInfo;
	}

	@Override
	public final RowInfo preCalculateRow(RenderValues renderValues) {
		// Same steps as preCalculateBaseRow. It calls the base version directly, and either way the
		// row gets position from the "position" key.
		PersonRowInfo personRowInfo = (PersonRowInfo)super.preCalculateBaseRow(renderValues);
		personRowInfo.position = this.renderString(renderValues, "position");
		return personRowInfo;
	}
}
