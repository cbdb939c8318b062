package o;

import com.pspdfkit.framework.ha;
import com.pspdfkit.framework.jni.NativeFormObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the PDF library's internals (not served): what o.NativeFormController registers with
 * the engine for a document's form changes, with the listeners they are for. The stand-in engine
 * changes no form, so it passes nothing on.
 */
final class FormChangeObserver extends NativeFormObserver {
    final List<FormListeners.OnFormFieldUpdatedListener> listeners = new CopyOnWriteArrayList<>();

    FormChangeObserver(NativeFormController controller, ha document) {
    }
}
