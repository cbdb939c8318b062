/*
 * A PDF action of type GOTO that targets a page index and can carry a list of further actions,
 * which it hands to the base Action. Equality and hashing use only the page index, so two
 * instances with the same index but different action lists compare equal.
 */
package o;

import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.annotations.actions.ActionType;

import java.util.List;

public final class GoToAction extends Action {
    public final int pageIndex;

    public GoToAction(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public GoToAction(int pageIndex, List<Action> list) {
        super(list);
        this.pageIndex = pageIndex;
    }

    @Override
    public final ActionType getType() {
        return ActionType.GOTO;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GoToAction)) {
            return false;
        }
        return this.pageIndex == ((GoToAction) o).pageIndex;
    }

    @Override
    public final int hashCode() {
        return this.pageIndex;
    }

    @Override
    public final String toString() {
        return "GoToAction{pageIndex=" + this.pageIndex + '}';
    }
}
