/*
 * Looks up one text value in param_config by its cd_param key, on a connection the caller opens
 * and closes.
 */
package com.rensatec.sica.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ParamConfigDao {

	/**
	 * Returns null when the key is absent.
	 */
	public static String getTxValorParam(Connection conn, String key) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement("SELECT tx_valor_param FROM param_config WHERE cd_param = ?")) {
			ps.setString(1, key);
			ResultSet rs = ps.executeQuery();
			// If several rows share the key, only the first row the query returns is used; the
			// result set closes with the statement.
			return rs.next() ? rs.getString(1) : null;
		}
	}
}
