/*
 * Represents a JavaScript action that holds a script string alongside the child actions given to
 * the Action superclass.
 */
package app;

import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.annotations.actions.ActionType;

import java.util.List;

public final class ScriptAction extends Action {
    public final String script;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScriptAction)) {
            return false;
        }
        // Equality and hashCode look only at script, so two actions with the same text but
        // different child lists compare equal.
        return this.script.equals(((ScriptAction) obj).script);
    }

    @Override
    public final int hashCode() {
        return this.script.hashCode();
    }

    @Override
    public final ActionType getType() {
        return ActionType.JAVASCRIPT;
    }

    public ScriptAction(String str, List<Action> list) {
        super(list);
        String str2;
        // A null script is stored as an empty string, which keeps equals and hashCode from failing
        // on null.
        if (str == null) {
            str2 = "";
        } else {
            str2 = str;
        }
        this.script = str2;
    }
}
