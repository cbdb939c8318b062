package o;

import android.graphics.RectF;

import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.framework.h;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.Quadrilateral;
import com.pspdfkit.framework.y8;
import com.pspdfkit.annotations.Annotation;

import java.util.ArrayList;
import java.util.List;

public abstract class AnnotationBase extends Annotation {

  protected AnnotationBase(int annotationId) {
    super(annotationId);
  }

  protected AnnotationBase(y8 document, NativeAnnotation nativeAnnotation) {
    super(document, nativeAnnotation);
  }

  public AnnotationBase(h internalAnnotation) {
    super(internalAnnotation);
  }

  @Override
  public final boolean isResizable() {
    return false;
  }

  /**
   * Sets the rectangular areas for the annotation. This will transform all rectangles into quads.
   *
   * @param rects The rectangles to set; neither the list nor its elements may be null.
   */
  public final void setRects(List<RectF> rects) {
    MiscUtils.checkNotNull(rects, "rects", "Annotation rectangles may not be null.");
    for (RectF rect : rects) {
      MiscUtils.checkNotNull(rect, "rects", "Annotation rectangles may not contain a null element");
    }

    MiscUtils.checkNotNull((Object) rects, "rects");
    List<Quadrilateral> quads = new ArrayList<>(rects.size());
    for (RectF rect : rects) {
      MiscUtils.checkNotNull(rect, "rect");
      // Points follow the order getRects expects: (left, top), (right, top), (left, bottom),
      // (right, bottom). A rect of (0, 10, 20, 30) gives 0,10, 20,10, 0,30, 20,30.
      quads.add(
          new Quadrilateral(
              rect.left, rect.top, rect.right, rect.top, rect.left, rect.bottom, rect.right,
              rect.bottom
          )
      );
    }
    properties.setQuadrilaterals(quads);
  }

  /**
   * Returns a new list of the annotation rectangles built from its quadrilaterals, or an empty
   * list if there are none.
   * <p>
   * The points describing quad shape are described in order of: UpperLeft, UpperRight, LowerLeft,
   * LowerRight.
   */
  public final List<RectF> getRects() {
    List<Quadrilateral> quadPoints = properties.getQuadrilaterals();
    if (quadPoints == null) {
      // Each call builds new RectF objects, so changing the returned rectangles leaves the stored
      // quads as they are.
      return new ArrayList<>();
    }
    MiscUtils.checkNotNull((Object) quadPoints, "quads");
    List<RectF> rects = new ArrayList<>(quadPoints.size());
    for (Quadrilateral quadPoint : quadPoints) {
      MiscUtils.checkNotNull(quadPoint, "quad");
      // The x coordinates are fields a, c, e and g, and the y coordinates are b, d, f and h. This
      // is the same pairing setRects writes.
      rects.add(
          new RectF(
              MiscUtils.minOf(quadPoint.a, quadPoint.c, quadPoint.e, quadPoint.g),
              MiscUtils.maxOf(new float[]{quadPoint.b, quadPoint.d, quadPoint.f, quadPoint.h}),
              MiscUtils.maxOf(new float[]{quadPoint.a, quadPoint.c, quadPoint.e, quadPoint.g}),
              MiscUtils.minOf(new float[]{quadPoint.b, quadPoint.d, quadPoint.f, quadPoint.h})
          )
      );
    }
    return rects;
  }

}
