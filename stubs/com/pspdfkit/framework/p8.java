package com.pspdfkit.framework;

import com.pspdfkit.framework.ui.documentinfo.DocumentInfoSection;

import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served): the document info list's adapter as its
 * view drives it: the groups shown, and the edit mode (c() whether on, a() on, b() off).
 */
public interface p8 {
    boolean c();

    List<DocumentInfoSection> getItems();

    void a();

    void b();

    void setItems(List<DocumentInfoSection> items);
}
