/*
 * Opens or creates a file in the app's files directory and takes an exclusive lock on its channel.
 * It returns a holder with both channel and lock, or null if any step fails. The holder keeps both
 * open.
 */
package o;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

final class CrossProcessLock {
    final FileChannel channel;

    private CrossProcessLock(FileChannel channel, FileLock lock) {
        this.channel = channel;
        this.lock = lock;
    }

    final FileLock lock;

    static CrossProcessLock acquire(Context context, String fileName) {
        FileChannel channel = null;
        FileLock lock = null;

        try {
            File file = new File(context.getFilesDir(), fileName);
            channel = new RandomAccessFile(file, "rw").getChannel();
            // Blocks until the lock is granted; a second lock on the same file within this process
            // throws OverlappingFileLockException instead of waiting.
            lock = channel.lock();
            return new CrossProcessLock(channel, lock);
        } catch (IOException | OverlappingFileLockException | Error ignore) {
            // Opening or locking failed: release whatever was acquired so far
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException ignored) {
                }
            }

            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                }
            }
        }

        // Null is the only failure signal, so callers must check it before using channel or lock.
        return null;
    }
}
