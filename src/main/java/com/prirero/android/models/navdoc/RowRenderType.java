/*
 * Maps each navigation row type name to a layout resource, a binder class and an optional row-info
 * calculator class. fromString turns a name from a nav document into a constant. getInflater and
 * getRowInfoCalculator then build a fresh binder or calculator by reflection and hand it the
 * document and this constant. Each constant keeps a row layout and a cell layout, and
 * renderCellLayout and renderRowLayout switch which one getResourceId returns. Enum constants are
 * shared, so that switch is seen by every caller of the same constant until it is switched back.
 */
package com.prirero.android.models.navdoc;

import com.prirero.android.R;
import com.prirero.android.adapters.recyclerviews.ConversationRowInfoCalculator;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;

import java.io.Serializable;

import app.BaseRowInfoInflater;
import app.PersonRowCalculator;
import app.Session2RowInflater;
import app.SessionRowCalculator;
import app.SyncStatusRowFactory;

import o.AbstractRowBinder;
import o.BodyRowInflater;
import o.Logger;
import o.MessageRowInflater;
import o.PersonRowInflater;
import o.RowBinder;
import o.SessionRowBinder;
import o.SponsorRowBuilder;
import o.SponsorRowInflater;
import o.TextRowBinder;

import o.BaseRowRenderer;

/**
 * Constants built with five arguments carry separate row and cell layouts. Constants built with
 * four arguments carry only a row layout, so their cell layout stays 0.
 */
public enum RowRenderType implements Serializable
{
	BannerRow ("bannerrow_nav", R.layout.spotman_bannerrow_layout, RowBinder.class, BaseRowInfoInflater.class),
	ConversationMessageRow ("conversationmessage_row", R.layout.navdoc_cell_conversationmessage, R.layout.spotman_conversationmessage_rowwidget, RowBinder.class, MessageRowInflater.class),
	EmptyRow ("emptyrow_nav", R.layout.spotman_emptyrow_layout, RowBinder.class, BaseRowInfoInflater.class),
	ImageTextDoubleRow ("imgtxtdblrow_nav", R.layout.spotman_imgtxtdblrow_layout, RowBinder.class, BaseRowInfoInflater.class),
	ImageTextRow ("imgtxtrow_nav", R.layout.spotman_imgtxtrow_layout, RowBinder.class, BaseRowInfoInflater.class),
	FullImageRow ("fullimgrow_nav", R.layout.spotman_fullimgrow_layout, RowBinder.class, BaseRowInfoInflater.class),
	HeadingRow ("headingrow_nav", R.layout.spotman_headingrow_layout, RowBinder.class, BaseRowInfoInflater.class),
	PersonRowNav ("personrow_nav", R.layout.person_nav_row, R.layout.person_row_nav_rowwidget, PersonRowInflater.class, PersonRowCalculator.class),
	PersonRow ("person_row", R.layout.person_nav_row, R.layout.person_row_nav_rowwidget, PersonRowInflater.class, PersonRowCalculator.class),
	SponsorRow("sponsor_row", R.layout.person_nav_row, R.layout.sponsor_row_nav_rowwidget, SponsorRowInflater.class, SponsorRowBuilder.class),
    @Deprecated RegularSessionRow ("regularsessionrow_nav", 2131624370, RowBinder.class, SessionRowCalculator.class),
    RegularSession2Row ("regularsession2row_nav", 2131624371, SessionRowBinder.class, Session2RowInflater.class),
    MailMessageRow ("mailmessagerow_nav", R.layout.spotman_mailmessagerow_layout , RowBinder.class, MessageRowInflater.class),
    @Deprecated MasterSessionRow ("mastersessionrow_nav", 2131624368, RowBinder.class, SessionRowCalculator.class),
    MasterSession2Row ("mastersession2row_nav", 2131624369, SessionRowBinder.class, Session2RowInflater.class),
	SpotManProfileRow ("profilerow_nav", R.layout.spotman_profilerow_layout, RowBinder.class, BaseRowInfoInflater.class),
    SpotManNewProfileRow ("profile_new_row_nav", R.layout.spotman_new_profilerow_layout, RowBinder.class, BaseRowInfoInflater.class),
	SpotManHeaderRow ("spotmanheaderrow_nav", R.layout.spotman_spotmanheaderrow_layout, RowBinder.class, BaseRowInfoInflater.class),
	SpotManItemRow ("spotmanitemrow_nav", R.layout.spotman_spotmanitemrow_layout, RowBinder.class, BaseRowInfoInflater.class),
	SpotManSectionHeaderRow ("spotmansectionheaderrow_nav",  R.layout.spotman_spotmansectionheaderrow_layout, RowBinder.class, BaseRowInfoInflater.class),
	TextRow ("txtrow_nav", R.layout.spotman_txtrow_layout, RowBinder.class, BaseRowInfoInflater.class),
	TextRowApi ("text_row", R.layout.spotman_text_row_layout, TextRowBinder.class, BodyRowInflater.class),
	TextDoubleRow ("txtdblrow_nav", R.layout.spotman_txtdblrow_layout, RowBinder.class, BaseRowInfoInflater.class), // This is the default, see the fallback in fromString()
    @Deprecated TrackSessionRow ("tracksessionrow_nav", 2131624372, RowBinder.class, SessionRowCalculator.class),
    TrackSession2Row ("tracksession2row_nav", 2131624373, SessionRowBinder.class, Session2RowInflater.class),
	SyncRow ("syncrow_nav", R.layout.spotman_syncrow_layout, SyncStatusRowFactory.class, BaseRowInfoInflater.class),
	Row ("row_nav", R.layout.spotman_imgtxtdblrow_layout, RowBinder.class, BaseRowInfoInflater.class),

