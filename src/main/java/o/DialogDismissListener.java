/*
 * Forwards the dismissal callback to DialogOwner.onDismissed with the stored owner and the boolean
 * result; the source argument is ignored.
 */
package o;

import com.pspdfkit.framework.q2;

public final class DialogDismissListener implements q2.a {
    private DialogOwner owner;

    public DialogDismissListener(DialogOwner owner) {
        this.owner = owner;
    }

    @Override // com.pspdfkit.framework.q2.a
    public final void a(q2 source, boolean result) {
        DialogOwner.onDismissed(this.owner, result);
    }
}
