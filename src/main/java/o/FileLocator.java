package o;

import java.io.File;

/**
 * Provides a file location and a name.
 */
public interface FileLocator {

    /**
     * @return the {@link File} to use
     */
    File getDirectory();


    /**
     * @return the name
     */
    String getName();
}
