/*
 * Backs a note editor by wrapping one edited annotation: it answers permission checks, supplies
 * color and icon choices, loads and creates replies, and writes edits back through an
 * AnnotationCache. Edits reach the annotation in two steps. Setters such as setContents,
 * setIconName and setRotation change the annotation and mirror the value into an AnnotationData
 * field, and applyChanges later reads those fields back. Every mutating call first passes through
 * setCurrentAnnotation, which keeps one AnnotationEditRecorder open for the annotation being
 * changed and ends it on a switch; applyChanges and deleteModel close the last one. Add and remove
 * edits are posted on the PresenterContext cast to SimpleEventBus.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationFlags;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.configuration.AnnotationProperty;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.configuration.annotations.AnnotationReplyFeatures;
import com.pspdfkit.configuration.sharing.ShareFeatures;
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

import io.reactivex.internal.functions.Functions;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import o.AnnotationConfigurationProvider;
import o.AnnotationPreferences;
import o.AnnotationStyle;
import o.NoteIconConfiguration;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.operators.single.SingleMap;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.NoteAnnotation;
import shared.AnnotationReplyListener;
import shared.AnnotationStateSeparator;
import com.pspdfkit.annotations.AnnotationProvider;
import shared.NoteColorConfiguration;

public class NoteEditorModel implements NoteEditorContract {

    /**
     * Both configurations come from the configuration provider for the NOTE tool and this variant
     * and may be null; a null one makes the matching supportsColor or supportsIconName return
     * false.
     */
    private final NoteColorConfiguration colorConfiguration;
    private final NoteIconConfiguration iconConfiguration;

    private final Annotation editedAnnotation;
    private final AnnotationCache annotationProvider;
    private final PdfConfiguration pdfConfiguration;
    private final AnnotationPreferences annotationPreferences;
    /**
     * Filled once in the constructor and returned directly by getAvailableColors, so callers share
     * this list; it stays empty when there is no color configuration.
     */
    private final List<Integer> availableColors;
    private final int defaultColor;
    /**
     * Cast to SimpleEventBus when posting add and remove edits, and handed to each
     * AnnotationEditRecorder.
     */
    private final PresenterContext eventBus;

    private List<String> availableIconNames;

    private final AnnotationToolVariant variant;

    // Created on the first getAnnotationModel() call and reused afterwards.
    private AnnotationData annotationModel;

    /**
     * The annotation whose edits are being recorded and its open recorder; setCurrentAnnotation
     * sets and clears both together, and applyChanges clears both directly after ending the
     * recorder.
     */
    private Annotation currentAnnotation;
    private AnnotationEditRecorder currentAnnotationHelper;

    public NoteEditorModel(Context context,
                           Annotation editedAnnotation,
                           AnnotationToolVariant variant,
                           PdfConfiguration pdfConfiguration,
                           AnnotationPreferences annotationPreferences,
                           AnnotationCache annotationProvider,
                           PresenterContext eventBus,
                           AnnotationConfigurationProvider annotationConfiguration) {
        // eventBus and variant are the only arguments stored without a null check.
        MiscUtils.checkNotNull(context, "context");
        MiscUtils.checkNotNull(editedAnnotation, "editedAnnotation");
        MiscUtils.checkNotNull(pdfConfiguration, "pdfConfiguration");
        MiscUtils.checkNotNull(annotationPreferences, "annotationPreferences");
        MiscUtils.checkNotNull(annotationProvider, "annotationProvider");
        MiscUtils.checkNotNull(annotationConfiguration, "annotationConfiguration");

        this.editedAnnotation = editedAnnotation;
        this.pdfConfiguration = pdfConfiguration;
        this.annotationPreferences = annotationPreferences;
        this.annotationProvider = annotationProvider;
        this.eventBus = eventBus;
        this.variant = variant;

        colorConfiguration = annotationConfiguration.get(AnnotationTool.NOTE, variant, NoteColorConfiguration.class);
        iconConfiguration = annotationConfiguration.get(AnnotationTool.NOTE, variant, NoteIconConfiguration.class);

        availableColors = new ArrayList<>();

        // Without a color configuration the color list stays empty and the default color comes
        // from AnnotationUtils for the NOTE tool and this variant.
        if (colorConfiguration != null)
        {
            availableColors.addAll(colorConfiguration.getAvailableColors());
            defaultColor = colorConfiguration.getDefaultColor();
        }
        else
        {
            defaultColor = AnnotationUtils.getToolNameForVariant(context, AnnotationTool.NOTE, variant);
        }

        availableIconNames = new ArrayList<>();
        if (iconConfiguration != null)
        {
            availableIconNames.addAll(iconConfiguration.getAvailableIconNames());
        }
    }

    @Override
    public boolean isReadOnly() {
        // Read-only when any one of these holds: reply features are not ENABLED, the annotation
        // has locked contents, replying is not permitted, or isEditable is false.
        return pdfConfiguration.getAnnotationReplyFeatures() != AnnotationReplyFeatures.ENABLED || editedAnnotation.hasFlag(AnnotationFlags.LOCKEDCONTENTS) || !isReplyingAllowed() || !isEditable();
    }

    @Override
    public boolean isReplyable() {
        // Replies are offered only on an editable annotation that is neither free text nor itself
        // a reply, so this check never offers a reply to a reply.
        return isEditable() && editedAnnotation.getType() != AnnotationType.FREETEXT && !editedAnnotation.isReply();
    }

    @Override
    public boolean isContentSharingEnabled() {
        return pdfConfiguration.getEnabledShareFeatures().contains(ShareFeatures.NOTE_EDITOR_CONTENT_SHARING);
    }

    @Override
    public boolean isEditable() {
        // All three must hold: the configuration allows the annotation's type, annotation editing
        // is permitted, and AnnotationUtils reports the annotation as modifiable.
        return ServiceRegistry.getSearchManager().isAnnotationTypeAllowed(pdfConfiguration, editedAnnotation.getType())
               && ServiceRegistry.getSearchManager().canEditAnnotations(pdfConfiguration)
               && AnnotationUtils.isModifiable(editedAnnotation);
    }

    @Override
    public boolean isReplyingAllowed() {
        return ServiceRegistry.getSearchManager().canReplyToAnnotations(pdfConfiguration);
    }

    @Override
    public boolean supportsColor()
    {
        return colorConfiguration != null && colorConfiguration.getSupportedProperties().contains(AnnotationProperty.COLOR);
    }

    @Override
    public boolean isNoteStyleEditable()
    {
        // Needs an editable NOTE annotation without locked contents and support for color or icon
        // name; any other annotation type always gives false here.
        return isEditable() && editedAnnotation.getType() == AnnotationType.NOTE && !editedAnnotation.hasFlag(AnnotationFlags.LOCKEDCONTENTS) && (supportsColor() || supportsIconName());
    }

    @Override
    public boolean supportsIconName()
    {
        return iconConfiguration != null && iconConfiguration.getSupportedProperties().contains(AnnotationProperty.NOTE_ICON);
    }

    @Override
    public void setIconName(final AnnotationData modelToSave, final String iconName)
    {
        final Annotation annotation = modelToSave.getAnnotation();
        // The annotation becomes current before it is changed, so the recorder captures the icon
        // change.
        setCurrentAnnotation(annotation);
        if (annotation instanceof NoteAnnotation) {
            NoteAnnotation noteAnnotation = (NoteAnnotation) annotation;
            MiscUtils.checkNotNull(iconName, "iconName", "Note annotation icon name must not be null!");
            // Property 4000 holds the note icon name.
            noteAnnotation.properties.put(4000, iconName);
        }
        // The model's contents field carries the icon name, and applyChanges later writes it back
        // into property 4000; this line runs even when the annotation is not a NoteAnnotation.
        modelToSave.setContents(iconName);
    }

    @Override public String getCreatorName() {
        final String creatorName = annotationPreferences.getAnnotationCreator();

        // A missing creator comes back as an empty string, so createReply never stores null as the
        // reply's creator.
        return creatorName == null ? "" : creatorName;
    }

    @Override
    public AnnotationData getAnnotationModel() {
        // Built lazily from the edited annotation, and later calls return the same instance; its
        // review summary and reply flag are fixed when it is created.
        if (annotationModel == null) {
            annotationModel = createModel(editedAnnotation);
        }

        return annotationModel;
    }

    @Override
    public Single<List<AnnotationData>> getReplies() {
        // The asynchronous list of flattened replies is mapped to models by toAnnotationModels,
        // keeping their order; the mapping runs only when the returned Single is subscribed.
        final Single flattenedReplies = annotationProvider.getFlattenedAnnotationRepliesAsync(editedAnnotation);
        final Function<List, List> mapper = list -> toAnnotationModels(list);
        ObjectHelper.requireNonNull(mapper, "mapper is null");
        final Single replies = new SingleMap<>(flattenedReplies, mapper);
        // Pass the result through the registered hook, if any.
        final Function hook = RxJavaPlugins.getOnSingleAssembly();
        return hook != null ? RxJavaPlugins.onAssembly(replies) : replies;
    }

    @Override
    public int getColor() {
        final int rotation = AnnotationUtils.getRotation(editedAnnotation);
        // A result of 0 from AnnotationUtils.getRotation falls back to defaultColor; any other
        // value, for example 5, is returned unchanged.
        return rotation == 0 ? defaultColor : rotation;
    }

    @Override
    public List<Integer> getAvailableColors() {
        return availableColors;
    }

    @Override
    public List<String> getAvailableIconNames()
    {
        return availableIconNames;
    }

    @Override
    public AnnotationData createReply() {
        // Property 1 holds the page index.
        final Annotation newReply = new NoteAnnotation(editedAnnotation.properties.getInteger(1, Integer.MIN_VALUE).intValue(),
                editedAnnotation.getBoundingBox((RectF) null), "", null);
        final Annotation parent = editedAnnotation;
        // The license check runs after the reply object is built but before it is linked, stored
        // or added, so a refused license leaves the document unchanged.
        if (!ServiceRegistry.getSearchManager().hasAnnotationReplies()) {
            throw new InvalidPSPDFKitLicenseException("Your current license doesn't allow creating annotation replies.");
        }
        // Linking runs only when the reply does not already point at this parent.
        if (parent != newReply.inReplyTo) {
            // A parent on another page is refused; the reply takes the parent's page index, so on
            // this path both sides match, for example page 3 and page 3.
            if (parent != null && parent.properties.getInteger(1, Integer.MIN_VALUE).intValue() != newReply.properties.getInteger(1, Integer.MIN_VALUE).intValue()) {
                throw new IllegalArgumentException("The annotation that this annotation replies to must have the same page index.");
            }
            // Any earlier parent's update listener is detached first, so that parent stops pushing
            // changes to this reply.
            final Annotation previousParent = newReply.inReplyTo;
            if (previousParent != null) {
                final AnnotationProvider.OnAnnotationUpdatedListener previousListener = newReply.parentUpdateListener;
                if (previousListener != null) {
                    previousParent.nativeAnnotation.removeOnAnnotationUpdatedListener(previousListener);
                    newReply.parentUpdateListener = null;
                }
            }
            newReply.inReplyTo = parent;
            if (parent != null) {
                // Once the new parent is set, saved properties are restored, a listener is
                // registered so that updates of the parent reach the reply, and the native reply
                // records the parent's UUID before its reply properties are updated.
                newReply.restoreProperties(newReply.savedProperties);
                newReply.parentUpdateListener = new AnnotationReplyListener(newReply, parent);
                parent.nativeAnnotation.addOnAnnotationUpdatedListener(newReply.parentUpdateListener);
                newReply.nativeAnnotation.setInReplyToUuid(newReply.inReplyTo.nativeAnnotation.getUuid());
                newReply.updateReplyProperties();
            }
        }
        // Property 6 receives the creator name and property 7 the current time.
        final String creatorName = getCreatorName();
        newReply.properties.put(6, creatorName);
        final Date now = Calendar.getInstance().getTime();
        newReply.properties.put(7, now);

        // The HIDDEN flag is added to the reply's existing flags, and the set is stored back into
        // property 16.
        final AbstractCollection<AnnotationFlags> hiddenFlag = newReply.getFlags();
        hiddenFlag.add(AnnotationFlags.HIDDEN);
        MiscUtils.checkNotNull(hiddenFlag, "flags");
        newReply.properties.put(16, hiddenFlag);

        // The variant is set before the reply is added to the page.
        newReply.nativeAnnotation.setVariant(variant);
        annotationProvider.addAnnotationToPage(newReply);

        // Making the reply current starts recording its later edits, and the posted add edit tells
        // listeners about the new reply; the returned model is new and is not cached in
        // annotationModel.
        setCurrentAnnotation(newReply);

        ((SimpleEventBus) eventBus).post(AnnotationEdits.createAddEdit(newReply));
        return createModel(newReply);
    }

    @Override
    public void setColor(int color) {
        // Only the preferences for the NOTE tool and this variant change; no annotation is
        // modified, and setNoteIcon below works the same way for the icon.
        annotationPreferences.setColor(AnnotationTool.NOTE, variant, color);
    }

    @Override
    public void setNoteIcon(String noteIconName) { annotationPreferences.setNoteAnnotationIcon(AnnotationTool.NOTE, variant, noteIconName); }

    @Override
    public void applyAnnotationState(final AnnotationData modelToApply, final AnnotationStateSeparator annotationStateSeparator) {
        // The annotation becomes current, the separated state is appended through the cache, and
        // the model's appearance is refreshed with a review summary computed for the current
        // creator.
        final Annotation newReply = modelToApply.getAnnotation();
        setCurrentAnnotation(newReply);
        annotationProvider.appendAnnotationState(newReply, annotationStateSeparator);
        final AnnotationStyle reviewSummary = annotationProvider.getReviewSummary(newReply, annotationPreferences.getAnnotationCreator());
        modelToApply.setAppearance(reviewSummary);
    }

    @Override
    public void setContents(AnnotationData modelToSave, String contents) {
        final Annotation annotation = modelToSave.getAnnotation();
        setCurrentAnnotation(annotation);
        // The annotation gets the contents directly, and the model keeps them as its title, which
        // applyChanges writes back as contents.
        annotation.setContents(contents);
        modelToSave.setTitle(contents);
    }

    @Override
    public void loadReplies(final AnnotationData modelToSave) {
        final Annotation annotation = modelToSave.getAnnotation();
        // Fetches the annotation's replies and removes each from its page; with no scheduler the
        // fetch and the removal run on the calling thread during subscribe, and errors go to the
        // RxJavaPlugins error handler through ON_ERROR_MISSING.
        Single.<List<Annotation>>fromCallable(() -> fetchReplies(annotation))
                .subscribe(this::removeFromPage, Functions.ON_ERROR_MISSING);
    }

    private List<Annotation> fetchReplies(final Annotation annotation) throws Exception {
        // Requires the cache to be a DocumentAnnotationProvider; otherwise the cast throws inside
        // the callable and the error reaches the error handler.
        return ((DocumentAnnotationProvider) annotationProvider).getAnnotationReplies(annotation, true);
    }

    private void removeFromPage(final List<Annotation> annotations) throws Exception {
        for (Annotation annotation : annotations) {
            annotationProvider.removeAnnotationFromPage(annotation);
        }
    }

    @Override
    public void setRotation(AnnotationData modelToSave, int rotation) {
        final Annotation annotation = modelToSave.getAnnotation();
        setCurrentAnnotation(annotation);
        // Property 10 gets the value converted by ResourceUtils.toNativeColor, while the model
        // keeps the unconverted value as its flags.
        annotation.properties.put(10, ResourceUtils.toNativeColor(rotation));
        modelToSave.setFlags(rotation);
    }

    @Override
    public void applyChanges(List<AnnotationData> modelsToSave) {
        // Each model's annotation becomes current in turn, so each switch ends the previous
        // annotation's recorder; an empty list writes nothing.
        for (AnnotationData modelToSave : modelsToSave) {
            final Annotation annotation = modelToSave.getAnnotation();
            setCurrentAnnotation(annotation);
            // Title, variant, property 10 and icon name are written back from the model, reversing
            // what the setters mirrored into it.
            annotation.setContents(modelToSave.getTitle());

            annotation.nativeAnnotation.setVariant(variant);

            // Property 10, read as 0 when unset, is compared with the model's flags and rewritten
            // only when they differ.
            if (annotation.properties.getInteger(10, 0).intValue() != modelToSave.getFlags())
            {
                int flags = modelToSave.getFlags();
                annotation.properties.put(10, ResourceUtils.toNativeColor(flags));
            }

            if (annotation instanceof NoteAnnotation) {
                NoteAnnotation noteAnnotation = (NoteAnnotation) annotation;
                String noteAnnotationIconName = modelToSave.getContents();
                // A null icon name in the model fails this check after the contents and property
                // 10 have already been written.
                MiscUtils.checkNotNull(noteAnnotationIconName, "iconName", "Note annotation icon name must not be null!");
                noteAnnotation.properties.put(4000, noteAnnotationIconName);
            }
        }

        // Ends the recorder of the last annotation and clears the current one, so the next edit
        // starts a fresh recording.
        if (currentAnnotationHelper != null) {
            currentAnnotationHelper.end();
            currentAnnotationHelper = null;
            currentAnnotation = null;
        }

        // The cache is cleared after every save, including each saveModel call.
        annotationProvider.clear();
    }

    private void setCurrentAnnotation(Annotation annotation) {
        // Don't override the current annotation if there's no change.
        if (currentAnnotation == annotation) {
            return;
        }

        // The outgoing annotation gets the variant set before its recorder ends, so that change
        // becomes part of its recording.
        if (currentAnnotationHelper != null) {
            currentAnnotation.nativeAnnotation.setVariant(variant);

            currentAnnotationHelper.end();
            currentAnnotationHelper = null;
        }

        currentAnnotation = annotation;

        // A null argument, as deleteModel passes, only ends the previous recording and starts no
        // new one.
        if (currentAnnotation != null)
        {
            currentAnnotationHelper = AnnotationEditRecorder.create(currentAnnotation, eventBus);
            currentAnnotationHelper.begin();
        }
    }

    @Override
    public void saveModel(final AnnotationData modelToSave) {
        // Saving one model goes through applyChanges, so it also ends the current recording and
        // clears the cache.
        applyChanges(Collections.singletonList(modelToSave));
    }

    @Override
    public void deleteModel(AnnotationData modelToDelete) {
        final Annotation annotation = modelToDelete.getAnnotation();
        // The annotation is removed before its recording ends, and a remove edit is then posted
        // for it.
        annotationProvider.removeAnnotationFromPage(annotation);
        setCurrentAnnotation(null);
        ((SimpleEventBus) eventBus).post(AnnotationEdits.createRemoveEdit(annotation));
    }

    /**
     * Batch mapper for converting annotation to their corresponding model representation.
     *
     * @param annotations The list of annotations to convert.
     * @return Converted list of AnnotationModels.
     */
    private List<AnnotationData> toAnnotationModels(final List<Annotation> annotations) throws Exception {
        // Sized to the input, and the models keep the input order.
        final List<AnnotationData> annotationModels = new ArrayList<>(annotations.size());
        for (Annotation annotation : annotations) {
            annotationModels.add(createModel(annotation));
        }
        return annotationModels;
    }

    private AnnotationData createModel(Annotation annotation) {
        final AnnotationStyle reviewSummary;
        // The review summary is computed only when replying is permitted, and is null otherwise.
        if (isReplyingAllowed()) {
            reviewSummary = annotationProvider.getReviewSummary(annotation, annotationPreferences.getAnnotationCreator());
        } else {
            reviewSummary = null;
        }
        // Unlike isReplyable, this checks editability on the edited annotation but type and locked
        // contents on the given annotation, and it does not exclude annotations that are
        // themselves replies.
        final boolean canReply = isEditable() && annotation.getType() != AnnotationType.FREETEXT
                && !annotation.hasFlag(AnnotationFlags.LOCKEDCONTENTS);
        return new AnnotationData(annotation, reviewSummary, canReply);
    }
}
