/*
 * Deep-copies by serializing the value to in-memory bytes and reading a new object graph back.
 * Callers must cast the result, and a non-serializable member throws.
 */
package common

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/** Deep copies through Java serialization. */
object SerializableCloner {
    @JvmStatic
    fun clone(value: Serializable): Any {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        return ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() }
    }
}
