/*
 * Converts between native PDF objects and PdfValue in both directions, recursing into arrays and
 * dictionaries. Both switches match on enum ordinals, so the case numbers have to follow the
 * declaration order of the native object type enum and of the PdfValue type enum.
 */
package com.pspdfkit.framework;

import com.pspdfkit.document.PdfValue;
import com.pspdfkit.framework.jni.NativePDFObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PdfValueConverter {

    public static PdfValue toPdfValue(NativePDFObject nativeObject) {

        // Null input gives null; so does a native array or dictionary whose content is null.
        if (nativeObject == null) {
            return null;
        }

        // Switches on the ordinal of the native object type.
        switch (nativeObject.type().ordinal()) {
            case 0:
                return new PdfValue(nativeObject.booleanValue());
            case 1:
                return new PdfValue(nativeObject.integerValue());
            case 2:
                return new PdfValue(nativeObject.doubleValue());
            case 3:
            // Ordinals 3 and 4 both become a string value, and a null string gives an empty
            // PdfValue.
            case 4:
                final String clipText = nativeObject.stringValue();
                return clipText == null ? new PdfValue() : new PdfValue(clipText);
            case 5: {
                final List<NativePDFObject> clipList = nativeObject.arrayValue();

                if (clipList == null) {
                    return null;
                }

                List<PdfValue> outList = new ArrayList<>();
                for (NativePDFObject objectToSerialize : clipList) {
                    // Elements are converted recursively, so a null native element stays null in
                    // the list.
                    outList.add(toPdfValue(objectToSerialize));
                }

                return new PdfValue(outList);
            }
            case 6: {
                final Map<String, NativePDFObject> clipMap = nativeObject.dictionaryValue();
                if (clipMap == null) {
                    return null;
                }

                Map<String, PdfValue> outMap = new HashMap<>();
                for (Map.Entry<String, NativePDFObject> entry : clipMap.entrySet()) {
                    outMap.put(entry.getKey(), toPdfValue(entry.getValue()));
                }
                return new PdfValue(outMap);
            }
            default:
                // Native types not listed here become an empty PdfValue instead of failing.
                return new PdfValue();
        }
    }

    public static NativePDFObject toNativeObject(final PdfValue valueToSerialize) {

        if (valueToSerialize == null) {
            return null;
        }

        // Switches on the ordinal of the value type.
        switch (valueToSerialize.read.ordinal()) {
            case 0:
                final Object value = valueToSerialize.value;
                // A stored value of the wrong Java class falls back to false, 0 or a null string
                // instead of throwing.
                return NativePDFObject.createBool(value instanceof Boolean ? (Boolean) value : false);
            case 2:
                Object objValue = valueToSerialize.value;
                return NativePDFObject.createDouble(objValue instanceof Double ? (Double) objValue : 0);
            case 1:
                objValue = valueToSerialize.value;
                return NativePDFObject.createInteger(objValue instanceof Long ? (Long) objValue : 0);
            case 3:
                objValue = valueToSerialize.value;
                return NativePDFObject.createString(objValue instanceof String ? (String) objValue : null);

            case 5:
                List<NativePDFObject> outList = new ArrayList<>();
                objValue = valueToSerialize.value;
                List<PdfValue> valueList = objValue instanceof List ? (List<PdfValue>)objValue : null;
                // Each element is converted recursively, so nested arrays and dictionaries keep
                // their structure.
                for (PdfValue objectToSerialize : valueList) {
                    outList.add(toNativeObject(objectToSerialize));
                }
                return NativePDFObject.createArray(outList);

            case 6:
                HashMap<String, NativePDFObject> outMap = new HashMap<>();
                objValue = valueToSerialize.value;
                Map<String, PdfValue> valueMap = objValue instanceof Map ? (Map<String, PdfValue>)objValue : null;
                for (Map.Entry<String, PdfValue> entry : valueMap.entrySet()) {
                    outMap.put(entry.getKey(), toNativeObject(entry.getValue()));
                }
                return NativePDFObject.createDictionary(outMap);

            // Ordinal 8 maps to no native object. Ordinals 4 and 7, and any above 8, reach the
            // default branch and throw.
            case 8:
                return null;
            default:
                throw new IllegalArgumentException("PdfValue type " + valueToSerialize.read + " cannot be serialized to native!");
        }
    }

}
