/*
 * One successful consult entry; the test reads archivo as the stored file in Base64 and url as the
 * viewer address ending in the folio. Setters return this so calls chain.
 */
package com.rensatec.sica.model.consulta.output;

import com.rensatec.sica.model.JsonContract;

public class OutputExito extends JsonContract {
	private String url;
	private String archivo;

	public OutputExito setUrl(String url) {
		this.url = url;
		return this;
	}

	public OutputExito setArchivo(String archivo) {
		this.archivo = archivo;
		return this;
	}
}
