/*
 * Consult metadata reuses the ingest parsing of "tipo,obligatorio" lines and the same validar
 * rules, with nothing changed.
 */
package com.rensatec.sica.model.consulta.metadata;

import com.rensatec.sica.model.ingesta.metadata.MetadataIngesta;

public class MetadataConsulta extends MetadataIngesta {

	public MetadataConsulta(String nombre, String linea) {
		super(nombre, linea);
	}
}
