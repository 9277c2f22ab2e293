/*
 * Two-dimensional byte grid stored row by row and addressed as (x, y), with x the column. It can
 * be printed as a text picture in which 0 and 1 cells show as digits and any other value as blank.
 */
package app.qr.matrix;

public final class ByteMatrix {

	public final byte[][] cells;
	public final int width;
	public final int height;

	public ByteMatrix(int width, int height) {
		// The outer array is indexed by y, so every accessor reads cells[y][x]; swapping the order
		// breaks non-square matrices.
		cells = new byte[height][width];
		this.width = width;
		this.height = height;
	}

	public byte get(int x, int y) {
		return cells[y][x];
	}

	public void set(int x, int y, int value) {
		// The int is narrowed to a byte, so only its low 8 bits are kept.
		cells[y][x] = (byte) value;
	}

	public void setBoolean(int x, int y, boolean val) {
		cells[y][x] = (byte) (val ? 1 : 0);
	}

	@Override
	public String toString() {
		final StringBuilder result = new StringBuilder(2 * width * height + 2);
		for (int y = 0; y < height; ++y) {
			byte[] bytesY = cells[y];
			for (int x = 0; x < width; ++x) {
				// Each cell prints as two characters: " 0", " 1", or two spaces for any other
				// value. For example, a 2×1 row holding 1 and -1 prints " 1  " followed by a
				// newline.
				switch (bytesY[x]) {
					case 0: {
						result.append(" 0");
						break;
					}
					case 1: {
						result.append(" 1");
						break;
					}
					default: {
						result.append("  ");
						break;
					}
				}
			}
			result.append('\n');
		}
		return result.toString();
	}

}
