/*
 * Stand-in for com.garvarel.interfacelib.DefaultCardReader, an ID-card reader type of the ZAZ terminal interface
 * library, which cannot be had: no reader, see CardReader.
 */
package com.garvarel.interfacelib;

public class DefaultCardReader extends CardReader {
}
