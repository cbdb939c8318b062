/*
 * Shows a StampPickerView in a dialog fragment and keeps the picker's state across recreation.
 * Values set before the view exists (page index, touch point, custom stamp, stamp list, switch
 * states, creator open) are cached in fields. onCreateDialog restores them from the saved Bundle,
 * setupDialog pushes them into the new view, and onSaveInstanceState prefers the live view's state
 * over the cache. The static helpers find the single instance by its fragment tag and attach the
 * listener.
 */
package com.pspdfkit.framework;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pspdfkit.annotations.stamps.StampPickerItem;
import com.prirero.gocab17.R;

import java.util.ArrayList;
import java.util.List;

import o.PdfStyleableIndices;

/**
 * Values set before the StampPickerView exists are cached in fields and pushed into the view when
 * setupDialog creates it.
 */
public class StampPickerDialog extends AppCompatDialogFragment
{
    /**
     * Date and time switch states are boxed so that null means nothing was restored and the view
     * keeps its own default.
     */
    private Boolean g;
    b b;
    private StampPickerItem d;
    private PointF f;
    private Boolean h;
    private StampPickerView i;
    private List<StampPickerItem> c;
    private boolean a = false;
    /**
     * Page index for the stamp, -1 when none has been set or restored.
     */
    private int e = -1;
    
    public void c() {
        // The view exists only after setupDialog, so calls before that do nothing.
        if (this.i != null) {
            this.i.b();
        }
    }
    
    @Override
    public Dialog onCreateDialog(final Bundle bundle) {
        if (bundle != null) {
            this.e = bundle.getInt("STATE_PAGE_INDEX", -1);
            this.f = (PointF)bundle.getParcelable("STATE_TOUCH_POINT");
            this.d = (StampPickerItem)bundle.getParcelable("STATE_CUSTOM_STAMP");
            // getBoolean returns false for a missing key. After a save made without a view, these
            // switches are therefore restored as false, not null.
            this.g = bundle.getBoolean("STATE_DATE_SWITCH");
            this.h = bundle.getBoolean("STATE_TIME_SWITCH");
            this.c = bundle.getParcelableArrayList("STATE_STAMPS_LIST");
            this.a = bundle.getBoolean("STATE_STAMP_CREATOR_OPEN");
        }
        this.setStyle(2, R.style.PSPDFKit_Dialog_Light_Panel_Dim);
        final Dialog onCreateDialog = super.onCreateDialog(bundle);
        onCreateDialog.setCancelable(true);
        return onCreateDialog;
    }
    
    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("STATE_PAGE_INDEX", this.e);
        if (this.f != null) {
            bundle.putParcelable("STATE_TOUCH_POINT", this.f);
        }
        // Once the view exists, its current state is saved instead of the cached fields. The lists
        // are copied into an ArrayList because the Bundle accepts only that type.
        if (this.i != null) {
            bundle.putBoolean("STATE_DATE_SWITCH", this.i.getDateSwitchState());
            bundle.putBoolean("STATE_TIME_SWITCH", this.i.getTimeSwitchState());
            bundle.putBoolean("STATE_STAMP_CREATOR_OPEN", this.i.a());
            bundle.putParcelable("STATE_CUSTOM_STAMP", this.i.getCustomStampAnnotation());
            bundle.putParcelableArrayList("STATE_STAMPS_LIST", new ArrayList<>(this.i.getItems()));
        }
        else {
            if (this.d != null) {
                bundle.putParcelable("STATE_CUSTOM_STAMP", this.d);
            }
            if (this.c != null) {
                bundle.putParcelableArrayList("STATE_STAMPS_LIST", new ArrayList<>(this.c));
            }
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = this.getDialog();
        if (dialog != null) {
            if (dialog.getWindow() != null) {
                final TypedArray attributes = StampPickerView.a(this.getContext());
                // The preferred height and width, with fallbacks from ViewerUtils.a of 560 and 480.
                final int dimensionPixelSize = attributes.getDimensionPixelSize(PdfStyleableIndices.Styleable.StampPicker_preferredHeight, ResourceUtils.dpToPx(this.getContext(), 560));
                final int dimensionPixelSize2 = attributes.getDimensionPixelSize(PdfStyleableIndices.Styleable.StampPicker_preferredWidth, ResourceUtils.dpToPx(this.getContext(), 480));
                attributes.recycle();
                final int widthPixels = this.getResources().getDisplayMetrics().widthPixels;
                final int heightPixels = this.getResources().getDisplayMetrics().heightPixels;
                // The dialog fills the screen when the display is smaller than its preferred size.
                final boolean tooNarrow = widthPixels < dimensionPixelSize2;
                final boolean tooShort = heightPixels < dimensionPixelSize;
                // -1 is MATCH_PARENT. Example: a preferred width of 1200 px on a 1080 px wide
                // screen fills both dimensions. A wide but short screen keeps the preferred width
                // and only fills the height.
                dialog.getWindow().setLayout((tooNarrow ? -1 : dimensionPixelSize2), (tooNarrow || tooShort) ? -1 : dimensionPixelSize);
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                if (this.i != null) {
                    // The view's fullscreen mode follows width alone, not height.
                    this.i.setFullscreen(tooNarrow);
                }
            }
        }
    }
    
