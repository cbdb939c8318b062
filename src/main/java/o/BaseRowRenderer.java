/*
 * Base for row renderers that keeps the template map of a RenderableNavDoc. init stores that map,
 * preCalculateRow builds a subclass-specific info object holding the render values, and
 * renderString fills a template through TemplateRenderer. init must run before renderString,
 * otherwise the map passed to the renderer is still null.
 */
package o;

import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.models.navdoc.RowRenderType;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.RenderValues;

import java.util.Map;

import core.TemplateRenderer;

public abstract class BaseRowRenderer<I extends RowInfo> implements RowRenderer<I> {
    private Map<String, Object> mustacheTemplates;

    @Override
    public void init(RenderableNavDoc renderableNavDoc, RowRenderType rowRenderType) {
        // Only the nav doc's template map is kept; the row render type is ignored here.
        setMustacheTemplates(renderableNavDoc.getMustacheTemplates());
    }

    protected abstract I createInfoObject();

    @Override
    public I preCalculateRow(RenderValues renderValues) {
        I createInfoObject = createInfoObject();
        // Each call creates a new info object, so rows never share render values.
        createInfoObject.renderValues = renderValues;
        return createInfoObject;
    }

    protected String renderString(RenderValues renderValues, String template) {
        return TemplateRenderer.render(template, getMustacheTemplates(), renderValues);
    }

    protected Map<String, Object> getMustacheTemplates() {
        return this.mustacheTemplates;
    }

    protected void setMustacheTemplates(Map<String, Object> map) {
        this.mustacheTemplates = map;
    }
}
