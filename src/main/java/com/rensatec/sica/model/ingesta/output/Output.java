/*
 * The ingest reply wrapper holding an exito or an error part; JsonContract's Gson leaves out
 * whichever field is null, and the test reads exito on success and error on failure.
 */
package com.rensatec.sica.model.ingesta.output;

import com.rensatec.sica.model.JsonContract;

public class Output extends JsonContract {
	private OutputExito exito;
	private OutputError error;

	public Output setExito(OutputExito exito) {
		this.exito = exito;
		return this;
	}

	public Output setError(OutputError error) {
		this.error = error;
		return this;
	}
}
