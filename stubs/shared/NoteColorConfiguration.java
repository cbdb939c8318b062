package shared;

import java.util.List;

import o.AnnotationPropertiesSettings;
import o.ToolConfiguration;

/**
 * Stand-in for the PDF library's public API (not served), under the tree's name: a tool
 * configuration's colours (the ones offered and the default), as the note editor reads the note
 * tool's.
 */
public interface NoteColorConfiguration extends ToolConfiguration, AnnotationPropertiesSettings {
    List<Integer> getAvailableColors();

    int getDefaultColor();
}
