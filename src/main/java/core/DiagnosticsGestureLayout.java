/*
 * A FrameLayout that watches touches passing to its children for a repeated two-finger tap and
 * answers it by opening a diagnostics screen. onInterceptTouchEvent hands every event to the inner
 * touch listener, which counts two-finger taps in tapCount. Each counted tap schedules a handler
 * message 200 ms later that sets tapCount back to zero, so the taps must come close together. A
 * tap that arrives while the count is already 2 acts: it resets the count if diagnostics is
 * showing, opens diagnostics if diagnosticsManager reports sign-in, and otherwise shows a sign-in
 * dialog. That dialog calls back onPasswordMatched, which records the sign-in and opens the
 * screen.
 */
package core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prirero.android.PrireRoActivity;
import com.prirero.android.fragments.DiagnosticsFragment;
import com.prirero.android.ui.elements.DiagnosticSignInDialogFragment;
import com.prirero.gocab17.R;

import java.util.Arrays;
import java.util.List;

public class DiagnosticsGestureLayout extends FrameLayout implements DiagnosticSignInDialogFragment.OnPasswordMatchedListener {
    /**
     * One shared instance, so a sign-in made through any layout applies to all of them.
     */
    protected static final DiagnosticsManager diagnosticsManager = DiagnosticsManager.INSTANCE;
    private DiagnosticsTouchListener touchListener = new DiagnosticsTouchListener();
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the layout, so
     * reset messages run on that thread.
     */
    protected Handler handler = new DiagnosticsHandler();
    /**
     * Two-finger taps counted in the current window. The listener acts when a tap arrives with
     * this at 2, and the handler sets it back to 0.
     */
    protected int tapCount = 0;
    /**
     * Back-stack entry names during which the gesture is ignored entirely and not counted.
     */
    private List<String> excludedTags = Arrays.asList(new String[]{"nav_document", "nav_slide"});

    public DiagnosticsGestureLayout(Context context) {
        super(context);
    }

    public DiagnosticsGestureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiagnosticsGestureLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true steals the event from the children. The root view is passed so that the
        // listener's context check uses the root's context.
        return touchListener.onTouch(getRootView(), event) ? true : super.onInterceptTouchEvent(event);
    }

    private void showDiagnosticsFragment() {
        // Needs the layout's context to be a PrireRoActivity; any other context makes this cast
        // throw ClassCastException.
        FragmentManager fm = ((PrireRoActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Custom animation resources and the open transition
        ft.setCustomAnimations(R.anim.slide_in_bottom, R.anim.stay, R.anim.stay, R.anim.slide_out_bottom);
        ft.setTransition(4097);
        // The tag "diagnostics" is what the touch listener looks up to decide whether the screen
        // is already visible.
        ft.replace(R.id.activity_container, new DiagnosticsFragment(), "diagnostics");
        // Back navigation closes diagnostics only because this entry goes on the back stack.
        ft.addToBackStack("diagnostics");
        ft.commit();
    }

    @Override
    public final void onPasswordMatched() {
        // The flag is set before showing, so later gestures skip the sign-in dialog.
        diagnosticsManager.setSignedIn(true);
        showDiagnosticsFragment();
    }

    public final class DiagnosticsTouchListener implements OnTouchListener {
        private DiagnosticsGestureLayout owner;

        protected DiagnosticsTouchListener() {
            this.owner = DiagnosticsGestureLayout.this;
        }

        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            boolean result = true;
            int action = event.getAction();
            // A pointer lifted while two fingers are down counts as one two-finger tap
            if (action == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() == 2) {
                int majorVersion;
                // This context check guards only the exclusion test. The casts further down assume
                // a PrireRoActivity without checking.
                if (v.getContext() instanceof PrireRoActivity) {
                    FragmentManager fm = ((PrireRoActivity) v.getContext()).getSupportFragmentManager();
                    majorVersion = fm.getBackStackEntryCount();
                    // When the top back-stack entry has an excluded name, the tap is ignored
                    // without changing tapCount.
                    if (majorVersion > 0 && this.owner.excludedTags.contains(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName())) {
                        return false;
                    }
                }
                // This is the third tap. For taps at 0, 150 and 300 ms, the first two raise the
                // count to 1 and then 2, each pushing the reset 200 ms out, and the third lands
                // here.
                if (this.owner.tapCount == 2) {
                    Fragment diagnosticsFragment = ((PrireRoActivity) this.owner.getContext()).getSupportFragmentManager().findFragmentByTag("diagnostics");
                    boolean diagnosticsVisible = diagnosticsFragment != null && diagnosticsFragment.isVisible();
                    if (diagnosticsVisible) {
                        // Resets the count at once so a fresh gesture can begin. The event is then
                        // not intercepted.
                        this.owner.handler.sendEmptyMessage(0);
                    }
                    if (!diagnosticsVisible) {
                        if (DiagnosticsGestureLayout.diagnosticsManager.isSignedIn()) {
                            this.owner.showDiagnosticsFragment();
                        } else {
                            FragmentManager fm2 = ((PrireRoActivity) this.owner.getContext()).getSupportFragmentManager();
                            FragmentTransaction ft = fm2.beginTransaction();
                            // Any earlier sign-in dialog is removed in the same transaction, so
                            // repeated gestures never stack two dialogs.
                            Fragment prev = fm2.findFragmentByTag("diagnostic_sign_in_dialog");
                            if (prev != null) {
                                ft.remove(prev);
                            }
                            DiagnosticSignInDialogFragment.newInstance(this.owner).show(ft, "diagnostic_sign_in_dialog");
                        }
                    }
                    // The event is intercepted only when this tap opened the screen or the dialog.
                    result = !diagnosticsVisible;
                } else {
                    // Removing the pending reset before posting a new one restarts the 200 ms
                    // window from this tap.
                    this.owner.tapCount++;
                    this.owner.handler.removeMessages(0);
                    this.owner.handler.sendEmptyMessageDelayed(0, 200);
                }
                return result;
            }
            // Any other event passes through to the children.
            result = false;
            return result;
        }
    }

    /**
     * Its only job is to end the tap window by clearing the owner's count.
     */
    public final class DiagnosticsHandler extends Handler {
        private DiagnosticsGestureLayout owner;

        protected DiagnosticsHandler() {
            super();
            this.owner = DiagnosticsGestureLayout.this;
        }

        @Override
        public final void handleMessage(Message msg) {
            // The tap window has expired
            this.owner.tapCount = 0;
        }
    }
}
