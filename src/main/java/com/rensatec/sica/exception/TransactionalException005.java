/*
 * Fixes code "005" and the "Error transaccional" message, and wraps the given cause.
 */
package com.rensatec.sica.exception;

public class TransactionalException005 extends CustomException {

	public TransactionalException005(Throwable cause) {
		super("005", "Error transaccional", cause);
	}
}
