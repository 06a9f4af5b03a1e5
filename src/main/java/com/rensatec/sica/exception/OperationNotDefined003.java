/*
 * Fixes code "003" and its message, and wraps the given cause.
 */
package com.rensatec.sica.exception;

public class OperationNotDefined003 extends CustomException {

	public OperationNotDefined003(Throwable cause) {
		super("003", "Operacion no definida para la aplicacion", cause);
	}
}
