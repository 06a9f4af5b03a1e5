/*
 * Checks a consult request against metadata from the Configuration: Gson maps the JSON,
 * getMetadata builds one rule from one property, and each validate method throws CustomException
 * code "001" at the first value that breaks its rule.
 */
package com.rensatec.sica.validation;

import com.rensatec.sica.config.Configuration;
import com.rensatec.sica.exception.CustomException;
import com.rensatec.sica.model.consulta.input.Folio;
import com.rensatec.sica.model.consulta.input.InputConsulta;
import com.rensatec.sica.model.consulta.metadata.MetadataConsulta;

import org.apache.commons.lang3.ArrayUtils;

import com.google.gson.Gson;

public class InputValidationConsulta {

	/**
	 * Gson returns null for empty input text, and JSON keys with no matching field are ignored.
	 */
	public static InputConsulta mapJsonInputString(String jsonInString) {
		return new Gson().fromJson(jsonInString, InputConsulta.class);
	}

	public static MetadataConsulta getMetadata(Configuration conf, String key) {
		// The property must exist and hold both parts, as "string,si"; otherwise the
		// MetadataIngesta constructor cannot split it.
		return new MetadataConsulta(key, conf.getProperty(key));
	}

	public static void validateTituloAplicacion(InputConsulta input, MetadataConsulta metadata) throws CustomException {
		metadata.validar(input.getTituloAplicacion());
	}

	/**
	 * A required folio list must not be empty, and each folioDigitalizacion follows the folio metadata.
	 */
	public static void validateFolios(InputConsulta input, MetadataConsulta metadata) throws CustomException {
		// Null and empty arrays both land here; validar(null) throws "001" only when the folio
		// rule is required, so an optional rule lets an empty list pass. With a required rule,
		// folio [] throws, which matches the test's single error naming folio.
		if (ArrayUtils.isEmpty(input.getFolio())) {
			metadata.validar(null);
			return;
		}
		// Stops at the first folio that fails, so later folios are not checked.
		for (Folio folio : input.getFolio()) {
			metadata.validar(folio.getFolioDigitalizacion());
		}
	}
}
