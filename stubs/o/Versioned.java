package o;

/**
 * Stand-in for the PDF library's public API (not served), under the tree's name: the options a
 * document is printed with. The tree reads none of them yet.
 */
public final class Versioned {
}
