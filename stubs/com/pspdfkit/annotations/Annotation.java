package com.pspdfkit.annotations;

import android.graphics.RectF;

import java.util.Date;

import com.pspdfkit.framework.h;
import com.pspdfkit.framework.ha;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.y8;
import com.pspdfkit.utils.Size;

/**
 * Stand-in for the PDF library's public API (not served): the base of all annotations. The tree
 * names it under several local names, all pointed here; its members are written as its callers
 * come into the build. An annotation keeps its values in a property bag ({@link h}), the page
 * index under key 1, the colour under 2, the contents under 3, the bounding box under 9 (where the
 * annotation classes put and watch it), the
 * time of the last change under 5, the author under 6 and the flags under 16 (where the note
 * editor puts them).
 */
public abstract class Annotation {
    /** The smallest size an annotation may be resized to. */
    public static final Size MIN_SIZE = new Size(32.0f, 32.0f);

    /** The annotation's values by property key. */
    public final h properties;

    /** The document the annotation belongs to; null while it is attached to none. */
    public ha internalDocument;

    /** What draws the annotation's appearance stream; none unless the engine attached one. */
    private AppearanceStreamGenerator appearanceStreamGenerator;

    public AppearanceStreamGenerator getAppearanceStreamGenerator() {
        return appearanceStreamGenerator;
    }

    /** The annotation this one replies to, or null for a top-level annotation. */
    public Annotation inReplyTo;

    /** The engine's record of the annotation. */
    public final NativeHolder nativeHolder = new NativeHolder();

    /** The same holder under the name the annotation classes give it. */
    public final NativeHolder internal = nativeHolder;

    /** The same holder under the name the form extensions give it. */
    public final NativeHolder annotationInternal = nativeHolder;

    /** The same holder under the name the annotation edits give it. */
    public final NativeHolder internalAnnotation = nativeHolder;

    /** The same holder under the name the annotation references give it. */
    public final NativeHolder core = nativeHolder;

    /** The same holder under the name the note annotation gives it. */
    public final NativeHolder nativeDelegate = nativeHolder;

    /** The same holder under the name the note editor gives it. */
    public final NativeHolder nativeAnnotation = nativeHolder;

    /** While this is a reply: the listener that keeps it on its parent (inReplyTo). */
    public AnnotationProvider.OnAnnotationUpdatedListener parentUpdateListener;

    /** Values kept aside to be taken again (restoreProperties) when the annotation becomes a reply; none by default. */
    public h savedProperties;

    /** The property bag under the name the annotation references read it by. */
    public final h metadata;

    /**
     * Holds the engine's record of an annotation; none while the engine has not made one, and
     * then there is nothing to synchronize the property values to.
     */
    public final class NativeHolder {
        private NativeAnnotation nativeAnnotation;
        private final String uuid = java.util.UUID.randomUUID().toString();
        private String inReplyToUuid;
        private com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant variant =
                com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant.write();
        private final java.util.List<AnnotationProvider.OnAnnotationUpdatedListener> updatedListeners =
                new java.util.concurrent.CopyOnWriteArrayList<>();
        private final java.util.List<com.pspdfkit.framework.rf> propertyChangeListeners =
                new java.util.concurrent.CopyOnWriteArrayList<>();

        public NativeAnnotation getNativeAnnotation() {
            return nativeAnnotation;
        }

        /** The engine's resources (images) of its annotations. */
        public com.pspdfkit.framework.jni.NativeResourceManager getNativeResourceManager() {
            return nativeResourceManager;
        }

        /** The annotation's property values. */
        public h getProperties() {
            return properties;
        }

        /** Takes the values into the annotation's own and writes them to the engine's record. */
        public void setProperties(h values) {
            if (values != properties) {
                properties.putAll(values);
            }
            synchronizeToNativeObjectIfAttached();
        }

        /** The annotation's own identifier, made once with the annotation. */
        public String getUuid() {
            return uuid;
        }

        /** The annotation's rotation in degrees (property 10), 0 to 359. */
        public int getRotation() {
            return ((properties.a(10, 0) % 360) + 360) % 360;
        }

        public void setRotation(int rotation) {
            setProperty(10, rotation);
        }

        /** Keeps the content's size as the engine lays it out (property 18); flipped swaps width and height. */
        public void setContentSize(RectF contentSize, boolean flipped) {
            RectF size = flipped ? new RectF(0, 0, contentSize.height(), contentSize.width()) : new RectF(contentSize);
            properties.a(18, (Object) size);
        }

