/*
 * Brings up the remoting server and prepares its environment. start() sets up paths and the
 * logger, then checkEnvironment() verifies library files, configuration files, the main and
 * session databases and the part-select server, and may launch a catalog update. Only when every
 * check passes does setupServer() build a JBoss Remoting Connector on an http locator from
 * RemotingServerProperties.properties, register one invocation handler and start it; the vehicle
 * cache thread is started last. Progress and failures go through the static Tracker and, for some
 * failures, a Swing error dialog. stop() stops the connector, closes both database handlers and
 * force-stops the cache thread.
 */
package org.wh.server.startup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import org.jboss.remoting.InvokerLocator;
import org.jboss.remoting.transport.Connector;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.dao.db.WHSessionDBResourceHandler;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.frontend.WHPssDetailsBusiness;
import org.wh.server.frontend.licensedetail.WHLicenseDetailDao;

/**
 * Launches the remoting server
 * 
 * @access Public
 */
public class WHRemotingServerStarter 
{
	/**
	 * Assigned only when checkEnvironment decides a catalog update is needed and resolves an
	 * account; otherwise it stays null and getCatalogUpdater() returns null.
	 */
	private CatalogUpdater catalogupdater = null;
	/**
	 * To log the debug information and application error
	 */
	private static WHLogger   lWHLogger        =  WHServerEnvProperties.getServerLogger();

	/**
	 * Stores the installationPath
	 */
	private   String installationPath  = null;

	/**
	 * To store the server object
	 */
	private   Connector gConnector =  null;

	/**
	 * To set number of threads for the server
	 */
	private static String MAX_THREADS ="1200";

	/**
	 * To set number of threads for the server queue
	 */	
	private static String ACCEPT_COUNT="500";

	/**
	 * To set number of spare threads
	 */
	private static String MAX_SPARE_THREADS="300";

	/**
	 * To check vehicle catalogue completion status
	 */	
	public static boolean isCatalogStarted = false;
	
	/**
	 * Static but assigned in the constructor, so each new starter replaces it; the static getIP
	 * reaches it on file errors, which needs a starter to have been constructed first.
	 */
	static Tracker tracker ;
	/**
	 * Starts empty, is filled in checkEnvironment from location 'L1', may be replaced through
	 * WHLicenseDetailDao, and is passed both to the part-select check and to CatalogUpdater.
	 */
	public static String  dfltLocationAccountNumber = "";

