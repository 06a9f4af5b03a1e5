/*
 * Stand-in for the host's connection manager, which no registry serves. Opens a JDBC connection
 * from the system properties dsmngr.url, dsmngr.user and dsmngr.password.
 */
package com.bancomer.consulta.dsmngr;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DataSourceManager {

	public static Connection getConnectionStatic() throws SQLException {
		return DriverManager.getConnection(System.getProperty("dsmngr.url"), System.getProperty("dsmngr.user"), System.getProperty("dsmngr.password"));
	}
}
