/*
 * Builds the document info screen's sections from the document's metadata, page binding, page
 * count and file size. It writes edited items back to the metadata or the page binding, and starts
 * a save whose completion goes to registered listeners. loadSections runs buildSections on the
 * image loader's scheduler. saveDocumentInfo runs saveIfModified on a document scheduler and calls
 * listeners on the main thread. applyItem only changes the in-memory values. saveDocumentInfo is
 * the method here that starts saving.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.text.format.Formatter;

import androidx.core.os.ConfigurationCompat;

import com.pspdfkit.R;
import com.pspdfkit.framework.ui.documentinfo.DocumentInfoItem;
import com.pspdfkit.framework.ui.documentinfo.DocumentInfoSection;
import com.pspdfkit.framework.ui.documentinfo.PageBindingItem;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import o.DocumentInfoChangeListener;
import common.PdfMetadata;

public class DocumentInfoPresenter implements DocumentInfoContract {
    private final Context context;
    private final DocumentContext document;
    private final ListenerList<DocumentInfoChangeListener> listeners = new ListenerList<>();

    public DocumentInfoPresenter(Context context, DocumentContext document) {
        this.context = context;
        this.document = document;
    }

    public Single<List<DocumentInfoSection>> loadSections() {
        // fromCallable defers buildSections until subscription, and subscribeOn moves the metadata
        // reads and the file size lookup off the subscriber's thread.
        return Single.fromCallable(this::buildSections).subscribeOn(ServiceRegistry.getImageLoader().getScheduler());
    }

    /**
     * Three sections are returned in a fixed order: content (title, author, subject, page binding,
     * keywords), changes (created, modified, creator, producer) and file (page count, size). Null
     * metadata strings show as "". Title, author, subject and keywords are built with the flag set
     * to true, and the changes and file items with it set to false.
     */
    private List<DocumentInfoSection> buildSections() throws Exception {
        List<DocumentInfoItem> descriptionItems = new ArrayList<>();
        DocumentInfoItem titleItem = new DocumentInfoItem(DocumentInfoItem.Type.TITLE, this.context.getString(R.string.pspdf__document_info_title), Objects.toString(this.document.getPdfMetadata().getTitle(), ""), true);
        descriptionItems.add(titleItem);
        DocumentInfoItem authorItem = new DocumentInfoItem(DocumentInfoItem.Type.AUTHOR, this.context.getString(R.string.pspdf__document_info_author), Objects.toString(this.document.getPdfMetadata().getAuthor(), ""), true);
        descriptionItems.add(authorItem);
        DocumentInfoItem subjectItem = new DocumentInfoItem(DocumentInfoItem.Type.SUBJECT, this.context.getString(R.string.pspdf__document_info_subject), Objects.toString(this.document.getPdfMetadata().getSubject(), ""), true);
        descriptionItems.add(subjectItem);
        PageBindingItem pageBindingItem = new PageBindingItem(this.context, this.document.getPageBinding());
        descriptionItems.add(pageBindingItem);
        // Keywords are joined with ", ", so ["a","b","c"] becomes "a, b, c". A null or empty list
        // gives "". applyItem splits this text back apart on a comma followed by whitespace.
        StringBuilder keywordsTextBuilder = new StringBuilder();
        List<String> keywords = this.document.getPdfMetadata().getKeywords();
        if (keywords != null) {
            for (int i = 0; i < keywords.size(); i++) {
                keywordsTextBuilder.append(keywords.get(i));
                if (i < keywords.size() - 1) {
                    keywordsTextBuilder.append(", ");
                }
            }
        }
        DocumentInfoItem item = new DocumentInfoItem(DocumentInfoItem.Type.KEYWORDS, this.context.getString(R.string.pspdf__document_info_keywords), keywordsTextBuilder.toString(), true);
        descriptionItems.add(item);
        DocumentInfoSection contentSection = new DocumentInfoSection(DocumentInfoSection.Type.CONTENT, this.context.getString(R.string.pspdf__document_info_section_document), R.drawable.pspdf__ic_description, descriptionItems);
        List<DocumentInfoItem> changes = new ArrayList<>();
        item = new DocumentInfoItem(DocumentInfoItem.Type.CREATION_DATE, this.context.getString(R.string.pspdf__document_info_created), formatDate(this.document.getPdfMetadata().getCreationDate()), false);
        changes.add(item);
        item = new DocumentInfoItem(DocumentInfoItem.Type.MODIFICATION_DATE, this.context.getString(R.string.pspdf__document_info_modified), formatDate(this.document.getPdfMetadata().getModificationDate()), false);
        changes.add(item);
        item = new DocumentInfoItem(DocumentInfoItem.Type.CREATOR, this.context.getString(R.string.pspdf__document_info_creator), Objects.toString(this.document.getPdfMetadata().getCreator(), ""), false);
        changes.add(item);
        item = new DocumentInfoItem(DocumentInfoItem.Type.PRODUCER, this.context.getString(R.string.pspdf__document_info_producer), Objects.toString(this.document.getPdfMetadata().getProducer(), ""), false);
        changes.add(item);
        DocumentInfoSection changesSection = new DocumentInfoSection(DocumentInfoSection.Type.CHANGES, this.context.getString(R.string.pspdf__document_info_section_changes), R.drawable.pspdf__ic_edit, changes);
        List<DocumentInfoItem> sizes = new ArrayList<>();
        item = new DocumentInfoItem(DocumentInfoItem.Type.NUMBER_OF_PAGES, this.context.getString(R.string.pspdf__document_info_num_pages), Objects.toString(Integer.valueOf(this.document.getPageCount())), false);
        sizes.add(item);
        long size = ResourceUtils.getFileSize(this.document.getDocumentSource());
        // Formatter.formatFileSize turns the byte count into a readable size string with units for
        // the context's locale.
        item = new DocumentInfoItem(DocumentInfoItem.Type.FILE_SIZE, this.context.getString(R.string.pspdf__document_info_size), Objects.toString(Formatter.formatFileSize(this.context, size), ""), false);
        sizes.add(item);
        DocumentInfoSection sizeSection = new DocumentInfoSection(DocumentInfoSection.Type.SIZE, this.context.getString(R.string.pspdf__file), R.drawable.pspdf__ic_size, sizes);
        List<DocumentInfoSection> result = new ArrayList<>();
        result.add(contentSection);
        result.add(changesSection);
        result.add(sizeSection);
        return result;
    }

    /**
     * Saves only if the document reports changes. Listeners are called on the main thread, and
     * errors go to Functions.ON_ERROR_MISSING.
     */
    public void saveDocumentInfo() {
        // The result of saveIfModified reaches notifyChangesSaved, which notifies listeners
        // whether it is true or false.
        Single.fromCallable((Callable<Boolean>) this.document::saveIfModified)
                .subscribeOn(this.document.getScheduler(5))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isSaved -> notifyChangesSaved(isSaved), Functions.ON_ERROR_MISSING);
    }

    /**
     * isSaved is not read. Every registered listener gets the document after each completed save
     * attempt.
     */
    private void notifyChangesSaved(Boolean isSaved) throws Exception {
        if (!this.listeners.isEmpty()) {
            Iterator<DocumentInfoChangeListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onDocumentInfoChangesSaved(this.document);
            }
        }
    }

    public void addListener(DocumentInfoChangeListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(DocumentInfoChangeListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Only the item types handled below change anything, and all other types are ignored.
     */
    public void applyItem(DocumentInfoItem item) {
        PdfMetadata metadata = this.document.getPdfMetadata();
        PageBindingItem pItem;
        // Ordinals of DocumentInfoItem.Type: 0 title, 1 author, 2 subject, 3 keywords, 14 page binding.
        switch (item.getType().ordinal()) {
            case 0:
                metadata.setTitle(item.getValue(this.context));
                return;
            case 1:
                metadata.setAuthor(item.getValue(this.context));
                return;
            case 2:
                metadata.setSubject(item.getValue(this.context));
                return;
            case 3:
                // The split needs a comma followed by one whitespace character. "a, b,c" becomes
                // ["a", "b,c"], and an empty value gives a list holding a single empty keyword.
                metadata.setKeywords(Arrays.asList(item.getValue(this.context).split(",\\s")));
                return;
            case 14:
                // An item whose type has ordinal 14 must be a PageBindingItem, or this cast throws
                // ClassCastException.
                pItem = (PageBindingItem) item;
                this.document.setPageBinding(pItem.getPageBinding());
                return;
            default:
                return;
        }
    }

    /**
     * A null date gives "". Otherwise style 1 (DateFormat.LONG) is used for the date and SHORT for
     * the time, in the first locale of the resource configuration.
     */
    private String formatDate(Date date) {
        String str = "";
        if (date == null) {
            return str;
        }
        int formatStyle = 1;
        DateFormat dateFormat = DateFormat.getDateTimeInstance(formatStyle,
                DateFormat.SHORT,
                ConfigurationCompat.getLocales(this.context.getResources().getConfiguration()).get(0));
        return dateFormat.format(date);
    }
}
