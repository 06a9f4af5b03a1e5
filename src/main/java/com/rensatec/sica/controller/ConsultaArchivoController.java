/*
 * Downloads each requested folio's file from the bucket through a RigClient and returns it
 * base64-encoded with a viewer URL. The client URL and the viewer pattern come from the parameter
 * table, and the bucket name comes from the configuration. Any failure on one folio is wrapped as
 * TransactionalException005, which ends the loop. The outer handlers then append an error entry to
 * the same list, so the result can hold the successes so far followed by one error.
 */
package com.rensatec.sica.controller;

import com.bancomer.consulta.dsmngr.DataSourceManager;
import com.rensatec.sica.config.Configuration;
import com.rensatec.sica.dao.BucketDao;
import com.rensatec.sica.dao.ParamConfigDao;
import com.rensatec.sica.exception.CustomException;
import com.rensatec.sica.exception.TransactionalException005;
import com.rensatec.sica.model.JsonContract;
import com.rensatec.sica.model.consulta.input.Folio;
import com.rensatec.sica.model.consulta.input.InputConsulta;
import com.rensatec.sica.model.consulta.output.OutputErrorConsulta;
import com.rensatec.sica.model.consulta.output.OutputExito;
import com.rensatec.sica.utils.Base64Util;
import com.rensatec.sica.utils.DBUtils;
import com.syc.rig.client.RigClient;
import com.syc.rig.client.RigClientException;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ConsultaArchivoController {
	private static Logger log = LogManager.getLogger(ConsultaArchivoController.class);

	/**
	 * Declares no checked exceptions; successes and failures are both returned as list elements.
	 */
	public static List<JsonContract> processRequest(InputConsulta input, Configuration configuration) {
		Connection conn = null;
		List<JsonContract> output = new ArrayList<JsonContract>();
		byte[] buffer;
		
		try {
			conn = DataSourceManager.getConnectionStatic();
			String rigclientUrl = ParamConfigDao.getTxValorParam(conn, "sica.rigclient.url");
			
			// CONECTA A RIGCLIENT
			log.info("Conecta a Rig Client");
			RigClient rig = new RigClient(new String[] { rigclientUrl });
			log.debug(String.format("rigclient_url: %s", rigclientUrl));
			
			log.info("Rig client download request");
			Folio[] folios = input.getFolio();
			// The viewer value is used as a format pattern: a pattern "viewer/%s" with folio "ABC"
			// yields "viewer/ABC".
			String visor = ParamConfigDao.getTxValorParam(conn, "sica.visor");
			
			// A null folio array makes this loop throw NullPointerException, which the generic
			// handler turns into a "005" entry.
			for (Folio folio : folios) {
				try {
					buffer = BucketDao.download(rig, configuration.getProperty("bucket"), folio.getFolioDigitalizacion());
					
					// CONVIERTE filebyte[] EN STRING BASE64
					String byte_file = Base64Util.encodeFileToBase64Binary(buffer);
					
					output.add(new OutputExito()
							.setUrl(String.format(visor,folio.getFolioDigitalizacion()))
							.setArchivo(byte_file));
				} catch (RigClientException e) {
					// All three catches wrap the same way, so one bad folio stops the remaining
					// folios from being fetched.
					throw new TransactionalException005(e);
				} catch (UnsupportedEncodingException e) {
					throw new TransactionalException005(e);
				} catch (Exception e) {
					throw new TransactionalException005(e);
				}
			}
		} catch(CustomException e){
            // This entry keeps the exception's own error code, while the other two handlers always
            // use "005".
            output.add(new OutputErrorConsulta()
                    .setCodigo(e.getCodigo_error())
                    .setMensaje(e.getMessage())
                    .setCausa(e.getCause())
                    );
		} catch (SQLException e) {
	        output.add(new OutputErrorConsulta()
                    .setCodigo("005")
                    .setMensaje(e.getMessage())
                    .setCausa(e.getCause())
                    );
		} catch (Exception e) {
            output.add(new OutputErrorConsulta()
                    .setCodigo("005")
                    .setMensaje(e.getMessage())
                    .setCausa(e.getCause())
                    );
		} finally{
			// Runs after every outcome, including the early exit from the loop.
			DBUtils.close(conn);
		}
		
		return output;
	}
}