	/**
	 * Collection object to store the list of modules, the user license exists to
	 * make quick access from with in the server side
	 */
	static ArrayList gAllLicenseModules;
	/**
	 * Creates the starter and its progress tracker
	 */
	public WHRemotingServerStarter() {
	
		// This assignment replaces the shared static tracker, so the most recently constructed
		// starter owns progress reporting.
		tracker                	= new Tracker();

	}
	public Tracker getTracker() {
		return tracker;
	}
	/**
	 * Must run after checkEnvironment, because it reads the same RemotingServerProperties file
	 * that verifyConfig has already confirmed exists.
	 */
	private void setupServer()throws Exception {
		lWHLogger.writeDebug("org.wh.server.startup.WHRemotingServerStarter","Starting Remoting Server...");
		getTracker().showMessage("Starting Remoting Server...");
		Properties lConfigProp = new Properties();
		InputStream lInputProp  = null;
		try{
			lInputProp  = new FileInputStream(WHServerEnvProperties.getConfigPath()
					+File.separator+"RemotingServerProperties.properties");
		}catch(FileNotFoundException e){
			tracker.showExceptionMessage("RemotingServerProperties.properties is not exist in the given path");
			throw e;	
		}
		try{	
			lConfigProp.load(lInputProp);
		}catch(IOException e){
			tracker.showExceptionMessage("RemotingServerProperties.properties is not loaded ");
			throw e;
		}		
		String lHost = lConfigProp.getProperty("HOST");
		String lPort = lConfigProp.getProperty("PORT");
		// MAXTHREADS replaces the default only when the key is present; maxSpareThreads below is
		// derived from whichever value wins.
		if(lConfigProp.containsKey("MAXTHREADS")) {
			MAX_THREADS = lConfigProp.getProperty("MAXTHREADS");
		}
		
		// A missing BuildYMMECache turns the flag on; a present value turns it on only for "Y" in
		// any case, so "n" or "yes" turn it off.
		WHServerEnvProperties.setBuild_ymme_cache((WHUtility.isNull(lConfigProp.getProperty("BuildYMMECache"))?
														true:(lConfigProp.getProperty("BuildYMMECache").equalsIgnoreCase("Y"))));		
		
		// Same rule as BuildYMMECache: absent means true, otherwise true only for "Y" or "y".
		WHServerEnvProperties.setAllow_requests_during_ymme_cache_build(WHUtility.isNull(lConfigProp.getProperty("AllowRequestsDuringYMMECacheBuild"))? 
				   														true: (lConfigProp.getProperty("AllowRequestsDuringYMMECacheBuild").equalsIgnoreCase("Y"))); 
		
		// StartYear is stored only when present, numeric and exactly four characters; any other
		// value leaves the environment's existing start year unchanged.
		if(!WHUtility.isNull(lConfigProp.getProperty("StartYear")) && WHUtility.isNumeric(lConfigProp.getProperty("StartYear")) &&
		   lConfigProp.getProperty("StartYear").length() == 4) {
			WHServerEnvProperties.setStartYear(lConfigProp.getProperty("StartYear"));
		}	
		String lLocatorURI = "http://"+lHost+":"+lPort;
		InvokerLocator locator;
		try{
			locator = new InvokerLocator(lLocatorURI);
		}catch(MalformedURLException e){
			throw e;
		}	
		HashMap<String, String> lConfigMap = new HashMap<String,String>();
		//add number of threads for the server
		lConfigMap.put("maxThreads",MAX_THREADS);
		//add number of threads for the server queue
		lConfigMap.put("acceptCount",ACCEPT_COUNT);
		// Integer division gives a quarter of the thread limit: 1200 yields 300, and 1001 yields
		// 250.
		lConfigMap.put("maxSpareThreads",String.valueOf((WHUtility.toInt(MAX_THREADS)/4)));
		gConnector = new Connector(lConfigMap);
		// Handlers are added between create() and start() so they are in place before the
		// connector accepts calls. The catch order matters: BindException and UnknownHostException
		// are IOException subclasses and must precede the IOException clause, and RuntimeException
		// must precede Exception. Each clause reports and then rethrows, so start() logs and
		// returns false.
		try {
			gConnector.setInvokerLocator(locator.getLocatorURI());
			gConnector.create();
			addSubSytemsToServer();
			gConnector.start();
		} catch(java.net.BindException pBindException){
			tracker.showExceptionMessage("Remoting Server is already running please verify");
			showErrorMessage(pBindException.getMessage());
			lWHLogger.writeError("org.wh.server.startup.WHRemotingServerStarter", "Server already running",pBindException);
			throw pBindException;
		} catch (java.lang.RuntimeException pRuntimeException){
			tracker.showExceptionMessage("Problem while connecting to Remoting Server");
			showErrorMessage("Cannot connect to remoting server Please check the Remoting Server properties \n"+pRuntimeException.getMessage());
			lWHLogger.writeError("org.wh.server.startup.WHRemotingServerStarter",
					"Cannot connect to Remoting Server Please check the Remoting Server properties ",pRuntimeException);
			throw pRuntimeException;
		} catch (java.net.UnknownHostException pUnknownHostException){		
			tracker.showExceptionMessage("Problem while connecting to Remoting Server");
			showErrorMessage("Cannot connect to Remoting Server Please check the Remoting Server properties \n"+pUnknownHostException.getMessage());
			lWHLogger.writeError("org.wh.server.startup.WHRemotingServerStarter",
					"Cannot connect to Remoting Server Please check the Remoting Server properties ",pUnknownHostException);
			throw pUnknownHostException;		
		} catch(IOException e){
			tracker.showExceptionMessage("Problem while starting the Remoting Server");
			lWHLogger.writeError("org.wh.server.startup.WHRemotingServerStarter",
					"Cannot connect to Remoting Server Please check the Remoting Server properties ",e);
			throw e;
		}catch(Exception e){
			tracker.showExceptionMessage("Problem while starting the Remoting Server");
			lWHLogger.writeError("org.wh.server.startup.WHRemotingServerStarter",
					"Cannot connect to remoting server Please check the Remoting server properties ",e);
			throw e;		
		}
		lWHLogger.writeDebug("org.wh.server.startup.WHRemotingServerStarter", "Finished setting up server ");
	}
	/**
	 * Register the subsystem handlers invocation to the server
	 * 
	 * @return boolean true on success
	 * @throws Exception
	 * 
	 */
	private boolean addSubSytemsToServer() throws Exception {
		lWHLogger.writeDebug("org.wh.server.startup.WHRemotingServerStarter", "Start setting up sub systems to server ");
		// A single handler is registered under the subsystem name "whServerInvocationHandler"; the
		// method returns true on every path that does not throw, so failures surface only as
		// exceptions.
		WHServerInvocationHandler lWHServerInvocationHandler = new WHServerInvocationHandler();
		gConnector.addInvocationHandler("whServerInvocationHandler",lWHServerInvocationHandler);
		lWHLogger.writeDebug("org.wh.server.startup.WHRemotingServerStarter", "Finished setting up sub systems to server ");
		return true;
	}

