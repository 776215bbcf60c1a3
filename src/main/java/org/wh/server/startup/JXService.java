/*
 * Starts and stops the server stack of MySQL and the remoting server. The constructor sets the
 * service command and port as system properties and starts a Service built around this object.
 * startup reads DBProperties.properties, configures a MySqlStarter and launches MySQL on
 * StartThread. MySqlStarter and WHRemotingServerStarter report back through the TrackingChange
 * callbacks: a started report starts the remoting server, and a stopped report stops it. The
 * mysqlserverstarted flag, set only by those callbacks, decides whether invoke("stop") and
 * shutdown touch MySQL.
 */
package org.wh.server.startup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.ServerSocket;
import java.util.Properties;

import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.environment.WHServerEnvProperties;

public class JXService implements Serviceable,TrackingChange {
	private WHRemotingServerStarter remotingserver;
	private CatalogUpdater catalogupdater=null;
	/**
	 * Created in startup; StartThread and checkIfPortIsAvailable use it, so startup must run
	 * before them.
	 */
	MySqlStarter mysql;
	/**
	 *  To check whether the mysql server is started or not,if started means makes it as true,
	 *  otherwise false.Used to determine if we can call mysql server stop method or not
	 */
	private boolean mysqlserverstarted = false;
	/**
	 * True when the user cancels the process manually.
	 */
	public static boolean actionCancel = false;
	
	private Service service;
	StartThread startThread;
	WHLogger lWHLogger;

