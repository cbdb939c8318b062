/*
 * Form field base that turns the native control's option list into FormOptionEntry wrappers on
 * first request, then hands back the same cached list on later calls.
 */
package o;

import com.pspdfkit.framework.jni.NativeFormField;
import com.pspdfkit.framework.jni.NativeFormOption;

import java.util.ArrayList;
import java.util.List;

public abstract class FormFieldWithOptions extends FormField {

    /**
     * Null until getOptionContexts first runs, and only assigned inside its lock on this object.
     */
    private List<FormOptionEntry> optionContexts;

    FormFieldWithOptions(int pageIndex, NativeFormField nativeFormField) {
        super(pageIndex, nativeFormField);
    }

    /** Lazily wraps the native form options; built once and then reused. */
    public final List<FormOptionEntry> getOptionContexts() {
        // Holding the lock keeps two threads from building the list twice; every caller gets the
        // same mutable list instance.
        synchronized (this) {
            if (optionContexts == null) {
                final List<NativeFormOption> nativeOptionArray = nativeFormField.getNativeFormControl().getOptions();
                // Sized to the native option count; an empty native list caches an empty list,
                // which is not rebuilt later.
                optionContexts = new ArrayList<>(nativeOptionArray.size());
                for (NativeFormOption nativeOption : nativeOptionArray) {
                    optionContexts.add(new FormOptionEntry(nativeOption));
                }
            }
            return optionContexts;
        }
    }
}
