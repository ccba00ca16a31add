/*
 * Stand-in for com.garvarel.interfacelib.CardReaderType2, an ID-card reader type of the ZAZ terminal interface
 * library, which cannot be had: no reader, see CardReader.
 */
package com.garvarel.interfacelib;

public class CardReaderType2 extends CardReader {
}