	/**
	 * Verify the configuration settings 
	 * 
	 * @return boolean true on success 
	 * @throws Exception
	 * 
	 */
	private boolean checkEnvironment() throws Exception{
		//******** LIBRARY VERIFICATION START *********************************//
		getTracker().showMessage("Verifying Libraries ...");
		// The checks run in a fixed order and stop at the first false: libraries, configuration
		// files, main database, default account lookup, session database, part-select server, then
		// the optional catalog update.
		if(!verifyLibraries())
			return false;
		//******** LIBRARY VERIFICATION COMPLETED ******************************//
		getTracker().showMessage("Verifying Configurations ...");
		//******* CONFIG FILE VERIFICATION START *******************************//
		if(!verifyConfig())
			return false;
		//******* CONFIG FILE VERIFICATION COMPLETED **************************//
		getTracker().showMessage("Verifying MySQL Database ...");
		// Verifying Database
		if(!isDatabaseAvailable()) {
			return false;
		}
		// The lookup uses the main database just verified above; if several rows match, the last
		// one wins, and no rows leaves the account number at its previous value.
		String query = "SELECT account_number FROM wh_location_master where location_id = 'L1'";
		Connection connection = null;
		Statement statement = null;
		ResultSet resultset = null;
		try{
			//open a connection
			connection = WHDBResourceHandler.getConnection();
			if (connection!=null){
				statement = connection.createStatement();
				resultset = statement.executeQuery(query);
				while(resultset.next())
				{
					// A null column becomes "", otherwise the value is trimmed. Any exception in
					// this block leaves the account unchanged and startup continues.
					dfltLocationAccountNumber = WHUtility.isNull(resultset.getString(1))?"":resultset.getString(1).trim();

				}
			}
		}catch(Exception  e){
		}finally{
            try{
                  WHDBResourceHandler.cleanDBResources(connection,statement,resultset);
            }catch(Exception  e){
            }
        }
		
		//Verifying Session Database
		getTracker().showMessage("Verifying Session Database...");
				
		if(!isSessionDatabaseAvailable()) {
			return false;
		}
		
		//******* CHECK PSS IS AVAILABLE OR NOT BEFORE CATALOG UPDATION *******//
		getTracker().showMessage("Verifying Part Select Server  ...");
		// Runs after the account lookup because the part-select initialisation receives
		// dfltLocationAccountNumber.
		if(!isPartSelectServerAvailable()){
			return false;
		}
		// A catalog update runs only when the database is local to this server; see
		// isCatalogUpdateRequired.
		if(isCatalogUpdateRequired()) {
			// A cancel requested during the earlier checks stops startup before the catalog update
			// begins.
			if(Launcher.isActionCancel()) {
				return false;
			}
			
			if(WHUtility.isNotNull(WHServerEnvProperties.getMessageLbl()))
			{
				WHServerEnvProperties.getMessageLbl().setText("Catalog update process is running  ...");
		   }
			// An account with a leading zero is replaced only when it parses to zero: "0000" is
			// looked up again through the DAO, "0123" parses to 123 and is kept, and "0A1" throws
			// NumberFormatException, which is ignored, so it is also kept. A value that
			// WHUtility.isNotNull rejects always goes to the DAO.
			if(WHUtility.isNotNull(dfltLocationAccountNumber)) {
				if(dfltLocationAccountNumber.startsWith("0")) {
					try {
						int acctNumber = Integer.parseInt(dfltLocationAccountNumber);
						if(acctNumber == 0) {
							WHLicenseDetailDao lWHLicenseDetailDao = new WHLicenseDetailDao();
							dfltLocationAccountNumber = lWHLicenseDetailDao.getCatalogUpdateAccountNumber(dfltLocationAccountNumber,tracker);
							// A returned "-5" makes checkEnvironment return false and aborts
							// startup.
							if(dfltLocationAccountNumber.equalsIgnoreCase("-5")) {
								return false;
							}
						}
					}catch(Exception ex) {
						
					}
				}
			}else {
				WHLicenseDetailDao lWHLicenseDetailDao = new WHLicenseDetailDao();
				dfltLocationAccountNumber = lWHLicenseDetailDao.getCatalogUpdateAccountNumber(dfltLocationAccountNumber,tracker);
				if(dfltLocationAccountNumber.equalsIgnoreCase("-5")) {
					return false;
				}
			}
			lWHLogger.writeDebug("org.wh.server.startup.WHRemotingServerStarter", "Catalog update Process Account Number:"+dfltLocationAccountNumber);
			// The trimmed account drives the updater; if its start() returns false, startup
			// aborts.
			catalogupdater = new CatalogUpdater(dfltLocationAccountNumber.trim());
			if(!catalogupdater.start()) {			
				return false;
			} 
		}
		return true;
	}
	
