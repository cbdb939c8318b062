package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationFlags;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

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

    /** The scheduler that background work runs on. */
    public Scheduler b() {
        return Schedulers.io();
    }

    /**
     * The feature checker of the annotation toolbars. No licence key is made, so the licence
     * grants no feature: every type, tool and note is refused, whatever the configuration says.
     */
    public static wf j() {
        return UNLICENSED;
    }

    /** The copy rules of the annotation editing toolbar's copy and cut items. */
    public static CopyRules d() {
        return COPY_RULES;
    }

    private static final wf UNLICENSED = new wf() {
        @Override
        public boolean a(PdfConfiguration configuration, AnnotationType type) {
            return false;
        }

        @Override
        public boolean a(PdfConfiguration configuration, AnnotationTool tool) {
            return false;
        }

        @Override
        public boolean c(PdfConfiguration configuration) {
            return false;
        }
    };

    private static final CopyRules COPY_RULES = new CopyRules();

    /** Which annotations may be copied to the clipboard: those not read-only. */
    public static final class CopyRules {
        public boolean a(Annotation annotation) {
            return !annotation.hasFlag(AnnotationFlags.READONLY);
        }
    }
}
