/*
 * A `WidgetRun` for a widget of type `getSubtitleTextView` that sets its one dependency node,
 * `MediaDescriptionCompat`, from the matching sides of a list of other widgets.
 * `AudioAttributesCompatParcelizer` wires that node into the graph: it fills its
 * `MediaBrowserCompat$ItemReceiver` list with target nodes and its `read` list with the widget's
 * own start and end nodes. `AudioAttributesImplApi26Parcelizer` then takes the smallest or largest
 * target value plus an offset. After that, `read` copies the node's value back onto the widget.
 * Wiring has to run before the value step, because that step only looks at the targets gathered
 * during wiring.
 */
package o;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.analyzer.DependencyNode;
import androidx.constraintlayout.solver.widgets.analyzer.WidgetRun;

public final class WidgetChainRun extends WidgetRun {
    public WidgetChainRun(ConstraintWidget constraintWidget) {
        super(constraintWidget);
    }

    /**
     * Clears the run's `AudioAttributesImplApi21Parcelizer` field, then calls `read()` on this
     * run's own dependency node.
     */
    @Override
    public final void write() {
        this.AudioAttributesImplApi21Parcelizer = null;
        this.MediaDescriptionCompat.read();
    }

    /**
     * Does nothing unless the widget is a `getSubtitleTextView`. Its `write` field picks the side:
     * 0 `LEFT`, 1 `RIGHT`, 2 `TOP`, 3 `BOTTOM`. Cases 0 and 1 take nodes from each widget's
     * `AudioAttributesImplApi21Parcelizer` run, and cases 2 and 3 from its `resolveDialogTheme`
     * run.
     */
    @Override
    public final void AudioAttributesCompatParcelizer() {
        if (this.MediaBrowserCompat$MediaItem instanceof getSubtitleTextView) {
            // This flag is set before the switch, so it stays true even when the type value
            // matches no case.
            this.MediaDescriptionCompat.write = true;
            getSubtitleTextView barrier = (getSubtitleTextView) this.MediaBrowserCompat$MediaItem;
            int type = barrier.write;
            boolean includeGone = barrier.IconCompatParcelizer;
            ConstraintWidget constraintWidget;
            switch (type) {
                case 0:
                    this.MediaDescriptionCompat.AudioAttributesImplApi21Parcelizer = DependencyNode.Type.LEFT;
                    int i;
                    // Only the first `IntentSenderRequest` entries of `ActivityResultRegistry$1`
                    // are visited. Each link is made in both directions, so the target can notify
                    // this node and the value step can read the target.
                    for (i = 0; i < barrier.IntentSenderRequest; i++) {
                        constraintWidget = barrier.ActivityResultRegistry$1[i];
                        // A widget whose `setContentView` field is 8 is skipped unless the
                        // barrier's `IconCompatParcelizer` flag is true.
                        if (includeGone || constraintWidget.setContentView != 8) {
                            DependencyNode target = constraintWidget.AudioAttributesImplApi21Parcelizer.MediaDescriptionCompat;
                            target.read.add(this.MediaDescriptionCompat);
                            this.MediaDescriptionCompat.MediaBrowserCompat$ItemReceiver.add(target);
                        }
                    }
                    // The widget's own start and end nodes go into this node's `read` list, not
                    // into `MediaBrowserCompat$ItemReceiver`. That keeps them out of the min/max
                    // taken in `AudioAttributesImplApi26Parcelizer`.
                    DependencyNode horizontalStart = this.MediaBrowserCompat$MediaItem.AudioAttributesImplApi21Parcelizer.MediaDescriptionCompat;
                    this.MediaDescriptionCompat.read.add(horizontalStart);
                    horizontalStart.MediaBrowserCompat$ItemReceiver.add(this.MediaDescriptionCompat);
                    DependencyNode horizontalEnd = this.MediaBrowserCompat$MediaItem.AudioAttributesImplApi21Parcelizer.AudioAttributesCompatParcelizer;
                    this.MediaDescriptionCompat.read.add(horizontalEnd);
                    horizontalEnd.MediaBrowserCompat$ItemReceiver.add(this.MediaDescriptionCompat);
                    return;
                case 1:
                    this.MediaDescriptionCompat.AudioAttributesImplApi21Parcelizer = DependencyNode.Type.RIGHT;
                    for (int i2 = 0; i2 < barrier.IntentSenderRequest; i2++) {
                        constraintWidget = barrier.ActivityResultRegistry$1[i2];
                        if (includeGone || constraintWidget.setContentView != 8) {
                            DependencyNode target = constraintWidget.AudioAttributesImplApi21Parcelizer.AudioAttributesCompatParcelizer;
                            target.read.add(this.MediaDescriptionCompat);
                            this.MediaDescriptionCompat.MediaBrowserCompat$ItemReceiver.add(target);
                        }
                    }
                    DependencyNode ownStart = this.MediaBrowserCompat$MediaItem.AudioAttributesImplApi21Parcelizer.MediaDescriptionCompat;
                    this.MediaDescriptionCompat.read.add(ownStart);
                    ownStart.MediaBrowserCompat$ItemReceiver.add(this.MediaDescriptionCompat);
                    DependencyNode ownEnd = this.MediaBrowserCompat$MediaItem.AudioAttributesImplApi21Parcelizer.AudioAttributesCompatParcelizer;
                    this.MediaDescriptionCompat.read.add(ownEnd);
                    ownEnd.MediaBrowserCompat$ItemReceiver.add(this.MediaDescriptionCompat);
                    return;
                case 2:
                    this.MediaDescriptionCompat.AudioAttributesImplApi21Parcelizer = DependencyNode.Type.TOP;
                    for (int i3 = 0; i3 < barrier.IntentSenderRequest; i3++) {
                        constraintWidget = barrier.ActivityResultRegistry$1[i3];
                        if (includeGone || constraintWidget.setContentView != 8) {
                            DependencyNode target = constraintWidget.resolveDialogTheme.MediaDescriptionCompat;
                            target.read.add(this.MediaDescriptionCompat);
                            this.MediaDescriptionCompat.MediaBrowserCompat$ItemReceiver.add(target);
                        }
                    }
                    ownStart = this.MediaBrowserCompat$MediaItem.resolveDialogTheme.MediaDescriptionCompat;
                    this.MediaDescriptionCompat.read.add(ownStart);
                    ownStart.MediaBrowserCompat$ItemReceiver.add(this.MediaDescriptionCompat);
                    ownEnd = this.MediaBrowserCompat$MediaItem.resolveDialogTheme.AudioAttributesCompatParcelizer;
                    this.MediaDescriptionCompat.read.add(ownEnd);
                    ownEnd.MediaBrowserCompat$ItemReceiver.add(this.MediaDescriptionCompat);
                    return;
                case 3:
                    this.MediaDescriptionCompat.AudioAttributesImplApi21Parcelizer = DependencyNode.Type.BOTTOM;
                    for (int i4 = 0; i4 < barrier.IntentSenderRequest; i4++) {
                        constraintWidget = barrier.ActivityResultRegistry$1[i4];
                        if (includeGone || constraintWidget.setContentView != 8) {
                            DependencyNode target = constraintWidget.resolveDialogTheme.AudioAttributesCompatParcelizer;
                            target.read.add(this.MediaDescriptionCompat);
                            this.MediaDescriptionCompat.MediaBrowserCompat$ItemReceiver.add(target);
                        }
                    }
                    ownStart = this.MediaBrowserCompat$MediaItem.resolveDialogTheme.MediaDescriptionCompat;
                    this.MediaDescriptionCompat.read.add(ownStart);
                    ownStart.MediaBrowserCompat$ItemReceiver.add(this.MediaDescriptionCompat);
                    ownEnd = this.MediaBrowserCompat$MediaItem.resolveDialogTheme.AudioAttributesCompatParcelizer;
                    this.MediaDescriptionCompat.read.add(ownEnd);
                    ownEnd.MediaBrowserCompat$ItemReceiver.add(this.MediaDescriptionCompat);
                    return;
                // Any other type value leaves the node with no links and no side type.
                default:
                    return;
            }
        }
    }

