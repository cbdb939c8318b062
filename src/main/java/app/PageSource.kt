package app

/** Plain stand-in: a source of pages keyed by Key (LayoutState, LayoutProviderBlock). */
interface PageSource<Key, Value>

/** Plain stand-in: the deserializer that a LayoutState names. */
class DeserializerHandle
