/*
 * Text view that reads the drawableTint attribute once at construction and, if it is present,
 * passes each non-null compound drawable, mutated, with that color to ViewerUtils.a. Compound
 * drawables set after construction are not processed.
 */
package internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.prirero.gocab17.R;
import com.pspdfkit.framework.ViewerUtils;

public class TintedTextView extends AppCompatTextView
{

    public TintedTextView( Context context )
    {
        super( context );
        init( context, null, 0 );
    }

    public TintedTextView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        init( context, attrs, 0 );
    }

    public TintedTextView( Context context, AttributeSet attrs, int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );
        init( context, attrs, defStyleAttr );
    }

    /**
     * Runs after the superclass constructor has applied the compound drawables from XML, so
     * getCompoundDrawablesRelative returns them in start, top, end, bottom order.
     */
    private void init( Context context, AttributeSet attrs, int defStyleAttr )
    {
        TypedArray ta = context.obtainStyledAttributes( attrs, R.styleable.TintedTextView, defStyleAttr, 0 );

        if ( ta.hasValue( R.styleable.TintedTextView_drawableTint ) )
        {
            int color = ta.getColor( R.styleable.TintedTextView_drawableTint, 0 );
            Drawable[] drawables = getCompoundDrawablesRelative();
            for ( Drawable drawable : drawables )
            {
                if ( drawable != null )
                {
                    // mutate gives this drawable its own state, so the change does not spread to
                    // other users of the same drawable resource.
                    ViewerUtils.a( drawable.mutate(), color );
                }
            }
        }

        // The TypedArray is recycled whether or not the attribute was present.
        ta.recycle();
    }
}
