/*
 * Checked exception for decoding failures that carries only a message.
 */
package com.brinofen.b2c.api.cipher.codec;

public class DecoderException extends Exception {
	public DecoderException(String message) {
		super(message);
	}
}
