/*
 * Connects the native document processor to a reactive emitter and decides whether a save needs
 * new security settings. createProcessorDelegate turns native callbacks into emitter calls:
 * progress becomes Progress events, errors become a PdfProcessorException, and the native side
 * polls the emitter to learn about cancellation. buildSecurityOptions returns null when nothing
 * would change, and otherwise checks the license before building native options.
 */
package com.pspdfkit.framework;

import com.pspdfkit.document.processor.PdfProcessorException;
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.framework.jni.NativeDocumentPermissions;
import com.pspdfkit.framework.jni.NativeDocumentSecurityOptions;
import com.pspdfkit.framework.jni.NativePDFVersion;
import com.pspdfkit.framework.jni.NativeProcessorDelegate;
import com.pspdfkit.framework.jni.NativeProcessorErrorType;
import com.pspdfkit.utils.PdfLog;

import java.util.EnumSet;

import kotlin.jvm.internal.Intrinsics;

import o.DocumentProcessor;
import o.SaveSecurityOptions;
import o.SubscribeEmitter;

public class NativeProcessorHelper {
    public static NativeProcessorDelegate createProcessorDelegate(final SubscribeEmitter<? super DocumentProcessor.Progress> emitter) {
        return new NativeProcessorDelegate() {
            // Both arguments are ignored, so even a completion with success false ends with the
            // same no-argument write on the emitter.
            @Override
            public void completion(boolean success, String str) {
                emitter.write();
            }

            @Override
            public void error(NativeProcessorErrorType nativeProcessorErrorType, String str) {
                // Once the subscriber has cancelled, the error is neither logged nor forwarded.
                if (emitter.isCancelled()) {
                    return;
                }
                PdfLog.w("PSPDFKit.Processor", a.a("Error while processing document [").append(nativeProcessorErrorType.toString()).append("] ").append(str).toString(), new Object[0]);
                emitter.write(new PdfProcessorException(str));
            }

            // The native processor calls this to decide whether to stop, so the value is read live
            // from the emitter on every call.
            @Override
            public boolean isCanceled() {
                return emitter.isCancelled();
            }

            @Override
            public void progress(int current, int total) {
                emitter.onNext(new DocumentProcessor.Progress(current, total));
            }
        };
    }

    public static NativeDocumentSecurityOptions buildSecurityOptions(DocumentContext documentContext, SaveSecurityOptions options) {
        if (documentContext == null) {
            return null;
        }
        // Null means no change: a null password on both sides counts as equal, and only the minor
        // PDF version is compared, not the major one.
        if (Intrinsics.areEqual(documentContext.getPassword(), options.read) && options.pdfVersion.minorVersion == documentContext.getPdfVersion().minorVersion && options.permissions.equals(documentContext.getPermissions())) {
            return null;
        }
        // The license check runs only after a change is found, so an unchanged save never throws
        // here.
        if (!ServiceRegistry.getSearchManager().hasDocumentEditing()) {
            throw new InvalidPSPDFKitLicenseException("Changing document password, permissions or PDF version requires document editor feature in your license!");
        }
        EnumSet<NativeDocumentPermissions> permissions = RectConverter.toNativePermissions(options.permissions);
        // The major version is fixed at 1, so only the minor version from options.pdfVersion
        // carries over.
        return new NativeDocumentSecurityOptions(options.read, options.read, options.pdfVersion.read(), permissions, new NativePDFVersion((byte) 1, (byte) options.pdfVersion.minorVersion), null);
    }
}
