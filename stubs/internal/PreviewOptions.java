package internal;

import com.pspdfkit.annotations.AnnotationType;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served): the options a page is rendered with,
 * as AnnotationPreviewData's builder copies them.
 */
public class PreviewOptions {
    public int borderWidth;
    public int maxLines = -1;
    public Integer minWidth;
    public Integer minHeight;
    public Integer maxWidth;
    public boolean forceRefresh;
    public boolean fitToPage;
    public ArrayList<AnnotationType> annotationTypes = new ArrayList<>();
    public List<PreviewListener> listeners = new ArrayList<>();
}
