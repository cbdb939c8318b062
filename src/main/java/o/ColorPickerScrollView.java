/*
 * Wraps a ColorPaletteView in a ScrollView so it can act as a
 * ColorPickerInspectorView.ColorPicker. Heights are taken from the palette or this view's
 * measurement. Picked colors reach the caller's listener through a ColorPickerBridge. State saving
 * and lifecycle callbacks do nothing.
 */
package o;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.framework.ColorPaletteView;
import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;

import app.ColorPickerBridge;

import java.util.ArrayList;
import java.util.List;

public final class ColorPickerScrollView extends ScrollView
        implements ColorPickerInspectorView.ColorPicker {

    // Readonly
    private final List<Integer> colors;
    // Mutable
    private ColorPaletteView picker;

    @Override
    public int getMinimumHeight() {
        // Needs a measured width, so results are only meaningful after layout.
        int itemHeight = picker.a(getMeasuredWidth());
        // At most one and a half rows of five colors.
        float rows = Math.min(colors.size() / 5f, 1.5f);
        // 10 pixels are added per row. Partial rows count: 7 colors give 1.4 rows, and
        // fewer than 5 colors give a fraction of a row.
        return (int) ((10 + itemHeight) * rows);
    }

    @Override
    public int getPropertyInspectorMinHeight() {
        return getMinimumHeight();
    }

    @Override
    public int getSuggestedHeight() {
        return getMeasuredHeight();
    }

    /**
     * Gives the palette's own measured height, while getSuggestedHeight gives this scroll view's.
     */
    @Override
    public int read() {
        return picker.getMeasuredHeight();
    }

    @Override
    public int getPropertyInspectorMaxHeight() {
        return picker.getMeasuredHeight();
    }

    @Override
    public void setOnColorPickedListener(final ColorPickerInspectorView.OnColorPickedListener listener) {
        if (listener != null) {
            // The bridge carries this view so the listener can be told which picker produced the
            // color.
            picker.setOnColorPickedListener(new ColorPickerBridge(this, listener));
        } else {
            picker.setOnColorPickedListener(null);
        }
    }

    public void setShowSelectionIndicator(boolean showSelectionIndicator) {
        picker.setShowSelectionIndicator(showSelectionIndicator);
    }

    public ColorPickerScrollView(final Context context, final List<Integer> colors, final int selectedColor) {
        super(context);

        MiscUtils.checkNotNull(colors, "colors");
        // The defensive copy is what the palette receives, so later changes to the caller's list
        // affect neither the palette nor the height calculation.
        this.colors = new ArrayList<>(colors);
        picker = new ColorPaletteView(context, this.colors, false);
        picker.setShowSelectionIndicator(true);
        // Marks the initially selected color.
        picker.b(selectedColor);
        addView(picker, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // region Inspector view callbacks
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isViewStateRestorationEnabled() {
        return false;
    }

    /**
     * Returns no state, consistent with view state restoration being disabled.
     */
    @Override
    public Parcelable write() {
        return null;
    }

    @Override
    public void setState(final Parcelable state) {
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void bindController(final PropertyInspectorController controller) {
    }

    @Override
    public void unbindController() {
    }
    // endregion

    // region Listener dispatch
    public static void dispatchColorPicked(final ColorPickerScrollView colorPickerScrollView, final ColorPickerInspectorView.OnColorPickedListener listener, final int color) {
        // Calls the listener with this scroll view as the source of the picked color.
        listener.onColorPicked(colorPickerScrollView, color);
    }
    // endregion
}
