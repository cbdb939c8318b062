/*
 * Shows a list of fonts as a vertical list that can sit in a property inspector. The font list,
 * the selected font and the selection listener all go to the adapter `l`, so selection handling
 * lives there and not in this view. The inspector callbacks do nothing, and the heights it reports
 * come straight from this view's own measurement.
 */
package o;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.framework.ListDividerDecoration;
import com.pspdfkit.framework.ui.inspector.l;
import com.pspdfkit.ui.inspector.views.FontPickerInspectorView;

import java.util.List;

import shared.FontEntry;

public final class FontPickerRecyclerView extends RecyclerView implements PropertyInspectorView {
    private List<FontEntry> fonts;
    private FontPickerInspectorView.OnFontSelectedListener fontPickedListener;

    public FontPickerRecyclerView(Context context, List<FontEntry> fonts, FontEntry selectedFont, FontPickerInspectorView.OnFontSelectedListener fontPickedListener) {
        super(context);
        this.fonts = fonts;
        this.fontPickedListener = fontPickedListener;
        this.setAdapter(new l(this.getContext(), this, this.fonts, selectedFont, this.fontPickedListener));
        // Orientation 1 is `RecyclerView.VERTICAL`, and `false` keeps items in their normal,
        // non-reversed order.
        this.setLayoutManager(new LinearLayoutManager(this.getContext(), 1, false));
        this.addItemDecoration(new ListDividerDecoration(this.getContext(), null));
    }

    /**
     * Binding and unbinding a controller have no effect, because the view takes no state from the
     * inspector controller.
     */
    @Override
    public final void bindController(PropertyInspectorController controller) {
    }

    @Override
    public final void unbindController() {
    }

    @Override
    public final View getView() {
        return this;
    }

    /**
     * Returning false opts this view out of view state restoration.
     */
    @Override
    public final boolean isViewStateRestorationEnabled() {
        return false;
    }

    /**
     * The maximum and suggested heights are both the last measured height, so they are 0 until the
     * view has been measured once.
     */
    @Override
    public final int getPropertyInspectorMaxHeight() {
        return this.getMeasuredHeight();
    }

    @Override
    public final int getPropertyInspectorMinHeight() {
        return this.getMinimumHeight();
    }

    @Override
    public final int getSuggestedHeight() {
        return this.getMeasuredHeight();
    }

    /**
     * Showing and hiding need no work here.
     */
    @Override
    public final void onShown() {
    }

    @Override
    public final void onHidden() {
    }
}
