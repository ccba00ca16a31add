package com.brinofen.b2c.api.cipher.codec;

/**
 * Byte-array form of Encoder; failures surface as the checked EncoderException.
 */
public abstract interface BinaryEncoder extends Encoder {
	  public abstract byte[] encode(byte[] source)
	    throws EncoderException;
	}
