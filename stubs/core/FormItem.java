package core;

/**
 * Stand-in for the PDF library's public API (not served): an item of the list field
 * core.ListFormField (its getItems narrows to it). No member of it is called.
 */
public class FormItem {
}