	/**
	 * Verfy the avaiablity of database & proper configuration setup of database
	 * 
	 * @return boolean true on success 
	 * @throws Exception
	 * 
	 */
	private boolean isDatabaseAvailable() throws Exception{
		// The connection is released in finally on every path; exceptions from getConnection or
		// getDate propagate to start(), which logs them and returns false.
		Connection lCon = null;
		try {
			lWHLogger.writeDebug("org.wh.server.startup.WHRemotingServerStarter", "Start getting database date");
			lCon  =  WHDBResourceHandler.getConnection(getTracker());
			if(lCon == null) {
			    return false;
			}
			return getDate(lCon);
		} finally {
			WHDBResourceHandler.cleanDBResources(lCon, null, null);
		}
	}

	/**
	 * Verfy the avaiablity of Session database & proper configuration setup of database
	 * 
	 * @return boolean true on success 
	 * @throws Exception
	 * 
	 */
	private boolean isSessionDatabaseAvailable() throws Exception{
		// Unlike isDatabaseAvailable, every exception here becomes a false result with a tracker
		// message. Only obtaining a connection is tested, and no query is run.
		Connection lConnection = null;
		try {
			lWHLogger.writeDebug("org.wh.server.startup.WHRemotingServerStarter", "Start getting database date");
			lConnection = WHSessionDBResourceHandler.getConnection();
			if(lConnection != null){
				return true;
			}
			getTracker().showExceptionMessage("Session Database is not available");
			return false;
		}catch(Exception pException){
			getTracker().showExceptionMessage("Session Database is not available");
			return false;
		} finally {
			WHSessionDBResourceHandler.cleanDBResources(lConnection, null, null);
		}
	}
	
	
	/**
	 * Checks the avaiablity of the sql connection
	 * 
	 * @param pConnection connection to check
	 * @return true on success 
	 * @throws Exception
	 * 
	 */
	private boolean getDate(Connection pConnection) throws Exception{
		Statement lStmt 	= null;
		ResultSet 	lRs 	= null;
		lStmt  = pConnection.createStatement();
		// The value of now() is not used; the presence of a row is what shows the connection can
		// run queries.
		lRs = lStmt.executeQuery("select now()");
		//If a row exists
		if(lRs.next()){
			// Statement and result set are released on both branches before returning.
			WHDBResourceHandler.cleanDBResources(lStmt, lRs);	
			lWHLogger.writeDebug("org.wh.server.startup.WHRemotingServerStarter", "Finised getting database date");
			return true;
		}else{
			showErrorMessage("Problem in fetching data");
			WHDBResourceHandler.cleanDBResources(lStmt, lRs);
			return false;
		}	
	}
	/**
	 * Checks the avaiablity of a Partseletc server
	 * 
	 * @return true on success 
	 * @throws Exception
	 * 
	 */
	private boolean isPartSelectServerAvailable() throws Exception{
		lWHLogger.writeDebug("org.wh.server.startup.WHRemotingServerStarter", "Start finding PSS availability");
		String lGetPath = WHServerEnvProperties.getConfigPath();
		Properties    lConfigProp = new Properties();
		InputStream lInputProp  = null;
		try{
			// The HOST and PORT read here are those of the part-select server, not of the remoting
			// server.
			lInputProp  = new FileInputStream(lGetPath+File.separator+"CatalogProperties.properties");
		}catch(FileNotFoundException e){
			tracker.showExceptionMessage("CatalogProperties.properties is not exist in the given path");
			throw e;	
		}
		try{	
			lConfigProp.load(lInputProp);
		}catch(IOException e){
			tracker.showExceptionMessage("DBProperties.properties is not loaded ");
			throw e;
		}		
		String lHost = lConfigProp.getProperty("HOST");
		String lPort = lConfigProp.getProperty("PORT");
		// The address is stored in the environment before the availability test, so it is set even
		// when the test fails.
		WHServerEnvProperties.setPssIp(lHost);
		WHServerEnvProperties.setPssPort(lPort);
		boolean isTrue = new WHPssDetailsBusiness().InitParams(lHost,lPort,dfltLocationAccountNumber);
		lWHLogger.writeDebug("org.wh.server.startup.WHRemotingServerStarter", "Finished finding PSS availability");
		if(!isTrue) {
			lWHLogger.writeInfo("org.wh.server.startup.WHRemotingServerStarter", "Part Select Server not responding");
			tracker.showExceptionMessage("Part Select Server is not responding ");
		}
		return isTrue;
	}

