package com.prirero.android.patched;

import java.io.Serializable;

import common.BaseArrayMap;

public class ArrayMap<K, V> extends BaseArrayMap<K, V> implements Serializable {

    /**
     * Fixed serial version, so earlier serialized maps still deserialize.
     */
    private static final long serialVersionUID = 3592750314939585933L;

}
