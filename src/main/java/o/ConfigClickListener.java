/*
 * Click listener bound to one key; each click forwards its stored controller and key to
 * ConfigController.onKeyClicked.
 */
package o;

import android.view.View;

public final class ConfigClickListener implements View.OnClickListener {
    private String key;
    private ConfigController config;

    public ConfigClickListener(ConfigController config, String key) {
        this.config = config;
        this.key = key;
    }

    @Override
    public final void onClick(View v) {
        ConfigController.onKeyClicked(this.config, this.key);
    }
}
