/*
 * Mutable lock record with a code, an attempt counter and a biometrics flag, identified by id and
 * appEIDPID; equality and hashing cover all five fields.
 */
package o

class DbEventLock {
    @JvmField var appEIDPID: String? = null
    @JvmField var attempts: Int = 0
    @JvmField var code: String? = null
    @JvmField var id: Int = 0
    @JvmField var areBiometricsEnabled: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DbEventLock) return false

        if (id != other.id) return false
        if (appEIDPID != other.appEIDPID) return false
        if (areBiometricsEnabled != other.areBiometricsEnabled) return false
        if (attempts != other.attempts) return false
        if (code != other.code) return false

        return true
    }

    /**
     * Folds the fields that equals compares with multiplier 31. For example, id=2 with every other
     * field null, false or 0 gives 2, 62, 1922, 59582, 1847042. Because the fields are mutable,
     * changing one moves the hash.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (appEIDPID?.hashCode() ?: 0)
        result = 31 * result + (if (areBiometricsEnabled) 1 else 0)
        result = 31 * result + attempts
        result = 31 * result + (code?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DBEventLock(id=$id, appEIDPID=$appEIDPID, areBiometricsEnabled=$areBiometricsEnabled, attempts=$attempts, code=$code)"
    }
}
