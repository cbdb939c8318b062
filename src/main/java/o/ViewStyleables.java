/*
 * Gives the icon-label view's styled attribute array and the indices of its entries shorter names,
 * each taken unchanged from the generated resource class.
 */
package o;

import com.prirero.gocab17.R;

/**
 * The styled attributes that o.IconLabelView reads, and their indices (res/values/attrs_i23.xml).
 */
public final class ViewStyleables {
    private ViewStyleables() {
    }

    public static final class Styleable {
        /**
         * Each index below is a position in this array, so it only means something for a
         * TypedArray obtained with this same array.
         */
        public static final int[] IconLabelView = R.styleable.pspdf__IconLabelView;
        public static final int IconLabelView_activated = R.styleable.pspdf__IconLabelView_pspdf__iconLabelActivated;
        public static final int IconLabelView_tint = R.styleable.pspdf__IconLabelView_pspdf__iconLabelTint;
        public static final int IconLabelView_icon = R.styleable.pspdf__IconLabelView_pspdf__iconLabelIcon;
        public static final int IconLabelView_label = R.styleable.pspdf__IconLabelView_pspdf__iconLabelText;

        private Styleable() {
        }
    }
}
