/*
 * A has subclass that always reports itself supported and picks a NameTables list by value.
 */
package o;

import android.content.Context;

import java.util.List;

public final class verifyInternalConsistency extends has {
    public verifyInternalConsistency(Context context) {
        super(context);
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final List<Name> namesFor(int value, int limit) {
        // The ranges are checked in turn: 4, 5, 6–7, 8–9, then 10 up to but excluding limit.
        // Anything else gets NAMES_OTHER, including 12 when limit is 12 and any value below 4.
        return value == 4 ? NameTables.NAMES_FOUR : value == 5 ? NameTables.NAMES_FIVE : (value < 6 || value >= 8) ? (value < 8 || value >= 10) ? (value < 10 || value >= limit) ? NameTables.NAMES_OTHER : NameTables.NAMES_TEN_AND_ABOVE : NameTables.NAMES_EIGHT_TO_NINE : NameTables.NAMES_SIX_TO_SEVEN;
    }
}