	/**
	 * Constructs array of configuration names needed to serve the application
	 * 
	 * @return String[] array of config names
	 * @throws Exception
	 * 
	 */
	private String[] getRequiredConfigNames() throws Exception{
		lWHLogger.writeDebug("org.wh.server.startup.WHRemotingServerStarter", " Start constructiong required configuration files ");
		// These four names are the files read later by isPartSelectServerAvailable, the database
		// handlers, setLogger and getIP, so verifyConfig confirms they exist before any of them is
		// opened.
		String[] lConfigNames = {
				"CatalogProperties.properties",
				"DBProperties.properties",
				"ServerLog4j.properties",							
				"RemotingServerProperties.properties"
		};		
		lWHLogger.writeDebug("org.wh.server.startup.WHRemotingServerStarter", " Finished constructiong required configuration files ");
		return lConfigNames;
	}

	/**
	 * Constructs array of library names needed to serve the application
	 * 
	 * @return HashMap containing library path as the key and library name as the value
	 *         Eg: //jbossdirectory , j2sedir
	 *             // jbouss.jar,xyz.jar
	 * @throws Exception
	 * 
	 */	
	private HashMap getRequiredLibraries() throws Exception{
		// Keys are subdirectories relative to the library base, each starting with a separator;
		// values are comma-separated file names that verifyLibraries splits with getStringTokens.
		HashMap<String, String> lPathLibraryMap = new HashMap<String, String>();
		String libpath = File.separator;	
		lWHLogger.writeDebug("org.wh.server.startup.WHRemotingServerStarter", " Start constructing library files table ");
		// The bare separator key stands for files directly under the library base directory.
		lPathLibraryMap.put(libpath,"CatalogServerCommunicator.dll,pscdll.dll,xmlrpc.jar,log4j-1.2.12.jar,mysql-connector-java-3.1.10-bin.jar");
		lPathLibraryMap.put(libpath + "apache-commons" + File.separator + "lib" + File.separator,"commons-logging.jar");
		lPathLibraryMap.put(libpath + "apache-log4j" + File.separator + "lib" + File.separator,"log4j.jar");
		lPathLibraryMap.put(libpath + "dom4j" + File.separator + "lib" + File.separator,"dom4j.jar");

		lPathLibraryMap.put(libpath + "jboss" + File.separator,
				"jboss-common-core.jar, jboss-j2se.jar, jboss-logging-log4j.jar, " +
				"jboss-logging-spi.jar,jboss-jmx.jar,jboss-serialization.jar,jnpserver.jar");
		lPathLibraryMap.put(libpath + "jbossweb" + File.separator,"jbossweb.jar");
		lPathLibraryMap.put(libpath + "jgroups"     + File.separator + "lib" + File.separator,"jgroups-all.jar");
		lPathLibraryMap.put(libpath + "junit" + File.separator + "lib" + File.separator,"junit.jar");
		lPathLibraryMap.put(libpath + "oswego-concurrent" + File.separator + "lib" + File.separator,"concurrent.jar");
		lPathLibraryMap.put(libpath + "sun-servlet" + File.separator + "lib" + File.separator,"servlet-api.jar");
		lPathLibraryMap.put(libpath + "parser" + File.separator + File.separator,"classes12dms.jar,xdb.jar,xmlparserv2.jar,xsqlserializers.jar,xsu12.jar");
		
		lPathLibraryMap.put(libpath + "c3p0" + File.separator ,"c3p0-0.8.5.2.jar");

		lWHLogger.writeDebug("org.wh.server.startup.WHRemotingServerStarter", " Finished constructing library files table ");
		return lPathLibraryMap;
	}

