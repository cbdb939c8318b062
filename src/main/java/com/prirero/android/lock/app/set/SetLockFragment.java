/*
 * Runs a full-screen, non-cancellable dialog where the user picks and confirms a new PIN or
 * password, as the view half of a presenter pair. The presenter is built in onCreate, started on
 * each resume, and fed both field values when the confirm field's editor action fires. It calls
 * back through the LockContract.LockView methods to set texts, hints, input type and errors, and
 * to dismiss. Each keystroke in either field turns the knob image by a random multiple of
 * STEP_DEGREES. Successful dismissal chains a single blink, a slide-out of the top, circle and
 * bottom views, then the dialog dismiss and the caller's callback.
 */
package com.prirero.android.lock.app.set;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.renderscript.RenderScript;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockType;
import com.prirero.gocab17.R;

import java.util.Random;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import o.BlurHelper;
import o.DeviceUtils;
import o.LockContract;
import o.LockController;
import o.LockManager;
import o.PasswordSetupPresenter;
import widget.PasswordEditText;
import app.MainApplication;

/**
 * Layout views are bound in onCreateView, so every method touching them assumes the view exists.
 */
public class SetLockFragment extends DialogFragment implements LockContract.LockView {

    /**
     * nextInt(MAX_RAND) - MIN_RAND gives a step count from -1 to 8, so one turn is between -36 and
     * 288 degrees, with the sign chosen separately.
     */
    private static final int MIN_RAND = 1;
    private static final int MAX_RAND = 10;
    private static final int STEP_DEGREES = 36;
    private static final float BLUR_DOWNSCALE_FACTOR = 0.3F;
    private static final int BLUR_RADIUS = 25;
    /**
     * Keys looked up in the theme's default node to read the toolbar background color string.
     */
    private static final String BACKGROUND_COLOR = "background_color";
    private static final String TOOL_BAR = "tool_bar";

    private LockContract.ActionListener actionListener;
    private TextInputLayout passwordTextInputLayout;
    private TextInputLayout passwordConfirmTextInputLayout;
    private PasswordEditText passwordTextInputEditText;
    private PasswordEditText passwordConfirmTextInputEditText;
    private View lockDialBackground;
    private View dial;
    private View knob;
    private TextView title;
    private TextView subtitle;
    private View top;
    private View bottom;
    private View circle;
    private View blink;
    private FrameLayout coordinator;
    /**
     * Holds the angle where the knob's last rotation ended, so each spin starts from there; it
     * grows or shrinks without being wrapped to 0..360.
     */
    private int fromDegrees = 0;
    /**
     * Set while a knob rotation is running so keystrokes in that window start no new one.
     */
    private boolean isSpinning;
    private String navigationBarColor;
    /**
     * Used as the Context for loading every animation in this class.
     */
    private MainApplication prireRoApplication = MainApplication.instance;
    /**
     * Read in onCreateView, so a replacement via setThemeHelper must come before the view is
     * created to change the fallback color.
     */
    private ThemeHelper themeHelper = ThemeHelper.getInstance();

    /**
     * Takes no arguments and puts nothing in the fragment's arguments Bundle.
     */
    public static SetLockFragment newInstance() {
        SetLockFragment fragment = new SetLockFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The shared lock controller is handed to the presenter so its decisions run against that
        // instance.
        LockManager lockComponent = LockController.getInstance();
        // setStyle must run before the dialog is created, which is why it sits in onCreate and not
        // in onCreateView.
        setDialogFullScreen();

        // A listener injected through setActionListener before onCreate is kept, and no
        // PasswordSetupPresenter is built.
        if (actionListener == null) {
            actionListener = new PasswordSetupPresenter(lockComponent , this);
        }
    }

    private void setDialogFullScreen() {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131624088, container, false);

