package o;

import com.pspdfkit.document.DocumentPermissions;
import com.pspdfkit.document.PdfVersion;

import java.util.EnumSet;

/**
 * Stand-in for the PDF library's public API (not served): the security
 * options a processed document is saved with: its password (read), PDF version
 * (pdfVersion) and permissions (permissions).
 */
public final class SaveSecurityOptions {
    public final String read;
    public final PdfVersion pdfVersion;
    public final EnumSet<DocumentPermissions> permissions;

    public SaveSecurityOptions(String password, PdfVersion pdfVersion, EnumSet<DocumentPermissions> permissions) {
        this.read = password;
        this.pdfVersion = pdfVersion;
        this.permissions = permissions;
    }
}
