package app;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.ui.inflaters.rowinfo.Session2RowInfo;
import com.prirero.android.utils.RenderValues;

import o.SessionRowFactory;

public final class Session2RowInflater extends SessionRowFactory {
    @Override
    public final BaseSessionRowInfo createSessionRowInfo(RenderValues aTemplateRow) {
        return buildRowInfo(aTemplateRow);
    }

    @Override
    public final BaseRowInfo preCalculateBaseRow(RenderValues aTemplateRow) {
        return buildRowInfo(aTemplateRow);
    }

    @Override
    public final RowInfo preCalculateRow(RenderValues aTemplateRow) {
        return buildRowInfo(aTemplateRow);
    }

    private Session2RowInfo buildRowInfo(RenderValues aTemplateRow) {
        // This must call super explicitly. createSessionRowInfo is overridden here to call
        // buildRowInfo, so calling it unqualified would recurse without end. The cast assumes the
        // base row is a Session2RowInfo, which both factory methods below create.
        Session2RowInfo info = (Session2RowInfo) super.createSessionRowInfo(aTemplateRow);
        info.startTime = renderString(aTemplateRow, "start");
        info.endTime = renderString(aTemplateRow, "end");
        info.hideHours = renderString(aTemplateRow, "full_line_title");
        info.tagText = renderString(aTemplateRow, "tag");
        info.checked = renderString(aTemplateRow, "registered");
        info.tagColor = renderString(aTemplateRow, "tag_color");
        info.tagFontColor = renderString(aTemplateRow, "tag_font_color");
        info.endDateHidden = CouchTyper.toBoolean(renderString(aTemplateRow, "end_date_hidden"));
        return info;
    }

    @Override
    public final BaseRowInfo createRowInfo() {
        return new Session2RowInfo();
    }

    @Override
    public final RowInfo createInfoObject() {
        return new Session2RowInfo();
    }
}
