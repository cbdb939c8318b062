/*
 * Marks PropertyHolder types over non-null values as providers, adding no members.
 */
package o

interface PropertyProvider<T : Any> : PropertyHolder<T>
