/*
 * Puts one set of picked choices into a FiltersDocument and builds the filter screen's arguments
 * with FilterFragment.filterArgs. That Bundle is written to a Parcel and read back, as the system
 * does when restoring saved state, and the document is then taken from the restored bundle as a
 * Serializable.
 */
package com.prirero.android.patched;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import com.prirero.android.fragments.FilterFragment;
import com.prirero.android.models.FiltersDocument;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The picked filter choices in a filter screen's arguments come back after the bundle is parcelled, as on a restore. */
@RunWith(RobolectricTestRunner.class)
public class ArrayMapTest {
    @Test
    public void pickedChoicesSurviveTheParcelledArguments() {
        FiltersDocument doc = new FiltersDocument();
        // Key 0 maps to the set {1, 2}; after the round trip an equal set must sit under the same
        // key.
        doc.getSelectedFilterChoices().put(0, new HashSet<>(Arrays.asList(1, 2)));

        Parcel parcel = Parcel.obtain();
        FilterFragment.filterArgs("agenda", doc).writeToParcel(parcel, 0);
        // Without rewinding to position 0, createFromParcel would start reading at the end of the
        // written data.
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // With a wrong key the lookup gives null and the next line throws.
        FiltersDocument back = (FiltersDocument) restored.getSerializable("doc_of_filters_with_choices");
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), back.getSelectedFilterChoices().get(0));
    }
}
