/*
 * Uploads an ingestion request's file through a RigClient and records the returned storage key in
 * the database. A connection comes from the configuration, and the client URL comes from a
 * parameter table. BucketDao's JSON reply is split into "success" and "error" arrays. On success
 * the key is stored once and returned as the folio. Otherwise the first error, or any thrown
 * exception, becomes a "005" error output, and exceptions also roll back. The connection is closed
 * on every path.
 */
package com.rensatec.sica.controller;

import com.rensatec.sica.config.Configuration;
import com.rensatec.sica.dao.BucketDao;
import com.rensatec.sica.dao.DataBaseDao;
import com.rensatec.sica.dao.ParamConfigDao;
import com.rensatec.sica.exception.CustomException;
import com.rensatec.sica.model.ingesta.input.InputIngesta;
import com.rensatec.sica.model.ingesta.output.Output;
import com.rensatec.sica.model.ingesta.output.OutputError;
import com.rensatec.sica.model.ingesta.output.OutputExito;
import com.rensatec.sica.utils.DBUtils;
import com.syc.rig.client.RigClient;

import java.sql.Connection;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class AltaArchivoController {
	private static Logger log = LogManager.getLogger(AltaArchivoController.class);
	
	public static Output processRequest(InputIngesta input, Configuration configuration)
			throws CustomException{
		
		Connection conn = null;
		Output output = new Output();
		
		try {
			conn = DBUtils.getDSConnection(configuration);
			String rigclientUrl = ParamConfigDao.getTxValorParam(conn, "sica.rigclient.url");
			
			// CONECTA A RIGCLIENT
			log.info("Conecta a Rig Client");
			RigClient rig = new RigClient(new String[] { rigclientUrl });
			log.debug(String.format("rigclient_url: %s", rigclientUrl));
			
			log.info("Rig client upload request");
			String response_archiving = BucketDao.upload(rig, input, configuration);
			JSONObject json = new JSONObject(response_archiving);
			// Both arrays must be present in the reply; a missing one makes getJSONArray throw
			// JSONException, which ends in the catch below as a "005" error.
			JSONArray success = json.getJSONArray("success");
			JSONArray error = json.getJSONArray("error");
			
			if (success.length() > 0) {
				log.info("response success");
				// Only the first success entry is read, and its "_s3_key" becomes the folio.
				String folioDigitalizacion = success.getJSONObject(0).getString("_s3_key");
				String extension = input.getValorAtributo("extension_archivo");
				
				// The existence check keeps a repeated upload with the same key from inserting a
				// second row; commit happens only when an insert was made.
				boolean existe = DataBaseDao.existeFolioDigitalizacion(conn, folioDigitalizacion);
				log.info(String.format("Consulta si el archivo existe en la base de datos con \"folioDigitalizacion\": %s", folioDigitalizacion));
				
				if (!existe) {
					log.info("Inserta folioDigitalizacion en la base de datos");
					DataBaseDao.insertFolioDigitalizacion(conn, folioDigitalizacion, folioDigitalizacion, extension);
					DBUtils.commit(conn);
					
				}
				
				output.setExito(new OutputExito().setFolioDigitalizacion(folioDigitalizacion));
			} else {
				log.info("response error");
				// If both arrays are empty, getJSONObject(0) throws and the generic catch produces
				// the error output instead.
				JSONObject jo_error = error.getJSONObject(0);
				log.info(String.format("error: %s", error));
				output.setError(new OutputError()
							.setCodigo("005")
							.setMensaje(jo_error.getString("_error_message"))
							.setCausa(jo_error.getString("_error_exception"))
				);
			}
			
			log.info(output);
			return output;
		} catch(Exception e){
			log.error("Error al procesar request", e);
			output.setError(new OutputError()
					.setCodigo("005")
					.setMensaje(e.getMessage())
					.setCausa(e.toString())
			);
			// Undoes any uncommitted work on the connection when anything in the try fails.
			DBUtils.rollback(conn);
		} finally{
			DBUtils.close(conn);
		}
		
		// Reached only after an exception; the normal path returns inside the try.
		return output;
	}
}
