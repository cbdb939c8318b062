/*
 * Builds session row info from render values: the base inflater's row plus a pagination key and,
 * for master sessions, an expanded flag. init must run first, since it sets the templates and
 * master flag that createSessionRowInfo reads; both precalculate entry points route through that
 * method.
 */
package o;

import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.models.navdoc.RowRenderType;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.RenderValues;

import app.BaseRowInfoInflater;
import core.TemplateRenderer;

public class SessionRowFactory<I extends BaseSessionRowInfo> extends BaseRowInfoInflater {
    private RenderableNavDoc.RowRenderInfo.PaginationTemplates paginationTemplates;
    private boolean isMaster;

    @Override
    public BaseRowInfo preCalculateBaseRow(RenderValues renderValues) {
        return createSessionRowInfo(renderValues);
    }

    @Override
    public RowInfo preCalculateRow(RenderValues renderValues) {

        return createSessionRowInfo(renderValues);
    }

    public I createSessionRowInfo(RenderValues renderValues) {
        // Relies on the base inflater producing a BaseSessionRowInfo, or this cast throws.
        BaseSessionRowInfo rowInfo = (BaseSessionRowInfo) super.preCalculateBaseRow(renderValues);
        // paginationTemplates stays null until init has run.
        rowInfo.paginationKey = TemplateRenderer.render(paginationTemplates.getKey(), renderValues);
        // Result is not used.
        CouchTyper.asString(renderValues.get("agenda_type"));
        // Only master rows carry an expanded state.
        if (isMaster) {
            // Boolean.valueOf is true only for "true" in any letter case; any other string gives
            // false.
            rowInfo.expanded = Boolean.valueOf(renderString(renderValues, "expanded"));
        }
        return (I) rowInfo;
    }

    @Override
    public void init(RenderableNavDoc doc, RowRenderType rowRenderType) {
        SessionsNavFragment.SessionType sessionType = SessionsNavFragment.SessionType.fromRowRenderType(rowRenderType);
        setMustacheTemplates(doc.getRenderInfo(sessionType.getRenderKey()).getMustacheTemplates());
        // Pagination templates, like the mustache templates above, depend on the session type.
        paginationTemplates = doc.getRenderInfo(sessionType.getRenderKey()).getPaginationTemplates();
        // Non-master types leave expanded at its default.
        isMaster = sessionType == SessionsNavFragment.SessionType.Master;
    }
}
