/*
 * Reads the outline view's colors and resource ids from the current theme once, in the
 * constructor, into immutable public fields. Values come from the style named by the theme
 * attribute pspdf__outlineViewStyle, or from the PSPDFKit_OutlineView style when the theme does
 * not set that attribute. Each field falls back to a fixed color, a color resource or a resource
 * id when neither style supplies it. The TypedArray is recycled at the end, so every read must
 * happen before that call.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import com.prirero.gocab17.R;

import androidx.core.content.ContextCompat;
import o.PdfStyleableIndices;

public final class OutlineViewStyle {
    /**
     * Fields whose names end in ResId hold resource ids read with getResourceId; every other field
     * holds a resolved ARGB color read with getColor.
     */
    public final int arrowOpenResId;
    public final int arrowResId;
    public final int bookmarkResId;
    public final int checkIconResId;
    public final int collapseIconResId;
    public final int deleteIconResId;
    public final int dividerColor;
    public final int dotColor;
    public final int dotResId;
    public final int dotTextColor;
    public final int editIconResId;
    public final int emptyIconResId;
    public final int expandIconResId;
    public final int footerResId;
    public final int headerBackgroundResId;
    public final int headerColor;
    public final int headerIconResId;
    public final int headerTextColor;
    public final int highlightColor;
    public final int highlightResId;
    public final int iconColor;
    public final int indentColor;
    public final int indentTextColor;
    public final int lockIconResId;
    public final int menuBackgroundColor;
    public final int menuTextColor;
    public final int moveIconResId;
    public final int pageBackgroundColor;
    public final int pageErrorColor;
    public final int pageIconResId;
    public final int pageTextColor;
    public final int searchBackgroundColor;
    public final int searchHintColor;
    public final int searchIconColor;
    public final int searchTextColor;
    public final int secondaryTextColor;
    public final int selectedColor;
    public final int subtitleResId;
    public final int textColor;
    public final int tintColor;
    public final int tintModeColor;
    public final int titleResId;

    public OutlineViewStyle(Context context) {
        // With a null AttributeSet no layout XML attributes are consulted, so only the theme and
        // the two styles can supply values.
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(null, PdfStyleableIndices.Styleable.OutlineView, R.attr.pspdf__outlineViewStyle, R.style.PSPDFKit_OutlineView);
        // The fallback is evaluated before the call, so ContextCompat.getColor resolves the
        // default color resource even when the theme provides the attribute; textColor,
        // indentColor, menuTextColor and headerTextColor share this same fallback.
        this.highlightColor = obtainStyledAttributes.getColor(PdfStyleableIndices.Styleable.OutlineView_highlightColor, ContextCompat.getColor(context, 2131099951));
        // The default here is 0, which is never a valid resource id, so highlightResId is 0
        // whenever no style defines it and any user of it has to handle that case.
        this.highlightResId = obtainStyledAttributes.getResourceId(PdfStyleableIndices.Styleable.OutlineView_highlightResId, 0);
        this.dividerColor = obtainStyledAttributes.getColor(PdfStyleableIndices.Styleable.OutlineView_dividerColor, ContextCompat.getColor(context, 2131099924));
        // The literal indices on these lines and on the selectedColor, indentColor and
        // indentTextColor lines are positions within PdfStyleableIndices.Styleable.OutlineView, so
        // they read the intended attributes only while that array keeps its order.
        this.textColor = obtainStyledAttributes.getColor(10, ContextCompat.getColor(context, 2131099951));
        this.secondaryTextColor = obtainStyledAttributes.getColor(11, ContextCompat.getColor(context, 2131099924));
        this.iconColor = obtainStyledAttributes.getColor(12, ContextCompat.getColor(context, 2131099923));
        // getResourceId returns the fallback id both when the attribute is missing and when it is
        // not a resource reference.
        this.expandIconResId = obtainStyledAttributes.getResourceId(PdfStyleableIndices.Styleable.OutlineView_expandIconResId, 2131231187);
        this.collapseIconResId = obtainStyledAttributes.getResourceId(PdfStyleableIndices.Styleable.OutlineView_collapseIconResId, 2131231209);
        this.checkIconResId = obtainStyledAttributes.getResourceId(PdfStyleableIndices.Styleable.OutlineView_checkIconResId, R.drawable.pspdf__ic_check);
        this.selectedColor = obtainStyledAttributes.getColor(20, ContextCompat.getColor(context, 2131099924));
        this.lockIconResId = obtainStyledAttributes.getResourceId(PdfStyleableIndices.Styleable.OutlineView_lockIconResId, R.drawable.pspdf__ic_lock);
        // These two fallbacks are framework color constants, so no resource lookup happens for
        // them.
        this.pageBackgroundColor = obtainStyledAttributes.getColor(PdfStyleableIndices.Styleable.OutlineView_pageBackgroundColor, Color.WHITE);
        this.pageErrorColor = obtainStyledAttributes.getColor(PdfStyleableIndices.Styleable.OutlineView_pageErrorColor, Color.RED);
        this.pageIconResId = obtainStyledAttributes.getResourceId(PdfStyleableIndices.Styleable.OutlineView_pageIconResId, R.drawable.pspdf__ic_pages_medium);
        this.pageTextColor = obtainStyledAttributes.getColor(PdfStyleableIndices.Styleable.OutlineView_pageTextColor, ContextCompat.getColor(context, 2131099924));
        this.indentColor = obtainStyledAttributes.getColor(0, ContextCompat.getColor(context, 2131099951));
        this.indentTextColor = obtainStyledAttributes.getColor(1, ContextCompat.getColor(context, 2131099924));
        // arrowResId shares its fallback with collapseIconResId and headerIconResId, and
        // arrowOpenResId shares the check icon with checkIconResId and headerBackgroundResId, so
        // without theme values these pairs show the same drawable.
        this.arrowResId = obtainStyledAttributes.getResourceId(PdfStyleableIndices.Styleable.OutlineView_arrowResId, 2131231209);
        this.arrowOpenResId = obtainStyledAttributes.getResourceId(PdfStyleableIndices.Styleable.OutlineView_arrowOpenResId, R.drawable.pspdf__ic_check);
        this.bookmarkResId = obtainStyledAttributes.getResourceId(PdfStyleableIndices.Styleable.OutlineView_bookmarkResId, R.drawable.pspdf__ic_lock);
        this.dotColor = obtainStyledAttributes.getColor(PdfStyleableIndices.Styleable.OutlineView_dotColor, ContextCompat.getColor(context, 2131099924));
        // dotResId and pageIconResId fall back to the same pages drawable, and bookmarkResId to
        // the same lock drawable as lockIconResId.
        this.dotResId = obtainStyledAttributes.getResourceId(PdfStyleableIndices.Styleable.OutlineView_dotResId, R.drawable.pspdf__ic_pages_medium);
        this.dotTextColor = obtainStyledAttributes.getColor(PdfStyleableIndices.Styleable.OutlineView_dotTextColor, ContextCompat.getColor(context, 2131099924));
        this.emptyIconResId = obtainStyledAttributes.getResourceId(PdfStyleableIndices.Styleable.OutlineView_emptyIconResId, 2131231240);
        this.editIconResId = obtainStyledAttributes.getResourceId(PdfStyleableIndices.Styleable.OutlineView_editIconResId, R.drawable.pspdf__ic_edit);
        this.deleteIconResId = obtainStyledAttributes.getResourceId(PdfStyleableIndices.Styleable.OutlineView_deleteIconResId, R.drawable.pspdf__ic_delete);
        this.moveIconResId = obtainStyledAttributes.getResourceId(PdfStyleableIndices.Styleable.OutlineView_moveIconResId, 2131231239);
        this.tintColor = obtainStyledAttributes.getColor(PdfStyleableIndices.Styleable.OutlineView_tintColor, ContextCompat.getColor(context, 2131099934));
        this.tintModeColor = obtainStyledAttributes.getColor(PdfStyleableIndices.Styleable.OutlineView_tintModeColor, ContextCompat.getColor(context, 2131099923));
        this.menuTextColor = obtainStyledAttributes.getColor(PdfStyleableIndices.Styleable.OutlineView_menuTextColor, ContextCompat.getColor(context, 2131099951));
        this.menuBackgroundColor = obtainStyledAttributes.getColor(PdfStyleableIndices.Styleable.OutlineView_menuBackgroundColor, ContextCompat.getColor(context, 2131099986));
        this.searchTextColor = obtainStyledAttributes.getColor(PdfStyleableIndices.Styleable.OutlineView_searchTextColor, ContextCompat.getColor(context, 2131099987));
        // Unlike most fallbacks, the search hint and search background colors fall back to named
        // color resources.
        this.searchHintColor = obtainStyledAttributes.getColor(PdfStyleableIndices.Styleable.OutlineView_searchHintColor, ContextCompat.getColor(context, R.color.pspdf__default_search_text_hint));
        this.searchBackgroundColor = obtainStyledAttributes.getColor(PdfStyleableIndices.Styleable.OutlineView_searchBackgroundColor, ContextCompat.getColor(context, R.color.pspdf__default_material_search_background));
        this.searchIconColor = obtainStyledAttributes.getColor(PdfStyleableIndices.Styleable.OutlineView_searchIconColor, ContextCompat.getColor(context, 2131099934));
        this.titleResId = obtainStyledAttributes.getResourceId(PdfStyleableIndices.Styleable.OutlineView_titleResId, 2131231236);
        this.subtitleResId = obtainStyledAttributes.getResourceId(PdfStyleableIndices.Styleable.OutlineView_subtitleResId, 2131231224);
        // footerResId falls back to the notification icon drawable when no style sets it.
        this.footerResId = obtainStyledAttributes.getResourceId(PdfStyleableIndices.Styleable.OutlineView_footerResId, R.drawable.pspdf__notification_icon);
        this.headerColor = obtainStyledAttributes.getColor(PdfStyleableIndices.Styleable.OutlineView_headerColor, ContextCompat.getColor(context, 2131099923));
        this.headerTextColor = obtainStyledAttributes.getColor(PdfStyleableIndices.Styleable.OutlineView_headerTextColor, ContextCompat.getColor(context, 2131099951));
        this.headerIconResId = obtainStyledAttributes.getResourceId(PdfStyleableIndices.Styleable.OutlineView_headerIconResId, 2131231209);
        this.headerBackgroundResId = obtainStyledAttributes.getResourceId(PdfStyleableIndices.Styleable.OutlineView_headerBackgroundResId, R.drawable.pspdf__ic_check);
        // Recycling returns the array to the framework's pool; reading from it afterwards is not
        // allowed, so any new attribute must be read above this line.
        obtainStyledAttributes.recycle();
    }
}
