package org.wh.server.dao.db;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.mchange.v2.c3p0.DataSources;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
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
import org.wh.server.startup.Tracker;

/**
 * Cleaning Database Resources such as <code>Connection</code>,
 * <code>Statement</code>, <code>ResultSet</code> and releasing the connection
 * pooling resources obtained from c3p0.
 * Description of the Class : Cleaning the database recourses and releasing the
 * connection pooling resources
 * 
 */
public class WHDBResourceHandler {
	private static ComboPooledDataSource lComboPooledDataSource;

	private static WHLogger logger = WHServerEnvProperties.getServerLogger();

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

	private static final String C3P0_DATABASENAME = "dbDatabasename";

	private static final String C3P0_PORT = "dbPort";
	private static Properties lC3p0Properties;

	private WHDBResourceHandler() {
	}

	/**
	 * Obtains Database Connection. Any existing pool is closed and the pool
	 * is initialized again.
	 * 
	 * @param tracker
	 * @return
	 * @exception Exception
	 *                ,SQLException
	 */
	public static Connection getConnection(Tracker tracker) throws Exception {
		logger.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
				"Getting connection ");
		Connection lCon = null;
		boolean isInit = false;
		if (lComboPooledDataSource != null) {
			close();
		}
		isInit = init(tracker);
		if (isInit == true) {
			lCon = lComboPooledDataSource.getConnection();
			logger.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
					"Got connection " + lCon);
		}
		return lCon;
	}

	/**
	 * Obtains Database Connection.
	 * 
	 * @return
	 * @exception Exception
	 *                ,SQLException
	 */
	public static Connection getConnection() throws Exception {
		logger.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
				"Getting connection ");
		Connection lCon = null;
		boolean isInit = false;
		// Initialize the pool first if it has not been created yet
		if (lComboPooledDataSource == null) {
			isInit = init();
		}
		lCon = lComboPooledDataSource.getConnection();
		logger.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
				"Got connection " + lCon);
		return lCon;
	}

	/**
	 * Clean database resources(Statement and Result Set)
	 * 
	 * @param pStmt
	 *            Statement
	 * @param pResultset
	 *            ResultSet
	 * @exception Exception
	 *                If an error occurs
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
	 * Clean database resources(Connection,Statement and Result Set)
	 * 
	 * @param pCon
	 *            Connection
	 * @param pStmt
	 *            Statement
	 * @param pResultset
	 *            ResultSet
	 * @exception Exception
	 *                If an error occurs
	 */
	public static void cleanDBResources(Connection pCon, Statement pStmt,
			ResultSet pResultset) throws Exception {
		logger
				.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
						"Start cleaning database resources ( connection , pstmt , rs ) ");
		cleanDBResources(pStmt, pResultset);
		if (pCon != null && !pCon.isClosed()) {
			pCon.close();
		}
		logger
				.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
						"Finished cleaning database resources ( connection , pstmt , rs ) ");
	}

	/**
	 * Clean the resource consumed for c3p0 data pooling. When this method is
	 * called entire ComboPooledDataSource object is destroyed. To initialize
	 * c3p0 pool again, ComboPooledDataSource has to be initialized by repeating
	 * the init() method.
	 * 
	 * @exception Exception
	 *                If an error occurs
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
		} else {
			lComboPooledDataSource.close();
			// Delete the pool associated with the specified
			// ComboPooledDataSource
			DataSources.destroy(lComboPooledDataSource);
		}
		logger
				.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
						"Finished releasing c3p0 connection pooling resources ");
	}

	/**
	 * Load properties and initialize ComboPooledDataSource
	 * 
	 * @exception Exception when an error occurs
	 */
	private static boolean init(Tracker tracker) throws Exception {
		boolean lIsInit = false;
		InputStream lInputProp = null;
		try {
			try {
				logger.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
						"Start initializing the connection pool");
				tracker.showMessage("Database initialising ...");
				// loading all connection properties from the config directory
				lC3p0Properties = new Properties();
	
				String configPath = WHServerEnvProperties.getConfigPath()
						+ File.separator + "DBProperties.properties";
	
				logger
						.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
								"Loading connection pool properties from path "
										+ configPath);
	
				try {
					lInputProp = new FileInputStream(configPath);
				} catch (FileNotFoundException fileNotFoundException) {
					tracker
							.showExceptionMessage("DBProperties.properties is not exist in the given path");
					throw fileNotFoundException;
				}
	
				try {
					lC3p0Properties.load(lInputProp);
				} catch (IOException ioException) {
					tracker
							.showExceptionMessage("DBProperties.properties is not loaded ");
					throw ioException;
				}
	
				logger.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
						"Read c3p0 connection pooling properties       "
								+ withoutPassword(lC3p0Properties));
				lComboPooledDataSource = new ComboPooledDataSource();
				try {
					// if the property/properties are not available uses default
					// parameter values
					ensurePropertiesAvailable(lC3p0Properties);
				} catch (Exception e) {
					throw e;
				}
	
				try {
					lComboPooledDataSource.setDriverClass(lC3p0Properties
							.getProperty(C3P0_DRIVER).trim());
				} catch (PropertyVetoException e) {
					throw e;
				}
	
				try {
					lComboPooledDataSource.setJdbcUrl(getDatabaseUrl());
				} catch (Exception e) {
					throw e;
				}
	
				lComboPooledDataSource.setUser(lC3p0Properties.getProperty(
						C3P0_USERNAME).trim());
	
				WHServerEnvProperties.setDbUsername(lC3p0Properties.getProperty(
						C3P0_USERNAME).trim());
	
				lComboPooledDataSource.setPassword(lC3p0Properties.getProperty(
						C3P0_PASSWORD).trim());
	
				WHServerEnvProperties.setDbpassword(lC3p0Properties.getProperty(
						C3P0_PASSWORD).trim());
	
				// Number of new connections to be acquired
				lComboPooledDataSource.setAcquireIncrement(Integer
						.parseInt(lC3p0Properties.getProperty(C3P0_ACQUIRE_INC)
								.trim()));
	
				// test idle connections every 100 seconds
				lComboPooledDataSource.setIdleConnectionTestPeriod(100);
	
				// initial connection
				lComboPooledDataSource.setInitialPoolSize(Integer
						.parseInt(lC3p0Properties.getProperty(C3P0_INIT_POOLSIZE)
								.trim()));
	
				lComboPooledDataSource.setNumHelperThreads(Integer
						.parseInt(lC3p0Properties.getProperty(
								C3P0_NUM_HELPER_THREAD).trim()));
	
				lComboPooledDataSource.setMaxPoolSize(Integer.parseInt(lC3p0Properties
						.getProperty(C3P0_MAX_POOLSIZE).trim()));
	
				lComboPooledDataSource.setMinPoolSize(Integer.parseInt(lC3p0Properties
						.getProperty(C3P0_MIN_POOLSIZE).trim()));
	
				logger
						.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
								"Finished initializing the connection pool");
	
				// To verify connect is success at initialization of connection
				// pool
				Connection testCon = null;
	
				try {
					tracker.showMessage("Trying to connect MySQL database server...");
					testCon = lComboPooledDataSource.getConnection();
					if (testCon != null) {
						// connected successfully
						lIsInit = true;
						tracker.showMessage("Connected MySQL database server...");
						// CLEAN Database Resources
						try {
							WHDBResourceHandler.cleanDBResources(testCon, null,
									null);
						} catch (Exception e) {
							throw e;
						}
					}
					return lIsInit;
				} catch (SQLException lSQLException) {
					logger.writeError(
							"org.wh.server.dao.db.WHDBResourceHandler",
							"Cannot connect to database ", lSQLException);
					lIsInit = false;
					throw lSQLException;
				}
			} catch (Exception ex) {
				lIsInit = false;
				throw ex;
			}
		} catch (Throwable e) {
			logger.writeError("org.wh.server.dao.db.WHDBResourceHandler",
					"Cannot initialize the connection pool " + e);
			tracker.showExceptionMessage("MySQL database server is not available ");
			return lIsInit;
		}
	}

	/**
	 * To Close all the available connections
	 * 
	 * @throws SQLException
	 */
	public static void close() throws SQLException {

		if (lComboPooledDataSource != null) {
			logger.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
					"Closed database Connection pool.");
			lComboPooledDataSource.close();
			DataSources.destroy(lComboPooledDataSource);
		}
	}

	/**
	 * Load properties and initialize ComboPooledDataSource
	 * 
	 * @exception Exception when an error occurs
	 */
	private static boolean init() throws Exception {
		boolean lIsInit = false;
		try {
			logger.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
					"Start initializing the connection pool");
			// loading all connection properties from the config directory
			lC3p0Properties = new Properties();

			String configPath = WHServerEnvProperties.getConfigPath()
					+ File.separator + "DBProperties.properties";

			logger.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
					"Loading connection pool properties from path " + configPath);
			InputStream lInputProp = new FileInputStream(configPath);
			lC3p0Properties.load(lInputProp);

			logger.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
					"Read c3p0 connection pooling properties       "
							+ withoutPassword(lC3p0Properties));
			lComboPooledDataSource = new ComboPooledDataSource();

			// if the property/properties are not available uses default
			// parameter values
			ensurePropertiesAvailable(lC3p0Properties);

			lComboPooledDataSource.setDriverClass(lC3p0Properties.getProperty(
					C3P0_DRIVER).trim());

			lComboPooledDataSource.setJdbcUrl(getDatabaseUrl());

			lComboPooledDataSource.setUser(lC3p0Properties.getProperty(
					C3P0_USERNAME).trim());

			lComboPooledDataSource.setPassword(lC3p0Properties.getProperty(
					C3P0_PASSWORD).trim());

			// Number of new connections to be acquired
			lComboPooledDataSource.setAcquireIncrement(Integer
					.parseInt(lC3p0Properties.getProperty(C3P0_ACQUIRE_INC)
							.trim()));

			// test idle connections every 100 seconds
			lComboPooledDataSource.setIdleConnectionTestPeriod(100);

			// initial connection
			lComboPooledDataSource.setInitialPoolSize(Integer
					.parseInt(lC3p0Properties.getProperty(C3P0_INIT_POOLSIZE)
							.trim()));

			lComboPooledDataSource.setNumHelperThreads(Integer.parseInt(lC3p0Properties
					.getProperty(C3P0_NUM_HELPER_THREAD).trim()));

			lComboPooledDataSource.setMaxPoolSize(Integer.parseInt(lC3p0Properties
					.getProperty(C3P0_MAX_POOLSIZE).trim()));

			lComboPooledDataSource.setMinPoolSize(Integer.parseInt(lC3p0Properties
					.getProperty(C3P0_MIN_POOLSIZE).trim()));
			lIsInit = true;
			logger.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
					"Finished initializing the connection pool");
			// To verify connect is success at initialization of connection pool
			try {
				Connection testCon = lComboPooledDataSource.getConnection();
				if (testCon != null) {
					// CLEAN Database Resources
					WHDBResourceHandler.cleanDBResources(testCon, null, null);
				}
			} catch (SQLException lSQLException) {
				logger.writeError("org.wh.server.dao.db.WHDBResourceHandler",
						"Cannot connect to database ");
				showErrorMessage("Cannot connect to database \n "
						+ "Detail : Verify the database properties");
				System.exit(0);
				lIsInit = false;
				throw lSQLException;
			}
		} catch (Throwable e) {
			close();
			lComboPooledDataSource = null;
			throw new Exception("Cannot initialize the connection pool", e);
		}
		return lIsInit;
	}

	/**
	 * Returns a copy of the properties without the password, for logging.
	 */
	private static Properties withoutPassword(Properties pProperties) {
		Properties lCopy = (Properties) pProperties.clone();
		lCopy.remove(C3P0_PASSWORD);
		return lCopy;
	}

	/**
	 * Ensures the connection properties are available. Missing connection
	 * details raise an exception, missing pool settings get default values.
	 * 
	 * @param pProperties
	 * @exception Exception
	 */
	private static void ensurePropertiesAvailable(Properties pProperties)
			throws Exception {
		logger
				.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
						"Start ensuring necessary properties available for the connection pool");

		if (!pProperties.containsKey(C3P0_DRIVER)) {
			logger.writeError("org.wh.server.dao.db.WHDBResourceHandler",
					"c3p0 property not found " + C3P0_DRIVER);
			throw new Exception("Database driver not found ");
		}
		if (!pProperties.containsKey(C3P0_DATABASE)) {
			logger.writeError("org.wh.server.dao.db.WHDBResourceHandler",
					"c3p0 property not found " + C3P0_DATABASE);
			throw new Exception("Database is null");
		}
		if (!pProperties.containsKey(C3P0_IP)) {
			logger.writeError("org.wh.server.dao.db.WHDBResourceHandler",
					"c3p0 property not found " + C3P0_IP);
			throw new Exception("IP is null");
		}
		if (!pProperties.containsKey(C3P0_DATABASENAME)) {
			logger.writeError("org.wh.server.dao.db.WHDBResourceHandler",
					"c3p0 property not found " + C3P0_DATABASENAME);
			throw new Exception("Database name is null");
		}
		if (!pProperties.containsKey(C3P0_PORT)) {
			logger.writeError("org.wh.server.dao.db.WHDBResourceHandler",
					"c3p0 property not found " + C3P0_PORT);
			throw new Exception("Port is null");
		}
		if (!pProperties.containsKey(C3P0_USERNAME)) {
			logger.writeError("org.wh.server.dao.db.WHDBResourceHandler",
					"c3p0 property not found " + C3P0_USERNAME);
			throw new Exception("Username is null ");
		}
		if (!pProperties.containsKey(C3P0_PASSWORD)) {
			logger.writeError("org.wh.server.dao.db.WHDBResourceHandler",
					"c3p0 property not found " + C3P0_PASSWORD);
			throw new Exception("password is null");
		}
		if (!pProperties.containsKey(C3P0_MIN_POOLSIZE)) {
			logger.writeError("org.wh.server.dao.db.WHDBResourceHandler",
					"c3p0 property not found " + C3P0_MIN_POOLSIZE);
			pProperties.setProperty(C3P0_MIN_POOLSIZE, "10");
		}
		if (!pProperties.containsKey(C3P0_MAX_POOLSIZE)) {
			logger.writeError("org.wh.server.dao.db.WHDBResourceHandler",
					"c3p0 property not found " + C3P0_MAX_POOLSIZE);
			pProperties.setProperty(C3P0_MAX_POOLSIZE, "30");
		}
		if (!pProperties.containsKey(C3P0_ACQUIRE_INC)) {
			logger.writeError("org.wh.server.dao.db.WHDBResourceHandler",
					"c3p0 property not found " + C3P0_ACQUIRE_INC);
			pProperties.setProperty(C3P0_ACQUIRE_INC, "5");
		}
		if (!pProperties.containsKey(C3P0_INIT_POOLSIZE)) {
			logger.writeError("org.wh.server.dao.db.WHDBResourceHandler",
					"c3p0 property not found " + C3P0_INIT_POOLSIZE);
			pProperties.setProperty(C3P0_INIT_POOLSIZE, "10");
		}
		if (!pProperties.containsKey(C3P0_NUM_HELPER_THREAD)) {
			logger.writeError("org.wh.server.dao.db.WHDBResourceHandler",
					"c3p0 property not found " + C3P0_NUM_HELPER_THREAD);
			pProperties.setProperty(C3P0_NUM_HELPER_THREAD, "10");
		}

		logger
				.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
						"Finished ensuring necessary properties available for the connection pool");
	}

	/**
	 * Builds the JDBC URL from the database properties.
	 * 
	 * @return the JDBC URL
	 * @exception Exception
	 */
	private static String getDatabaseUrl() throws Exception {
		logger.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
				"Start constructing database URL from automic strings ");
		/** JDBC URL built from the elements below. */
		String url = "";

		/** JDBC URL prefix */
		String dbDatabase = lC3p0Properties.getProperty(C3P0_DATABASE).trim();

		/** Database IP for the JDBC */
		String dbIp = lC3p0Properties.getProperty(C3P0_IP).trim();
		// Store the ip in WHServerenvProperties

		WHServerEnvProperties.setDbIp(dbIp);

		/** Database name for the JDBC */
		String dbDatabasename = lC3p0Properties.getProperty(C3P0_DATABASENAME)
				.trim();

		// Store the database name in WHServerEnvProperties
		WHServerEnvProperties.setDbName(dbDatabasename);

		/** Database port for the JDBC */
		String dbPort = lC3p0Properties.getProperty(C3P0_PORT).trim();

		WHServerEnvProperties.setDbPort(dbPort);// Set the database port to the
		// WHServerEnvProperties file

		int port = WHUtility.toInt(dbPort);

		if (port == 0) {
			port = 3306;
		}

		dbPort = String.valueOf(port);

		dbDatabase = dbDatabase.replaceAll("\\:", ":");
		if (!dbDatabase.endsWith("//"))
			dbDatabase = dbDatabase + "//";

		url = dbDatabase + dbIp + ":" + dbPort + "/" + dbDatabasename
				+ "?autoReconnect=true";
		logger.writeDebug("org.wh.server.dao.db.WHDBResourceHandler",
				"Finished constructing database URL from automic strings ");
		return url;
	}

	/**
	 * To display any error message
	 * 
	 * @param message :
	 *            Error message
	 * @exception Exception
	 */
	private static void showErrorMessage(String message) throws Exception {
		JOptionPane.showMessageDialog(null, message, "DB Resource Handler",
				JOptionPane.ERROR_MESSAGE);
	}
}