	/**
	 * Parse string into array using a comma as token
	 * 
	 * @param String to parse
	 * @return String[] array containing tokens
	 * @throws Exception 
	 * 
	 */	
	private String[] getStringTokens(String pString) throws Exception{
		// StringTokenizer skips empty tokens and the array is sized by countTokens, so "a.jar,
		// b.jar" yields two trimmed names and "a,,b" also yields two.
		int i = 0;
		StringTokenizer lTokenizer = new StringTokenizer(pString,",");
		String[] lTokens = new String[lTokenizer.countTokens()];
		while(lTokenizer.hasMoreElements()){
		  lTokens[i++] = lTokenizer.nextToken().trim();
		}	
		return lTokens;
	}	

	private boolean verifyLibraries() throws Exception {
		// Runs before any library check, so a missing or unreadable ServerLog4j.properties throws
		// here and start() returns false.
		setLogger();
		lWHLogger.writeDebug("org.wh.server.startup.WHRemotingServerStarter", "Start to check required library files ");
		int lIncrementCount = 0;
		String lBaseLibraryPath = WHServerEnvProperties.getLibPath();
		HashMap lPathLibraryMap = getRequiredLibraries();
		// HashMap key order is unspecified, so when several files are missing, which one is
		// reported first can vary between runs.
		Iterator lLiraryKeys = lPathLibraryMap.keySet().iterator();
		String[] lLibraryPath = new String[lPathLibraryMap.keySet().size()];
		while(lLiraryKeys.hasNext()){
			lLibraryPath[lIncrementCount++] = (String)lLiraryKeys.next();
		}
		for(int lCount = 0; lCount<lLibraryPath.length;lCount++){
			String[] lJbossPath = getStringTokens((String)lPathLibraryMap.get(lLibraryPath[lCount]));
			for(int lPathCount=0;lPathCount<lJbossPath.length;lPathCount++){
				// The full path is base + key + name; for example, a base of "/opt/lib" with key
				// "/jboss/" and name "jnpserver.jar" gives "/opt/lib/jboss/jnpserver.jar".
				File f = new File(lBaseLibraryPath + lLibraryPath[lCount] + lJbossPath[lPathCount]);
				if(!f.exists()){
					lWHLogger.writeError("org.wh.server.startup.WHRemotingServerStarter", "Required library file missing " + f.getName() );
					tracker.showExceptionMessage(f.getName() + " file is missing ");
					showErrorMessage("Required library file missing " + f.getName()  );
					// Stops at the first missing file, so only one missing library is reported per
					// start attempt.
					return false;
				}
			}
		}
		lWHLogger.writeDebug("org.wh.server.startup.WHRemotingServerStarter", "Finished to check required library files ");
		return true;
	}

