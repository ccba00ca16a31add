/*
 * Generic object encoding contract whose failures surface as a checked EncoderException.
 */
package com.brinofen.b2c.api.cipher.codec;

public interface Encoder
{
  public Object encode(Object source)
    throws EncoderException;
}
