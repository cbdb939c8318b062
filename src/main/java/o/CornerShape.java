package o;

/** A shape's corner, drawn into a path (CornerRadiusUpdater). */
public abstract class CornerShape {
    public abstract void buildCornerPath(PathBuilder path, float angle, float interpolation, float radius);
}