	private boolean verifyConfig() throws Exception {
		lWHLogger.writeDebug("org.wh.server.startup.WHRemotingServerStarter", "Start to check required configuration files ");
		String lCofigPath = WHServerEnvProperties.getConfigPath();
		String[] lLibraryNames = getRequiredConfigNames();
		for(int lCount=0 ;lCount<lLibraryNames.length;lCount++){
			File lLibraryFile = new File(lCofigPath + File.separator + lLibraryNames[lCount]);
			if(!lLibraryFile.exists()){
				lWHLogger.writeError("org.wh.server.startup.WHRemotingServerStarter", "Required configuration file missing " + 
						lLibraryFile.getName() );
				tracker.showExceptionMessage(lLibraryFile.getName() + " configuration file is missing ");
				showErrorMessage("Required configuration file missing " + lLibraryFile.getName() );
				return false;
			}
		}
		// This read goes through WHUtility.readPropertiesFile rather than the config path used in
		// setupServer.
		Properties lConfigProp = WHUtility.readPropertiesFile("config", "RemotingServerProperties.properties");
		if(lConfigProp.containsKey("MaxModules")) {
			int lMaxModules = WHUtility.toInt(lConfigProp.getProperty("MaxModules"));
			// MaxModules is accepted only in the range 1 to 100; 0 or 150 leave the environment's
			// existing value unchanged.
			if(lMaxModules > 0 && lMaxModules <= 100) {
				WHServerEnvProperties.setMax_modules(lMaxModules);
			}
		}
		lWHLogger.writeDebug("org.wh.server.startup.WHRemotingServerStarter", "Finished to check required configuration files ");
		return true;
	}

	/**
	 * Opens and parses ServerLog4j.properties. A missing or unreadable file throws, which makes
	 * start() log and return false before any library is checked.
	 */
	private void setLogger() throws Exception{
		Properties lConfigProp = new Properties();
		InputStream lInputProp = new FileInputStream(WHServerEnvProperties.getConfigPath()
				+File.separator+"ServerLog4j.properties");
		lConfigProp.load(lInputProp);
	}
	public static ArrayList getAllLicenseModules()
	{
		// Returns the shared static list itself, so callers see and affect the same instance.
		return gAllLicenseModules;
	}


	// Public Methods
	public boolean isStarted()
	{	
		// Returns false until setupServer has created the connector, and afterwards reflects the
		// connector's own started state.
		if(gConnector != null)
		{
			return gConnector.isStarted();

		}		
		else
		{
			return false;
		}
	}
	/**
	 * Launches the server
	 */
	public boolean start()  {
		try{
			// The installationPath system property must be set before WHServerEnvProperties.init,
			// because the config and log paths used for the logger come from it.
			installationPath  = System.getProperty("installationPath");
			WHServerEnvProperties.init(installationPath);
			// A fresh logger is pointed at ServerLog4j.properties and the log directory,
			// registered in the environment, then read back so the static field and the
			// environment hold the same logger.
			lWHLogger = new WHLogger();
			lWHLogger.setPath(WHServerEnvProperties.getConfigPath()+File.separator+"ServerLog4j.properties" ,WHServerEnvProperties.getLogPath()+File.separator,false);
			WHServerEnvProperties.setServerLogger(lWHLogger);
			lWHLogger = WHServerEnvProperties.getServerLogger(); 
			lWHLogger.writeDebug("org.wh.server.startup.WHRemotingServerStarter", "Logger initialised sucessfully");
			if(checkEnvironment()){
				// A cancel requested during the checks stops startup before the connector is
				// created.
				if(Launcher.isActionCancel()) {
					return false;
				}
				setupServer();
				//Vehicle cache is built on startup of the server 
				WHVehicleCacheThread.getInstance().start();
			}else{
				lWHLogger.writeError("org.wh.server.startup.WHRemotingServerStarter", "Error initialising WHRemotingServerStarter " );
				return false;
			}
			// True only after the environment checks passed, the connector started and the cache
			// thread was launched.
			return true;
		}catch(FileNotFoundException pEx){
			lWHLogger.writeError("WHRemotingServerStarter","Exception Raised",pEx);
			return false;
		}catch(IOException pEx){	
			lWHLogger.writeError("WHRemotingServerStarter","Exception Raised",pEx);
			return false;
		}catch(Exception pEx){
			lWHLogger.writeError("WHRemotingServerStarter","Exception Raised",pEx);
			return false;
		}
	}