        coordinator = view.findViewById(R.id.coordinator);
        title = view.findViewById(R.id.lock_title);
        subtitle = view.findViewById(R.id.lock_description);
        passwordTextInputLayout = view.findViewById(R.id.passwordTextInputLayout);
        passwordConfirmTextInputLayout = view.findViewById(R.id.passwordConfirmTextInputLayout);
        passwordTextInputEditText = view.findViewById(R.id.password);
        passwordConfirmTextInputEditText = view.findViewById(R.id.password_confirm);
        lockDialBackground = view.findViewById(R.id.dialBackground);
        dial = view.findViewById(R.id.dial);
        knob = view.findViewById(R.id.knob);
        top = view.findViewById(R.id.top);
        bottom = view.findViewById(R.id.bottom);
        circle = view.findViewById(R.id.lockCircle);
        blink = view.findViewById(R.id.blink);

        // Resolved before initBlurredBackground, whose fallback path parses this string as a
        // color.
        navigationBarColor = themeHelper.getTheme().getDefault().get(TOOL_BAR).get(BACKGROUND_COLOR).asText();

        // Listeners are attached before the presenter's start call in onResume, so text it sets
        // there already triggers the knob spin.
        initListeners();
        initBlurredBackground();
        setLockCircleImages();
        setSoftKeyboardInputMode();
        // Back press and outside touches cannot close the dialog; it closes only through dismiss.
        setCancelable(false);

