/*
 * A ValueHandler that can also test a value, answering true or false.
 */
package o

interface CreatorProperty<T> : ValueHandler<T> {
    fun test(value: T): Boolean
}
