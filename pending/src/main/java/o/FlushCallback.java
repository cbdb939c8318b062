package o;

import android.os.Handler;
import android.os.Message;

/**
 * ListenerSet's handler callback: hands each listener that has pending events its flags, once,
 * stopping early when another flush is already queued.
 */
final class FlushCallback implements Handler.Callback {
    private final ListenerSet<?> set;

    FlushCallback(ListenerSet<?> set) {
        this.set = set;
    }

    @Override
    public boolean handleMessage(Message msg) {
        deliver(set);
        return true;
    }

    private static <T> void deliver(ListenerSet<T> set) {
        for (ListenerSet.Holder<T> holder : set.listeners) {
            if (!holder.removed && holder.needsEvent) {
                EventFlags.Flags flags = holder.flags;
                holder.flags = new EventFlags.Flags();
                holder.needsEvent = false;
                flags.set = true;
                set.invoker.invoke(holder.listener, new EventFlags(flags.value, (byte) 0));
            }
            if (set.handler.hasMessages(0)) {
                break;
            }
        }
    }
}
