/*
 * The error entry written as {"codigo","mensaje","causa"}; each setter returns this so an entry is
 * built in one expression.
 */
package com.rensatec.sica.model.ingesta.output;

import com.rensatec.sica.model.JsonContract;

import java.util.Objects;

public class OutputError extends JsonContract {
	private String codigo;
	private String mensaje;
	private String causa;

	public OutputError setCodigo(String codigo) {
		this.codigo = codigo;
		return this;
	}

	public OutputError setMensaje(String mensaje) {
		this.mensaje = mensaje;
		return this;
	}

	public OutputError setCausa(String causa) {
		this.causa = causa;
		return this;
	}

	/**
	 * Objects.toString keeps a null cause as null, so causa is left out of the JSON; otherwise it
	 * holds the throwable's toString, its class name and message.
	 */
	public OutputError setCausa(Throwable causa) {
		return setCausa(Objects.toString(causa, null));
	}
}
