/*
 * The consult request as Gson reads it from JSON; folio stays null when the array is absent, and
 * validateFolios treats that like an empty array.
 */
package com.rensatec.sica.model.consulta.input;

public class InputConsulta {
	private String tituloAplicacion;
	private Folio[] folio;

	public String getTituloAplicacion() {
		return tituloAplicacion;
	}

	public Folio[] getFolio() {
		return folio;
	}
}
