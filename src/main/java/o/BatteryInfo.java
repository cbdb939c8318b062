/*
 * Reads the sticky battery-changed broadcast once and keeps two facts: whether the device is
 * charging and its charge as a fraction. getStatus folds these two facts into three codes.
 */
package o;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class BatteryInfo {
    private final boolean charging;
    final Float level;

    private BatteryInfo(Float level, boolean charging) {
        this.charging = charging;
        this.level = level;
    }

    // 1: not charging or level unknown, 2: charging below 99%, 3: charging at 99% or more
    public final int getStatus() {
        Float f;
        if (this.charging && (f = this.level) != null) {
            return f.floatValue() < 0.99 ? 2 : 3;
        }
        return 1;
    }

    public static BatteryInfo of(Context context) {
        // Registering a null receiver registers nothing and just returns the last sticky
        // broadcast, or null if there is none; in that case the result is not charging with an
        // unknown level.
        Intent intent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        boolean charging = false;
        Float level = null;
        if (intent != null) {
            int status = intent.getIntExtra("status", -1);
            // 2 = charging, 5 = full
            if (status != -1 && (status == 2 || status == 5)) {
                charging = true;
            }
            int levelExtra = intent.getIntExtra("level", -1);
            int scale = intent.getIntExtra("scale", -1);
            if (!(levelExtra == -1 || scale == -1)) {
                // Level divided by scale gives a fraction: 45 of 100 gives 0.45, which getStatus
                // reports as 2 while charging.
                level = Float.valueOf(((float) levelExtra) / ((float) scale));
            }
        }
        return new BatteryInfo(level, charging);
    }
}
