package o;

import java.util.Collections;
import java.util.List;

/**
 * The name tables that o.verifyInternalConsistency picks by value. The names are hidden: the
 * tables stay empty.
 */
final class NameTables {
    static final List<has.Name> NAMES_FOUR = Collections.emptyList();
    static final List<has.Name> NAMES_FIVE = Collections.emptyList();
    static final List<has.Name> NAMES_SIX_TO_SEVEN = Collections.emptyList();
    static final List<has.Name> NAMES_EIGHT_TO_NINE = Collections.emptyList();
    static final List<has.Name> NAMES_TEN_AND_ABOVE = Collections.emptyList();
    static final List<has.Name> NAMES_OTHER = Collections.emptyList();

    private NameTables() {
    }
}
