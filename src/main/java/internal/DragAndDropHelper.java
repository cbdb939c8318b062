/*
 * Routes pasted clipboard content, drag-and-drop drops and input-method commits into the view's
 * receive-content pipeline through ViewCompat.performReceiveContent. Each is tagged with a source
 * code: 1 for clipboard, 2 for input method, 3 for drag and drop. The paste and drag entry points
 * act only when the view has declared receive-content MIME types, and otherwise return false so
 * the caller's default handling runs. Drops need an Activity, found by walking the view's context
 * wrappers, because drag permissions are requested through it before the content is delivered.
 */
package internal;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

final class DragAndDropHelper {

    static boolean onTextContextMenuItem(TextView textView, final int itemId) {
        if ((itemId == android.R.id.paste || itemId == android.R.id.pasteAsPlainText) &&
                ViewCompat.getOnReceiveContentMimeTypes(textView) != null) {
            final Context context = textView.getContext();

            final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            final ClipData clip = (clipboard == null) ? null : clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                // source 1: clipboard; flag 1 for plain-text paste
                ViewCompat.performReceiveContent(textView, new ContentInfoCompat.Builder(clip, 1).setFlags(itemId == android.R.id.paste ? 0 : 1).build());
            }

            // A paste item is reported handled even when there is no clipboard service or the clip
            // is empty, so default paste never runs for it.
            return true;
        }
        return false;
    }

    static boolean onDragEvent(View v, DragEvent event) {
        // Acts only on API 24 and later and only for events with no local state; any action other
        // than start and drop, such as location or end events, falls through to false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && event.getLocalState() == null &&
                ViewCompat.getOnReceiveContentMimeTypes(v) != null) {
            final Activity activity = findActivity(v);
            if (activity == null) {
                return false;
            }
            // A view must return true at drag start to receive the later drop.
            if (event.getAction() == DragEvent.ACTION_DRAG_STARTED) {
                return !(v instanceof TextView);
            } else if (event.getAction() == DragEvent.ACTION_DROP) {
                if (v instanceof TextView) {
                    return DropHandler.handleTextDrop(event, (TextView) v, activity);
                } else {
                    return DropHandler.handleViewDrop(event, v, activity);
                }
            }
        }
        return false;
    }

    static Activity findActivity(View v) {
        Context context;
        // Unwraps ContextWrapper layers through getBaseContext until an Activity turns up, and
        // gives null once the context is no longer a wrapper.
        for (context = v.getContext(); context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }

    static InputConnectionCompat.OnCommitContentListener createDropCallback(final View view) {
        return new InputConnectionCompat.OnCommitContentListener() {
            @Override
            public boolean onCommitContent(final InputContentInfoCompat info, int flags, final Bundle options) {
                // source 2: input method
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 || (flags & 1) == 0) {
                    // This branch runs below API 25 or when flag bit 1 is clear, and passes the
                    // content on without requesting permission.
                    final ClipDescription description = info.getDescription();
                    final ClipData clip = new ClipData(description, new ClipData.Item(info.getContentUri()));
                    final ContentInfoCompat event = new ContentInfoCompat.Builder(clip, 2).setLinkUri(info.getLinkUri()).setExtras(options).build();
                    // performReceiveContent returns whatever content the view did not consume, so
                    // true means the view took all of it.
                    return ViewCompat.performReceiveContent(view, event) == null;
                }
                // On the permission path, a failing requestPermission rejects the commit before
                // any content is delivered.
                try {
                    info.requestPermission();
                } catch (Exception e) {
                    return false;
                }
                // This cast is reached only on API 25 and later, where unwrap yields the platform
                // InputContentInfo.
                final InputContentInfo inputContentInfo = (InputContentInfo) info.unwrap();
                // The options are copied into a new Bundle so the caller's bundle is not changed
                // when the content info is added.
                final Bundle newOptions = (options == null) ? new Bundle() : new Bundle(options);
                newOptions.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
                final ClipDescription description = info.getDescription();
                final ClipData clip = new ClipData(description, new ClipData.Item(info.getContentUri()));
                final ContentInfoCompat event2 = new ContentInfoCompat.Builder(clip, 2).setLinkUri(info.getLinkUri()).setExtras(newOptions).build();
                return ViewCompat.performReceiveContent(view, event2) == null;
            }
        };
    }

    static final class DropHandler {

        static boolean handleTextDrop(final DragEvent event, final TextView tv, final Activity activity) {
            // Requests access to content URIs in the dropped clip before that clip is handed on.
            activity.requestDragAndDropPermissions(event);
            // The drop coordinates become a character offset and the cursor moves there, so
            // received content is inserted at the drop point.
            final int offset = tv.getOffsetForPosition(event.getX(), event.getY());
            // The batch edit groups the cursor move with the insertion; the finally block ends it
            // even if receiving throws.
            tv.beginBatchEdit();
            try {
                Selection.setSelection((Spannable) tv.getText(), offset);
                // source 3: drag and drop
                ViewCompat.performReceiveContent(tv, new ContentInfoCompat.Builder(event.getClipData(), 3).build());
            } finally {
                tv.endBatchEdit();
            }
            return true;
        }

        static boolean handleViewDrop(final DragEvent event, final View target, final Activity activity) {
            activity.requestDragAndDropPermissions(event);
            final ContentInfoCompat agContent = new ContentInfoCompat.Builder(event.getClipData(), 3).build();
            ViewCompat.performReceiveContent(target, agContent);
            // The drop is reported handled even when performReceiveContent leaves content
            // unconsumed.
            return true;
        }
    }
}
