/*
 * Places a guideline widget on one axis inside a constraint solver, using a single anchor for all
 * of its sides. Its position is a fixed offset from the parent's start, a fixed offset back from
 * the parent's end, or a fraction of the parent's end. setOrientation chooses which inherited
 * anchor is used and refills the anchor list and array with it, and IconCompatParcelizer returns
 * that anchor for the matching sides. read(solver, optimize) turns the settings into solver
 * constraints, and RemoteActionCompatParcelizer(boolean) copies the solved value back. The
 * resolved flag lets one pass pin the position directly and is cleared after use.
 */
package o;

import androidx.constraintlayout.solver.SolverVariable;
import androidx.constraintlayout.solver.widgets.ConstraintAnchor;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;

public final class GuidelineWidget extends ConstraintWidget {
   /**
    * When true and the anchor's RemoteActionCompatParcelizer flag is also set, the next
    * read(solver, optimize) fixes the guide at the anchor's stored value instead of building
    * offset constraints, then resets this to false.
    */
   public boolean resolved;
   /**
    * Fraction of the parent's end position; -1 means unset, and it is only used when relativeBegin
    * and relativeEnd are both -1.
    */
   public float relativePercent;
   /**
    * Offset from the parent's start anchor; -1 means unset, and any other value takes precedence
    * over relativeEnd and relativePercent.
    */
   public int relativeBegin;
   /**
    * Offset back from the parent's end anchor, e.g. 20 puts the guide at end - 20; -1 means unset.
    */
   public int relativeEnd;
   /**
    * The one anchor this widget exposes; the anchor list and every array slot point at it.
    */
   public ConstraintAnchor anchor;
   /**
    * 0 constrains against the parent's TOP and BOTTOM; any other value constrains against LEFT and
    * RIGHT.
    */
   public int orientation;

   public GuidelineWidget() {
      this.relativePercent = -1.0F;
      this.relativeBegin = -1;
      this.relativeEnd = -1;
      this.anchor = this.ComponentActivity$3;
      this.orientation = 0;
      // Clearing before adding leaves the list holding only this anchor.
      this.MediaBrowserCompat$CustomActionResultReceiver.clear();
      this.MediaBrowserCompat$CustomActionResultReceiver.add(this.anchor);
      int count = this.getActivityResultRegistry.length;

      // Every array slot gets the same anchor, so a lookup by any slot index yields it.
      for(int index = 0; index < count; ++index) {
         this.getActivityResultRegistry[index] = this.anchor;
      }

   }

   public final void setOrientation(int orientation) {
      // Setting the same orientation does nothing, so the list and array are rebuilt only on a
      // real change.
      if (this.orientation != orientation) {
         this.orientation = orientation;
         this.MediaBrowserCompat$CustomActionResultReceiver.clear();
         // Orientation 1 uses the left anchor, any other value the top anchor.
         if (this.orientation == 1) {
            this.anchor = this.getDefaultViewModelProviderFactory;
         } else {
            this.anchor = this.ComponentActivity$3;
         }

         this.MediaBrowserCompat$CustomActionResultReceiver.add(this.anchor);
         int count = this.getActivityResultRegistry.length;

         for(int index = 0; index < count; ++index) {
            this.getActivityResultRegistry[index] = this.anchor;
         }

      }
   }

   /**
    * Orientation 1 answers LEFT and RIGHT with the anchor, and orientation 0 answers TOP and
    * BOTTOM; BASELINE, the centers and NONE give null. With any other orientation, all four sides
    * reach the AssertionError.
    */
   @Override
   public final ConstraintAnchor IconCompatParcelizer(ConstraintAnchor.Type type) {
      switch(type) {
      case LEFT:
      case RIGHT:
         if (this.orientation == 1) {
            return this.anchor;
         }
         break;
      case TOP:
      case BOTTOM:
         if (this.orientation == 0) {
            return this.anchor;
         }
         break;
      case BASELINE:
      case CENTER:
      case CENTER_X:
      case CENTER_Y:
      case NONE:
         return null;
      default:
         break;
      }

      // A side that does not match the orientation is not supported.
      throw new AssertionError(type.name());
   }

   /**
    * Both this method and read() report the resolved flag unchanged.
    */
   @Override
   public final boolean AudioAttributesCompatParcelizer() {
      return this.resolved;
   }

   @Override
   public final boolean read() {
      return this.resolved;
   }

