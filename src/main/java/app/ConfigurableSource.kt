/*
 * Combines WorkScope and ElementSink into one interface without adding members of its own.
 */
package app

interface ConfigurableSource<T> : WorkScope, ElementSink<T>
