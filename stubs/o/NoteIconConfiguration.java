package o;

import java.util.List;

/**
 * Stand-in for the PDF library's public API (not served): a tool
 * configuration's note icons (the icon names offered), as the note editor reads the note tool's.
 */
public interface NoteIconConfiguration extends ToolConfiguration, AnnotationPropertiesSettings {
    List<String> getAvailableIconNames();
}
