/*
 * Builds a custom stamp editor view from a styled layout with a text input, a colour palette, date
 * and time switches and a floating confirm button. Text changes go through an Rx Observable: each
 * change rebuilds the stamp item right away, and a 200 ms debounce then shows or hides the confirm
 * button. stampItem and stampAnnotation are shared state: renderStampPreview creates the
 * annotation from stampItem, and updateCustomStamp replaces stampItem with a rebuilt item whose
 * text colour is read back from that annotation. Most editing has no effect until setCustomStamp
 * supplies an item, and a button click hands a new item built from the current one to the
 * listener.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pspdfkit.annotations.StampAnnotation;
import com.pspdfkit.annotations.stamps.PredefinedStampType;
import com.pspdfkit.annotations.stamps.StampPickerItem;
import com.prirero.gocab17.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.completable.CompletableSubscribeOn;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import androidx.core.content.ContextCompat;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import o.PdfStyleableIndices;

public class StampCreatorDialog extends RelativeLayout {
    @NonNull
    private final OnStampSelectedListener listener;
    /**
     * Styled background colour, kept so that applyBackground can reapply it in both modes.
     */
    private int backgroundColor;
    private ColorPaletteView colorPicker;
    private FloatingActionButton floatingButton;
    private EditText textInput;
    private ImageView imagePreview;
    private Switch dateSwitch;
    private Switch timeSwitch;
    /**
     * Backs the preview. renderStampPreview creates it, onColorPicked writes the chosen colour
     * into it, and updateCustomStamp reads that colour back.
     */
    private StampAnnotation stampAnnotation;
    /**
     * Null until setCustomStamp runs, and most handlers skip their work while it is null.
     * updateCustomStamp replaces it on every edit, and sets it to null when no annotation exists
     * yet.
     */
    private StampPickerItem stampItem;

    public StampCreatorDialog(final Context context, @NonNull final OnStampSelectedListener listener) {
        super(context);

        this.listener = listener;

        final TypedArray typedArray = StampPickerView.a(getContext());
        backgroundColor = typedArray.getColor(PdfStyleableIndices.Styleable.StampPicker_backgroundColor,
            Color.WHITE);
        final int hintTextColor = typedArray.getColor(PdfStyleableIndices.Styleable.StampPicker_hintTextColor,
            ContextCompat.getColor(getContext(), 2131099935));
        final int textColor = typedArray.getColor(PdfStyleableIndices.Styleable.StampPicker_textColor,
            ContextCompat.getColor(getContext(), 2131099934));
        final int backgroundOverlayColor = typedArray.getColor(PdfStyleableIndices.Styleable.StampPicker_checkMarkColor,
            Color.WHITE);
        final int thumbOverlayColor = typedArray.getColor(PdfStyleableIndices.Styleable.StampPicker_accentColor,
            MiscUtils.getThemeAttributeValue(getContext(), 2130968780));
        final Drawable checkMarkDrawable = ContextCompat.getDrawable(getContext(),
            typedArray.getResourceId(PdfStyleableIndices.Styleable.StampPicker_checkMarkIcon,
                2131231206));
        // If the styled resource gives no drawable, the default resource id is loaded and tinted
        // instead, so the button icon is tinted with backgroundOverlayColor in both cases.
        Drawable tintedFloatingButtonDrawable = checkMarkDrawable == null
            ? ResourceUtils.getTintedDrawable(getContext(), 2131231206, backgroundOverlayColor)
            : ResourceUtils.tintDrawable(checkMarkDrawable, backgroundOverlayColor);
        // Every styled value is read before this call, because a TypedArray must not be used after
        // it is recycled.
        typedArray.recycle();

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(backgroundColor);
        // Inflated with attachToRoot true, so the layout's children belong to this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(2131624252, this, true);

        imagePreview = findViewById(R.id.pspdf__custom_stamp_creator_dialog_image);
        setupTextInput(hintTextColor, textColor);
        final LinearLayout linearLayout = findViewById(R.id.pspdf__custom_stamp_creator_dialog_linear_container);

        setupColorPicker(linearLayout);

        // Below Lollipop the container gets 108 dp of bottom padding. Newer API levels keep the
        // layout's own padding.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            linearLayout.setPadding(0, 0, 0,
                ResourceUtils.dpToPx(getContext(), 108));
        }

        setupSwitches(hintTextColor);
        // Must run before the next line, because animateButtonVisibility reads floatingButton.
        configureFloatingButton(thumbOverlayColor, tintedFloatingButtonDrawable);
        // Set the initial button visibility accordingly to the text.
        animateButtonVisibility(textInput.getText().toString().trim(), false);
        // stampItem is still null during construction, so this call does nothing until
        // setCustomStamp runs.
        refreshPreview();
    }

    private void configureFloatingButton(@ColorInt int thumbOverlayColor, Drawable tintedFloatingButtonDrawable) {
        floatingButton = findViewById(R.id.pspdf__custom_stamp_creator_dialog_floating_button);
        floatingButton.setBackgroundTintList(ColorStateList.valueOf(thumbOverlayColor));
        floatingButton.setImageDrawable(tintedFloatingButtonDrawable);
        floatingButton.setOnClickListener(this::onFloatingButtonClicked);
    }

    private void onSwitchCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        refreshPreview();
    }

    @Nullable
    private String getDate() {
        String stampDate;

        // Date only gives the locale's short date format, time only gives the time format, both
        // give ResourceUtils.getDateTimeText, and neither gives null, which is passed on as the
        // stamp's date text.
        if (dateSwitch.isChecked() || timeSwitch.isChecked()) {
            if (dateSwitch.isChecked() && !timeSwitch.isChecked()) {
                stampDate = DateFormat.getDateFormat(getContext()).format(Calendar.getInstance().getTime());
            } else if (!dateSwitch.isChecked() && timeSwitch.isChecked()) {
                stampDate = DateFormat.getTimeFormat(getContext()).format(Calendar.getInstance().getTime());
            } else {
                stampDate = ResourceUtils.getDateTimeText(getContext());
            }
        } else {
            stampDate = null;
        }

        return stampDate;
    }

    /**
     * Returns the current custom stamp creator stamp description.
     *
     * @return Stamp picker item describing the current stamp.
     */
    public StampPickerItem getCustomStamp() {
        return stampItem;
    }

    /** Get the state of the date shown in the stamp preview. */
    public boolean getDateSwitchState() {
        return dateSwitch.isChecked();
    }

    /** Get the state of the time shown in the stamp preview. */
    public boolean getTimeSwitchState() {
        return timeSwitch.isChecked();
    }

    /**
     * The argument must be non-null, because its fields are read before any check. useDefaultColor
     * true makes renderStampPreview build a new annotation from this item, and refreshPreview then
     * rebuilds stampItem from the current switch states.
     */
    public void setCustomStamp(final StampPickerItem stampPickerItem) {
        stampItem = stampPickerItem;
        if (stampPickerItem.textColor != null) {
            colorPicker.b(stampPickerItem.textColor);
        }
        final StampDrawable previewDrawable =
            renderStampPreview(stampPickerItem.title, stampPickerItem.read, true);
        imagePreview.setImageDrawable(previewDrawable);
        refreshPreview();

        // By this point stampItem is the item rebuilt by refreshPreview. setText also fires the
        // text watcher, which in turn calls applyText.
        if (stampItem != null && stampItem.title != null) {
            textInput.setText(stampItem.title.trim());
        }

        // setChecked notifies the listeners only when the state actually changes, and each such
        // change triggers refreshPreview.
        dateSwitch.setChecked(true);
        timeSwitch.setChecked(true);

        animateButtonVisibility(textInput.getText().toString().trim(), false);
    }

    public void setDateSwitchState(boolean newState) {
        dateSwitch.setChecked(newState);
    }

    public void setTimeSwitchState(boolean newState) {
        timeSwitch.setChecked(newState);
    }

    /**
     * Hides or shows the floating button depending on whether there is text in the form input element.
     * Uses the progressive scale animation.
     */
    private void onTextEdited(final String text) throws Exception {
        animateButtonVisibility(text.trim(), true);
    }

    /**
     * Refreshes the dialog and updates the preview of custom stamp based on the current input.
     * Should be called when one of the form inputs changes value.
     */
    private void refreshPreview() {
        // Keeps the current title and recomputes the date from the switches. It then renders again
        // with useDefaultColor false, so the existing annotation and the chosen colour are kept.
        if (stampItem != null) {
            final String stampDate = getDate();
            updateCustomStamp(stampItem.title, stampDate);
            StampDrawable stampDrawable = renderStampPreview(stampItem.title, stampItem.read, false);
            imagePreview.setImageDrawable(stampDrawable);
        }
    }

    /**
     * Passes a copy of the current custom stamp to the listener.
     */
    private void onFloatingButtonClicked(final View view) {
        // Titles come from trimmed input, so whitespace-only text arrives here as an empty title
        // and nothing is sent.
        if (listener != null && stampItem != null && !TextUtils.isEmpty(stampItem.title)) {
            listener.onStampSelected(new StampPickerItem(stampItem.stampType, stampItem.title,
                stampItem.read, stampItem.write, stampItem.height,
                stampItem.textColor, stampItem.fillColor,
                stampItem.borderColor, stampItem.bitmap));
        }
    }

    private void setupSwitches(@ColorInt int hintTextColor) {
        dateSwitch = findViewById(R.id.pspdf__custom_stamp_creator_dialog_color_date_switch);
        // The switch is checked before its listener is attached, so this initial state does not
        // trigger refreshPreview. The time switch below follows the same order.
        dateSwitch.setChecked(true);
        dateSwitch.setOnCheckedChangeListener(this::onDateSwitchChanged);
        tintSwitch(dateSwitch, hintTextColor);

        timeSwitch = findViewById(R.id.pspdf__custom_stamp_creator_dialog_color_time_switch);
        timeSwitch.setChecked(true);
        timeSwitch.setOnCheckedChangeListener(this::onSwitchCheckedChanged);
        tintSwitch(timeSwitch, hintTextColor);
    }

    private void onDateSwitchChanged(final CompoundButton buttonView, boolean isChecked) {
        refreshPreview();
    }

    /**
     * From the constructor stampItem is still null, so the item's colour is applied later, in
     * setCustomStamp.
     */
    private void setupColorPicker(final LinearLayout linearLayout) {
        colorPicker = new ColorPaletteView(getContext(), AnnotationUtils.iconColors, false);
        colorPicker.setId(R.id.pspdf__custom_stamp_creator_dialog_color_picker);
        if (stampItem != null && stampItem.textColor != null) {
            colorPicker.b(stampItem.textColor);
        }
        colorPicker.setShowSelectionIndicator(true);
        colorPicker.setOnColorPickedListener(this::onColorPicked);
        final LinearLayout.LayoutParams activeLp;
        activeLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int margins = ResourceUtils.dpToPx(getContext(), 16);
        // 16 dp margins on the left, top and right, and none at the bottom.
        activeLp.setMargins(margins, margins, margins, 0);
        colorPicker.setLayoutParams(activeLp);
        // Inserted at index 1, so the palette becomes the container's second child.
        linearLayout.addView(colorPicker, 1);
    }

    private void onColorPicked(final ColorPaletteView picker, @ColorInt final int color) {
        // No annotation exists before the first render, and until then picks are ignored.
        if (stampAnnotation == null) {
            return;
        }

        // Key 10 is the same key updateCustomStamp passes when it fills textColor, so the chosen
        // colour carries into the rebuilt item.
        stampAnnotation.properties.a(10, (Object) ResourceUtils.toNativeColor(color));
        // stampItem.read is passed as the date argument.
        updateCustomStamp(textInput.getText().toString().trim(), stampItem.read);
    }

    private void setupTextInput(@ColorInt int hintTextColor, @ColorInt int textColor) {
        textInput = findViewById(R.id.pspdf__custom_stamp_creator_dialog_text);
        // Input is capped at 40 characters.
        textInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});

        textInput.setOnEditorActionListener(this::onEditorAction);

        // Every change updates the stamp at once through applyText. The debounce means
        // onTextEdited runs only after typing pauses for 200 ms: typing "ABC" quickly gives three
        // applyText calls but one onTextEdited("ABC").
        textChanges(textInput).observeOn(AndroidSchedulers.mainThread())
            .doOnNext(this::applyText)
            .debounce(200L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe(this::onTextEdited);

        textInput.setTextColor(hintTextColor);
        textInput.setHintTextColor(textColor);
    }

    /**
     * Any editor action hides the keyboard and drops focus. Returning true consumes the action.
     */
    private boolean onEditorAction(final TextView v, int actionId, final KeyEvent event) {
        ResourceUtils.hideKeyboard(textInput);
        textInput.clearFocus();
        return true;
    }

    private void applyText(final String text) throws Exception {
        if (stampItem != null) {
            updateCustomStamp(text.trim(), stampItem.read);
        }
    }

    @NonNull
    private Observable<String> textChanges(final EditText editText) {
        // Each subscription registers one more watcher on the given EditText.
        return Observable.create(e -> bindTextWatcher(editText, e));
    }

    private void bindTextWatcher(final EditText editText, final ObservableEmitter<String> emitter) throws Exception {
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable s) {
                // Emits the full text after every change, including changes made by setText in
                // setCustomStamp.
                emitter.onNext(s.toString());
            }
        });
    }

    /**
     * In edit mode the background is a flat colour. Otherwise the first two corner pairs get
     * radius 0 and the last two get cornersRadius.
     */
    public void applyBackground(boolean editMode, int cornersRadius) {
        if (editMode) {
            setBackgroundColor(backgroundColor);
        } else {
            ResourceUtils.setRoundedBackground(this, backgroundColor, new float[]{ 0, 0, 0, 0, cornersRadius,
                cornersRadius, cornersRadius, cornersRadius });
        }
    }

    public void focusTextInput() {
        textInput.requestFocus();
        ResourceUtils.showKeyboard(textInput, 0);
    }

    /**
     * Hides or shows the floating button depending on whether there is a text in the form input element.
     * Uses the progressive scale animation.
     */
    private void animateButtonVisibility(final String text, boolean animated) {
        final Completable animation;
        if (!TextUtils.isEmpty(text)) {
            if (floatingButton.getVisibility() != View.VISIBLE) {
                if (animated) {
                    animation = Completable.create(new ViewScaleAnimation(floatingButton,
                        ViewScaleAnimation.ScaleDirection.SCALE_UP, 100L));
                } else {
                    floatingButton.clearAnimation();
                    floatingButton.setVisibility(VISIBLE);
                    return;
                }
            } else {
                return;
            }
        } else {
            if (floatingButton.getVisibility() != View.GONE) {
                if (animated) {
                    animation = Completable.create(new ViewScaleAnimation(floatingButton,
                        ViewScaleAnimation.ScaleDirection.SCALE_DOWN, 100L));
                } else {
                    floatingButton.clearAnimation();
                    floatingButton.setVisibility(GONE);
                    return;
                }
            } else {
                return;
            }
        }
        // Run the animation on the main thread.
        final Scheduler scheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // Subscribed on the main scheduler so the animation starts on the UI thread. The assembly
        // hook is applied only when one is installed, and the subscription has no callbacks.
        final Completable subscribedAnimation = new CompletableSubscribeOn(animation, scheduler);
        final Function assemblyHook = RxJavaPlugins.getOnCompletableAssembly();
        (assemblyHook != null
            ? RxJavaPlugins.onAssembly(subscribedAnimation)
            : subscribedAnimation).subscribe();
    }

    /**
     * Tints the switch widget's text with the specified color.
     */
    private void tintSwitch(Switch switchToTint, @ColorInt int color) {
        // The enabled state and the empty fallback state map to the same colour, so the text
        // colour is the same whether the switch is enabled or not.
        final int[][] states = new int[][]{new int[]{android.R.attr.state_enabled}, new int[]{}};
        final int[] thumbColors = new int[]{color, color};
        switchToTint.setTextColor(new ColorStateList(states, thumbColors));
    }

    /**
     * renderStampPreview must have created stampAnnotation before this runs, otherwise stampItem
     * becomes null and the preview below is cleared with a null drawable.
     */
    private void updateCustomStamp(final String text, final String date) {
        StampPickerItem updatedStamp = null;
        if (stampItem != null && stampAnnotation != null) {
            final StampPickerItem.read builder = StampPickerItem.fromPredefinedType(getContext(), PredefinedStampType.CUSTOM);
            builder.title = text;
            builder.write = date;
            // The size carries over from the current item's write and height fields.
            builder.width = stampItem.write;
            builder.height = stampItem.height;
            // Reads back the colour stored under key 10, with 0 as the default.
            builder.textColor =
                stampAnnotation.properties.a(10, 0);
            updatedStamp = builder.build();
        }

        stampItem = updatedStamp;
        // Renders with the stampItem just assigned, so a null item gives a null drawable.
        final StampDrawable stampDrawable = renderStampPreview(text, date, false);
        imagePreview.setImageDrawable(stampDrawable);
    }

    @Nullable
    private StampDrawable renderStampPreview(String text, String date, boolean useDefaultColor) {
        if (stampItem == null) {
            return null;
        } else {
            // The annotation is reused unless useDefaultColor is set, so a colour picked earlier
            // survives text and date edits.
            if (stampAnnotation == null || useDefaultColor) {
                stampAnnotation = stampItem.createStampAnnotation(0);
            }

            stampAnnotation.properties.a(6002, text);
            stampAnnotation.properties.a(6001, date);

            final StampDrawable drawable = new StampDrawable(getContext(), stampAnnotation);
            final RectF bbox = stampAnnotation.getBoundingBox((RectF) null);
            // sort swaps the edges where needed so that width and height are never negative. Each
            // side then goes through ResourceUtils.dpToPxFloat and is truncated to an int.
            bbox.sort();
            // Create the correct size for this stamp.
            drawable.setIntrinsicSize(
                (int) ResourceUtils.dpToPxFloat(getContext(), bbox.width()),
                (int) ResourceUtils.dpToPxFloat(getContext(), bbox.height())
            );
            return drawable;
        }
    }

    /**
     * Called from the floating button with a new item built from the current stamp's fields.
     */
    public interface OnStampSelectedListener {
        void onStampSelected(final StampPickerItem stampItem);
    }
}
