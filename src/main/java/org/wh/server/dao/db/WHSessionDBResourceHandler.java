/*
 * Keeps one lazily built c3p0 connection pool for the session database and hands out its
 * connections. The first getConnection call runs init, which loads SessionDBProperties.properties
 * from the server config path, fills in default pool sizes, builds the JDBC URL and checks the
 * pool with one test connection. The pool and its loaded properties sit in static fields shared by
 * every caller. cleanDBResources releases per-query objects, while close and closeConnectionPool
 * shut the whole pool down.
 */
package org.wh.server.dao.db;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.mchange.v2.c3p0.DataSources;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.environment.WHServerEnvProperties;

public class WHSessionDBResourceHandler {

	/**
	 * Null until init succeeds. close resets it to null, so the next getConnection builds a new
	 * pool; closeConnectionPool leaves the reference in place.
	 */
	private static ComboPooledDataSource lComboPooledDataSource = null;

	private static WHLogger logger = WHServerEnvProperties.getServerLogger();

	/**
	 * Keys looked up in the properties file. The driver, database, ip, database name, port,
	 * username and password keys are required; the size, increment and helper-thread keys receive
	 * defaults in ensurePropertiesAvailable.
	 */
	private static final String C3P0_MIN_POOLSIZE = "dbMinPoolSize";
	private static final String C3P0_MAX_POOLSIZE = "dbMaxPoolSize";
	private static final String C3P0_ACQUIRE_INC = "dbAcquireIncrement";
	private static final String C3P0_INIT_POOLSIZE = "dbInitialPoolSize";	
	private static final String C3P0_DRIVER = "dbDriver";
	private static final String C3P0_USERNAME = "dbUsername";
	private static final String C3P0_PASSWORD = "dbPassword";
	private static final String C3P0_NUM_HELPER_THREAD = "dbNumHelperThread";
	private static final String C3P0_DATABASE = "dbDatabase";
	private static final String C3P0_IP = "dbIp";
	private static String  C3P0_DATABASENAME = "dbDatabasename";
	private static final String C3P0_PORT = "dbPort";
	

	private WHSessionDBResourceHandler() {
	}

