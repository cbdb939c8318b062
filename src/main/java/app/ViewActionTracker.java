/*
 * Keeps view actions attached to the root views of tracked activities. setActions swaps in a map
 * from activity canonical class name to actions, where the null key holds actions for every
 * activity. It also cancels all running watchers and forgets which activities were handled. Adding
 * an activity or setting actions then makes the main thread give each unhandled activity one
 * Watcher per matching action. Each Watcher reapplies its action on every global layout and every
 * second until its view is gone or it is cancelled.
 */
package app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

final class ViewActionTracker extends ActivityTracker {
    private final Handler handler;
    private final Map<String, List<ViewAction>> tokensByClass;
    /**
     * Every watcher created by attach, held so setActions can cancel them; guarded by its own
     * monitor.
     */
    private final Set<Watcher> listeners = new HashSet();
    /**
     * Activities that already received watchers for the current map, weakly keyed so an activity
     * is not kept alive by this set; setActions clears it so the next pass reattaches all of them.
     */
    private final Set<Activity> attachedActivities =
            Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    static final class Watcher implements ViewTreeObserver.OnGlobalLayoutListener, Runnable {
        /**
         * Volatile because setActions sets it on the calling thread while run reads it on the
         * handler's thread.
         */
        volatile boolean cancelled;
        final Handler handler;
        private boolean isAttached = true;
        private final ViewAction token;
        private final WeakReference<View> viewRef;

        public Watcher(View view, ViewAction action, Handler handler) {
            this.token = action;
            this.viewRef = new WeakReference<>(view);
            this.handler = handler;
            this.cancelled = false;
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(this);
            }
            // Applies the action once right away instead of waiting for the first layout or timer
            // tick.
            run();
        }

        @Override
        public final void onGlobalLayout() {
            run();
        }

        @Override
        public final void run() {
            if (this.isAttached) {
                View view = this.viewRef.get();
                // Once the view is collected or the watcher cancelled, it unregisters from the
                // layout observer, releases its action and marks itself detached, so every later
                // run, including ones already posted, does nothing.
                if (view == null || this.cancelled) {
                    if (this.isAttached) {
                        View attachedView = this.viewRef.get();
                        if (attachedView != null) {
                            ViewTreeObserver viewTreeObserver = attachedView.getViewTreeObserver();
                            if (viewTreeObserver.isAlive()) {
                                viewTreeObserver.removeGlobalOnLayoutListener(this);
                            }
                        }
                        this.token.release();
                    }
                    this.isAttached = false;
                    return;
                }
                this.token.apply(view);
                // Removing pending callbacks first keeps a single timer chain even though layout
                // events also call run.
                this.handler.removeCallbacks(this);
                this.handler.postDelayed(this, 1000);
            }
        }
    }

    @Override
    public final void remove(Object activity) {
        super.remove((Activity) activity);
    }

    @Override
    public final void add(Object activity) {
        super.add((Activity) activity);
        scheduleRemoval();
    }

    public ViewActionTracker() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        this.handler = mainHandler;
        this.tokensByClass = new HashMap();
    }

    public final void addActivity(Activity activity) {
        super.add(activity);
        scheduleRemoval();
    }

    public final void removeActivity(Activity activity) {
        super.remove(activity);
    }

    public final void setActions(Map<String, List<ViewAction>> map) {
        synchronized (this.listeners) {
            for (Watcher watcher : this.listeners) {
                watcher.cancelled = true;
                // Posting the cancelled watcher makes its own handler perform the cleanup on that
                // handler's thread.
                watcher.handler.post(watcher);
            }
            this.listeners.clear();
        }
        synchronized (this.tokensByClass) {
            this.tokensByClass.clear();
            this.tokensByClass.putAll(map);
            this.attachedActivities.clear();
        }
        scheduleRemoval();
    }

    private void scheduleRemoval() {
        // On the handler's thread the pass runs inline; from any other thread it is posted there,
        // because removeDeadActivities throws off the main thread.
        if (Thread.currentThread() == this.handler.getLooper().getThread()) {
            removeDeadActivities();
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                ViewActionTracker.this.removeDeadActivities();
            }
        });
    }

    /**
     * Attaches watchers for the current actions to each tracked activity's root view that has none
     * yet. It must run on the main thread.
     */
    final void removeDeadActivities() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            for (Activity activity : Collections.unmodifiableSet(this.activities)) {
                String canonicalName = activity.getClass().getCanonicalName();
                View rootView = activity.getWindow().getDecorView().getRootView();
                List<ViewAction> classActions;
                List<ViewAction> globalActions;
                synchronized (this.tokensByClass) {
                    // A false add means this activity was already handled under the current map,
                    // so it is skipped. The lists are read under the lock, but the watchers are
                    // built outside it.
                    if (!this.attachedActivities.add(activity)) {
                        continue;
                    }
                    classActions = this.tokensByClass.get(canonicalName);
                    globalActions = this.tokensByClass.get(null);
                }
                if (classActions != null) {
                    attach(rootView, classActions);
                }
                if (globalActions != null) {
                    attach(rootView, globalActions);
                }
            }
            return;
        }
        throw new RuntimeException("Can't remove an activity when not on the UI thread");
    }

    private void attach(View view, List<ViewAction> list) {
        synchronized (this.listeners) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ViewAction action = list.get(i);
                this.listeners.add(new Watcher(view, action, this.handler));
            }
        }
    }
}