	/**
	 * Stops the server and releases the database and vehicle cache resources
	 */	
	public void stop(){
		// The connector is stopped only if it was created and started, so stop() is harmless after
		// a failed start.
		if ((gConnector != null) && gConnector.isStarted()) 
		{
			gConnector.stop();		
		}
		// SQLExceptions from closing the pools are ignored so that stop() always reaches the cache
		// thread.
		try{
			WHDBResourceHandler.close();
			WHSessionDBResourceHandler.close();
		}catch(java.sql.SQLException e){
		}
		WHVehicleCacheThread.getInstance().stopforce();
	}

		/**
	 * To diaplay error message string for exceptions fasion with wordwrap true
	 * 
	 * @param message Message to display, wrapped every 100 characters
	 * 
	 */	
	private static void showErrorMessage(String message){
		// A null message is treated as empty. The text is cut into 100-character lines, each
		// ending in a newline, so 250 characters become lines of 100, 100 and 50. Exactly 100
		// characters gives one line, and an empty message gives a lone newline.
		message  = message==null?"":message;
		String resultMessage = "";
		while(message.length() > 100)
		{
			resultMessage = resultMessage +message.substring(0,message.length() >100?100:message.length())+"\n";
			message = message.substring(100);			
		}
		resultMessage = resultMessage +message.substring(0,message.length() >100?100:message.length())+"\n";
		// The dialog has no parent and is modal, so the calling thread waits until it is
		// dismissed.
		JOptionPane.showMessageDialog(null,resultMessage , "Remoting Server Starter",JOptionPane.ERROR_MESSAGE);
	}  
	
	 public static boolean isCatalogUpdateRequired() throws Exception {
		// Both addresses are read fresh from their files on each call, not taken from cached
		// environment values.
		String remoteserverIp = getIP("RemotingServerProperties.properties","HOST");
		String databaseIp = getIP("DBProperties.properties","dbIp");
		lWHLogger.writeDebug("org.wh.server.startup.WHRemotingServerStarter", "isCatalogUpdateRequired method call -- \nremoteserverip :"+remoteserverIp+"\ndatabaseip:"+databaseIp);
		if(databaseIp.compareToIgnoreCase("localhost") == 0 ||
				databaseIp.compareToIgnoreCase("127.0.0.1")== 0 ||
				databaseIp.compareToIgnoreCase(remoteserverIp) == 0 ) {
			return true;
		}
		return false;
	}
	
	/**
	 * Reads any single property from the named file in the config directory and returns null when
	 * the key is absent. File errors are reported through the static tracker and then rethrown.
	 */
	public static String getIP(String fileName,String propertyName) throws Exception {
		lWHLogger.writeDebug("org.wh.server.startup.WHRemotingServerStarter", "Start setting up server ");
		Properties lConfigProp = new Properties();
		InputStream lInputProp  = null;
		try{
			lInputProp  = new FileInputStream(WHServerEnvProperties.getConfigPath() + File.separator + fileName);
		}catch(FileNotFoundException e){
			tracker.showExceptionMessage(fileName + " is not exist in the given path");
			throw e;	
		} 
		try{	
			lConfigProp.load(lInputProp);
		}catch(IOException e){
			tracker.showExceptionMessage(fileName + " is not loaded ");
			throw e;
		} 		
		return lConfigProp.getProperty(propertyName);
	}


	/**
	 * Null unless checkEnvironment started a catalog update during this starter's run.
	 */
	public CatalogUpdater getCatalogUpdater() {
		return catalogupdater;
	}

}
