/*
 * One entry of the consult request's folio array, filled by Gson from an object such as
 * {"folioDigitalizacion": ...}.
 */
package com.rensatec.sica.model.consulta.input;

public class Folio {
	private String folioDigitalizacion;

	public String getFolioDigitalizacion() {
		return folioDigitalizacion;
	}
}
