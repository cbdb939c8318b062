/*
 * A Parcelable handle to an annotation. When built from an annotation it keeps the object, but it
 * parcels only the object number, taken from metadata key 1 or Integer.MIN_VALUE when that is
 * absent, and the UUID. After unparceling the annotation is null, so resolveAnnotation looks it up
 * through the document's annotation provider and keeps what it finds.
 */
package com.pspdfkit.framework;

import android.os.Parcel;
import android.os.Parcelable;

import com.pspdfkit.annotations.Annotation;
import io.reactivex.Maybe;

public class AnnotationReference implements Parcelable {
   public static final Creator<AnnotationReference> CREATOR = new Creator<AnnotationReference>() {
      @Override
      public AnnotationReference createFromParcel(Parcel parcel) {
         return new AnnotationReference(parcel);
      }

      @Override
      public AnnotationReference[] newArray(int size) {
         return new AnnotationReference[size];
      }
   };
   private Annotation annotation;
   private int objectNumber;
   private final String uuid;

   public AnnotationReference(Annotation annotation) {
      MiscUtils.checkNotNull(annotation, "annotation");
      this.annotation = annotation;
      // Integer.MIN_VALUE marks an annotation that has no stored object number.
      this.objectNumber = annotation.metadata.getIntOrDefault(1, Integer.MIN_VALUE).intValue();
      this.uuid = annotation.core.getUuid();
   }

   private void setAnnotation(Annotation annotation) throws Exception {
      this.annotation = annotation;
   }

   public Maybe<Annotation> resolveAnnotation(DocumentContext documentContext) {
      // If the provider finds nothing, the Maybe completes empty and the field stays null, so the
      // next call queries again.
      return this.annotation != null ?Maybe.just(this.annotation):documentContext.getAnnotationProvider().findByObjectNumber(this.objectNumber, this.uuid).doOnSuccess(this::setAnnotation);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeInt(this.objectNumber);
      parcel.writeString(this.uuid);
   }

   public boolean matches(Annotation other) {
      // Identity is checked first; otherwise both the object number and the UUID must match.
      return other == this.annotation || other.metadata.getIntOrDefault(1, Integer.MIN_VALUE).intValue() == this.objectNumber && other.core.getUuid().equals(this.uuid);
   }

   /**
    * A restored reference holds no annotation until resolveAnnotation succeeds.
    */
   protected AnnotationReference(Parcel parcel) {
      this.objectNumber = parcel.readInt();
      this.uuid = parcel.readString();
   }
}
