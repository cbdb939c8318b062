/*
 * Exposes a CameraX Config as a ReadableConfig and forwards each read to the wrapped config
 * through getConfig. The nested Factory is the writable side. Callers fill the
 * MutableOptionsBundle that getMutableConfig returns, then build wraps a snapshot of it in a new
 * delegate. Reads on a built delegate therefore go through that snapshot, not through the
 * factory's store.
 */
package o;

import androidx.camera.core.ExtendableBuilder;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.ReadableConfig;

import java.util.Set;

public class ConfigDelegate implements ReadableConfig {
    public final Config config;

    /**
     * The config is kept as given, not copied, so if the caller passes a mutable config, later
     * changes to it show through every read.
     */
    public ConfigDelegate(Config config) {
        this.config = config;
    }

    @Override
    public final Config getConfig() {
        return config;
    }

    @Override
    public final boolean containsOption(Config.Option<?> option) {
        return getConfig().containsOption(option);
    }

    @Override
    public final void findOptions(String s, Config.OptionMatcher matcher) {
        getConfig().findOptions(s, matcher);
    }

    @Override
    public final Config.OptionPriority getOptionPriority(Config.Option<?> option) {
        return getConfig().getOptionPriority(option);
    }

    @Override
    public final Set getPriorities(Config.Option<?> option) {
        return getConfig().getPriorities(option);
    }

    @Override
    public final Set<Config.Option<?>> listOptions() {
        return getConfig().listOptions();
    }

    @Override
    public final <ValueT> ValueT retrieveOption(Config.Option<ValueT> option) {
        // The one-argument form has no default, and CameraX throws IllegalArgumentException when
        // the option is absent.
        return getConfig().retrieveOption(option);
    }

    @Override
    public final <ValueT> ValueT retrieveOption(Config.Option<ValueT> option, ValueT valueT) {
        // valueT is returned when the option is absent.
        return getConfig().retrieveOption(option, valueT);
    }

    @Override
    public final <ValueT> ValueT retrieveOptionWithPriority(Config.Option<ValueT> option, Config.OptionPriority priority) {
        // Reads the value stored at that particular priority, since CameraX can hold one option at
        // several priorities.
        return getConfig().retrieveOptionWithPriority(option, priority);
    }

    public static final class Factory implements ExtendableBuilder<ConfigDelegate> {
        /**
         * Each Factory gets its own store from MutableOptionsBundle.create(), and getMutableConfig
         * hands it out as-is for writing.
         */
        public final MutableOptionsBundle source = MutableOptionsBundle.create();

        @Override
        public final MutableConfig getMutableConfig() {
            return source;
        }

        /** A read-only copy of the options written so far. */
        @Override
        public final ConfigDelegate build() {
            return new ConfigDelegate(OptionsBundle.from(source));
        }
    }
}
