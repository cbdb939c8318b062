/*
 * Holds a fixed-size grid of bytes addressed as grid[row][column] and prints it as text for
 * inspection.
 */
package internal;

public final class ByteMatrix {
    public final int columns;

    public final byte[][] grid;

    // Renders each cell as " 0", " 1" or blank, one row per line.
    @Override
    public final String toString() {
        // Reserves two characters per cell plus two, without counting newlines; for 3 columns and
        // 2 rows it reserves 14, and the output is exactly 14 characters.
        StringBuilder stringBuilder = new StringBuilder((this.columns << 1) * this.rows + 2);
        int column = 0;
        int row = 0;
        do {
            if (row >= this.rows) return stringBuilder.toString();
            int firstColumn = column;
            for (column = firstColumn; column < this.columns; ++column) {
                byte cell = this.grid[row][column];
                if (cell != 0) {
                    // Any value other than 0 or 1 prints as two spaces, which keeps the columns
                    // aligned.
                    if (cell != 1) {
                        stringBuilder.append("  ");
                    } else {
                        stringBuilder.append(" 1");
                    }
                } else {
                    stringBuilder.append(" 0");
                }
            }
            stringBuilder.append('\n');
            ++row;
            column = firstColumn;
        } while (true);
    }

    public ByteMatrix(int columns, int rows) {
        this.grid = new byte[rows][columns];
        this.columns = columns;
        this.rows = rows;
    }

    public final int rows;
}
