/*
 * Runs the whole ingest and consult flow through FlujoController's two static entry points with
 * JSON text, then checks the JSON replies, the files written under the RIG root folder and the
 * archivo_digitalizado rows. Every ingest built here carries extension_archivo "pdf"; folio()
 * ingests a valid "Ventas" request and returns its folio, and bucket() finds the ventas folder.
 * The tests share the database and the folder, so they compare counts before and after rather than
 * absolute totals.
 */
package com.rensatec.sica.controller;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bancomer.consulta.dsmngr.DataSourceManager;
import com.rensatec.sica.config.Configuration;
import com.rensatec.sica.dao.ParamConfigDao;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * Runs against the database that db.sh starts.
 */
class FlujoControllerTest {

	private static JSONObject ingestar(String titulo, byte[] archivo, String atributos) {
		// String.format puts the atributos text right after the pdf entry, so it must be empty or
		// start with a comma, as ",\"numero_cliente\":\"123\"".
		return new JSONObject(FlujoController.ingestar(String.format("{\"tituloAplicacion\":\"%s\",\"byteFile\":\"%s\",\"atributos\":{\"extension_archivo\":\"pdf\"%s}}",
				titulo, Base64.getEncoder().encodeToString(archivo), atributos)));
	}

	private static String folio(byte[] archivo) {
		return ingestar("Ventas", archivo, ",\"numero_cliente\":\"123\"").getJSONObject("exito").getString("folioDigitalizacion");
	}

	private static JSONArray consultar(String folios) {
		return new JSONArray(FlujoController.consultar("{\"tituloAplicacion\":\"Ventas\",\"folio\":[" + folios + "]}"));
	}

	private static Path bucket() throws Exception {
		try (Connection conn = DataSourceManager.getConnectionStatic()) {
			// The RIG root is read from param_config key sica.rigclient.url and taken as a local
			// folder; createDirectories makes the path exist before any listing.
			return Files.createDirectories(Paths.get(ParamConfigDao.getTxValorParam(conn, "sica.rigclient.url"), "ventas"));
		}
	}

	private static void assertError(String codigo, String mensaje, JSONObject error) {
		assertEquals(codigo, error.getString("codigo"));
		// An empty mensaje always matches, so passing "" checks only the code.
		assertTrue(error.getString("mensaje").contains(mensaje), error.toString());
	}

	@Test
	void tituloSinPropertiesDevuelve003() {
		// Expects code "003" for title Compras; any message is accepted.
		assertError("003", "", ingestar("Compras", new byte[1], "").getJSONObject("error"));
	}

	@Test
	void ingestaYConsultaDevuelvenLosMismosBytes() throws Exception {
		byte[] uno = "primer archivo".getBytes();
		// Bytes 0 and 255 check that binary content survives the Base64 round trip both ways.
		byte[] dos = { 0, 1, 2, (byte) 255 };
		String folioUno = folio(uno);
		String folioDos = folio(dos);
		// The stored file is named by the folio, so the folio is also its key under the ventas
		// folder.
		assertArrayEquals(uno, Files.readAllBytes(bucket().resolve(folioUno)));
		try (Connection conn = DataSourceManager.getConnectionStatic();
				PreparedStatement ps = conn.prepareStatement("SELECT extension FROM archivo_digitalizado WHERE folio_digitalizacion = ?")) {
			ps.setString(1, folioUno);
			ResultSet rs = ps.executeQuery();
			assertTrue(rs.next());
			assertEquals("pdf", rs.getString(1));
		}

		JSONArray respuesta = consultar(String.format("{\"folioDigitalizacion\":\"%s\"},{\"folioDigitalizacion\":\"%s\"}", folioUno, folioDos));
		assertEquals(2, respuesta.length());
		// Replies keep request order: entry 1 belongs to folioDos, and its url ends with that
		// folio.
		assertEquals("http://localhost:8080/visor/" + folioDos, respuesta.getJSONObject(1).getString("url"));
		assertArrayEquals(uno, Base64.getDecoder().decode(respuesta.getJSONObject(0).getString("archivo")));
		assertArrayEquals(dos, Base64.getDecoder().decode(respuesta.getJSONObject(1).getString("archivo")));
	}

	@Test
	void cadaTituloUsaSuPropioArchivo() throws Exception {
		folio(new byte[1]);
		String folio = ingestar("Archivo", "otro".getBytes(), "").getJSONObject("exito").getString("folioDigitalizacion");
		// A title of Archivo stores its file in the sibling folder archivo, not in ventas, so each
		// title uploads to its own bucket.
		assertArrayEquals("otro".getBytes(), Files.readAllBytes(bucket().resolveSibling("archivo").resolve(folio)));
	}

	@Test
	void camposInvalidosDevuelven001SinSubirNada() throws Exception {
		// Counting before and after shows that failed validation uploads nothing.
		long archivos = Files.list(bucket()).count();
		assertError("001", "numero_cliente", ingestar("Ventas", new byte[1], "").getJSONObject("error"));
		assertError("001", "numero_cliente", ingestar("Ventas", new byte[1], ",\"numero_cliente\":\"12a\"").getJSONObject("error"));
		// An empty array encodes to "", a blank byteFile, which fails its required rule.
		assertError("001", "byteFile", ingestar("Ventas", new byte[0], ",\"numero_cliente\":\"12\"").getJSONObject("error"));
		assertEquals(archivos, Files.list(bucket()).count());

		// An empty folio array still yields a one-entry reply holding the error.
		JSONArray respuesta = consultar("");
		assertEquals(1, respuesta.length());
		assertError("001", "folio", respuesta.getJSONObject(0));
	}

	@Test
	void folioDesconocidoTrasUnoBuenoDevuelveElBuenoY005() {
		String folio = folio(new byte[] { 7 });
		// An unknown folio fails alone: the earlier good folio still gets its url, and the unknown
		// one gets code "005".
		JSONArray respuesta = consultar(String.format("{\"folioDigitalizacion\":\"%s\"},{\"folioDigitalizacion\":\"no-existe\"}", folio));
		assertEquals(2, respuesta.length());
		assertEquals("http://localhost:8080/visor/" + folio, respuesta.getJSONObject(0).getString("url"));
		assertError("005", "", respuesta.getJSONObject(1));
	}

	@Test
	void falloDelRigDevuelve005ConSuMensaje() throws Exception {
		Configuration conf = Configuration.getInstance("ventas");
		// A plain file named bloqueado sits where the bucket folder should be, so
		// createDirectories in the RIG upload fails and the reply's message carries that path.
		Path bloqueado = Files.write(bucket().resolveSibling("bloqueado"), new byte[0]);
		conf.getProperties().setProperty("bucket", "bloqueado");
		try {
			assertError("005", bloqueado.toString(), ingestar("Ventas", new byte[1], ",\"numero_cliente\":\"1\"").getJSONObject("error"));
		} finally {
			// Restored in finally so the changed bucket does not outlast this test, even when the
			// assertion fails.
			conf.getProperties().setProperty("bucket", "ventas");
		}
	}
}
