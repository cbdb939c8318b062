package o;

/**
 * Stand-in for the PDF library's internals (not served), under the name the tree gives it: the
 * context an action is executed in. No caller in the build reads a member of it yet.
 */
public class ActionContext {
}
