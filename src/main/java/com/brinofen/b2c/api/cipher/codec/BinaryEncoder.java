/*
 * Byte-array encoding contract that reports failures through the checked EncoderException.
 */
package com.brinofen.b2c.api.cipher.codec;

public interface BinaryEncoder extends Encoder {
	  public byte[] encode(byte[] source)
	    throws EncoderException;
	}
