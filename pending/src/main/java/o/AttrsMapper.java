/*
 * Builds a DefaultComponent from the four values carried in Component.Params, passed in order
 * primary, secondary, tertiary, quaternary. The nested Attrs class only holds three fixed integer
 * arrays and has no behavior.
 */
package o;

public final class AttrsMapper implements Component.Factory {

    public static final class Attrs {
        public static final int[] ALL_ATTRS = new int[]{16843296, 16843364, 2130968999, 2130969042, 2130969044, 2130969052, 2130969053, 2130969259, 2130969277, 2130969719, 2130969841, 2130969865};
        public static final int[] MAIN_ATTRS = new int[]{16842901, 16842904, 16842965, 16843014, 16843087, 16843173, 16843782, 16843958, 2130968758, 2130968836, 2130969018, 2130969309, 2130969733};
        /**
         * Each of these five values also appears in ALL_ATTRS.
         */
        public static final int[] SMALL_ATTRS = new int[]{2130969052, 2130969053, 2130969719, 2130969841, 2130969865};
    }

    @Override
    public final Component create(Component.Params params) {
        return new DefaultComponent(params.primary, params.secondary, params.tertiary, params.quaternary);
    }
}
