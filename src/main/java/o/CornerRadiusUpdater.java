/*
 * Corner shape that traces one quarter-circle arc whose radius scales with the interpolation
 * factor; previousValue starts at -1.
 */
package o;

public final class CornerRadiusUpdater extends CornerShape
{
    float previousValue;
    
    public CornerRadiusUpdater() {
        this.previousValue = -1.0f;
    }
    
    // Quarter-circle corner whose radius is scaled by the interpolation
    @Override
    public final void buildCornerPath(final PathBuilder path, final float angle, final float interpolation, final float radius) {
        path.start(0.0f, radius * interpolation, 180.0f, 90.0f);
        // Size of the arc's bounding box. For example, radius 8 at interpolation 0.5 gives an 8 by
        // 8 box, an effective radius of 4, the same value passed as the second start argument.
        final float diameter = radius * 2.0f * interpolation;
        path.addArc(0.0f, 0.0f, diameter, diameter, 180.0f, 90.0f);
    }
}
