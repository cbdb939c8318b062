package com.pspdfkit.framework.jni;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the PDF engine's native layer (not served): the control of a form field (its value
 * and options). The stand-in engine reads no forms and edits nothing, so a control has no options
 * and no value, takes no change and runs no script.
 */
public final class NativeFormControl {
    public List<NativeFormOption> getOptions() {
        return Collections.emptyList();
    }

    /** Resets the field to its default value; the stand-in engine holds no value, so none changes. */
    public void reset() {
    }

    /** The text typed into a combo box instead of an option: none. */
    public String getCustomValue() {
        return null;
    }

    /** Whether the value needs the keystroke script: no, as it is not taken. */
    public boolean setCustomValue(String value) {
        return false;
    }

    /** The indexes of the chosen options: none. */
    public ArrayList<Integer> getSelectedIndexes() {
        return new ArrayList<>();
    }

    /** False: the selection is not taken. */
    public boolean setSelectedIndexes(List<Integer> selectedIndexes) {
        return false;
    }

    /** Whether a check box or radio button is checked: not, as it holds no value. */
    public boolean isSelected() {
        return false;
    }

    /** False: the check is not taken. */
    public boolean setSelected(boolean selected) {
        return false;
    }

    /** False: the text is not taken. */
    public boolean setText(String text) {
        return false;
    }

    /** The field's keystroke script for a change of the text in the range: not run. */
    public NativeJSResult executeKeystrokeEventForTextSelection(String contents, String change, NativeTextRange range,
            boolean isFinal) {
        return noScript();
    }

    /** The field's keystroke script for a choice of list or combo box: not run. */
    public NativeJSResult executeKeystrokeEventForComboOrListFields(String contents) {
        return noScript();
    }

    private static NativeJSResult noScript() {
        return new NativeJSResult(new NativeJSResult.NativeJSError("The stand-in engine runs no JavaScript"));
    }
}
