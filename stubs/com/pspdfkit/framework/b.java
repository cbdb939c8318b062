package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationFlags;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

import common.SignerData;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the PDF library's internals (not served): the library's schedulers, one instance
 * for the process. Written from the tree's callers: b() is the scheduler for background work.
 */
public final class b {
    private static final b INSTANCE = new b();

    private b() {
    }

    public static b q() {
        return INSTANCE;
    }

    /** Runs the task on the main thread, after the current one. */
    public void a(Runnable task) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(task);
    }

    /** The scheduler that computations (building the outline's rows) run on. */
    public Scheduler a() {
        return Schedulers.computation();
    }

    /** The scheduler that background work runs on. */
    public Scheduler b() {
        return Schedulers.io();
    }

    /**
     * The feature checker of the annotation toolbars: the licence's answer through the tree's
     * LicenseFeatureChecker (no key is made, so it grants nothing).
     */
    public static wf j() {
        return LICENSED_FEATURES;
    }

    /** The copy rules of the annotation editing toolbar's copy and cut items. */
    public static CopyRules d() {
        return COPY_RULES;
    }

    private static final wf LICENSED_FEATURES = new wf() {
        @Override
        public boolean a(PdfConfiguration configuration, AnnotationType type) {
            return ServiceRegistry.getSearchManager().hasAnnotationEditing();
        }

        @Override
        public boolean a(PdfConfiguration configuration, AnnotationTool tool) {
            return ServiceRegistry.getSearchManager().hasAnnotationEditing();
        }

        @Override
        public boolean c(PdfConfiguration configuration) {
            return ServiceRegistry.getSearchManager().hasAnnotationReplies();
        }

        @Override
        public boolean b() {
            return ServiceRegistry.getSearchManager().hasDocumentEditing();
        }
    };

    private static final CopyRules COPY_RULES = new CopyRules();

    private static final Signatures SIGNATURES = new Signatures();

    /** The signature settings of the process: the signers that signatures can name. */
    public static Signatures o() {
        return SIGNATURES;
    }

    /** The signers, by identifier; none is registered until the app adds one. */
    public static final class Signatures {
        private final Map<String, SignerData> signers = new LinkedHashMap<>();

        public Map<String, SignerData> d() {
            return signers;
        }

        private final java.util.List<com.pspdfkit.framework.jni.NativeX509Certificate> trustedCertificates = new java.util.ArrayList<>();

        /** The certificates that signatures are validated against; none until the app adds one. */
        public java.util.List<com.pspdfkit.framework.jni.NativeX509Certificate> e() {
            return trustedCertificates;
        }
    }

    /** Which annotations may be copied to the clipboard: those not read-only. */
    public static final class CopyRules {
        public boolean a(Annotation annotation) {
            return !annotation.hasFlag(AnnotationFlags.READONLY);
        }
    }

    private static final Analytics ANALYTICS = new Analytics();

    /** The library's analytics; no analytics client is registered, so events go nowhere. */
    public static Analytics c() {
        return ANALYTICS;
    }

    /** Builds analytics events by name. */
    public static final class Analytics {
        public Event a(String name) {
            return new Event(name);
        }
    }

    /** An analytics event; sending it (a()) reaches no client. */
    public static final class Event {
        private final String name;
        private final Map<String, Object> attributes = new LinkedHashMap<>();

        Event(String name) {
            this.name = name;
        }

        /** Adds a bookmark's page and sort key to the event. */
        public Event a(com.pspdfkit.bookmarks.Bookmark bookmark) {
            attributes.put("page_index", bookmark.pageIndex);
            attributes.put("sort_key", bookmark.sortKey);
            return this;
        }

        /** Adds the annotation's type and page to the event. */
        public Event a(Annotation annotation) {
            attributes.put("annotation_type", annotation.getType().name());
            attributes.put("page_index", annotation.getPageIndex());
            return this;
        }

        public void a() {
        }
    }
}
