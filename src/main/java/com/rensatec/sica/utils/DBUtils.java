/*
 * Opens JDBC connections from the configuration and wraps commit, rollback and close; a connection
 * comes back with autocommit off, so its user must commit or roll back and then close it.
 */
package com.rensatec.sica.utils;

import com.rensatec.sica.config.Configuration;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class DBUtils {
	private static Logger log = LogManager.getLogger(DBUtils.class);

	/**
	 * Opens a connection from db.url, db.user and db.password, with autocommit off.
	 */
	public static Connection getDSConnection(Configuration configuration) throws SQLException {
		Connection conn = DriverManager.getConnection(configuration.getProperty("db.url"), configuration.getProperty("db.user"), configuration.getProperty("db.password"));
		// Without this each insert would commit at once, and a later failure in the same flow
		// could not be rolled back.
		conn.setAutoCommit(false);
		return conn;
	}

	public static void commit(Connection conn) throws SQLException {
		conn.commit();
	}

	/**
	 * A null connection is skipped, and a failure is only logged.
	 */
	public static void rollback(Connection conn) {
		// Failures are logged, not thrown, so this can run inside a catch block without replacing
		// the exception being handled.
		try {
			if (conn != null) {
				conn.rollback();
			}
		} catch (SQLException e) {
			log.warn("Error en rollback", e);
		}
	}

	/**
	 * Same null check and log-only failure as rollback, so it can sit in a finally block.
	 */
	public static void close(Connection conn) {
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (SQLException e) {
			log.warn("Error cerrando conexion", e);
		}
	}
}
