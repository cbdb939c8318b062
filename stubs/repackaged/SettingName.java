package repackaged;

/**
 * Stand-in for the PDF library's internals (not served): the name of a setting, by which
 * NameLookupLambda looks its value up in a configuration's values (no member is used).
 */
public interface SettingName {
}
