/*
 * Reads and writes the archivo_digitalizado table on a connection the caller supplies, so both
 * calls run inside the caller's transaction and neither commits nor closes it.
 */
package com.rensatec.sica.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class DataBaseDao {

	/**
	 * True when at least one row has the folio; an unknown folio gives false, not an exception.
	 */
	public static boolean existeFolioDigitalizacion(Connection conn, String folioDigitalizacion) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement("SELECT 1 FROM archivo_digitalizado WHERE folio_digitalizacion = ?")) {
			ps.setString(1, folioDigitalizacion);
			return ps.executeQuery().next();
		}
	}

	/**
	 * With autocommit off, as DBUtils.getDSConnection opens it, the new row stays invisible to
	 * other connections until the caller commits.
	 */
	public static void insertFolioDigitalizacion(Connection conn, String folioDigitalizacion, String s3Key, String extension) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement("INSERT INTO archivo_digitalizado (folio_digitalizacion, s3_key, extension) VALUES (?, ?, ?)")) {
			ps.setString(1, folioDigitalizacion);
			ps.setString(2, s3Key);
			ps.setString(3, extension);
			ps.executeUpdate();
		}
	}
}
