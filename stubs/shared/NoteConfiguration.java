package shared;

import o.ToolConfiguration;

/**
 * Stand-in for the PDF library's public API (not served), under the tree's name: the note tool's
 * annotation configuration.
 */
public interface NoteConfiguration extends ToolConfiguration {
}
