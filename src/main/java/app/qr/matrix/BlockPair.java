package app.qr.matrix;

/**
 * Holds the data bytes of one block together with its error-correction bytes.
 */
public final class BlockPair {

	public final byte[] dataBytes;
	public final byte[] errorCorrectionBytes;

	/**
	 * Both arrays are stored as given, so later changes to them show through here.
	 */
	public BlockPair(byte[] data, byte[] errorCorrection) {
		this.dataBytes = data;
		this.errorCorrectionBytes = errorCorrection;
	}

	
}
