/*
 * Gives version-independent access to a CompoundButton's button tint list, tint mode and button
 * drawable. Tint calls use the platform methods from Lollipop and the drawable from Marshmallow.
 * Earlier, tint calls go through TintableCompoundButton when the button implements it and
 * otherwise do nothing or return null, while the drawable is read by reflection from a private
 * field whose lookup is cached in two static fields.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.CompoundButton;

import androidx.core.widget.TintableCompoundButton;

import java.lang.reflect.Field;

public final class CompoundButtonCompat
{
    /**
     * Set after the first lookup whether or not the field was found, so a missing field is looked
     * for only once.
     */
    private static boolean sButtonDrawableFieldFetched = false;
    /**
     * Accessible private field, or null if the lookup failed or a later read threw
     * IllegalAccessException.
     */
    private static Field sButtonDrawableField = null;
    
    public static void setButtonTintList(final CompoundButton compoundButton, final ColorStateList buttonTintList) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            compoundButton.setButtonTintList(buttonTintList);
        }
        else if (compoundButton instanceof TintableCompoundButton) {
            ((TintableCompoundButton)compoundButton).setSupportButtonTintList(buttonTintList);
        }
    }
    
    public static ColorStateList getButtonTintList(final CompoundButton compoundButton) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return compoundButton.getButtonTintList();
        }
        if (compoundButton instanceof TintableCompoundButton) {
            return ((TintableCompoundButton)compoundButton).getSupportButtonTintList();
        }
        // Below Lollipop, a button without TintableCompoundButton has no tint list to report.
        return null;
    }
    
    public static void setButtonTintMode(final CompoundButton compoundButton, final PorterDuff.Mode buttonTintMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            compoundButton.setButtonTintMode(buttonTintMode);
        }
        else if (compoundButton instanceof TintableCompoundButton) {
            ((TintableCompoundButton)compoundButton).setSupportButtonTintMode(buttonTintMode);
        }
    }
    
    public static Drawable getButtonDrawable(final CompoundButton compoundButton) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return compoundButton.getButtonDrawable();
        }
        // Older platforms only expose the drawable through a private field.
        if (!CompoundButtonCompat.sButtonDrawableFieldFetched) {
            try {
                (CompoundButtonCompat.sButtonDrawableField = CompoundButton.class.getDeclaredField("mButtonDrawable")).setAccessible(true);
            }
            catch (NoSuchFieldException ex) {}
            CompoundButtonCompat.sButtonDrawableFieldFetched = true;
        }
        if (CompoundButtonCompat.sButtonDrawableField != null) {
            try {
                return (Drawable)CompoundButtonCompat.sButtonDrawableField.get(compoundButton);
            }
            catch (IllegalAccessException ex2) {
                // With the field dropped and the fetched flag still true, later calls return null
                // without retrying.
                CompoundButtonCompat.sButtonDrawableField = null;
            }
        }
        return null;
    }
}
