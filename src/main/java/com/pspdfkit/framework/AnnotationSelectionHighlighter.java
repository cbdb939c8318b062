/*
 * Draws a rounded highlight over a hyperlink annotation's screen rectangle and reacts to touch
 * gestures. All instances share four static paints, which the first draw configures from the paint
 * style with DARKEN blending. Each instance points its fill and stroke fields at the normal pair
 * or the focused pair. A press switches to the focused pair, and losing focus or a cancel switches
 * back. A tap runs the link's action through the action handler.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.pspdfkit.annotations.actions.Action;

import common.ActionHandler;
import core.HyperlinkAnnotation;
import o.ActionContext;

public class AnnotationSelectionHighlighter extends AnnotationHighlighter {
   /**
    * Set before the shared paints are configured, so later draws from any instance skip the setup.
    */
   private static boolean colorsInitialized;
   private static Paint normalFillPaint;
   private static Paint normalStrokePaint;
   private static Paint focusedFillPaint;
   private static Paint focusedStrokePaint;
   private final ActionHandler actionHandler;
   private boolean focused;
   private Paint fillPaint;
   private Paint strokePaint;

   static {
      normalFillPaint = new Paint();
      normalStrokePaint = new Paint();
      focusedFillPaint = new Paint();
      focusedStrokePaint = new Paint();
   }

   public AnnotationSelectionHighlighter(HyperlinkAnnotation annotation, ActionHandler actionHandler) {
      super(annotation);
      this.actionHandler = actionHandler;
      // Until the first draw these are unconfigured Paint objects; draw configures them before it
      // uses them.
      this.fillPaint = normalFillPaint;
      this.strokePaint = normalStrokePaint;
      this.focused = false;
   }

   @Override
   public void draw(Context context, Canvas canvas) {
      super.draw(context, canvas);
      // The shared paints are configured lazily on first draw.
      if(!colorsInitialized) {
         PaintStyle style = ResourceUtils.getPaintStyle();
         colorsInitialized = true;
         PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DARKEN);
         normalFillPaint.setStyle(Paint.Style.FILL);
         normalFillPaint.setXfermode(xfermode);
         normalFillPaint.setColor(style.fillColor);
         normalStrokePaint.setStyle(Paint.Style.STROKE);
         normalStrokePaint.setXfermode(xfermode);
         normalStrokePaint.setColor(style.strokeColor);
         focusedFillPaint.setStyle(Paint.Style.FILL);
         focusedFillPaint.setXfermode(xfermode);
         focusedFillPaint.setColor(style.focusedFillColor);
         focusedStrokePaint.setStyle(Paint.Style.STROKE);
         focusedStrokePaint.setXfermode(xfermode);
         focusedStrokePaint.setColor(style.focusedStrokeColor);
         // This instance is set back to the normal pair here, even if it was pressed before its
         // first draw.
         this.fillPaint = normalFillPaint;
         this.strokePaint = normalStrokePaint;
      }

      // The corner radius is 2 dp, e.g. a density of 3 gives 6 pixels.
      float cornerRadius = context.getResources().getDisplayMetrics().density * 2.0F;
      // The fill is drawn first and the outline on top, both blended with DARKEN.
      canvas.drawRoundRect(this.annotationView.getScreenRect(), cornerRadius, cornerRadius, this.fillPaint);
      canvas.drawRoundRect(this.annotationView.getScreenRect(), cornerRadius, cornerRadius, this.strokePaint);
   }

   @Override
   public boolean onTap() {
      // Every branch returns true, so a tap is always consumed even when there is no action to
      // run.
      if(!(this.annotation instanceof HyperlinkAnnotation)) {
         return true;
      } else {
         Action action = ((HyperlinkAnnotation)this.annotation).getAction();
         if(action == null) {
            return true;
         } else {
            this.actionHandler.executeAction(action, new ActionContext(this.annotation));
            return true;
         }
      }
   }

   @Override
   public boolean onPress() {
      this.focused = true;
      this.fillPaint = focusedFillPaint;
      this.strokePaint = focusedStrokePaint;
      return true;
   }

   @Override
   public boolean onFocusLost() {
      // Returns true only when the focused state actually changes back to normal.
      if(this.focused) {
         this.focused = false;
         this.fillPaint = normalFillPaint;
         this.strokePaint = normalStrokePaint;
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean onCancel() {
      // Unlike onFocusLost, this always resets to the normal paints and returns true.
      this.focused = false;
      this.fillPaint = normalFillPaint;
      this.strokePaint = normalStrokePaint;
      return true;
   }
}
