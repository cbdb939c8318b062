package o;

import android.graphics.Color;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prirero.android.lock.app.set.SetLockFragment;
import com.prirero.android.lock.app.show.ShowLockFragment;
import com.prirero.android.lock.data.LockCommand;
import com.prirero.android.lock.data.LockProperties;
import com.prirero.gocab17.R;

import android.content.Context;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.util.ArrayList;
import java.util.List;

import app.AppContextStore;
import common.ActivityHelper;
import common.ServiceLocator;

public class LockController implements LockManager {

    private static long key = -1231732698953789833L;
    // Counters advanced on every call; their parity picks the branch that is taken.
    static int lastSequence = 1;
    static int sequence;
    public LockProperties lockProperties;
    public LockManager.Callback handler;
    public PreferencesScope mode = PreferencesScope.DEFAULT;

    public final void show(LockCommand lockCommand, FragmentManager manager) {
        int i = sequence + 99;
        lastSequence = i % 128;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        if (manager == null) {
            throw new RuntimeException("FragmentManager is NULL!");
        }
        if (PreferencesProvider.getPreferences(mode).getBoolean(unscramble(48731 - Color.argb(0, 0, 0, 0), new char[]{}).intern(), false)) {
            return;
        }
        switch (lockCommand) {
            case SHOW_SET_LOCK:
                showFragment(manager, SetLockFragment.newInstance());
                return;
            default:
                int i2 = lastSequence + 29;
                sequence = i2 % 128;
                if (i2 % 2 != 0 || lockCommand != LockCommand.SHOW_LOCK) {
                    return;
                }
                showFragment(manager, ShowLockFragment.newInstance());
        }
    }

    public final boolean isLocked() {
        boolean locked = true;
        int i = lastSequence + 39;
        sequence = i % 128;
        if (i % 2 != 0) {
            int i2 = 62 / 0;
        }
        if (this.lockProperties == null) {
            lastSequence = (sequence + 79) % 128;
            return false;
        }
        if (PreferencesProvider.getPreferences(this.mode).getBoolean(unscramble(48731 - Color.argb(0, 0, 0, 0), new char[]{}).intern(), false) || !this.lockProperties.isLockEnabled()) {
            locked = false;
        }
        lastSequence = (sequence + 79) % 128;
        return locked;
    }

    public static boolean hasContextualDeserializer() {
        int i = lastSequence + 97;
        sequence = i % 128;
        if (i % 2 != 0) {
            ServiceLocator.lockPropertiesStore().getCurrentSession();
            ((LockController) null).baseHashCode();
        }
        if (ServiceLocator.lockPropertiesStore().getCurrentSession() == null) {
            sequence = (lastSequence + 15) % 128;
            return false;
        }
        sequence = (lastSequence + 9) % 128;
        sequence = (lastSequence + 15) % 128;
        return true;
    }

    public static void registerListener(LockPropertiesStore.Listener listener) {
        lastSequence = (sequence + 69) % 128;
        ServiceLocator.lockPropertiesStore().addListener(listener);
        int i = lastSequence + 27;
        sequence = i % 128;
        if (i % 2 != 0) {
            ((LockController) null).baseHashCode();
        }
    }

    private LockController() {
    }

    static final class InstanceHolder {
        private static final LockController INSTANCE = new LockController();
    }

    public static LockController getInstance() {
        lastSequence = (sequence + 105) % 128;
        LockController controller = InstanceHolder.INSTANCE;
        lastSequence = (sequence + 19) % 128;
        return controller;
    }

    // Decodes a string scrambled with its character positions, the seed and the key.
    private static String unscramble(int seed, char[] input) {
        char[] output = new char[input.length];
        int index = 0;
        while (index < input.length) {
            int i = sequence + 51;
            lastSequence = i % 128;
            if (i % 2 == 0) {
                output[index] = (char) (int) ((input[index] & index / seed) ^ key);
                index += 33;
                continue;
            }
            output[index] = (char) (int) (input[index] ^ index * seed ^ key);
            index++;
        }
        String str = new String(output);
        sequence = (lastSequence + 35) % 128;
        return str;
    }

