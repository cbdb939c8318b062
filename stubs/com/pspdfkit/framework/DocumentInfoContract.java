package com.pspdfkit.framework;

import com.pspdfkit.framework.ui.documentinfo.DocumentInfoItem;
import com.pspdfkit.framework.ui.documentinfo.DocumentInfoSection;

import java.util.List;

import o.DocumentInfoChangeListener;
import io.reactivex.Single;

/**
 * Stand-in for the PDF library's internals (not served): what the document info view asks of its
 * presenter (DocumentInfoPresenter).
 */
public interface DocumentInfoContract {
    Single<List<DocumentInfoSection>> loadSections();

    void saveDocumentInfo();

    void addListener(DocumentInfoChangeListener listener);

    void removeListener(DocumentInfoChangeListener listener);

    void applyItem(DocumentInfoItem item);
}