        /**
         * Fits the box around the content turned by the rotation (at the scale), keeping the box's
         * centre.
         */
        public void adjustBoundsForRotation(float scale) {
            RectF size = properties.a(18, RectF.class);
            if (size == null) {
                return;
            }
            double radians = Math.toRadians(getRotation());
            float width = (float) (Math.abs(Math.cos(radians) * size.width()) + Math.abs(Math.sin(radians) * size.height())) * scale;
            float height = (float) (Math.abs(Math.sin(radians) * size.width()) + Math.abs(Math.cos(radians) * size.height())) * scale;
            RectF box = getBoundingBox();
            setBoundingBox(new RectF(box.centerX() - width / 2, box.centerY() + height / 2, box.centerX() + width / 2,
                    box.centerY() - height / 2));
        }

        /** The space between the box and its content (property 17), none when unset. */
        public com.pspdfkit.utils.EdgeInsets getEdgeInsets() {
            com.pspdfkit.utils.EdgeInsets insets = properties.a(17, com.pspdfkit.utils.EdgeInsets.class);
            return insets != null ? insets : new com.pspdfkit.utils.EdgeInsets();
        }

        /**
         * The size of the content as the engine laid it out (property 18), written into rect; null
         * when the engine gave none.
         */
        public RectF getContentSize(RectF rect) {
            RectF size = properties.a(18, RectF.class);
            if (size == null) {
                return null;
            }
            RectF result = rect != null ? rect : new RectF();
            result.set(size);
            return result;
        }

        /** Whether the content size is given across the rotation (a quarter turn), so width and height swap. */
        public boolean needsFlippedContentSize() {
            return getRotation() % 180 != 0;
        }

        /** The identifier of the annotation this one replies to, or null. */
        public String getInReplyToUuid() {
            return inReplyToUuid;
        }

        public void setInReplyToUuid(String inReplyToUuid) {
            this.inReplyToUuid = inReplyToUuid;
        }

        /** The variant of the tool the annotation was made with. */
        public com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant getVariant() {
            return variant;
        }

        public void setVariant(com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant variant) {
            this.variant = variant;
        }

        /** Listeners told when this annotation's properties change (its replies follow it so). */
        public void addOnAnnotationUpdatedListener(AnnotationProvider.OnAnnotationUpdatedListener listener) {
            updatedListeners.add(listener);
        }

        public void removeOnAnnotationUpdatedListener(AnnotationProvider.OnAnnotationUpdatedListener listener) {
            updatedListeners.remove(listener);
        }

        public void synchronizeToNativeObjectIfAttached() {
            synchronizeToNativeObjectIfAttached(false, false);
        }

        /** The stand-in engine keeps no annotation of its own: nothing to write to. */
        public void synchronizeToNativeObjectIfAttached(boolean updateBoundingBox, boolean updateAppearance) {
        }

        /** Listeners told of changed properties (the stand-in engine changes none by itself). */
        public void addOnAnnotationPropertyChangeListener(com.pspdfkit.framework.rf listener) {
            propertyChangeListeners.add(listener);
        }

        public void removeOnAnnotationPropertyChangeListener(com.pspdfkit.framework.rf listener) {
            propertyChangeListeners.remove(listener);
        }

        /** Readies a copy's record for attaching; the stand-in engine keeps none. */
        public void prepareForCopy() {
        }

        /** The document the annotation belongs to, or null. */
        public ha getInternalDocument() {
            return internalDocument;
        }

        /**
         * The action the annotation runs on the event (a form script): none, as the stand-in engine
         * reads no annotation's actions.
         */
        public com.pspdfkit.annotations.actions.Action getAdditionalAction(
                com.pspdfkit.annotations.actions.AnnotationTriggerEvent event) {
            return null;
        }

        /** Stores the points (property 103) without writing them to the engine. */
        public void setPointsWithoutCoreSync(java.util.List<android.graphics.PointF> points) {
            properties.a(103, (Object) points);
        }
    }

    private static final com.pspdfkit.framework.jni.NativeResourceManager nativeResourceManager =
            new com.pspdfkit.framework.jni.NativeResourceManager();

    /** The content the annotation keeps beside its properties (an image resource). */
    public final ResourceHolder resourceHolder = new ResourceHolder();

    /** Holds the annotation's content (an image resource), none until one is attached. */
    public static final class ResourceHolder {
        private com.pspdfkit.framework.AnnotationContent annotationResource;

        public void setAnnotationResource(com.pspdfkit.framework.AnnotationContent annotationResource) {
            this.annotationResource = annotationResource;
        }
    }

    /** A sound annotation's samples; the stand-in engine keeps no sound, so none. */
    public byte[] getAudioData() {
        return null;
    }

    /** A value that only some kinds keep (a form widget's); the others keep none. */
    public void setValue(int value) {
    }

    public int getValue() {
        return 0;
    }

    /** A new annotation on the given page. */
    protected Annotation(int pageIndex) {
        this.properties = new h();
        this.metadata = properties;
        this.properties.a(1, (Object) pageIndex);
    }

