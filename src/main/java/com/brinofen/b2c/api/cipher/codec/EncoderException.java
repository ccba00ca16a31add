/*
 * Checked exception for encoding failures that carries only a message.
 */
package com.brinofen.b2c.api.cipher.codec;

public class EncoderException extends Exception {
	public EncoderException(String message) {
		super(message);
	}
}
