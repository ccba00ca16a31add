/*
 * Byte-array decoding contract that reports failures through the checked DecoderException.
 */
package com.brinofen.b2c.api.cipher.codec;

public interface BinaryDecoder extends Decoder {
	public byte[] decode(byte[] source)
			throws DecoderException;
}
