package o;

import com.google.android.gms.tasks.Task;

/**
 * Config provider interface
 *
 */
public interface ConfigProvider {

    /**
     * @return {@link ConfigValues}
     */
    ConfigValues getConfig();

    /**
     * @return {@link Task} with a {@link FetchResult}
     */
    Task<FetchResult> fetchTask();

}
