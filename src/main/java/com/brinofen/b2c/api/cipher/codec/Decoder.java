/*
 * Generic object decoding contract whose failures surface as a checked DecoderException.
 */
package com.brinofen.b2c.api.cipher.codec;

public interface Decoder {
	public Object decode(Object source)
			throws DecoderException;
}
