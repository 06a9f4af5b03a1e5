/*
 * Holds the folio of a successful ingest; it has no JSON method of its own and is written as the
 * exito field of Output.
 */
package com.rensatec.sica.model.ingesta.output;

public class OutputExito {
	private String folioDigitalizacion;

	public OutputExito setFolioDigitalizacion(String folioDigitalizacion) {
		this.folioDigitalizacion = folioDigitalizacion;
		return this;
	}
}
