/*
 * Checks an ingest request: Gson maps the JSON, metadata rules come from the Configuration, one
 * per fixed field or one per property under a prefix for the atributos map, and each validate call
 * throws "001" at the first broken rule.
 */
package com.rensatec.sica.validation;

import com.rensatec.sica.config.Configuration;
import com.rensatec.sica.exception.CustomException;
import com.rensatec.sica.model.ingesta.input.InputIngesta;
import com.rensatec.sica.model.ingesta.metadata.MetadataIngesta;

import java.util.ArrayList;
import java.util.Properties;

import com.google.gson.Gson;

public class InputValidationIngesta {

	public static InputIngesta mapJsonInputString(String jsonInString) {
		return new Gson().fromJson(jsonInString, InputIngesta.class);
	}

	public static MetadataIngesta getMetadata(Configuration conf, String key) {
		return new MetadataIngesta(key, conf.getProperty(key));
	}

	/**
	 * One metadata per key that starts with prefix, named by the key less the prefix.
	 */
	public static ArrayList<MetadataIngesta> getMetadataArrayList(Configuration conf, String prefix) {
		ArrayList<MetadataIngesta> metadata = new ArrayList<MetadataIngesta>();
		Properties properties = conf.getFilterProperties(prefix);
		// stringPropertyNames is an unordered set, so the order of the rules, and which failing
		// attribute is reported first, is not fixed.
		for (String key : properties.stringPropertyNames()) {
			// With prefix "attr.", key "attr.numero_cliente" and value "number,si" give a required
			// number rule named numero_cliente.
			metadata.add(new MetadataIngesta(key.substring(prefix.length()), properties.getProperty(key)));
		}
		return metadata;
	}

	public static void validateTituloAplicacion(InputIngesta input, MetadataIngesta metadata) throws CustomException {
		metadata.validar(input.getTituloAplicacion());
	}

	public static void validateByteFile(InputIngesta input, MetadataIngesta metadata) throws CustomException {
		// Only presence and the number rule are checked; the Base64 text is decoded later, in
		// BucketDao.upload. An empty file encodes to "" and so fails a required rule, as the test
		// shows.
		metadata.validar(input.getByteFile());
	}

	public static void validateAtributos(InputIngesta input, ArrayList<MetadataIngesta> atributos) throws CustomException {
		for (MetadataIngesta atributo : atributos) {
			// Only configured names are checked, so extra attributes in the request pass; a
			// missing one reads as null and fails only when required.
			atributo.validar(input.getValorAtributo(atributo.getNombre()));
		}
	}
}