   /**
    * Adds nothing when there is no parent; the parent must be a WidgetContainer, or the cast
    * throws ClassCastException.
    */
   @Override
   public final void read(ConstraintSolver solver, boolean optimize) {
      if (this.onSaveInstanceState != null) {
         WidgetContainer container = (WidgetContainer)this.onSaveInstanceState;
         // Start and end default to the parent's LEFT and RIGHT with DimensionBehaviour slot 0;
         // orientation 0 uses TOP and BOTTOM with slot 1 instead.
         ConstraintAnchor startAnchor = container.IconCompatParcelizer(ConstraintAnchor.Type.LEFT);
         ConstraintAnchor endAnchor = container.IconCompatParcelizer(ConstraintAnchor.Type.RIGHT);
         boolean parentWraps = this.onSaveInstanceState != null && this.onSaveInstanceState.addContentView[0] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
         if (this.orientation == 0) {
            startAnchor = container.IconCompatParcelizer(ConstraintAnchor.Type.TOP);
            endAnchor = container.IconCompatParcelizer(ConstraintAnchor.Type.BOTTOM);
            parentWraps = this.onSaveInstanceState != null && this.onSaveInstanceState.addContentView[1] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
         }

         SolverVariable endVariable;
         // Resolved path: the guide variable is set straight to the anchor's stored value. If the
         // parent wraps, strength-5 inequalities keep the guide inside it (end >= guide for a
         // begin offset, start <= guide <= end for an end offset), and no percent row is added.
         if (this.resolved && this.anchor.RemoteActionCompatParcelizer) {
            SolverVariable guideVariable = solver.createVariable(this.anchor);
            ConstraintAnchor resolvedAnchor = this.anchor;
            int value;
            if (!resolvedAnchor.RemoteActionCompatParcelizer) {
               value = 0;
            } else {
               value = resolvedAnchor.IconCompatParcelizer;
            }

            solver.setValue(guideVariable, value);
            if (this.relativeBegin != -1) {
               if (parentWraps) {
                  solver.addGreaterThan(solver.createVariable(endAnchor), guideVariable, 0, 5);
               }
            } else if (this.relativeEnd != -1 && parentWraps) {
               endVariable = solver.createVariable(endAnchor);
               solver.addGreaterThan(guideVariable, solver.createVariable(startAnchor), 0, 5);
               solver.addGreaterThan(endVariable, guideVariable, 0, 5);
            }

            // Clearing the flag means the next pass builds the offset constraints again.
            this.resolved = false;
            return;
         }

         // Begin takes precedence over end, and end over percent; with all three at their -1
         // sentinels no constraint is added. The equalities use strength 8, above the strength-5
         // wrap inequalities.
         if (this.relativeBegin != -1) {
            SolverVariable guideVariable = solver.createVariable(this.anchor);
            // guide = start + relativeBegin, e.g. start 0 and relativeBegin 40 give 40.
            solver.addEquality(guideVariable, solver.createVariable(startAnchor), this.relativeBegin, 8);
            if (parentWraps) {
               solver.addGreaterThan(solver.createVariable(endAnchor), guideVariable, 0, 5);
            }
         } else if (this.relativeEnd != -1) {
            SolverVariable guideVariable = solver.createVariable(this.anchor);
            endVariable = solver.createVariable(endAnchor);
            // guide = end - relativeEnd; with end 300 and relativeEnd 20 that is 280.
            solver.addEquality(guideVariable, endVariable, -this.relativeEnd, 8);
            if (parentWraps) {
               solver.addGreaterThan(guideVariable, solver.createVariable(startAnchor), 0, 5);
               solver.addGreaterThan(endVariable, guideVariable, 0, 5);
            }
         } else if (this.relativePercent != -1.0F) {
            SolverVariable guideVariable = solver.createVariable(this.anchor);
            endVariable = solver.createVariable(endAnchor);
            float percent = this.relativePercent;
            // guide = percent * end
            SolverRow row = solver.createRow();
            // Coefficient -1 goes on the guide and percent on the end; with percent 0.25 and end
            // 400, the solved guide is 100. The parent's start does not enter the row.
            row.variables.put(guideVariable, -1.0F);
            row.variables.put(endVariable, percent);
            solver.addConstraint(row);
         }
      }

   }

   /**
    * Copies the solved position back onto the widget; without a parent it returns at once.
    */
   @Override
   public final void RemoteActionCompatParcelizer(boolean optimize) {
      if (this.onSaveInstanceState == null) {
         return;
      }

      int position;
      SolverVariable variable = this.anchor.AudioAttributesImplApi26Parcelizer;
      if (variable != null) {
         // Adding 0.5 before the int cast rounds halves up for non-negative values: 12.5 gives 13
         // and 12.4 gives 12. An anchor with no solver variable gives 0.
         position = (int)(variable.read + 0.5F);
      } else {
         position = 0;
      }

      // Orientation 1 passes the position to MediaBrowserCompat$CustomActionResultReceiver and the
      // parent's ParcelableVolumeInfo to AudioAttributesCompatParcelizer, zeroing the other two;
      // any other orientation swaps the roles and uses ComponentActivity$5.
      if (this.orientation == 1) {
         this.MediaBrowserCompat$CustomActionResultReceiver(position);
         this.MediaBrowserCompat$ItemReceiver(0);
         ConstraintWidget parent = this.onSaveInstanceState;
         int size;
         // A parent whose setContentView equals 8 contributes a size of 0.
         if (parent.setContentView == 8) {
            size = 0;
         } else {
            size = parent.ParcelableVolumeInfo;
         }

         this.AudioAttributesCompatParcelizer(size);
         this.AudioAttributesImplApi26Parcelizer(0);
         return;
      }

      this.MediaBrowserCompat$CustomActionResultReceiver(0);
      this.MediaBrowserCompat$ItemReceiver(position);
      ConstraintWidget parent = this.onSaveInstanceState;
      int size;
      if (parent.setContentView == 8) {
         size = 0;
      } else {
         size = parent.ComponentActivity$5;
      }

      this.AudioAttributesImplApi26Parcelizer(size);
      this.AudioAttributesCompatParcelizer(0);
   }

   /**
    * Always true for this widget.
    */
   @Override
   public final boolean RemoteActionCompatParcelizer() {
      return true;
   }
}
