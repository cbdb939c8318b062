package shared;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationProvider;

import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: keeps a reply on
 * its parent annotation: when the parent changes, the reply takes the parent's page and box again.
 */
public final class AnnotationReplyListener implements AnnotationProvider.OnAnnotationUpdatedListener {
    private final Annotation reply;
    private final Annotation parent;

    public AnnotationReplyListener(Annotation reply, Annotation parent) {
        this.reply = reply;
        this.parent = parent;
    }

    @Override
    public void onAnnotationCreated(Annotation annotation) {
    }

    @Override
    public void onAnnotationUpdated(Annotation annotation) {
        if (annotation == parent && reply.inReplyTo == parent) {
            reply.updateReplyProperties();
        }
    }

    @Override
    public void onAnnotationRemoved(Annotation annotation) {
    }

    @Override
    public void onAnnotationZOrderChanged(int pageIndex, List<Annotation> oldOrder, List<Annotation> newOrder) {
    }
}
