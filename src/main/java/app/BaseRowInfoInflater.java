/*
 * Row renderer that fills a BaseRowInfo from render values. Each field is rendered from a fixed
 * key: title, subtitle, badge, image, placeholder image, background image and image scale mode.
 * Subclasses choose the concrete info type through createRowInfo and the type parameter I.
 */
package app;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.RenderValues;
import com.prirero.android.utils.image.ScaleMode;

import o.BaseRowRenderer;

public class BaseRowInfoInflater<I extends BaseRowInfo> extends BaseRowRenderer {
    public BaseRowInfoInflater() {
    }

    @Override
    protected RowInfo createInfoObject() {
        return this.createRowInfo();
    }

    @Override
    public RowInfo preCalculateRow(RenderValues values) {
        return this.preCalculateBaseRow(values);
    }

    public I preCalculateBaseRow(RenderValues values) {
        // The cast needs the superclass row to be a BaseRowInfo. The fields below overwrite
        // whatever it already set.
        BaseRowInfo info = (BaseRowInfo)super.preCalculateRow(values);
        info.title = this.renderString(values, "title");
        info.subtitle = this.renderString(values, "subtitle");
        info.badge = this.renderString(values, "badge");
        info.image = this.renderString(values, "img");
        info.placeholderImage = this.renderString(values, "placeholder_img");
        // The scale mode is rendered as a string first and then parsed by ScaleMode.fromString.
        info.imageScaleMode = ScaleMode.fromString(this.renderString(values, "img_scale_mode"));
        info.backgroundImage = this.renderString(values, "background_img");
        return (I) info;
    }

    protected I createRowInfo() {
        return (I) new BaseRowInfo();
    }
}