    /**
     * With no inflater class, getInflater falls back to the default RowBinder.
     */
    ConversationRow ("conversation_row", 2131624350, null, ConversationRowInfoCalculator.class),
	/**
	 * Has no inflater or calculator, so getInflater gives the default RowBinder and
	 * getRowInfoCalculator gives null.
	 */
	Null ("", 0, null, null); // Returned for a null row type

	/**
	 * Log tag used when reflective instantiation fails.
	 */
	protected static final String TAG = RowRenderType.class.getSimpleName();

    private final String rowType;
    /**
     * The layout currently handed out by getResourceId. It is mutable and is changed in place by
     * renderCellLayout and renderRowLayout.
     */
    private int resourceId;
	/**
	 * Keeps the row layout so renderRowLayout can restore resourceId after a switch to the cell
	 * layout.
	 */
	private int rowResourceId;

    private final Class<? extends AbstractRowBinder> inflaterClass;
    private final Class<? extends BaseRowRenderer> rowInfoCalculator;

    /**
     * Stays 0 unless the five-argument constructor set it.
     */
    private int cellResourceId;

	/**
	 * Stores the same id as both the current and the row layout, so a constant starts in row mode.
	 */
	RowRenderType(String rowType, int resourceId, Class<? extends AbstractRowBinder> inflaterClass,
                  Class<? extends BaseRowRenderer> rowInfoCalculator) {
        this.rowType = rowType;
		this.resourceId = resourceId;
		this.rowResourceId = resourceId;

		this.inflaterClass = inflaterClass;
		this.rowInfoCalculator = rowInfoCalculator;
	}
	
	RowRenderType(String rowType, int rowResourceId, int cellResourceId,
                  Class<? extends AbstractRowBinder> inflaterClass,
                  Class<? extends BaseRowRenderer> rowInfoCalculator) {
		// Runs the four-argument constructor first, so resourceId starts as the row layout, and
		// only then records the cell layout.
		this(rowType, rowResourceId, inflaterClass, rowInfoCalculator);
		this.cellResourceId = cellResourceId;
		
	}

	/**
	 * Supports conversion from row names (rowtype), ignoring case.
	 * Unknown names fall back to TextDoubleRow.
	 * @return RowRenderType
	 */
	public static RowRenderType fromString(String navRowType) {
		
		// A null name gives Null. An empty string also reaches Null through the loop, because
		// Null's rowType is "".
		if(navRowType == null) return RowRenderType.Null;
		
		// Scans the constants in declaration order and returns the first case-insensitive match.
		// For example, "PERSON_ROW" gives PersonRow, while "foo" matches nothing and falls through
		// to TextDoubleRow.
		for(RowRenderType t: RowRenderType.values()) {
			if(navRowType.equalsIgnoreCase(t.rowType)) return t;
		}
		
		return RowRenderType.TextDoubleRow;
	}

	public final <I extends RowInfo> BaseRowRenderer<I> getRowInfoCalculator(RenderableNavDoc uiDoc)
	{
	    // Each call creates a new calculator instance.
	    BaseRowRenderer<I> rowInfoCalculator = getRowInfoCalculatorInner();
        // init runs only on a real instance, so callers must handle the null returned for Null or
        // after a failed instantiation.
        if(rowInfoCalculator != null) rowInfoCalculator.init(uiDoc, this);
        return rowInfoCalculator;
	}

	private <I extends RowInfo> BaseRowRenderer<I> getRowInfoCalculatorInner() {
        try {
            // newInstance needs an accessible no-argument constructor. Any exception is logged and
            // turned into null.
            return rowInfoCalculator == null ? null : (BaseRowRenderer<I>) rowInfoCalculator.newInstance();
        } catch(Exception e) {
            Logger.write(TAG, "No row calculator could be instantiated!", e);
            return null;
        }
	}

	/**
	 * Never returns null: a missing class or a failed instantiation both give the default
	 * RowBinder, so bind can always be called.
	 */
	public final AbstractRowBinder getInflater(RenderableNavDoc uiDoc) {
        AbstractRowBinder inflater = getInflaterInner();
        // The binder is bound to the document and this type before it is returned, so callers
        // receive it ready to use.
        inflater.bind(uiDoc, this);
        return inflater;
	}
	
	private AbstractRowBinder getInflaterInner() {
        
    	try {
    		// A null class, as on ConversationRow and Null, gives a plain RowBinder without any
    		// reflection.
    		return inflaterClass != null ? inflaterClass.newInstance() : new RowBinder();
        } catch(Exception e) {
            Logger.write(TAG, "No inflater could be intantiated!", e);
            return new RowBinder();
        }
	}

	/**
	 * Every rowType is distinct even ignoring case, so fromString(t.toString()) returns t for
	 * every constant.
	 */
	@Override
	public final String toString() {
		return rowType;
	}

	public final String getRowType() {
		return rowType;
	}

	public final int getResourceId()
	{
		return resourceId;
	}

	/**
	 * For a four-argument constant such as TextRow, this sets resourceId to 0, and getResourceId
	 * returns 0 until renderRowLayout runs.
	 */
	public final void renderCellLayout()
	{
		this.resourceId = cellResourceId;
	}
	
	public final void renderRowLayout()
	{
		this.resourceId = rowResourceId;
	}
}