    /**
     * Types 0 and 1 hand the node value to `MediaBrowserCompat$CustomActionResultReceiver`, and
     * every other type to `MediaBrowserCompat$ItemReceiver`. A widget that is not a
     * `getSubtitleTextView` is left unchanged.
     */
    @Override
    public final void read() {
        if (this.MediaBrowserCompat$MediaItem instanceof getSubtitleTextView) {
            int type = ((getSubtitleTextView) this.MediaBrowserCompat$MediaItem).write;
            if (type == 0 || type == 1) {
                this.MediaBrowserCompat$MediaItem.MediaBrowserCompat$CustomActionResultReceiver(this.MediaDescriptionCompat.MediaBrowserCompat$MediaItem);
            } else {
                this.MediaBrowserCompat$MediaItem.MediaBrowserCompat$ItemReceiver(this.MediaDescriptionCompat.MediaBrowserCompat$MediaItem);
            }
        }
    }

    /**
     * Scans the `MediaBrowserCompat$MediaItem` values of the targets linked during wiring and
     * keeps their minimum and maximum. It then stores either one plus the barrier's
     * `RemoteActionCompatParcelizer` offset.
     */
    @Override
    public final void AudioAttributesImplApi26Parcelizer() {
        int value;
        // The cast has no type check, so a widget of any other type throws `ClassCastException`
        // here.
        getSubtitleTextView barrier = (getSubtitleTextView) this.MediaBrowserCompat$MediaItem;
        int type = barrier.write;
        // `-1` marks "no minimum yet" and the maximum starts at 0. With no targets, type 0 or 2
        // stores offset minus 1, and any other type stores the offset itself.
        int i = -1;
        int i2 = 0;
        for (DependencyNode dependencyNode : this.MediaDescriptionCompat.MediaBrowserCompat$ItemReceiver) {
            value = dependencyNode.MediaBrowserCompat$MediaItem;
            if (i == -1 || value < i) {
                i = value;
            }
            if (i2 < value) {
                i2 = value;
            }
        }
        // Left and top types take the smallest target value, the others the largest.
        if (type == 0 || type == 2) {
            // For example, target values 10, 40 and 25 with offset 5 give 15 for type 0 or 2 and
            // 45 for any other type.
            this.MediaDescriptionCompat.read(barrier.RemoteActionCompatParcelizer + i);
        } else {
            this.MediaDescriptionCompat.read(barrier.RemoteActionCompatParcelizer + i2);
        }
    }

    /**
     * Always returns false, whatever the state of the run.
     */
    @Override
    public final boolean AudioAttributesImplBaseParcelizer() {
        return false;
    }
}
