package internal;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the PDF library's internals (not served): ties a binding (o.ViewBinder) to a view,
 * bound while the view is attached to a window and unbound while it is not. A view holds one
 * binding; binding another unbinds the one before.
 */
public final class ViewBinder {
    private static final Map<View, Attachment<?>> ATTACHMENTS = new WeakHashMap<>();

    private ViewBinder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> void bind(final T view, final o.ViewBinder<T> binding) {
        Object previous = ATTACHMENTS.get(view);
        if (previous instanceof Attachment) {
            Attachment<T> attachment = (Attachment<T>) previous;
            view.removeOnAttachStateChangeListener(attachment);
            if (view.isAttachedToWindow()) {
                attachment.binding.unbind(view);
            }
        }
        Attachment<T> attachment = new Attachment<>(binding);
        ATTACHMENTS.put(view, attachment);
        view.addOnAttachStateChangeListener(attachment);
        if (view.isAttachedToWindow()) {
            binding.bind(view);
        }
    }

    private static final class Attachment<T extends View> implements View.OnAttachStateChangeListener {
        final o.ViewBinder<T> binding;

        Attachment(o.ViewBinder<T> binding) {
            this.binding = binding;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewAttachedToWindow(View view) {
            binding.bind((T) view);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewDetachedFromWindow(View view) {
            binding.unbind((T) view);
        }
    }
}
