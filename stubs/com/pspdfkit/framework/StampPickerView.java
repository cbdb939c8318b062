package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.FrameLayout;

import com.pspdfkit.annotations.stamps.StampPickerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served): the stamp picker's view, which the stamp
 * picker dialog (StampPickerDialog) shows. It keeps the stamps offered and holds the custom stamp creator
 * (StampCreatorDialog, shown while it is open), whose custom stamp and date and time switches it
 * hands on; a stamp made there closes the creator. It draws no stamps.
 */
public class StampPickerView extends FrameLayout {
    /**
     * The picker's theme attributes; 5 is its preferred height, 6 its preferred width, 7 and 8 the
     * creator's check mark colour and icon.
     */
    private static final int[] ATTRS = {
            android.R.attr.background, android.R.attr.textColor, android.R.attr.textColorHint,
            android.R.attr.colorAccent, android.R.attr.colorBackground, android.R.attr.maxHeight,
            android.R.attr.maxWidth, android.R.attr.colorForegroundInverse, android.R.attr.checkMark};

    /** Told when the picker's back or close action is taken. */
    public interface a {
        void a();
    }

    private final a listener;
    private final List<StampPickerItem> items = new ArrayList<>();
    private final StampCreatorDialog creator;
    private boolean creatorOpen;
    private boolean fullscreen;

    public StampPickerView(Context context, boolean creatorOpen, a listener) {
        super(context);
        this.listener = listener;
        creator = new StampCreatorDialog(context, stamp -> {
            setCustomStampAnnotation(stamp);
            c();
        });
        addView(creator);
        this.creatorOpen = creatorOpen;
        creator.setVisibility(creatorOpen ? VISIBLE : GONE);
    }

    /** The picker's attributes from the context's theme; the caller recycles them. */
    public static TypedArray a(Context context) {
        return context.getTheme().obtainStyledAttributes(ATTRS);
    }

    /** Whether the custom stamp creator is open. */
    public boolean a() {
        return creatorOpen;
    }

    /** Takes the back or close action: the listener decides what it closes. */
    public void b() {
        listener.a();
    }

    /** Closes the custom stamp creator. */
    public void c() {
        creatorOpen = false;
        creator.setVisibility(GONE);
    }

    public boolean getDateSwitchState() {
        return creator.getDateSwitchState();
    }

    public void setDateSwitchState(boolean state) {
        creator.setDateSwitchState(state);
    }

    public boolean getTimeSwitchState() {
        return creator.getTimeSwitchState();
    }

    public void setTimeSwitchState(boolean state) {
        creator.setTimeSwitchState(state);
    }

    public StampPickerItem getCustomStampAnnotation() {
        return creator.getCustomStamp();
    }

    public void setCustomStampAnnotation(StampPickerItem stamp) {
        creator.setCustomStamp(stamp);
    }

    public List<StampPickerItem> getItems() {
        return items;
    }

    public void setItems(List<StampPickerItem> stampItems) {
        items.clear();
        items.addAll(stampItems);
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }
}
