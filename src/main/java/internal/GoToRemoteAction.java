/*
 * Action of type GOTO_REMOTE that targets a page index in another PDF named by path, with any
 * follow-up actions handed to the superclass.
 */
package internal;

import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.annotations.actions.ActionType;

import java.util.List;
import java.util.Objects;

public final class GoToRemoteAction extends Action {

    public final String pdfPath;
    public final int pageIndex;

    @Override
    public final boolean equals( final Object o ) {
        if ( this == o ) return true;
        if ( !(o instanceof GoToRemoteAction) ) return false;
        final GoToRemoteAction that = (GoToRemoteAction)o;
        // Equality uses only pdfPath and pageIndex, so actions with different next actions compare
        // equal; Objects.equals treats two null paths as equal. hashCode hashes the same two
        // fields, so it stays consistent with equals.
        return (this.pageIndex == that.pageIndex) && Objects.equals( this.pdfPath, that.pdfPath );
    }

    @Override
    public final int hashCode() {
        return Objects.hash( this.pdfPath, this.pageIndex );
    }

    @Override
    public final String toString() {
        return "GoToRemoteAction{" + "pdfPath=\'" + this.pdfPath + '\'' + ", pageIndex=" + this.pageIndex + "}";
    }

    public GoToRemoteAction( String pdfPath, int pageIndex, List<Action> nextActions ) {
        super( nextActions );
        this.pdfPath = pdfPath;
        this.pageIndex = pageIndex;
    }

    @Override
    public final ActionType getType() {
        return ActionType.GOTO_REMOTE;
    }
}