	/**
	 * The two system properties are set before Service is constructed. A DuplicateServiceException
	 * is swallowed silently, and a BindException is only printed, so the object is still built in
	 * both cases.
	 */
	public JXService(String serverStatus, String jxServicePort) {
		
		try {	
			lWHLogger = WHServerEnvProperties.getServerLogger();
			System.setProperty("Service.Command","start");
			System.setProperty("Service.Port",jxServicePort);
			service = new Service(this);
		    service.start(serverStatus);			
		} catch (DuplicateServiceException e) {
			
		} catch (BindException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void startup() {
		InputStream lInputProp = null;
		// Fresh starters are created, and this object is registered on their trackers so their
		// status reports reach the show* callbacks below.
		remotingserver = new WHRemotingServerStarter();
		remotingserver.getTracker().setTrackingChange(this);
		mysql = new MySqlStarter();
		mysql.getTracker().setTrackingChange(this);
		mysqlserverstarted = false;
		
		// Resolves to <installationPath>/org/wh/config/DBProperties.properties. If the file is
		// missing or unreadable, startup logs it and returns without starting MySQL.
		String configPath = System.getProperty("installationPath")+File.separator+"org"+File.separator+"wh"+File.separator+"config"+File.separator+"DBProperties.properties";
		try {
			lInputProp = new FileInputStream(new File(configPath).getAbsolutePath());
		} catch (FileNotFoundException e) {
			lWHLogger.writeError("org.wh.server.startup.JXService", "DBProperties.properties is not in the installed path please verify");
			return;
		}
		Properties dbProperties = new Properties();
		try {
			dbProperties.load(lInputProp);
		} catch (IOException e) {
			lWHLogger.writeError("org.wh.server.startup.JXService", "DBProperties.properties is not loaded ");
			return;
		}

		int port = WHUtility.toInt(dbProperties.getProperty("dbPort"));
		// A dbPort that converts to 0 falls back to 3306, the standard MySQL port.
		if (port == 0) {
			port = 3306;
		}
		String dbIp = dbProperties.getProperty("dbIp");
		// With no dbIp configured, the local address reported by MySqlStarter is used. If that
		// lookup fails, startup aborts.
		if(WHUtility.isNull(dbIp)) {
			try {
				dbIp = mysql.getLocalIPAddress();
			} catch (IOException e) {
				lWHLogger.writeError("org.wh.server.startup.JXService", "Unable to Obtain Database Server IP. ");
				return;
			}
		}
		mysql.setMysql_server_ip(dbIp);
		mysql.setPort(port);
		mysql.setServiceName(dbProperties.getProperty("serviceName"));
		mysql.setPassword(System.getProperty("pwd"));
		mysql.setMySqlExtractPath(System.getProperty("installationPath"));
		// The thread is kept in a field so showMySqlServerStopStatus can wait on it and stop it.
		startThread= new StartThread();
		startThread.start();
	}

	@Override
	public void invoke(String serverStatus) {
		// Proceeds only when serverStatus is "stop" and MySQL has reported started. For example,
		// invoke("start") just logs that the server is already running.
		if(!WHUtility.isNotNull(serverStatus)||!WHUtility.isEqual(serverStatus, "stop")||!mysqlserverstarted) {
			lWHLogger.writeInfo("org.wh.server.startup.JXService", "JX Server Already running. ");
			return;
		}
		new StopThread().start();
	}

	// Starts MySQL on a separate thread.
	class StartThread extends Thread{
		@Override
		public void run() {
			try {
					// The port probe runs only when MySQL is not already running as a service. Any
					// RuntimeException, such as a missing config file or a busy port, ends the JVM
					// with status 0.
					mysql.isServiceAvilable();
					if(!mysql.isMySQLServiceAlreadyStart) {
						checkIfPortIsAvailable();
					}
				}catch (RuntimeException e) {
          	System.exit(0);
				}
				try {
					lWHLogger.writeInfo("org.wh.server.startup.JXService", "starting mysqlserver ... ");
					mysql.start();
				} catch (Exception e1) {
					lWHLogger.writeError("org.wh.server.startup.JXService", "problem while try to connect to mysql server please verify it may be running already.");
					System.exit(0);
				}
			}
	}

	/**
	 * Uses my.cnf when os.name lacks "win" and my.ini otherwise, both under
	 * <installationPath>/mysql_server. Every failure is logged and rethrown as a RuntimeException
	 * for StartThread to handle.
	 */
	public void checkIfPortIsAvailable(){
		ServerSocket ss = null;
		String mysqlBinPath = System.getProperty("installationPath")+File.separator+"mysql_server";
		
		if(System.getProperty("os.name").toLowerCase().indexOf("win")==-1){
			mysqlBinPath = mysqlBinPath+File.separator+"my.cnf";
		}else{
			mysqlBinPath = mysqlBinPath+File.separator+"my.ini";
		}
		if(!new File(mysqlBinPath).exists() ) {
			lWHLogger.writeError("org.wh.server.startup.JXService", "Can not find the file my.cnf or my.ini");
			throw new RuntimeException( "Can not find the file my.cnf or my.ini");
		}
		// The port read from the MySQL config file replaces the dbPort value set in startup.
		mysql.setPort(WHUtility.toInt(getPortNumber(mysqlBinPath).trim()));
		try {
	            try{
	              // Binding a ServerSocket succeeds only if the port is free. The socket is closed
	              // in the finally block so MySQL can bind the port afterwards.
	              ss = new ServerSocket(mysql.getPort());
	            } catch ( BindException be ) {
	            	lWHLogger.writeError("org.wh.server.startup.JXService", "The Port[" + mysql.getPort() + "] is already used by other application.");
	       			throw new RuntimeException( "The Port[" + mysql.getPort() + "] is already used by other application." );
	            } catch ( IOException ioe ) {
	            	lWHLogger.writeError("org.wh.server.startup.JXService", "The Port[" + mysql.getPort() + "] is already used by other application.");
	       			throw new RuntimeException( "The Port[" + mysql.getPort() + "] is already used by other application." );
	            }
	        } finally {
	            if( ss != null ){
	                try { ss.close(); } catch ( IOException ioe ) {	       	            
	       	            lWHLogger.writeError("org.wh.server.startup.JXService", "The Port[" + mysql.getPort() + "] is already used by other application.");
	       	            throw new RuntimeException( "The Port[" + mysql.getPort() + "] is already used by other application." );
	                }
	            }
	        }
	}

	// Reads the port value from the [mysqld] section of the given config file.
	private String getPortNumber(String path){
		
		// Scans lines until "[mysqld]" is seen, then takes the first later line containing "port"
		// anywhere in it. If no line matches, line is null when the loop ends, and the final trim
		// throws a NullPointerException.
		File fileName = null;
		BufferedReader bufferedReader=null;
		String line=null;
		boolean findPort = false;
		try{
			fileName = new File(path);					
			bufferedReader =  new BufferedReader(new FileReader(fileName));		
			
			while((line=bufferedReader.readLine())!=null){				
				if(line.trim().equals("[mysqld]")){
					findPort = true;					
				}
				if(findPort && line.trim().indexOf("port")!=-1){
					// Keeps the text after the first '='. For example, "port = 3307" becomes "
					// 3307", which is trimmed to "3307". A line without '=' gives index -1 + 1 =
					// 0, so the whole line is kept.
					line = line.trim().substring(line.trim().indexOf("=")+1,line.trim().length());
					break;
				}
			}
		}catch (FileNotFoundException e) {			
			lWHLogger.writeError("org.wh.server.startup.JXService", e.getMessage());
			e.printStackTrace();
		}catch (IOException e) {
			lWHLogger.writeError("org.wh.server.startup.JXService", e.getMessage());
			e.printStackTrace();
		}finally{
			if(bufferedReader != null){
				try {
					bufferedReader.close();
				} catch (IOException e) {
					lWHLogger.writeError("org.wh.server.startup.JXService", e.getMessage());
					e.printStackTrace();
				}
			}
		}
		
		return line.trim();
	}

	// Shuts the services down on a separate thread.
	class StopThread extends Thread {
		@Override
		public void run(){
		try {
				shutdown(false);
				// After shutdown, polls every 10 ms until WHVehicleCacheThread.isStartProcess
				// clears.
				while(WHVehicleCacheThread.isStartProcess){
					Thread.sleep(10);
				}
			} catch (Exception e1) {
				lWHLogger.writeError("org.wh.server.startup.JXService", e1.getMessage());
			}
		}        
	}

	@Override
	public void shutdown(boolean shutDownCalledFOrException) {
		try {
			WHVehicleCacheThread.getInstance().stop();
			lWHLogger.writeInfo("org.wh.server.startup.JXService", "stopping mysqlserver ...");
			if(mysqlserverstarted) {
				mysql.stop();
			}
		
			if(!shutDownCalledFOrException) {
				lWHLogger.writeInfo("org.wh.server.startup.JXService", "SERVER SERVICES STOPPED!");
				System.exit(0);
			}
		} catch (Exception e) {
			lWHLogger.writeError("org.wh.server.startup.JXService", e.getMessage());
		}
	}

	@Override
	public void showMessage(Subject o) {
		// While a cancel is in progress, tracker messages are replaced by a fixed cancelling
		// notice.
		if (!isActionCancel()) {
			lWHLogger.writeInfo("org.wh.server.startup.JXService", o.getMessage());
		} else {
			lWHLogger.writeInfo("org.wh.server.startup.JXService", "Cancelling in progress..");
		}
	}

	@Override
	public void showExceptionMessage(Subject o) {
	}

	@Override
	public void showMySqlServerStartStatus(Subject o) {
	        // The flag is set before the remoting server starts, so invoke and shutdown can then
	        // stop MySQL. A running remoting server is stopped first so it restarts cleanly. Start
	        // and its success log are both skipped if the user cancelled.
	        if(o.isMySqlServerStarted()) {
	        	mysqlserverstarted = true;
	        	lWHLogger.writeInfo("org.wh.server.startup.JXService", "starting remoteserver ...");
	        	boolean isstart = false;
	        		if(remotingserver.isStarted()){
	        			remotingserver.stop();
	        		}
	        		if(!isActionCancel()){
	        			isstart = remotingserver.start();
	        		}
	        		if((isstart && !isActionCancel())){
	        				lWHLogger.writeInfo("org.wh.server.startup.JXService", "JX SERVER SERVICES STARTED!");
	        		}
	        }
	}

	@Override
	public void showMySqlServerStopStatus(Subject o) {
		// Clears the flag and waits 5 seconds. It then spins while StartThread is alive and the
		// catalog is still flagged as started, and ends StartThread with Thread.stop. Finally it
		// stops the remoting server if it is running.
		if(o.isMySqlServerStopped()) {
	        	mysqlserverstarted = false;
	        	try {
	        		if(!isActionCancel() && catalogupdater!=null){
	        			lWHLogger.writeInfo("org.wh.server.startup.JXService", "stopping remoteserver ...");
	        		}
				Thread.sleep(5000);
				while(startThread.isAlive()){
					if(!(WHRemotingServerStarter.isCatalogStarted)){
						break;
					}
				}
				
				} catch (InterruptedException ex) {
					lWHLogger.writeError("org.wh.server.startup.JXService", ex.getMessage());
				}
				startThread.stop();
				if(remotingserver.isStarted()){
				remotingserver.stop();
				}
				return;
		}
	}
	
	/**
	 * Static, so every JXService instance sees the same cancel flag.
	 */
	public static boolean isActionCancel() {
		return actionCancel;
	}

}
