package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.FrameLayout;

import com.pspdfkit.annotations.stamps.StampPickerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served): the stamp picker's view, which the stamp
 * picker dialog (dd) shows. It keeps the stamps offered, the custom stamp, the date and time
 * switches of the stamp creator and whether the creator is open; it draws no stamps.
 */
public class ed extends FrameLayout {
    /** The picker's theme attributes; 5 is its preferred height, 6 its preferred width. */
    private static final int[] ATTRS = {
            android.R.attr.background, android.R.attr.textColor, android.R.attr.textColorHint,
            android.R.attr.colorAccent, android.R.attr.colorBackground, android.R.attr.maxHeight,
            android.R.attr.maxWidth};

    /** Told when the picker's back or close action is taken. */
    public interface a {
        void a();
    }

    private final a listener;
    private final List<StampPickerItem> items = new ArrayList<>();
    private StampPickerItem customStamp;
    private boolean creatorOpen;
    private boolean dateSwitch;
    private boolean timeSwitch;
    private boolean fullscreen;

    public ed(Context context, boolean creatorOpen, a listener) {
        super(context);
        this.creatorOpen = creatorOpen;
        this.listener = listener;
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
    }

    public boolean getDateSwitchState() {
        return dateSwitch;
    }

    public void setDateSwitchState(boolean state) {
        dateSwitch = state;
    }

    public boolean getTimeSwitchState() {
        return timeSwitch;
    }

    public void setTimeSwitchState(boolean state) {
        timeSwitch = state;
    }

    public StampPickerItem getCustomStampAnnotation() {
        return customStamp;
    }

    public void setCustomStampAnnotation(StampPickerItem stamp) {
        customStamp = stamp;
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