	/**
	 * If init throws, the exception propagates and the pool field ends up null, so a later call
	 * starts again from scratch.
	 */
	public static Connection getConnection() throws Exception {
		logger.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
				"Getting connection ");
		Connection lCon = null;
		boolean isInit = false;
		if (lComboPooledDataSource == null) {
			isInit = init();
		}
		lCon = lComboPooledDataSource.getConnection();
		logger.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
				"Got connection " + lCon);
		return lCon;
	}

	/**
	 * Closes the result set before the statement that produced it. Either argument may be null, in
	 * which case it is skipped.
	 */
	public static void cleanDBResources(Statement pStmt, ResultSet pResultset)
			throws Exception {
		logger
				.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
						"Start cleaning database resources ( pstmt , rs )");
		if (pResultset != null) {
			pResultset.close();
			pResultset = null;
		}
		if (pStmt != null) {
			pStmt.close();
			pStmt = null;
		}

		logger
				.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
						"Finished cleaning database resources ( pstmt , rs ) ");
	}

	/**
	 * Releases the statement and result set first, then the connection if it is still open. For a
	 * connection taken from the pool, close hands it back to the pool.
	 */
	public static void cleanDBResources(Connection pCon, Statement pStmt,
			ResultSet pResultset) throws Exception {
		logger
				.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
						"Start cleaning database resources ( connection , pstmt , rs ) ");
		cleanDBResources(pStmt, pResultset);
		if (pCon != null) {
			if (!pCon.isClosed()) {
			pCon.close();
			}
		}
		logger
				.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
						"Finished cleaning database resources ( connection , pstmt , rs ) ");
	}

	/**
	 * Shuts the pool down without clearing the field, so getConnection will not rebuild it
	 * afterwards. If there is no pool, this is only logged.
	 */
	public static void closeConnectionPool() throws Exception {
		logger
				.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
						"Start releasing c3p0 connection pooling resources ");
		if (lComboPooledDataSource == null) {
			logger
					.writeError("org.wh.server.dao.db.WHDBResourceHandler",
							"Couldn't clean resources ComboPooledDataSource is null");
			return;
		}
		lComboPooledDataSource.close();
		DataSources.destroy(lComboPooledDataSource);
		logger
				.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
						"Finished releasing c3p0 connection pooling resources ");
	}
	
	/**
	 * Does nothing when no pool exists. Otherwise it closes and destroys the pool and clears the
	 * field; init also uses this to undo a half-built pool.
	 */
	public static void close() throws SQLException {
		if (lComboPooledDataSource != null) {
			logger
			.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
					"Closed database Connection pool.");
			lComboPooledDataSource.close();
			DataSources.destroy(lComboPooledDataSource);
			lComboPooledDataSource = null;
		}
		
	}

	/**
	 * Returns true only when the pool was configured and a test connection could be opened. Any
	 * failure closes the partial pool and is rethrown wrapped in an Exception.
	 */
	private static boolean init() throws Exception {
		boolean lIsInit = false;
		try {
			logger
					.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
							"Start initializing the connection pool");
			// A fresh Properties object is created on each run, because getDatabaseUrl reads this
			// shared field rather than taking a parameter.
			lC3p0Properties = new Properties();
			String configPath = WHServerEnvProperties.getConfigPath() + File.separator + "SessionDBProperties.properties";
			logger
					.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
							"Loading connection pool properties from path "
									+ configPath);
			InputStream lInputProp = new FileInputStream(configPath);
			lC3p0Properties.load(lInputProp);
			logger
					.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
							"Read c3p0 connection pooling properties       "
									+ lC3p0Properties);
			lComboPooledDataSource = new ComboPooledDataSource();
			// Must run before the setters below: it throws for missing required keys and writes
			// defaults for the sizing keys, so every later getProperty call finds a value.
			ensurePropertiesAvailable(lC3p0Properties);
			lComboPooledDataSource.setDriverClass(lC3p0Properties
					.getProperty(C3P0_DRIVER).trim());
			lComboPooledDataSource.setJdbcUrl(getDatabaseUrl());
			lComboPooledDataSource.setUser(lC3p0Properties.getProperty(
					C3P0_USERNAME).trim());
			lComboPooledDataSource.setPassword(lC3p0Properties.getProperty(
					C3P0_PASSWORD).trim());
			lComboPooledDataSource.setAcquireIncrement(Integer
					.parseInt(lC3p0Properties.getProperty(C3P0_ACQUIRE_INC)
							.trim()));
		
			// c3p0 counts this period in seconds, so idle pooled connections are tested every 100
			// seconds.
			lComboPooledDataSource.setIdleConnectionTestPeriod(100);
			
			lComboPooledDataSource.setInitialPoolSize(Integer
					.parseInt((lC3p0Properties.getProperty(C3P0_INIT_POOLSIZE)
							.trim())));
			
			lComboPooledDataSource.setNumHelperThreads(Integer
					.parseInt((lC3p0Properties.getProperty(
							C3P0_NUM_HELPER_THREAD).trim())));
			
			lComboPooledDataSource.setMaxPoolSize(Integer
					.parseInt(lC3p0Properties.getProperty(C3P0_MAX_POOLSIZE)
							.trim()));
			
			lComboPooledDataSource.setMinPoolSize(Integer
					.parseInt(lC3p0Properties.getProperty(C3P0_MIN_POOLSIZE)
							.trim()));
			lIsInit = true;
			logger
					.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
							"Finished initializing the connection pool");
			// Borrowing and returning one connection shows that the URL and credentials work now,
			// rather than on the first real request.
			Connection testCon = null;
			try {
				testCon = lComboPooledDataSource.getConnection();
				if (testCon != null)
				cleanDBResources(testCon, null, null);
			} catch (SQLException lSQLException) {
				logger
						.writeError("org.wh.server.dao.db.WHDBResourceHandler",
								"Cannot connect to database ");
				// A connection failure clears the flag and propagates into the outer catch, which
				// closes the pool.
				lIsInit = false;
				throw lSQLException;
			}
		} catch (Throwable e) {
			close();
			throw new Exception("Cannot initialize the connection pool", e);
		} 
		return lIsInit;
		
	}

	/**
	 * Checks the required keys in a fixed order and throws at the first missing one after logging
	 * it. Missing sizing keys are logged and given defaults: minimum 10, maximum 30, acquire
	 * increment 5, initial size 10, helper threads 10. The defaults are written into the passed
	 * object, which in init is the shared lC3p0Properties.
	 */
	private static void ensurePropertiesAvailable(Properties pProperties)
			throws Exception {
		logger
				.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
						"Start ensuring necessary properties "
								+ "available for the connection pool");
		if (pProperties.containsKey(C3P0_DRIVER) == false) {
			logger.writeError("org.wh.server.dao.db.WHDBResourceHandler",
					"c3p0 property not found " + C3P0_DRIVER);
			throw new Exception("Database driver not found ");
		}

		if (pProperties.containsKey(C3P0_DATABASE) == false) {
			logger.writeError("org.wh.server.dao.db.WHDBResourceHandler",
					"c3p0 property not found " + C3P0_DATABASE);
			throw new Exception("Database is null");
		}

		if (pProperties.containsKey(C3P0_IP) == false) {
			logger.writeError("org.wh.server.dao.db.WHDBResourceHandler",
					"c3p0 property not found " + C3P0_IP);
			throw new Exception("IP is null");
		}
		if (pProperties.containsKey(C3P0_DATABASENAME) == false) {
			logger.writeError("org.wh.server.dao.db.WHDBResourceHandler",
					"c3p0 property not found " + C3P0_DATABASENAME);
			throw new Exception("Database name is null");
		}
		if (pProperties.containsKey(C3P0_PORT) == false) {
			logger.writeError("org.wh.server.dao.db.WHDBResourceHandler",
					"c3p0 property not found " + C3P0_PORT);
			throw new Exception("Port is null");
		}

		if (pProperties.containsKey(C3P0_USERNAME) == false) {
			logger.writeError("org.wh.server.dao.db.WHDBResourceHandler",
					"c3p0 property not found " + C3P0_USERNAME);
			throw new Exception("Username is null ");
		}
		if (pProperties.containsKey(C3P0_PASSWORD) == false) {
			logger.writeError("org.wh.server.dao.db.WHDBResourceHandler",
					"c3p0 property not found " + C3P0_PASSWORD);
			throw new Exception("password is null");
		}
		
		if (pProperties.containsKey(C3P0_MIN_POOLSIZE) == false) {
			logger.writeError("org.wh.server.dao.db.WHDBResourceHandler",
					"c3p0 property not found " + C3P0_MIN_POOLSIZE);
			pProperties.setProperty(C3P0_MIN_POOLSIZE, "10");
		}
		if (pProperties.containsKey(C3P0_MAX_POOLSIZE) == false) {
			logger.writeError("org.wh.server.dao.db.WHDBResourceHandler",
					"c3p0 property not found " + C3P0_MAX_POOLSIZE);
			pProperties.setProperty(C3P0_MAX_POOLSIZE, "30");
		}

		if (pProperties.containsKey(C3P0_ACQUIRE_INC) == false) {
			logger.writeError("org.wh.server.dao.db.WHDBResourceHandler",
					"c3p0 property not found " + C3P0_ACQUIRE_INC);
			pProperties.setProperty(C3P0_ACQUIRE_INC, "5");
		}
		if (pProperties.containsKey(C3P0_INIT_POOLSIZE) == false) {
			logger.writeError("org.wh.server.dao.db.WHDBResourceHandler",
					"c3p0 property not found " + C3P0_INIT_POOLSIZE);
			pProperties.setProperty(C3P0_INIT_POOLSIZE, "10");
		}

		if (pProperties.containsKey(C3P0_NUM_HELPER_THREAD) == false) {
			logger.writeError("org.wh.server.dao.db.WHDBResourceHandler",
					"c3p0 property not found " + C3P0_NUM_HELPER_THREAD);
			pProperties.setProperty(C3P0_NUM_HELPER_THREAD, "10");
		}
		logger.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
				"Finished ensuring necessary properties "
						+ "available for the connection pool");
	}

	/**
	 * Null until the first init loads it; getDatabaseUrl reads it afterwards.
	 */
	private static Properties lC3p0Properties = null;

	// Builds the JDBC URL from the separate database, host, port and name properties
	private static String getDatabaseUrl() throws Exception {
		logger.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
			"Start constructing database URL from automic strings ");
		String url = "";
		String dbDatabase = lC3p0Properties.getProperty(C3P0_DATABASE).trim();
		String dbIp = lC3p0Properties.getProperty(C3P0_IP).trim();
		String dbDatabasename = lC3p0Properties.getProperty(C3P0_DATABASENAME).trim();
		String dbPort = lC3p0Properties.getProperty(C3P0_PORT).trim();
		int port = WHUtility.toInt(dbPort);
		// A port value that WHUtility.toInt turns into 0 falls back to 3306.
		if (port == 0) {
			port =  3306;
		}
		dbPort = String.valueOf(port);
		dbDatabase = dbDatabase.replaceAll("\\:", ":");
		if (!dbDatabase.endsWith("//"))  {
			dbDatabase = dbDatabase + "//";
		}
		url = dbDatabase + dbIp + ":" + dbPort + "/" + dbDatabasename + "?autoReconnect=true";
		logger.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
		"Finished constructing database URL from automic strings ");
		return url;
	}

	/**
	 * Shows a modal Swing dialog with no parent window and the given text, blocking the calling
	 * thread until the dialog is dismissed.
	 */
	private static void showErrorMessage(String message)
	throws Exception {
		JOptionPane.showMessageDialog(null, message,
		"SessionDB Resource Handler", JOptionPane.OK_OPTION);
	}

}