    @Override
    public void setupDialog(final Dialog dialog, final int style) {
        super.setupDialog(dialog, style);
        // The view's callback closes the stamp creator, through c(), when it is open and dismisses
        // the dialog otherwise. The a flag decides whether the creator opens at start.
        this.i = new StampPickerView(this.getContext(), this.a, new StampPickerView.a() {
            @Override
            public void a() {
                if (StampPickerDialog.this.i != null) {
                    if (StampPickerDialog.this.i.a()) {
                        StampPickerDialog.this.i.c();
                    }
                    else {
                        StampPickerDialog.this.dismiss();
                    }
                }
            }
        });
        // Cached state is applied after the view is built and before it becomes the content, so
        // restored or earlier set values are shown at once.
        if (this.g != null) {
            this.i.setDateSwitchState(this.g);
        }
        if (this.h != null) {
            this.i.setTimeSwitchState(this.h);
        }
        if (this.c != null) {
            this.i.setItems(this.c);
        }
        if (this.d != null) {
            this.i.setCustomStampAnnotation(this.d);
        }
        dialog.setContentView(this.i);
    }
    
    public static StampPickerDialog a(final FragmentManager fragmentManager) {
        return (StampPickerDialog)fragmentManager.findFragmentByTag("com.pspdfkit.ui.dialog.stamps.StampPickerDialog.FRAGMENT_TAG");
    }
    
    /**
     * An existing fragment under the tag is reused, so only one picker is shown. The listener is
     * replaced either way, and show runs only if the fragment is not already added.
     */
    public static StampPickerDialog b(final FragmentManager fragmentManager, final b listener) {
        StampPickerDialog dialog;
        if ((dialog = (StampPickerDialog)fragmentManager.findFragmentByTag("com.pspdfkit.ui.dialog.stamps.StampPickerDialog.FRAGMENT_TAG")) == null) {
            dialog = new StampPickerDialog();
            dialog.setArguments(new Bundle());
        }
        dialog.b = listener;
        if (!dialog.isAdded()) {
            dialog.show(fragmentManager, "com.pspdfkit.ui.dialog.stamps.StampPickerDialog.FRAGMENT_TAG");
        }
        return dialog;
    }
    
    /**
     * Reattaches a listener without showing anything, for example after recreation. It returns
     * null when no picker fragment is present.
     */
    public static StampPickerDialog a(final FragmentManager fragmentManager, final b listener) {
        final StampPickerDialog dialog = (StampPickerDialog)fragmentManager.findFragmentByTag("com.pspdfkit.ui.dialog.stamps.StampPickerDialog.FRAGMENT_TAG");
        if (dialog != null) {
            dialog.b = listener;
        }
        return dialog;
    }
    
    public void a(final StampPickerItem customStamp) {
        // Cached as well as forwarded, so the value survives a save made while the view is absent
        // and reaches a view built later.
        this.d = customStamp;
        if (this.i != null) {
            this.i.setCustomStampAnnotation(customStamp);
        }
    }
    
    public void a(final List<StampPickerItem> stampItems) {
        this.c = stampItems;
        if (this.i != null) {
            this.i.setItems(stampItems);
        }
    }
    
    public PointF b() {
        return this.f;
    }
    
    public int a() {
        return this.e;
    }
    
    public void a(final int pageIndex) {
        this.e = pageIndex;
    }
    
    public void a(final PointF touchPoint) {
        this.f = touchPoint;
    }
    
    public interface b
    {
    }
}
