/*
 * Marker interface that declares no members beyond those of Component.
 */
package internal;

public interface Factory extends Component {

}