        return view;
    }

    private void initBlurredBackground() {
        MainApplication application = MainApplication.instance;
        // Creates the shared blur helper with a RenderScript context on first use and reuses it
        // afterwards.
        if (BlurHelper.instance == null) {
            (BlurHelper.instance = new BlurHelper()).renderScript = RenderScript.create(application);
        }

        try {
            BlurHelper blurKit = BlurHelper.instance;
            if (blurKit == null) {
                throw new RuntimeException("BlurKit not initialized!");
            }
            // Blurs the host activity's main layout and uses the result as the dialog background,
            // so the screen behind appears blurred.
            Bitmap smallBitmap = blurKit.blur(getActivity().findViewById(R.id.main_constraint_layout));
            coordinator.setBackground(new BitmapDrawable(getResources(), smallBitmap));
        } catch (IllegalArgumentException ex) {
            coordinator.setBackground(new ColorDrawable(Color.parseColor(navigationBarColor)));
        }
    }

    /**
     * Both images are wrapped as circular drawables, so the dial and knob show as discs whatever
     * the bitmap shape.
     */
    private void setLockCircleImages() {
        Bitmap dialBitmap = BitmapFactory.decodeResource(getResources(), 2131230921);
        RoundedBitmapDrawable lockDrawable = RoundedBitmapDrawableFactory.create(getResources(), dialBitmap);
        lockDrawable.setCircular(true);
        dial.setBackgroundDrawable(lockDrawable);

        Bitmap knobBitmap = BitmapFactory.decodeResource(getResources(), 2131231117);
        lockDrawable = RoundedBitmapDrawableFactory.create(getResources(), knobBitmap);
        lockDrawable.setCircular(true);
        knob.setBackgroundDrawable(lockDrawable);
    }

    private void setSoftKeyboardInputMode() {
        // Changes the host activity's window, not only the dialog's: the keyboard stays hidden on
        // entry and the content pans instead of resizing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void initListeners() {
        // Enter on a hardware key or the Done action submits both current field values to the
        // presenter, which decides whether they match and are valid.
        passwordConfirmTextInputEditText.setOnEditorActionListener((v, actionId, event) -> {
            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                String password = passwordTextInputEditText.getText().toString();
                String confirmPassword = passwordConfirmTextInputEditText.getText().toString();

                actionListener.submit(password, confirmPassword);
            }
            // Returning false leaves the event unconsumed, so the platform's default handling for
            // the action still runs.
            return false;
        });

        passwordTextInputEditText.addTextChangedListener(textWatcher);
        passwordConfirmTextInputEditText.addTextChangedListener(confirmTextWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the presenter restarts and the slide-in replays each time the
        // dialog returns to the foreground.
        actionListener.start();
        slideInTopWithBottom();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /*
    Ui changes methods
     */

    private void slideInTopWithBottom() {
        // The circle and bottom slide-ins start from this animation's start callback, so all three
        // move together.
        Animation animationSlideLeft = AnimationUtils.loadAnimation(prireRoApplication, R.anim.lock_top_slide_in);
        animationSlideLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                slideInLockCircle();
                slideInBottom();
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        top.startAnimation(animationSlideLeft);
    }

    private void slideInLockCircle() {
        Animation animationSlideLeft = AnimationUtils.loadAnimation(prireRoApplication, R.anim.lock_circle_slide_in);

        circle.startAnimation(animationSlideLeft);
    }

    private void slideInBottom() {
        Animation animationSlideLeft = AnimationUtils.loadAnimation(prireRoApplication, R.anim.lock_bottom_slide_in);

        bottom.startAnimation(animationSlideLeft);
    }

    @Override
    public void showKeyboard(LockType type) {
        setKeyboardLayout(type);
    }

    /**
     * PIN brings up a numeric keyboard; PASSWORD and any other lock type use a text password
     * keyboard, and both mask characters.
     */
    private void setKeyboardLayout(LockType lockType) {
        switch (lockType) {
            case PIN:
                passwordTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                passwordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                passwordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case PASSWORD:
                passwordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            default:
                passwordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void dismiss(LockContract.LockView.DismissCallback dismissCallback) {
        // The activity is read once, up front, because the work below runs only after two
        // animations finish, by which time the fragment may be detached.
        PrireRoActivity activity = (PrireRoActivity) super.getActivity();

        // Order is fixed: success blink, then slide-out, then keyboard hide, status bar color
        // restore, dialog dismiss, and the callback last.
        blinkGreenOneTime(() -> slideOutTopWithBottom(() -> {
            if (activity != null) { // Activity can be null if a user close activity
                hideKeyboard();

                activity.applyStatusBarColor(ThemeHelper.getInstance().getTheme().getDefault());
                dismiss();
                dismissCallback.onDismiss();
            }
        }));
    }

    private void blinkGreenOneTime(LockContract.LockView.EndCallback endCallback) {
        // The blink view gets a drawable and a fixed tint for the success flash, and stays gone
        // again once the flash ends.
        blink.setBackground(getResources().getDrawable(2131230847));
        blink.setBackgroundTintList(ColorStateList.valueOf(0xFF4CD964));
        blink.setVisibility(View.VISIBLE);

        Animation animationSlideLeft = AnimationUtils.loadAnimation(prireRoApplication, R.anim.lock_blink_once);
        animationSlideLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                blink.setVisibility(View.GONE);
                // endCallback fires only after the blink view is hidden, so the slide-out begins
                // on a clean screen.
                endCallback.onEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        blink.startAnimation(animationSlideLeft);
    }

    private void slideOutTopWithBottom(LockContract.LockView.EndCallback endCallback) {
        Animation animationSlideRight = AnimationUtils.loadAnimation(prireRoApplication, R.anim.lock_top_slide_out);

        animationSlideRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                slideOutLockCircle();
                slideOutBottom();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // All three panels are hidden at the end so they do not jump back into place after
                // the slide-out animation ends.
                top.setVisibility(View.GONE);
                bottom.setVisibility(View.GONE);
                circle.setVisibility(View.GONE);
                endCallback.onEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        top.startAnimation(animationSlideRight);
    }

    private void slideOutLockCircle() {
        Animation animationSlideRight = AnimationUtils.loadAnimation(prireRoApplication, R.anim.lock_circle_slide_out);
        circle.startAnimation(animationSlideRight);
    }

    private void slideOutBottom() {
        Animation animationSlideRight = AnimationUtils.loadAnimation(prireRoApplication, R.anim.lock_bottom_slide_out);
        bottom.startAnimation(animationSlideRight);
    }

    /**
     * Example: fromDegrees 72, randomInt 3 and nextBoolean true give a turn from 72 to 180; with
     * false it goes from 72 to -36.
     */
    private void spinCircle() {
        if (!isSpinning) {
            int degrees;

            Random rand = new Random();
            // A result of 0 keeps degrees equal to fromDegrees, so that keystroke runs a 500 ms
            // animation with no visible turn.
            int randomInt = rand.nextInt(MAX_RAND) - MIN_RAND;

            if(rand.nextBoolean()) {
                degrees = fromDegrees + (STEP_DEGREES * randomInt);
            } else {
                degrees = fromDegrees - (STEP_DEGREES * randomInt);
            }

            RotateAnimation rotate = new RotateAnimation(fromDegrees, degrees,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);

            rotate.setDuration(500);
            rotate.setInterpolator(new AccelerateDecelerateInterpolator());
            // fillAfter keeps the knob at the end angle, which must match fromDegrees so the next
            // rotation does not snap.
            rotate.setFillAfter(true);

            rotate.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    isSpinning = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isSpinning = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            // Updated before the animation starts, so the next spin begins from this target even
            // though it is only reached later.
            fromDegrees = degrees;
            knob.startAnimation(rotate);
        }
    }

    @Override
    public void showError(LockFieldType lockFieldType, String message) {
        // Lock field types other than these two set no field error, but the red blink below still
        // runs.
        switch (lockFieldType) {
            case PASSWORD:
                passwordTextInputLayout.setErrorEnabled(true);
                passwordTextInputLayout.setError(message);
                break;
            case CONFIRM_PASSWORD:
                passwordConfirmTextInputLayout.setErrorEnabled(true);
                passwordConfirmTextInputLayout.setError(message);
                break;
        }

        // Runs for every error, whatever the field, and leaves the blink view gone when done.
        blinkRedThreeTimes();
    }

    private void blinkRedThreeTimes() {
        blink.setVisibility(View.VISIBLE);
        Animation animationSlideLeft = AnimationUtils.loadAnimation(prireRoApplication, R.anim.lock_blink_three_times);

        animationSlideLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                blink.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        blink.startAnimation(animationSlideLeft);
    }

    /**
     * Turns off the error state and clears the text on both fields; the presenter calls it as
     * needed.
     */
    @Override
    public void clearErrors() {
        passwordTextInputLayout.setErrorEnabled(false);
        passwordTextInputLayout.setError("");
        passwordConfirmTextInputLayout.setErrorEnabled(false);
        passwordConfirmTextInputLayout.setError("");
    }

    private void hideKeyboard() {
        // Uses the fragment's root view, so it depends on the view still being attached.
        DeviceUtils.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTitleText(String title) {
        this.title.setText(title);
    }

    @Override
    public void showSubtitleText(String subtitle) {
        this.subtitle.setText(subtitle);
    }

    @Override
    public void showPasswordHint(String hint) {
        passwordTextInputLayout.setHint(hint);
    }

    @Override
    public void showPasswordConfirmHint(String hint) {
        passwordConfirmTextInputLayout.setHint(hint);
    }

    /**
     * Must be set before onCreateView to affect the color read there.
     */
    public void setThemeHelper(ThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
    }

    /**
     * Effective for the presenter only when called before onCreate; later calls replace the
     * presenter already created.
     */
    public void setActionListener(LockContract.ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public View getLockDialBackground() {
        return lockDialBackground;
    }

    public PasswordEditText getPasswordEditText() {
        return passwordTextInputEditText;
    }

    /**
     * onCreateView reassigns this field from the layout, so a value set before the view is created
     * is overwritten.
     */
    public void setPasswordEditText(PasswordEditText passwordTextInputEditText) {
        this.passwordTextInputEditText = passwordTextInputEditText;
    }

    public PasswordEditText getPasswordConfirmEditText() {
        return passwordConfirmTextInputEditText;
    }

    /**
     * Same as setPasswordEditText: onCreateView overwrites it with the view from the layout.
     */
    public void setPasswordConfirmEditText(PasswordEditText passwordConfirmTextInputEditText) {
        this.passwordConfirmTextInputEditText = passwordConfirmTextInputEditText;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Watchers are removed before the text is cleared so clearing does not spin the knob on a
        // view being destroyed.
        passwordTextInputEditText.removeTextChangedListener(textWatcher);
        passwordConfirmTextInputEditText.removeTextChangedListener(confirmTextWatcher);

        // Clear the password fields
        passwordTextInputEditText.setText(null);
        // Clears the typed secrets so they do not stay in the view's text.
        passwordConfirmTextInputEditText.setText(null);
    }

    /**
     * Any change in the password field, typing or deleting, triggers one knob spin;
     * beforeTextChanged and afterTextChanged do nothing.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            spinCircle();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Same as textWatcher, for the confirm field; both share isSpinning, so rapid input in either
     * field is throttled together.
     */
    private TextWatcher confirmTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            spinCircle();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
