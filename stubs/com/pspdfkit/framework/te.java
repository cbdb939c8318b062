package com.pspdfkit.framework;

/**
 * Stand-in for a PDF library internal: the list whose rows ReorderDragCallback drags (its rows' holders, c.a, are
 * told when a drag ends). The stand-in list keeps no rows, so no move is made.
 */
class te {
    static boolean access$4900(te list, int fromPosition, int toPosition) {
        return false;
    }

    static final class c {
        private c() {
        }

        interface a {
            void a();
        }
    }
}
