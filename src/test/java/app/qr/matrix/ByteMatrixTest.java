/*
 * Checks how ByteMatrix stores and prints cells, and the bit values of the error levels.
 */
package app.qr.matrix;

import static org.junit.Assert.assertEquals;

import app.qr.level.ErrorLevel;

import org.junit.Test;

public class ByteMatrixTest {

    @Test
    public void toStringPrintsZeroOneAndBlankRowFirst() {
        // Width 3 and height 2. Cells are stored row first, so cells[0][2] is x 2, y 0.
        ByteMatrix matrix = new ByteMatrix(3, 2);
        matrix.set(1, 0, 1);
        matrix.set(2, 0, 2);
        matrix.setBoolean(0, 1, true);
        // Only the low 8 bits are kept: 257 is 1.
        matrix.set(2, 1, 257);
        // 0 and 1 print as " 0" and " 1", and any other value prints as two spaces, such as the 2
        // at x 2, y 0.
        assertEquals(" 0 1  \n 1 0 1\n", matrix.toString());
        assertEquals(2, matrix.get(2, 0));
        assertEquals(2, matrix.cells[0][2]);
    }

    @Test
    public void errorLevelBitsDoNotFollowOrder() {
        // These are format bits, so L, M, Q and H map to 1, 0, 3 and 2 rather than to their
        // ordinals.
        assertEquals(1, ErrorLevel.L.bits);
        assertEquals(0, ErrorLevel.M.bits);
        assertEquals(3, ErrorLevel.Q.bits);
        assertEquals(2, ErrorLevel.H.bits);
    }
}
