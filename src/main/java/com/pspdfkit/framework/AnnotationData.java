/*
 * Holds a snapshot of one annotation's values for display as a selectable list item. The
 * constructor copies the id, name, subject, flags, type and a formatted date from the annotation's
 * properties, plus contents for note annotations only. Setters then change title, contents, tags,
 * style, flags and selection. The SelectableItem methods forward to these getters, and equals and
 * hashCode compare the copied values rather than the source annotation.
 */
package com.pspdfkit.framework;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.AnnotationType;

import java.text.DateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;

import o.AnnotationStyle;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.NoteAnnotation;

public class AnnotationData implements SelectableItem {
    private final int annotationId;
    private final String name;
    private final String subject;
    private final String dateString;
    private final Annotation source;
    private final AnnotationType type;
    private final boolean readOnly;
    /**
     * Starts as an empty set; setTags stores the caller's set reference, so later changes to that
     * set show up here.
     */
    private Set<AnnotationFlags2.AnnotationTag> groups = EnumSet.noneOf(AnnotationFlags2.AnnotationTag.class);
    private String title;
    private String contents = null;
    private AnnotationStyle appearance;
    private int flags;
    private boolean selected = false;


    public AnnotationData(@NonNull Annotation source, @Nullable AnnotationStyle appearance, boolean readOnly) {
        this.source = source;
        // A missing id falls back to Integer.MIN_VALUE.
        this.annotationId = source.properties.getInteger(0, Integer.MIN_VALUE);
        this.name = source.properties.getString(4);
        this.subject = source.properties.getString(6);
        // The title starts from the annotation's contents.
        this.title = source.getContents();
        this.flags = source.properties.getInteger(10, 0);
        this.type = source.getType();

        // Only note annotations get contents, and other types keep null; a note with no stored
        // value gets the text "Note".
        if (source instanceof NoteAnnotation) {
            final String contents = ((NoteAnnotation) source).properties.getString(4000);
            this.contents = contents == null ? "Note" : contents;
        }
        final Date date = source.properties.getDate(7);
        // Formatted once at construction with a medium date and short time in the default locale;
        // null when the annotation has no date.
        this.dateString = date != null ? DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date) : null;
        this.appearance = appearance;
        this.readOnly = readOnly;
    }

    public Annotation getAnnotation() {
        return source;
    }

    public AnnotationType getAnnotationType() {
        return type;
    }

    public int getFlags() {
        return flags;
    }

    @Nullable
    public String getContents() {
        return contents;
    }

    public String getName() {
        return name;
    }

    public String getSubject() {
        return subject;
    }

    @Override
    public Set<AnnotationFlags2.AnnotationTag> getTags() {
        return groups;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    @Nullable
    public String getFormattedDate() {
        return dateString;
    }

    @Nullable
    public AnnotationStyle getAppearance() {
        return appearance;
    }

    public boolean isHeader() {
        return false;
    }

    @Override
    public int getId() {
        return annotationId;
    }

    public String getTitle() {
        return title;
    }

    // SelectableItem's members, as the note editor's items read them (the card shows the label as
    // its author and the description as its text).

    @Override
    public boolean isVisible() {
        // Visibility mirrors the selection flag.
        return isSelected();
    }

    @Override
    public boolean isLocked() {
        return isReadOnly();
    }

    @Override
    public AnnotationStyle getStyle() {
        return getAppearance();
    }

    @Override
    public boolean isHidden() {
        // isHeader always returns false, so these items are never hidden.
        return isHeader();
    }

    @Override
    public String getLabel() {
        return getSubject();
    }

    @Override
    public String getDescription() {
        return getTitle();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setTags(Set<AnnotationFlags2.AnnotationTag> groups) {
        this.groups = groups;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setAppearance(AnnotationStyle appearance) {
        this.appearance = appearance;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * Compares the mutable selected, title, contents, appearance, tags and flags too, so toggling
     * selection changes equality; the source annotation itself is not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AnnotationData)) {
            return false;
        }

        AnnotationData data = (AnnotationData) o;
        return annotationId == data.annotationId &&
                flags == data.flags &&
                selected == data.selected &&
                readOnly == data.readOnly &&
                Objects.equals(name, data.name) &&
                Objects.equals(subject, data.subject) &&
                Objects.equals(dateString, data.dateString) &&
                Objects.equals(title, data.title) &&
                Objects.equals(appearance, data.appearance) &&
                Objects.equals(groups, data.groups) &&
                type == data.type &&
                Objects.equals(contents, data.contents);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so an item mutated while stored in a hash
        // set or used as a map key is no longer found under its old hash.
        return Objects.hash(annotationId, name, subject, dateString, title, appearance, groups, flags, type, contents,
                selected, readOnly);
    }
}
