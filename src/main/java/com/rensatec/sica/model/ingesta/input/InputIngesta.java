/*
 * The ingest request as Gson reads it: tituloAplicacion, byteFile holding the file as Base64 text,
 * and an atributos map of name-value pairs that are checked against configured metadata.
 */
package com.rensatec.sica.model.ingesta.input;

import java.util.Map;

public class InputIngesta {
	private String tituloAplicacion;
	private String byteFile;
	private Map<String, String> atributos;

	public String getTituloAplicacion() {
		return tituloAplicacion;
	}

	public String getByteFile() {
		return byteFile;
	}

	/**
	 * Returns null when the attribute is absent.
	 */
	public String getValorAtributo(String nombre) {
		// atributos is null when the JSON has no "atributos" object, so every lookup then counts
		// as absent.
		return atributos == null ? null : atributos.get(nombre);
	}
}
