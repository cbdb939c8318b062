/*
 * A single callback that receives the DocumentContext whose document info changes were saved.
 */
package o;

import com.pspdfkit.framework.DocumentContext;

public interface DocumentInfoChangeListener {
    void onDocumentInfoChangesSaved(DocumentContext document);
}
