package com.pspdfkit.framework;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served): the fonts the viewer offers, read from
 * the given font paths (none when null). Members are written as their callers come into the build.
 */
public class StringFilterList {
    private final List<String> patterns;

    public StringFilterList(List<String> patterns) {
        this.patterns = patterns != null ? new ArrayList<>(patterns) : new ArrayList<>();
    }
}
