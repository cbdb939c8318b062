/*
 * Plain holder of three public, mutable fields, with no behavior.
 */
package o;

public class VersionInfo {
    public String version;
    public _parseSlowFloat parser;
    public String title;
}
