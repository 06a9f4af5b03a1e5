/*
 * Turns file bytes into Base64 text; Base64 output is plain ASCII, so reading it as UTF-8 gives
 * the same characters, and the throws clause comes only from the charset-name String constructor.
 */
package com.rensatec.sica.utils;

import java.io.UnsupportedEncodingException;
import java.util.Base64;

public class Base64Util {

	public static String encodeFileToBase64Binary(byte[] archivo) throws UnsupportedEncodingException {
		return new String(Base64.getEncoder().encode(archivo), "UTF-8");
	}
}
