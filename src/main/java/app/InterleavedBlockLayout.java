/*
 * Block layout with a fixed count of ten blocks, where getBlockLength returns 156 for indices up
 * to 8 and 155 for higher ones.
 */
package app;

final class InterleavedBlockLayout extends BlockLayout {
    InterleavedBlockLayout() {
        super(false, 1558, 620, 22, 22, 36, -1, 62);
    }

    @Override // app.BlockLayout
    public final int getBlockCount() {
        return 10;
    }

    @Override // app.BlockLayout
    public final int getBlockLength(int i) {
        return i <= 8 ? 156 : 155;
    }
}
