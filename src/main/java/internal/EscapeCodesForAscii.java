/*
 * Marker interface that adds nothing to Component.Callback beyond this type name.
 */
package internal;

public interface EscapeCodesForAscii extends Component.Callback {
}
