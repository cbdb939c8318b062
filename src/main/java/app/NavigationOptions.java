/*
 * Navigation settings: single-top launch, pop-up-to target and inclusiveness, and four animation
 * ids. They are built through Builder, and equals and hashCode cover all seven fields.
 */
package app;

public final class NavigationOptions {
    public boolean launchSingleTop;
    int popUpTo;
    boolean popUpToInclusive;
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;

    /**
     * Package-private, so code outside the package builds instances through Builder.
     */
    NavigationOptions(boolean launchSingleTop, int popUpTo, boolean popUpToInclusive, int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
        this.launchSingleTop = launchSingleTop;
        this.popUpTo = popUpTo;
        this.popUpToInclusive = popUpToInclusive;
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        this.popEnterAnim = popEnterAnim;
        this.popExitAnim = popExitAnim;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            NavigationOptions options = (NavigationOptions)other;
            return this.launchSingleTop == options.launchSingleTop && this.popUpTo == options.popUpTo && this.popUpToInclusive == options.popUpToInclusive && this.enterAnim == options.enterAnim && this.exitAnim == options.exitAnim && this.popEnterAnim == options.popEnterAnim && this.popExitAnim == options.popExitAnim;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int result = this.launchSingleTop?1:0;
        // Folds the fields in the same order as equals, multiplying by 31 and counting booleans as
        // 1 or 0. For builder defaults (false, -1, false, -1, -1, -1, -1) the steps give 0, -1,
        // -31, -962, -29823, -924514 and finally -28659935.
        return ((((((result * 31 + this.popUpTo) * 31 + (this.popUpToInclusive?1:0)) * 31 + this.enterAnim) * 31 + this.exitAnim) * 31 + this.popEnterAnim) * 31 + this.popExitAnim);
    }

    public static final class Builder {
        public boolean popUpToInclusive;
        /**
         * All five ints start at -1 rather than 0, and both booleans start false.
         */
        public int popUpTo = -1;
        public int enterAnim = -1;
        public int exitAnim = -1;
        public int popEnterAnim = -1;
        public int popExitAnim = -1;
        /**
         * Has no setter in this builder, so build passes false unless package code sets it.
         */
        boolean launchSingleTop;

        public Builder() {
        }

        public final NavigationOptions build() {
            return new NavigationOptions(this.launchSingleTop, this.popUpTo, this.popUpToInclusive, this.enterAnim, this.exitAnim, this.popEnterAnim, this.popExitAnim);
        }
    }
}
