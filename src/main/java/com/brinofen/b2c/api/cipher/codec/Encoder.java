package com.brinofen.b2c.api.cipher.codec;

/**
 * Object-level encode; implementations throw EncoderException when input cannot be encoded.
 */
public abstract interface Encoder
{
  public abstract Object encode(Object source)
    throws EncoderException;
}
