/*
 * A checked exception that carries an error code apart from its message; subclasses fix the code,
 * as "003" and "005", and the cause may be null.
 */
package com.rensatec.sica.exception;

public class CustomException extends Exception {
	private final String codigo_error;

	public CustomException(String codigo_error, String mensaje, Throwable causa) {
		super(mensaje, causa);
		this.codigo_error = codigo_error;
	}

	public String getCodigo_error() {
		return codigo_error;
	}
}
