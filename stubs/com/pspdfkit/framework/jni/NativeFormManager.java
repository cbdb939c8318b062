package com.pspdfkit.framework.jni;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the PDF engine's native layer (not served): the form fields of a document, one list
 * per document source. The stand-in engine opens no documents and reads no forms, so it has none.
 */
public final class NativeFormManager {
    private final List<NativeFormObserver> observers = new CopyOnWriteArrayList<>();

    /** The form manager of the document. */
    public static NativeFormManager create(NativeDocument document) {
        return new NativeFormManager();
    }

    /** The fields of each document source: none, as the stand-in engine reads no forms. */
    public ArrayList<ArrayList<NativeFormField>> getFormFields() {
        return new ArrayList<>();
    }

    /** The tab order of the source's widgets: no widget, as above. */
    public NativeTabOrder getTabOrderForProvider(int providerIndex) {
        return new NativeTabOrder(new ArrayList<>());
    }

    /** Kept to be told of form changes; the stand-in engine makes none. */
    public void registerFormObserver(NativeFormObserver observer) {
        observers.add(observer);
    }
}
