/*
 * Immutable holder of a SparseBooleanArray whose equality and hash come from that array. A nested
 * Builder holds a fresh mutable array and an enabled flag.
 */
package o;

import android.util.SparseBooleanArray;

public final class ValueEncryptionScheme {
   public final SparseBooleanArray flags;

   // the byte parameter only distinguishes this constructor from the private one
   public ValueEncryptionScheme(SparseBooleanArray flags, byte marker) {
      this(flags);
   }

   private ValueEncryptionScheme(SparseBooleanArray flags) {
      this.flags = flags;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ValueEncryptionScheme)) {
         return false;
      } else {
         ValueEncryptionScheme scheme = (ValueEncryptionScheme)other;
         // Two schemes are equal exactly when their flag arrays are equal, and hashCode reads the
         // same array, so equal schemes hash alike.
         return this.flags.equals(scheme.flags);
      }
   }

   @Override
   public final int hashCode() {
      return this.flags.hashCode();
   }

   /**
    * Its fields are public and mutable, and values starts as an empty array.
    */
   public static final class Builder {
      public boolean enabled;
      public final SparseBooleanArray values;

      public Builder() {
         this.values = new SparseBooleanArray();
      }
   }
}
