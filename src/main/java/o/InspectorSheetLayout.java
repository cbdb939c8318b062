/*
 * Hosts at most one PropertyInspector at a time, showing it inside a BottomSheetLayout child that
 * init creates hidden. showInspector installs the inspector, an optional transparent
 * touch-catcher, insets and a SoftKeyboardUtils callback, then notifies listeners and shows the
 * sheet. The sheet's onHide callback notifies listeners, writes the inspector and calls
 * resetInspector, which leaves the sheet as the only child and drops the inspector. updateInsets
 * recomputes the bottom padding and the sheet's maximum height offset from the system inset, a
 * caller-set inset and two draw-under flags.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.framework.ListenerList;
import com.pspdfkit.framework.hc;
import com.pspdfkit.framework.BottomSheetLayout;
import com.pspdfkit.framework.ViewerUtils;
import com.pspdfkit.framework.SoftKeyboardUtils;
import com.pspdfkit.ui.inspector.PropertyInspector;

import java.util.Iterator;

public class InspectorSheetLayout extends FrameLayout implements PropertyInspectorHost {
    /**
     * Bottom inset last passed to fitSystemWindows; updateInsets either uses it as padding or adds
     * it to the sheet offset, depending on drawUnderBottomInset.
     */
    private int systemBottomInset;
    /**
     * Set in showInspector from SoftKeyboardUtils.a; resetInspector calls c on it.
     */
    private SoftKeyboardUtils.b focusListenerHandle;
    private BottomSheetLayout<PropertyInspector> bottomSheet;
    /**
     * The inspector currently hosted, or null; showInspector sets it and resetInspector clears it.
     */
    private PropertyInspector inspector;
    /**
     * Extra inset from setBottomInset; resetInspector sets it back to 0, so each inspector starts
     * without it.
     */
    private int bottomInset;
    public ListenerList<PropertyInspectorHost.Listener> listeners = new ListenerList<>();
    /**
     * Both flags are read only by updateInsets; the second is passed on to the inspector's
     * setBottomInset.
     */
    private boolean drawUnderBottomInset = false;
    private boolean inspectorDrawsUnderInset = false;

    public InspectorSheetLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public InspectorSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public InspectorSheetLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Shared constructor body: fills the parent, sets elevation from a styled attribute with a
     * dimension resource as the default on Lollipop and later, and adds the sheet as the first
     * child.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, new int[]{16843840}, defStyle, 0);
            ViewCompat.setElevation((View) this, (float) styledAttributes.getDimensionPixelOffset(0, context.getResources().getDimensionPixelOffset(2131165727)));
            styledAttributes.recycle();
        }
        InspectorSheetLayout sheet = this;
        this.bottomSheet = new BottomSheetLayout<>(getContext());
        this.bottomSheet.setCallback(new BottomSheetLayout.StateListener() {
            // Carries the value from ViewerUtils.a in onShow to ViewerUtils.b in onHide; nulled after use so ViewerUtils.b
            // gets it at most once.
            private hc.b pendingHandle = null;

            @Override
            public final void onShow(BottomSheetLayout bottomSheetLayout) {
                // Listeners and ViewerUtils.a are reached only while an inspector is set; the
                // returned value is kept for onHide.
                if (sheet.inspector != null) {
                    Iterator<PropertyInspectorHost.Listener> it = sheet.listeners.iterator();
                    while (it.hasNext()) {
                        PropertyInspectorHost.Listener next = it.next();
                        PropertyInspector propertyInspector = sheet.inspector;
                        next.onInspectorShown();
                    }
                    this.pendingHandle = ViewerUtils.a(sheet.getContext(), this.pendingHandle);
                }
                if (sheet.inspector != null) {
                    // Moves focus into the inspector once the sheet is shown.
                    sheet.inspector.requestFocus();
                }
            }

            @Override
            public final void onHide(BottomSheetLayout bottomSheetLayout) {
                // Listeners are notified and the inspector written before resetInspector clears
                // it; resetInspector runs even when no inspector is set.
                if (sheet.inspector != null) {
                    Iterator<PropertyInspectorHost.Listener> it = sheet.listeners.iterator();
                    while (it.hasNext()) {
                        it.next().onInspectorHidden(sheet.inspector);
                    }
                    sheet.inspector.write();
                    if (this.pendingHandle != null) {
                        ViewerUtils.b(sheet.getContext(), this.pendingHandle);
                        this.pendingHandle = null;
                    }
                }
                sheet.resetInspector();
            }
        });
        this.bottomSheet.setVisibility(View.GONE);
        addView(this.bottomSheet);
        this.bottomSheet.setRetainMaxHeight(false);
    }

    /**
     * Undoes what showInspector set up: the handle callback, extra children, the inspector's
     * cancel listener and the caller-set inset.
     */
    private void resetInspector() {
        SoftKeyboardUtils.b handle = this.focusListenerHandle;
        if (handle != null) {
            handle.c();
        }
        // The sheet must end up as the only child, so any extra view, such as the touch-catcher,
        // is removed by clearing everything and re-adding the sheet.
        if (getChildCount() > 1 || getChildAt(0) != this.bottomSheet) {
            removeAllViews();
            addView(this.bottomSheet);
        }
        PropertyInspector propertyInspector = this.inspector;
        if (propertyInspector != null) {
            propertyInspector.write();
            this.inspector.setCancelListener(null);
            this.inspector = null;
        }
        this.bottomInset = 0;
    }

    /**
     * Example with systemBottomInset 48 and bottomInset 100: when drawing under, the offset is 148
     * and the bottom padding 0; otherwise the offset is 100 and the padding 48. Does nothing while
     * no inspector is set, so earlier values take effect at the next showInspector.
     */
    private void updateInsets() {
        if (this.inspector != null) {
            if (this.drawUnderBottomInset) {
                this.bottomSheet.setMaximumHeightOffset(this.systemBottomInset + this.bottomInset);
                this.inspector.setBottomInset(this.systemBottomInset + this.bottomInset, this.inspectorDrawsUnderInset);
                setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
                return;
            }
            this.bottomSheet.setMaximumHeightOffset(this.bottomInset);
            this.inspector.setBottomInset(this.bottomInset, this.inspectorDrawsUnderInset);
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), this.systemBottomInset);
        }
    }

    @Override
    public final boolean showInspector(PropertyInspector propertyInspector, boolean z) {
        PropertyInspector propertyInspector2 = this.inspector;
        // Returns false and changes nothing when this same inspector is already hosted.
        if (propertyInspector2 != null && propertyInspector2 == propertyInspector) {
            return false;
        }
        // When a different inspector is hosted, setExpanded(false) is called on the sheet before
        // the new inspector replaces the field.
        if (this.inspector != null) {
            this.bottomSheet.setExpanded(false);
        }
        this.inspector = propertyInspector;
        this.inspector.setCancelListener(new InspectorCancelListener(this));
        if (this.inspector.cancelOnTouchOutside) {
            // Transparent view behind the sheet that catches touches outside of it
            View view = new View(getContext());
            view.setOnTouchListener(new OutsideTouchListener(this));
            view.setBackgroundColor(0);
            view.setSoundEffectsEnabled(false);
            // Index 0 keeps it beneath the sheet in the child order.
            addView(view, 0, new FrameLayout.LayoutParams(-1, -1));
        }
        updateInsets();
        this.bottomSheet.setContentView(propertyInspector);
        InspectorSheetLayout sheet = this;
        // When the callback gets true while focus is outside this inspector and an inspector is
        // still set, setExpanded(false) is called on the sheet.
        this.focusListenerHandle = SoftKeyboardUtils.a(this, shown -> {
            if (shown && propertyInspector.findFocus() == null && sheet.inspector != null) {
                sheet.bottomSheet.setExpanded(false);
            }
        });
        Iterator<PropertyInspectorHost.Listener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onInspectorPrepared(this.inspector);
        }
        // show receives true only when z is true and the handle's b returns false.
        this.bottomSheet.show(z && !this.focusListenerHandle.b());
        return true;
    }

    @Override
    public final boolean hideInspector(boolean z) {
        if (this.inspector == null) {
            return false;
        }
        this.bottomSheet.setExpanded(z);
        return true;
    }

    @Override
    public final void addListener(PropertyInspectorHost.Listener listener) {
        this.listeners.add(listener);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        setPadding(insets.left, insets.top, insets.right, 0);
        this.systemBottomInset = insets.bottom;
        updateInsets();
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching runs the same teardown as hiding, so the inspector and the handle callback are
        // not kept after the view leaves the window.
        super.onDetachedFromWindow();
        resetInspector();
    }

    @Override
    public void setBottomInset(int i) {
        // Recomputes only when the value changes.
        if (this.bottomInset != i) {
            this.bottomInset = i;
            updateInsets();
        }
    }

    @Override
    public void setDrawUnderBottomInset(boolean z, boolean z2) {
        if (this.drawUnderBottomInset != z || this.inspectorDrawsUnderInset != z2) {
            this.drawUnderBottomInset = z;
            this.inspectorDrawsUnderInset = z2;
            updateInsets();
        }
    }

    @Override
    public final boolean isInspectorShown(PropertyInspector propertyInspector) {
        // Compares by identity, so an equal but distinct inspector counts as not shown.
        MiscUtils.checkNotNull(propertyInspector, "inspector");
        return this.inspector == propertyInspector;
    }

    public static void dismissInspector(InspectorSheetLayout inspectorSheetLayout) {
        if (inspectorSheetLayout.inspector != null) {
            inspectorSheetLayout.bottomSheet.setExpanded(true);
        }
    }

    /**
     * Same call as dismissInspector; always returns false.
     */
    public static boolean dismissInspectorOnTouch(InspectorSheetLayout inspectorSheetLayout) {
        if (inspectorSheetLayout.inspector != null) {
            inspectorSheetLayout.bottomSheet.setExpanded(true);
        }
        return false;
    }
}