    private static void showFragment(FragmentManager fragmentManager, DialogFragment dialogFragment) {
        sequence = (lastSequence + 5) % 128;
        if (fragmentManager.findFragmentByTag("app_lock_fragment") == null) {
            lastSequence = (sequence + 73) % 128;
            // The new fragment has no activity until it is attached.
            dialogFragment.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_CREATE) {
                    ActivityHelper.prepareForDialog(dialogFragment.getActivity());
                }
            });
            dialogFragment.show(fragmentManager, "app_lock_fragment");
            sequence = (lastSequence + 117) % 128;
            return;
        }
        sequence = (lastSequence + 117) % 128;
    }

    public static void showSetLock(FragmentManager fragmentManager) {
        sequence = (lastSequence + 51) % 128;
        Fragment fragment = fragmentManager.findFragmentByTag("app_lock_fragment");
        if (fragment != null) {
            lastSequence = (sequence + 67) % 128;
            ((DialogFragment) fragment).dismiss();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Animation resources for enter, exit, pop enter and pop exit.
        transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.stay, R.anim.stay, R.anim.slide_out_bottom);
        transaction.setTransition(4097);
        transaction.replace(R.id.activity_container, SetLockFragment.newInstance(), "app_lock_fragment");
        transaction.commit();
        int i = lastSequence + 67;
        sequence = i % 128;
        if (i % 2 != 0) {
            int i2 = 78 / 0;
        }
    }

    static LockProperties updateLockProperties(LockController controller, LockProperties properties) {
        lastSequence = (sequence + 103) % 128;
        controller.lockProperties = properties;
        List<Runnable> ready = new ArrayList<>(controller.whenReady);
        controller.whenReady.clear();
        for (Runnable action : ready) {
            action.run();
        }
        int i = lastSequence + 67;
        sequence = i % 128;
        if (i % 2 != 0) {
            int i2 = 12 / 0;
        }
        return properties;
    }

    /** Runs once the user has set the lock; set by what waits for it. */
    public kotlin.jvm.functions.Function0<kotlin.Unit> onLockSet;

    /** Tells what waited for the lock to be set, once. */
    public final void lockSet() {
        kotlin.jvm.functions.Function0<kotlin.Unit> listener = onLockSet;
        onLockSet = null;
        if (listener != null) {
            listener.invoke();
        }
    }

    /** Whether the user has set the app lock's code. */
    public final boolean isLockSet() {
        return !PreferencesProvider.getPreferences(mode).getString("appLockUserData", "").isEmpty();
    }

    /** Runs once unlocked; set by what waits for the unlock. */
    public Runnable onUnlockListener;
    private final List<Runnable> whenReady = new ArrayList<>();
    private final AppLockDataSource repository = new AppLockRepository();

    public Context getContext() {
        return AppContextStore.getInstance().getContext();
    }

    public final boolean isLockEnabled() {
        return lockProperties != null && lockProperties.isLockEnabled();
    }

    /** The stored code and fingerprint choice, or null before one is set (AppLockRepository). */
    @Override
    public LockRequest lockData() {
        return repository.getUserData();
    }

    /** Hands the lock's configuration to the callback now, or once it is known. */
    @Override
    public void loadProperties(LockManager.PropertiesCallback callback) {
        runWhenReady(() -> callback.onPropertiesLoaded(lockProperties));
    }

    /**
     * Stores the code and its fingerprint choice (AppLockRepository), then tells the callback and
     * what waited for the lock to be set.
     */
    @Override
    public void saveCode(LockRequest code, LockManager.SaveCallback callback) {
        repository.saveUserData(code, new AppLockDataSource.Callback<LockRequest>() {
            @Override
            public void onComplete() {
                callback.onSaved();
                lockSet();
            }
        });
    }

    public final void execute(LockCommand lockCommand, FragmentManager manager) {
        show(lockCommand, manager);
    }

    /** Shows the lock screen when the lock is on and the time away is past its expiry (AppLockListener). */
    public final void showLockScreen(FragmentManager manager) {
        new AppLockListener(this, manager).onLockEvent(lockProperties);
    }

    /** Whether the lock is on (AppLockListener). */
    public final boolean isEnabled() {
        return isLocked();
    }

    /** Whether the lock's configuration is known. */
    public static boolean isLockAllowed() {
        return ServiceLocator.lockPropertiesStore().getCurrentSession() != null;
    }

    /** Runs the action now if the lock's configuration is known, else once it is. */
    public static void runWhenReady(Runnable action) {
        LockController controller = getInstance();
        if (controller.lockProperties != null) {
            action.run();
        } else {
            controller.whenReady.add(action);
        }
    }

    /** After a reset by e-mail: the user sets a new lock. */
    public static void resetLock(FragmentManager fragmentManager) {
        showSetLock(fragmentManager);
    }

    /** Tells what waited for the unlock. */
    public final void onUnlocked() {
        Runnable listener = onUnlockListener;
        onUnlockListener = null;
        if (listener != null) {
            listener.run();
        }
    }

    // Invoked on a null reference to raise a NullPointerException.
    private int baseHashCode() {
        return super.hashCode();
    }
}
