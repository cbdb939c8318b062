/*
 * Asynchronous source that returns a config result and a string as Play services Tasks.
 */
package o;

import com.google.android.gms.tasks.Task;

public interface AsyncDataSource
{
    Task<ConfigResult> fetchConfig();
    Task<String> fetchString();
}
