/*
 * Entry points that take a raw JSON request string and always return a string. ingestar handles
 * uploads and consultar handles downloads. Each maps the JSON to an input object and loads the
 * Configuration named by the lowercased application title. It reads metadata for the expected
 * fields from that configuration, validates the input against it, and then delegates to
 * AltaArchivoController or ConsultaArchivoController. No exception escapes: a CustomException is
 * reported with its own code and any other exception with "005".
 */
package com.rensatec.sica.controller;

import com.rensatec.sica.config.Configuration;
import com.rensatec.sica.exception.CustomException;
import com.rensatec.sica.model.JsonContract;
import com.rensatec.sica.model.consulta.input.InputConsulta;
import com.rensatec.sica.model.consulta.metadata.MetadataConsulta;
import com.rensatec.sica.model.consulta.output.OutputErrorConsulta;
import com.rensatec.sica.model.ingesta.input.InputIngesta;
import com.rensatec.sica.model.ingesta.metadata.MetadataIngesta;
import com.rensatec.sica.model.ingesta.output.Output;
import com.rensatec.sica.model.ingesta.output.OutputError;
import com.rensatec.sica.validation.InputValidationConsulta;
import com.rensatec.sica.validation.InputValidationIngesta;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class FlujoController {
	private static final Logger log = LogManager.getLogger(FlujoController.class);
	
	/**
	 * Returns the upload controller's output as JSON, or an Output carrying only an error when
	 * mapping, configuration or validation fails.
	 */
	public static String ingestar(String jsonInString) {
		log.info("*********************INICIA INGESTA**************************");
		
		try {
			InputIngesta input = InputValidationIngesta.mapJsonInputString(jsonInString);
			log.info("Mapea json input string");
			// The lowercased title names the properties file, so "Ventas" selects
			// "ventas.properties", loaded once per title. A null title ends in the "005" handler.
			Configuration conf = Configuration.getInstance(input.getTituloAplicacion().toLowerCase());
			log.info("Obtiene metadata del archivo properties");
			// Metadata is looked up under the constant keys, and the attribute list is requested
			// with the "atributos." prefix.
			MetadataIngesta tituloAplicacion = InputValidationIngesta.getMetadata(conf, Configuration.TITULO_APLICACION);
			MetadataIngesta byteFile = InputValidationIngesta.getMetadata(conf, Configuration.BYTE_FILE);
			ArrayList<MetadataIngesta> atributos = InputValidationIngesta.getMetadataArrayList(conf, Configuration.PREFIX_ATRIBUTOS);
			
			log.info("Valida tituloAplicacion");
			// Validation runs title, then file bytes, then attributes; the first failure throws
			// and the upload never starts.
			InputValidationIngesta.validateTituloAplicacion(input, tituloAplicacion);
			log.info("Valida byteFile");
			InputValidationIngesta.validateByteFile(input, byteFile);
			log.info("Valida atributos");
			InputValidationIngesta.validateAtributos(input, atributos);
			
			log.info("Ejecuta Controller Alta Controller");
			// processRequest may still throw CustomException, which the handler below turns into
			// an error output.
			return AltaArchivoController.processRequest(input, conf).toJsonString();
		} catch (CustomException e) {
			log.error(e);
			return new Output()
					.setError(new OutputError()
						.setCodigo(e.getCodigo_error())
						.setMensaje(e.getMessage())
						.setCausa( e.getCause() )
					).toJsonString();
		} catch (Exception e) {
			log.error(e);
			return new Output()
					.setError(new OutputError()
						.setCodigo("005")
						.setMensaje(e.getMessage())
						.setCausa( e.getCause() )
					).toJsonString();
		}
	}
	
	public static String consultar(String jsonInString){
		log.info("*********************INICIA CONSULTA**************************");
		// Used only on the error paths; on success the controller's own list is returned.
		List<JsonContract> output = new ArrayList<JsonContract>();
		
		try {
			log.info("Mapea json input string");
			InputConsulta input = InputValidationConsulta.mapJsonInputString(jsonInString);
			// The same lowercased-title rule as ingestar selects the properties file, and a null
			// title ends in the "005" handler.
			Configuration configuration = Configuration.getInstance(input.getTituloAplicacion().toLowerCase());
			log.info("Obtiene metadata del archivo properties");
			MetadataConsulta tituloAplicacion = InputValidationConsulta.getMetadata(configuration, Configuration.TITULO_APLICACION);
			MetadataConsulta folio = InputValidationConsulta.getMetadata(configuration, "folio");
			
			InputValidationConsulta.validateTituloAplicacion(input, tituloAplicacion);
			log.info("Valida tituloAplicacion");
			InputValidationConsulta.validateFolios(input, folio);
			log.info("Valida folios");
			
            // List.toString joins each element's toString with ", " inside square brackets, so the
            // reply is a JSON array only to the extent each element prints as JSON.
            return ConsultaArchivoController.processRequest(input, configuration).toString();
		} catch(CustomException e){
            log.error(e);
            output.add(new OutputErrorConsulta()
                    .setCodigo(e.getCodigo_error())
                    .setMensaje(e.getMessage())
                    .setCausa(e.getCause())
                    );
            // A single-element list keeps the error reply in the same array shape as a successful
            // one.
            return output.toString();
        } catch (Exception e) {
            log.error(e);
            output.add(new OutputErrorConsulta()
                    .setCodigo("005")
                    .setMensaje(e.getMessage())
                    .setCausa(e.getCause())
                    );
            return output.toString();
        }
	}
}