    /** An annotation over the given property values. */
    protected Annotation(h properties) {
        this.properties = properties;
        this.metadata = properties;
    }

    /** An annotation read from the engine; the stand-in engine hands none out. */
    protected Annotation(y8 source, NativeAnnotation nativeAnnotation) {
        this.properties = new h();
        this.metadata = properties;
        this.nativeHolder.nativeAnnotation = nativeAnnotation;
    }

    /** The kind of the annotation. */
    public abstract AnnotationType getType();

    /** A copy of the annotation, not attached to a document (the kinds that can be copied give one). */
    protected Annotation createCopy() {
        throw new UnsupportedOperationException("This annotation can't be copied.");
    }

    /** The smallest size the annotation may take. */
    public Size getMinimumSize() {
        return MIN_SIZE;
    }

    /** Whether the annotation may be resized. */
    public boolean isResizable() {
        return true;
    }

    /** Called when the bounding box changes, with the new and the old box. */
    public void onBoundingBoxChanged(RectF newBoundingBox, RectF oldBoundingBox) {
    }

    /** The index of the page the annotation is on. */
    public int getPageIndex() {
        return properties.a(1, -1);
    }

    /** The colour, under key 2; 0 when none is set. */
    public int getColor() {
        return properties.a(2, 0);
    }

    /** Called when the box changes from previousBounds to newBounds; the base keeps its contents. */
    public void resize(RectF previousBounds, RectF newBounds) {
    }

    public void setColor(int color) {
        setProperty(2, color);
    }

    public String getContents() {
        return properties.a(3, String.class);
    }

    public void setContents(String contents) {
        setProperty(3, contents);
        properties.a(5, (Object) new Date());
    }

    /** The box the annotation covers on its page, in PDF points; empty until one is set. */
    public RectF getBoundingBox() {
        RectF box = properties.a(9, RectF.class);
        return box != null ? new RectF(box) : new RectF();
    }

    /** Writes the bounding box into outRect (a new rect when null) and returns it. */
    public RectF getBoundingBox(RectF outRect) {
        RectF box = outRect != null ? outRect : new RectF();
        box.set(getBoundingBox());
        return box;
    }

    /** Whether the annotation may not be changed or deleted. */
    public boolean isLocked() {
        return hasFlag(AnnotationFlags.LOCKED);
    }

    /** Whether the flag is set; the flags stand under key 16, none until some are set. */
    public boolean hasFlag(AnnotationFlags flag) {
        java.util.Set<?> flags = properties.a(16, java.util.Set.class);
        return flags != null && flags.contains(flag);
    }

    /** A copy of the flags (key 16); empty when none are set. */
    public java.util.EnumSet<AnnotationFlags> getFlags() {
        java.util.EnumSet<AnnotationFlags> flags = java.util.EnumSet.noneOf(AnnotationFlags.class);
        java.util.Set<?> stored = properties.a(16, java.util.Set.class);
        if (stored != null) {
            for (Object flag : stored) {
                if (flag instanceof AnnotationFlags) {
                    flags.add((AnnotationFlags) flag);
                }
            }
        }
        return flags;
    }

    /** Whether the annotation replies to another one. */
    public boolean isReply() {
        return inReplyTo != null || nativeHolder.getInReplyToUuid() != null;
    }

    /** Takes the kept values again (none when saved is null). */
    public void restoreProperties(h saved) {
        if (saved != null) {
            properties.putAll(saved);
        }
    }

    /** A reply stays where its parent is: it takes the parent's page (key 1) and box (key 9). */
    public void updateReplyProperties() {
        if (inReplyTo != null) {
            properties.a(1, (Object) inReplyTo.getPageIndex());
            properties.a(9, (Object) inReplyTo.getBoundingBox());
        }
    }

    public void setBoundingBox(RectF box) {
        setProperty(9, new RectF(box));
    }

    /** Stores a property and tells the property-change listeners. */
    private void setProperty(int key, Object value) {
        Object oldValue = properties.a(key, Object.class);
        properties.a(key, value);
        for (com.pspdfkit.framework.rf listener : nativeHolder.propertyChangeListeners) {
            listener.onAnnotationPropertyChange(this, key, oldValue, value);
        }
        for (AnnotationProvider.OnAnnotationUpdatedListener listener : nativeHolder.updatedListeners) {
            listener.onAnnotationUpdated(this);
        }
    }

    /** The name of the annotation's author (property 6, as the annotation utilities read it), or null. */
    public String getCreator() {
        return properties.a(6, String.class);
    }

    public void setCreator(String creator) {
        setProperty(6, creator);
    }

    /** The time of the last change, or null when it was never changed. */
    public Date getModifiedDate() {
        return properties.a(5, Date.class);
    }
}
