/*
 * Holds a snapshot of the annotation tool, its variant, the chosen annotations, an optional form
 * widget and a text selection, so it can be written to and read back from a Parcel. Annotations
 * and the widget are kept as AnnotationReference values instead of live objects, and they are
 * turned back into objects later against a DocumentContext. fetchAnnotations does this for the
 * annotation list and fetchWidgets for the widget, and both work asynchronously. writeToParcel and
 * the Parcel constructor must read and write the fields in the same order.
 */
package com.pspdfkit.framework.views.document;

import android.os.Parcel;
import android.os.Parcelable;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.framework.AnnotationReference;
import com.pspdfkit.framework.DocumentContext;
import com.pspdfkit.framework.ha;
import com.pspdfkit.framework.ServiceRegistry;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import o.FormElement;
import o.WidgetAnnotation;

public class AnnotationToolState implements Parcelable {

    /**
     * Parcelable creator that rebuilds an instance through the protected Parcel constructor.
     */
    public static final Creator<AnnotationToolState> CREATOR = new Creator<AnnotationToolState>() {

        @Override
        public AnnotationToolState createFromParcel(Parcel source) {
            return new AnnotationToolState(source);
        }

        @Override
        public AnnotationToolState[] newArray(int size) {
            return new AnnotationToolState[size];
        }
    };


    private final AnnotationTool            tool;
    private final AnnotationToolVariant     variant;
    /**
     * References to the annotations passed in; they are only turned back into Annotation objects
     * by fetchAnnotations.
     */
    private final List<AnnotationReference> annotations;
    /**
     * Reference to the widget's underlying annotation, or null when no form element was given;
     * hasWidget reports which.
     */
    private final AnnotationReference       widget;
    private final TextSelection             textSelection;

    public AnnotationToolState(AnnotationTool        tool,
                               AnnotationToolVariant variant,
                               List<Annotation>      annotations,
                               FormElement           widget,
                               TextSelection         textSelection) {
        this.tool = tool;
        this.variant = variant;
        // Only the form element's annotation is stored, so fetchWidgets must look the form element
        // up again from that annotation.
        this.widget = widget != null ? new AnnotationReference(widget.getAnnotation()) : null;
        this.textSelection = textSelection;
        // The annotations argument must not be null; an empty list leaves hasAnnotations returning
        // false.
        this.annotations = new ArrayList<>(annotations.size());
        for (Annotation annotation : annotations) {
            this.annotations.add(new AnnotationReference(annotation));
        }
    }


    public AnnotationTool getTool() {
        return tool;
    }

    public AnnotationToolVariant getVariant() {
        return variant;
    }

    public TextSelection getTextSelection() {
        return textSelection;
    }

    public boolean hasAnnotations() {
        return !this.annotations.isEmpty();
    }

    public boolean hasWidget() {
        return this.widget != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The tool is stored by its enum constant name, and a null tool is stored as a null
        // string; the Parcel constructor turns it back with valueOf.
        dest.writeString(tool == null ? null : tool.name());
        dest.writeParcelable(variant, 0);
        // Paired with createTypedArrayList in the Parcel constructor, so both sides must keep this
        // position in the order.
        dest.writeTypedList(annotations);
        dest.writeParcelable(widget, flags);
        dest.writeParcelable(textSelection, flags);
    }

    public Single<List<Annotation>> fetchAnnotations(final DocumentContext documentContext) {
        // With no references there is nothing to resolve, so an empty list is returned at once
        // without using the scheduler.
        if (annotations.isEmpty()) {
            return Single.just(Collections.<Annotation>emptyList());
        }

        // Each reference is resolved on the image loader's scheduler. flatMapMaybe drops
        // references whose Maybe completes empty, so the list can be shorter than the stored one:
        // three references with one empty result give a list of two. Results come in the order
        // they finish, which need not be the stored order.
        return Observable
                .fromIterable(annotations)
                .subscribeOn(ServiceRegistry.getImageLoader().getScheduler())
                .flatMapMaybe(new Function<AnnotationReference, Maybe<Annotation>>() {
                    @Override
                    public Maybe<Annotation> apply(AnnotationReference annotationReference) throws Exception {
                        return fetchAnnotation(documentContext, annotationReference);
                    }
                })
                .toList();
    }

    public Maybe<FormElement> fetchWidgets(final DocumentContext documentContext) {
        // Both the stored widget and a context are needed; without either the result is empty.
        if (widget != null && documentContext != null) {
            return widget.resolveAnnotation(documentContext).flatMap(
                    new Function<Annotation, MaybeSource<FormElement>>() {
                        @Override
                        public MaybeSource<FormElement> apply(Annotation annotation) throws Exception {
                            return resolveWidget(annotation);
                        }
                    });
        }
        return Maybe.empty();
    }

    private static Maybe<Annotation> fetchAnnotation(final DocumentContext documentContext,
                                                     AnnotationReference annotationReference) throws Exception {
        // A null context makes every reference resolve empty, so fetchAnnotations then emits an
        // empty list.
        return documentContext == null ? Maybe.<Annotation>empty() : annotationReference.resolveAnnotation(documentContext);
    }

    // Only widget annotations that are attached to a document can be resolved through the form provider.
    private static MaybeSource<FormElement> resolveWidget(Annotation annotation) {
        // Only widget annotations can map to a form element, and the cast below relies on this
        // type check.
        if (annotation.getType() != AnnotationType.WIDGET) {
            return Maybe.empty();
        } else {
            WidgetAnnotation widgetAnnotation = (WidgetAnnotation) annotation;
            // A widget with no internalDocument has no form provider to ask, so the result is
            // empty.
            ha documentContext = widgetAnnotation.internalDocument;
            return documentContext != null ?
                    documentContext.getFormProvider().getFormElementForAnnotationAsync(widgetAnnotation) : Maybe.<FormElement>empty();
        }
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; each parcelable is read with
     * its own class's loader.
     */
    protected AnnotationToolState(Parcel in) {
        String tmpTool = in.readString();
        this.tool = tmpTool == null ? null : AnnotationTool.valueOf(tmpTool);
        this.variant = (AnnotationToolVariant) in.readParcelable(AnnotationToolVariant.class.getClassLoader());
        this.annotations = in.createTypedArrayList(AnnotationReference.CREATOR);
        this.widget = in.readParcelable(AnnotationReference.class.getClassLoader());
        this.textSelection = in.readParcelable(TextSelection.class.getClassLoader());
    }
}
