package app

/** Plain stand-in: a scope that work runs in (ConfigurableSource). */
interface WorkScope

/** Plain stand-in: where elements of type T are sent (ConfigurableSource). */
interface ElementSink<in T>
