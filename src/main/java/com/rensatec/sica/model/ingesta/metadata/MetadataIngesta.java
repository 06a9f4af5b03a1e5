package com.rensatec.sica.model.ingesta.metadata;

import com.rensatec.sica.config.Configuration;
import com.rensatec.sica.exception.CustomException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class MetadataIngesta {
	private final String nombre;
	private final String tipo;
	private final boolean obligatorio;

	/**
	 * linea is a metadata line "tipo,obligatorio", such as "number,si".
	 */
	public MetadataIngesta(String nombre, String linea) {
		String[] partes = StringUtils.split(linea, ',');
		this.nombre = nombre;
		this.tipo = StringUtils.trim(partes[0]);
		this.obligatorio = Configuration.SI.equals(StringUtils.trim(partes[1]));
	}

	public String getNombre() {
		return nombre;
	}

	/**
	 * A required value that is null or blank, or a number field whose value is not a number,
	 * throws code "001".
	 */
	public void validar(String valor) throws CustomException {
		if (obligatorio && StringUtils.isBlank(valor)) {
			throw new CustomException("001", String.format("El campo %s es obligatorio", nombre), null);
		}
		if (Configuration.NUMBER.equals(tipo) && StringUtils.isNotBlank(valor) && !NumberUtils.isParsable(valor)) {
			throw new CustomException("001", String.format("El campo %s debe ser numerico", nombre), null);
		}
	}
}
