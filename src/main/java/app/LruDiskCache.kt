package app

import com.bumptech.glide.disklrucache.DiskLruCache
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator
import java.io.File
import java.util.ArrayDeque
import java.util.concurrent.locks.ReentrantLock

/*
 * The names that EmailActivationPresenter.DiskCacheWrapper (a copy of Glide's disk cache wrapper)
 * uses, over Glide's own DiskLruCache and SafeKeyGenerator: Glide keeps its write locker and the
 * cache's edit completion to itself.
 */

/** A file cache: the file stored under a key, and a put that writes one. */
interface FileCache {
    fun get(key: Key): File?

    fun put(key: Key, writer: EntryWriter)

    fun interface EntryWriter {
        /** Writes the entry into [file]; false leaves nothing stored. */
        fun writeTo(file: File): Boolean
    }
}

/** Glide's DiskLruCache with one file per entry. */
class LruDiskCache private constructor(private val cache: DiskLruCache) {

    class Entry(val files: Array<File>)

    class Editor(private val editor: DiskLruCache.Editor) {
        var committed = false

        fun file(): File = editor.getFile(0)

        internal fun finish(success: Boolean) = if (success) editor.commit() else editor.abort()
    }

    fun getEntry(key: String): Entry? = cache.get(key)?.let { Entry(arrayOf(it.getFile(0))) }

    fun startEdit(key: String): Editor? = cache.edit(key)?.let { Editor(it) }

    companion object {
        fun open(directory: File?, maxSize: Long) = LruDiskCache(DiskLruCache.open(directory, 1, 1, maxSize))

        /** Commits the edit, or drops it when [success] is false. */
        fun finishEdit(cache: LruDiskCache, editor: Editor, success: Boolean) = editor.finish(success)
    }
}

/** One lock per key being written, handed out and taken back under the locker's monitor. */
class WriteLocker {
    class WriteLock {
        val lock = ReentrantLock()
        var holders = 0
    }

    class Pool {
        private val free = ArrayDeque<WriteLock>()

        fun obtain(): WriteLock = synchronized(free) { free.poll() } ?: WriteLock()

        fun offer(lock: WriteLock) = synchronized(free) { if (free.size < 10) free.offer(lock) }
    }

    val locks = HashMap<String, WriteLock>()
    val pool = Pool()

    /** Unlocks [key]'s lock; the last holder returns it to the pool. */
    fun release(key: String) {
        val writeLock = synchronized(this) {
            val lock = locks.getValue(key)
            if (--lock.holders == 0) {
                locks.remove(key)
                pool.offer(lock)
            }
            lock
        }
        writeLock.lock.unlock()
    }
}

/** A key's file name: Glide's safe key (a SHA-256 digest of the key). */
class CacheKeyGenerator {
    private val generator = SafeKeyGenerator()

    fun keyFor(key: Key): String = generator.getSafeKey(key)
}
