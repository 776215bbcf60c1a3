package org.wh.server.startup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import org.wh.common.dto.WHLicenseModuleDTO;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.dao.pss.WHLicenseDAO;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.frontend.WHPSServerDetailsDAO;
import org.wh.server.frontend.licensedetail.WHLicenseDetailDao;

public class CatalogUpdater 
{
	//getting server logger instance
	private static WHLogger 	lWHLogger 					= WHServerEnvProperties.getServerLogger();
	/**
	 * Level -1 marks logging, query and procedure calls whose failures must not start another
	 * rollback.
	 */
	private static final int 	STOPRECURSIVEROLLBACK		= -1;
	
	
	/**
	 * Values are set in the order 2 (temp tables created), 1 (dump being taken), 3 (data being
	 * loaded). cancellingCatalogUpdateProcess undoes only 2 and 3, so a cancel while the status is
	 * 1 or 0 reverts nothing.
	 */
	private int 			catalogUpdateStatus 			= 0;
	private String			pssIP							= null;
	private String			pssPort							= null;
	private String 			pssDataFilesPath				= null;
	private String			mySqlUserName					= "root";
	private String			mySqlPassword					= null;
	private String			mySqlPort						= null;
	private String			mySqlBinPath					= null;
	private String			mySqlHomePath					= null;
	private String 			dbBackupPath					= null;
	private String			mySqlDbName						= null;
	private String 			dbDumpFileName					= null;
	private String			dfltLocationAccountNumber		= "";
	private String 			osName							= null;
	private Connection		connection						= null;
	/**
	 * This rollBackValue tells which step of the update process was running
	 * 			-1 - No need to database rollBack
	 * 			 3 to 6 - the running step, undone in rollbackDBWhileFailure
	 **/
	private int				rollBackValue					= 1;
	
	//pss version as retrieved from the pss
	private int 			pssVersionInPss				    = 0;
	
	
	/**
	 * 
	 * @return
	 */
	public int getRollBackValue() 
	{
		return rollBackValue;
	}


	/**
	 * 
	 * @param rollBackValue
	 */
	public void setRollBackValue(int rollBackValue) 
	{
		this.rollBackValue = rollBackValue;
	}

	
	/**
	 * 
	 * @return
	 */
	public Connection getConnection() 
	{
		return connection;
	}

	/**
	 * 
	 * @param connection
	 */
	public void setConnection(Connection connection) 
	{
		this.connection = connection;
	}

	
	/**
	 * 
	 * @param lDfltLocationAccountNumber
	 */
	public CatalogUpdater(String lDfltLocationAccountNumber) 
	{
		setPssIP(WHServerEnvProperties.getPssIp());
		setPssPort(WHServerEnvProperties.getPssPort());
		setMySqlBinPath(WHServerEnvProperties.getMysqlbinPath());
		// The MySQL home is the parent of the bin folder. The non-Windows commands look for the
		// socket file there.
		setMySqlHomePath((new File(getMySqlBinPath())).getParent());
		setMySqlUserName(mySqlUserName);
		// The password comes from the "pwd" system property, not from the server properties.
		setMySqlPassword(System.getProperty("pwd"));
		setMySqlPort(WHServerEnvProperties.getDbPort());
		setMySqlDbName(WHServerEnvProperties.getDbName());
		setPssDataFilesPath(WHServerEnvProperties.getDataFilePath() + File.separator + "whexport");
		setDbBackupPath(WHServerEnvProperties.getDataFilePath() + File.separator + "whbackup");
		setDfltLocationAccountNumber(lDfltLocationAccountNumber);
		setOsName(System.getProperty("os.name"));
	}
	
	/**
	 * 
	 * @return
	 */
	public boolean start() throws Exception
	{
		try
		{
			//creating the connection
			this.setConnection(WHDBResourceHandler.getConnection());
			
			if(this.getConnection() == null)
				throw new RuntimeException(" Could not create a connection...");
			
			// The result is true when the run was cancelled, the update finished, or the versions
			// already matched. Only an unreadable version gives false.
			if((Launcher.isActionCancel()) || (initiateCatalogUpdateProcess()))
			{
				return true;
			}
			
			//returning false if the pss version could not be read
			return false;
		}
		catch(Exception e)
		{
			//Logging the error
			WHServerEnvProperties.getServerLogger().writeError("org.wh.server.startup.CatalogUpdater",e.getMessage());
			//undoing the pss DB updation
			rollbackDBWhileFailure(this.getRollBackValue());
			
			// Failures are logged and rolled back here and still reported as true, so the caller
			// cannot tell them apart from success.
			return true;
		}
		finally
		{
			// The connection is closed on every path, including after the rollback above has used
			// it.
			try
			{
				//closing the connection
				if(this.getConnection() != null)
				{
					WHDBResourceHandler.cleanDBResources(this.getConnection() , null , null);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				WHServerEnvProperties.getServerLogger().writeError("org.wh.server.startup.CatalogUpdater",e);
			}
		}
	}
	
	/**
	 * 
	 * @param lrollBackValue
	 * @throws Exception
	 */
	public void rollbackDBWhileFailure(int lrollBackValue) throws Exception
	{
		// inserting rollback information to db
		insertDBaseLog("Catalog update process failed." , -1);
		
		lWHLogger.writeInfo("org.wh.server.startup.CatalogUpdater", "Catalog update process failed.");
		
		// undoing according to the step which was running
		switch(lrollBackValue)
		{
			case 3 :
			{
				insertDBaseLog("Cannot create the database dump file.", -1);
				break;
			}
			case 4 :
			{
				insertDBaseLog("Cannot create temp tables.", -1);
				
				break;
			}
			case 5 :
			{
				//droping the temporary tables and inserting that from temp_tables to whcatalog tables
				insertDBaseLog("Cannot import data to temp tables", -1);
				// Set before the procedure runs so that nothing it triggers starts another
				// rollback. "N" drops the temporary tables.
				setRollBackValue(STOPRECURSIVEROLLBACK);
				callProcedure("wh_pr_catalog_update_tables", "N", -1);
				
				break;
			}
			case 6 :
			{
				//droping the temporary tables and inserting that from temp_tables to whcatalog tables and also reverting the DB from the Old DB dump
				insertDBaseLog("Cannot update db using temp tables", -1);
				// Restoring the dump would overwrite the log table with its pre-update contents.
				// The rows are therefore copied to wh_temp_log first and put back after the
				// restore, so entries written during this run survive. Keep these four steps in
				// this order.
				executeQuery("insert into wh_temp_log select * from wh_catalog_update_log", -1);
				executeScript(dbDumpFileName);
				executeQuery("truncate table wh_catalog_update_log", -1);
				executeQuery("insert into wh_catalog_update_log select * from wh_temp_log", -1);
				setRollBackValue(STOPRECURSIVEROLLBACK);
				callProcedure("wh_pr_catalog_update_tables", "N", -1);
				break;
			}
		}
	}
	
	/**
	 * getting the PSS version from the PSS
	 * @throws Exception 
	 */
	public int getPSSVersionFromPSS() throws Exception
	{
		writeServerLog("getting pss version");
		String 				version				= null;
		int					pssVersion			= 0;
		String versionInformation = new WHPSServerDetailsDAO().getNewPssVersion(getDfltLocationAccountNumber() , WHRemotingServerStarter.tracker);
		//-5 means the pss version could not be read
		if(versionInformation.equalsIgnoreCase("-5"))
		{
			return -5;
		}
		Launcher.versionInformation =versionInformation;
		//getting the pss version from the second token
		StringTokenizer StringToken  = new StringTokenizer(Launcher.versionInformation," ");   
		int count = 0;
		// No tokens at all is an error. A single token leaves the version at 0, which is returned
		// and stored.
		if(StringToken.countTokens() > 0)
		{
			while(StringToken.hasMoreTokens())
			{
				if (count == 1)
				{
					version = StringToken.nextToken();
					WHServerEnvProperties.setDataVersion(version);
					// The character at index 0 and the first "N" are removed, and the rest is read
					// as the number. For example, "V12N34" becomes "1234". A token without "N"
					// makes indexOf return -1 and substring throw.
					version = (version.substring(1, version.indexOf("N")) + version.substring(version.indexOf("N") + 1 , version.length()));
					pssVersion = Integer.parseInt(version);
					break;
				}
				else 
				{
					StringToken.nextToken(); 
				}
				
				count++;
			} 
			
			setPssVersionInPss(pssVersion);
			
			return pssVersion;
		}
		else
		{
			throw new Exception("PSS Version is null");
		}
	}
	
	/**
	 * @return
	 */
	private int getPSSVersionFromDB() throws Exception
	{
		//query for getting the PSS DB version
		String query = "SELECT param_value FROM wh_dflt_parameters  WHERE param_name IN ('PSS DATA VERSION') ";
		
		//treating db version is zero
		int pssVersionInDB = 0;
		
		//execute the query
		writeServerLog("Executing mysql query for getting PSS DB version ");
		writeServerLog("query::"+query);
		Vector lVector  =  null;
		try
		{
			lVector				= 	WHDataBaseDAO.read(query , this.getConnection());
			
			if(WHUtility.isNotNull(lVector))
			{
				//getting the PSS DB version from the version
				pssVersionInDB		= Integer.parseInt((String)lVector.get(0));
			}
			
			return pssVersionInDB;
		}
		catch(Exception e)
		{
			// The cause is replaced by a fixed message.
			throw new Exception("Problem in getting PSS DB version");
		}
	}
	/**
	 * getting data files from the PSS
	 * @throws Exception
	 */
	public void getDataFilesFromPss() throws Exception
	{
		//inserting logs
		insertDBaseLog("Starting catalog update process...",0);
		insertDBaseLog("Extracting PSS data into text files...",0);
		writeServerLog("getting data files from pss");
		
		File f = new File(getPssDataFilesPath());
		
		//checking whether the dir whexport is exist or not
		if(!(f.exists()))
		{
			// mkdir creates only the last level, so the data file path itself must already exist.
			if(!f.mkdir())
			{
				throw (new Exception("Not able create whexport dir"));
			}
		}
		else if(f.isFile())
		{
			throw(new Exception("Not able create whexport dir.Bcoz ,Already contains file on same name."));
		}
		
		
		//creating the instance for the CatalogUpdateDAO class which is used for get info
		CatalogUpdaterDAO catalogUpdate = null;
		try
		{
			catalogUpdate = new CatalogUpdaterDAO();
			//getting the PSS product categories info from pss 
			catalogUpdate.mainFunc(getPssDataFilesPath() + File.separator, getPssIP().trim(), getPssPort().trim(), getDfltLocationAccountNumber());
		}
		catch (Exception e)
		{
			throw new Exception(e.getMessage());
		}
		finally
		{
			if(catalogUpdate != null)
			{
				catalogUpdate = null;
			}
		}	
		
		try
		{
			//handling get catlog for license module
			getPSSProductLineRelatedTextFiles();
		}
		catch (Exception e)
		{
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * creating the dump for database before updation
	 * @throws Exception
	 */
	public void createDBDump() throws Exception
	{
		insertDBaseLog("Backing up whcatalog database...",0);
		
		writeServerLog("creating database dump...");
		
		File f = new File(getDbBackupPath());
		
		if(!(f.exists()))
		{
			if(!f.mkdir())
			{
				throw(new Exception("Not able creating database dump file"));
			}
		}
		else if(f.isFile())
		{
			throw(new Exception("Not able creating database dump file.Already contain on that name"));
		}
		
		//making the file name
		setDbDumpFileName(getDbBackupPath() + File.separator + createDumpFileName());
		
		//creating the command for running the dump
		StringBuffer cmd = new StringBuffer();
		
		// Runtime.exec(String) splits the command on whitespace. On non-Windows systems neither
		// the paths nor the password may contain spaces. On Windows the binary and result file are
		// quoted.
		if(getOsName().toLowerCase().startsWith("win"))
		{
			cmd.append("\"");
			cmd.append(getMySqlBinPath() + File.separator + "mysqldump");
			cmd.append("\"");
			cmd.append(" ");
			cmd.append("--user=" + getMySqlUserName() + " ");
			cmd.append("--password=" + getMySqlPassword() + " ");
			cmd.append("--port=" +getMySqlPort() + " ");
			cmd.append( getMySqlDbName() + " ");
			cmd.append("--result-file=");
			cmd.append("\"");
			cmd.append(getDbDumpFileName());
			cmd.append("\"");
		}
		else
		{
			cmd.append(getMySqlBinPath() + File.separator + "mysqldump");
			cmd.append(" ");
			// The socket file is looked up in the parent of the bin folder; see the constructor.
			cmd.append("--socket=" + getMySqlHomePath() + File.separator + "whiMysqld.sock" + " " );
			cmd.append("--user=" + getMySqlUserName() + " ");
			cmd.append("--password=" + getMySqlPassword() + " ");
			cmd.append("--port=" +getMySqlPort() + " ");
			cmd.append( getMySqlDbName() + " ");
			cmd.append("--result-file=");
			cmd.append(getDbDumpFileName());
		}
		writeServerLog("command::"+hidePassword(cmd.toString()));
		//create the dump 
		Process process = null;
		
		try
		{
			//creating the process for the creating the
			process = Runtime.getRuntime().exec(cmd.toString());

			//getting the process error
			BufferedReader bufferedErrorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));

			// Only stderr is read before the old backups are pruned.
			String errorline = bufferedErrorReader.readLine();
			
			//checking the error is null or not
			if(errorline != null)
			{
				errorline = bufferedErrorReader.readLine();
				lWHLogger.writeDebug("org.wh.server.startup.CatalogUpdater", "" + errorline);
				(new File(getDbDumpFileName())).deleteOnExit();
				throw new Exception("Not able creating database dump ");
			}
			//removing old backup files
			retainLatestThreeSQLFiles();
		}
		catch (Exception e)
		{
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Creating the dump file name using system date as (whcatalogDDMMYYYYhhmmAM.sql or ...PM.sql)
	 * @return
	 */
	public String createDumpFileName()
	{	
		Calendar cal = Calendar.getInstance();
		
		int date	= cal.get(Calendar.DATE);
		int month	= cal.get(Calendar.MONTH) + 1;
		int year	= cal.get(Calendar.YEAR);
		// HOUR is 0-11, so noon is written as "00" with "PM". For example, 2:07 PM gives "0207PM".
		// Two runs in the same minute produce the same name.
		int hour	= cal.get(Calendar.HOUR);
		int minute	= cal.get(Calendar.MINUTE);
		int ampm	= cal.get(Calendar.AM_PM);
		
		StringBuffer name = new StringBuffer();
		name.append("whcatalog");
		
		if(date <= 9)
		{
			name.append("0");
		}
		name.append(date);
		
		if(month <= 9)
		{
			name.append("0");
		}
		name.append(month);
		
		name.append(year);
		
		if(hour <=9)
		{
			name.append("0");
		}
		name.append(hour);
		
		if(minute <= 9)
		{
			name.append("0");
		}
		name.append(minute);
		
		if(ampm == 1)
		{
			name.append("PM");
		}
		else
		{
			name.append("AM");
		}
		
		name.append(".sql");
		
		return name.toString();
	}
	
	/**
	 * imports the data from data files to the tables
	 * @throws Exception
	 */
	public void importTextFileDataToTables() throws Exception
	{
		StringBuffer	cmd = new StringBuffer();
		
		//preparing the command for import
		if(getOsName().toLowerCase().startsWith("win"))
		{
			cmd.append("\"");
			cmd.append(getMySqlBinPath() + File.separator + "mysqlimport");
			cmd.append("\"");
			cmd.append(" ");
			cmd.append("--user=" +getMySqlUserName() + " ");
			cmd.append("--password=" + getMySqlPassword() + " ");
			cmd.append("--port=" + getMySqlPort() + " ");
			cmd.append( getMySqlDbName() + " ");
		}
		else
		{
			cmd.append(getMySqlBinPath() + File.separator + "mysqlimport");
			cmd.append(" ");
			cmd.append("--socket=" + getMySqlHomePath() + File.separator + "whiMysqld.sock" + " " );
			cmd.append("--user=" + getMySqlUserName() + " ");
			cmd.append("--password=" + getMySqlPassword() + " ");
			cmd.append("--port=" + getMySqlPort() + " ");
			cmd.append( getMySqlDbName() + " ");
		}
		
		writeServerLog("importing text data to tables");
		
		writeServerLog("command::"+hidePassword(cmd.toString()));
		
		
		String 			cmdstring 		= null;
		Process 		process			= null;
		
		BufferedReader 		bufferedReader	=	null;
		String 				line			=	null;
		
		String 			tablename		= 	null;
		File 			file 			=	new File(getPssDataFilesPath());
		File			filelist[]		=   file.listFiles();
		
		if(WHUtility.isNotNull(filelist))
		{
			try
			{
				for(int i = 0 ; i <filelist.length ; i++)
				{
					if(getOsName().toLowerCase().startsWith("win"))
						cmdstring = (cmd + "\"" + filelist[i].getAbsolutePath() + "\"");
					else
						cmdstring = (cmd + filelist[i].getAbsolutePath());
					
					// mysqlimport takes the table name from the file name without its extension,
					// so each export file must be named after its table.
					process = Runtime.getRuntime().exec(cmdstring);
					
					// The process is waited for before its stderr is read. Only the first stderr
					// line is checked for "error:".
					process.waitFor();
					
					tablename = filelist[i].getAbsolutePath();
					// Only the part after the last backslash is kept for the log text. Paths
					// without backslashes are logged whole.
					tablename = tablename.replace(".txt", "").substring(tablename.lastIndexOf("\\") + 1);
					
					insertDBaseLog("Loading "+tablename+" into temporary table...",5);
					
					bufferedReader   =   new BufferedReader(new InputStreamReader(process.getErrorStream()));
				
					line			=	bufferedReader.readLine();
					
					if(!(line == null) && (line.toLowerCase()).indexOf("error:") != -1 )
					{
						throw new Exception("Not able importTextFileDataToTables");
					}
					
					//trying to delete the whexport dir
					 new File(getPssDataFilesPath()).delete();
				}
			}
			catch (IOException ioe)
			{
				throw new Exception(ioe.getMessage());
			}
			catch (InterruptedException e) 
			{
				throw new Exception(e.getMessage());
			}
		}
	}
	
	/**
	 * inserting the log to database
	 * @param log
	 * @throws Exception 
	 */
	public void insertDBaseLog(String log,int rollbacklevel) throws Exception
	{
		// Every log call overwrites rollBackValue with its own level. A step's level therefore
		// only holds until the next log call with a different level. For example, the 3 set before
		// createDBDump is replaced by the 0 that createDBDump passes here.
		setRollBackValue(rollbacklevel);
		
		// preparing the query for insert the catalog update log to the whcatalog datatbase
		String logquery = "INSERT INTO wh_catalog_update_log VALUES(sysdate(),'"+escapeSql(log)+"');";
		
		//writing the logs to the server log
		writeServerLog(log);
		
		try
		{
			// inserting the log to db
			boolean success = WHDataBaseDAO.create(logquery, getConnection());
			
			// throwing exception if something happen 
			if(!success)
			{
				throw new Exception("Problem while occuring insert the log information to db");
			}
		}
		catch (Exception e)
		{
			//if the rollback value is -1 the we are not going to
			//handling the rollback
			if(rollbacklevel != STOPRECURSIVEROLLBACK)
				//throwing the exception again
				throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * executing the query
	 * @param query
	 * @param rollbacklevel
	 * @throws Exception 
	 */
	public void executeQuery(String query,int rollbacklevel) throws Exception
	{
		setRollBackValue(rollbacklevel);
		
		//writing the logs which ever query is going to execute in the server log
		writeServerLog("Executing query::"+query);
		try
		{	
			WHDataBaseDAO.read(query,0, getConnection());
		}
		catch(Exception e)
		{
			//if the rollback value is -1 the we are not going to
			//handling the rollback
			if(rollbacklevel != STOPRECURSIVEROLLBACK)
				//throwing the exception again
				throw new Exception("Not able to Executing query "+query);
		}
	}
	
	/**
	 * 
	 * @param lScriptPath
	 */
	public void executeScript(String lScriptPath)
	{
		try
		{
			String[] lCommand = {	"\"" + getMySqlBinPath() + File.separator + "mysql" + "\"",
									getMySqlDbName() ,
									"--user=" +getMySqlUserName(),
									"--password=" +getMySqlPassword(),
									"-e",												
									"\"source "+lScriptPath+"\""
								};

			
			if(!getOsName().toLowerCase().startsWith("win"))
			{
				// The array form keeps each argument whole, so the source path needs no quotes
				// here. The Windows form wraps the binary and the source command in quotes.
				lCommand = new String[] {	getMySqlBinPath() + File.separator + "mysql",
											getMySqlDbName() ,
											"--socket=" + getMySqlHomePath() + File.separator + "whiMysqld.sock",
											"--user=" +getMySqlUserName(),
											"--password=" +getMySqlPassword(),
											"-e",
											"source "+lScriptPath
										};
			}
			
			//creating the process
			Process 				lProcess 					= Runtime.getRuntime().exec(lCommand);
			
			InputStreamReader 		inputstreamreader			= null;
			BufferedReader			bufferedreader				= null;
			String 					lErrorLine 					= null;
			
			inputstreamreader		= new InputStreamReader(lProcess.getErrorStream());
			bufferedreader			= new BufferedReader(inputstreamreader);
			
			// stderr is read to the end before waitFor, so the child does not block on a full
			// pipe. Failures are only logged, never thrown, so a rollback carries on after a
			// failed restore.
			while((lErrorLine = bufferedreader.readLine()) != null)
			{
				lWHLogger.writeError("org.wh.server.startup.CatalogUpdater", lErrorLine);
			}
			
			try
			{
				if(lProcess.waitFor() != 0)
				{
					lWHLogger.writeError("org.wh.server.startup.CatalogUpdater", "Process Failed - pValue: " + String.valueOf(lProcess.exitValue()));
				}
			}
			catch(InterruptedException pInterruptedException)
			{
				lWHLogger.writeError("org.wh.server.startup.CatalogUpdater", pInterruptedException);
			}
		}
		catch(Exception pException)
		{
			lWHLogger.writeError("org.wh.server.startup.CatalogUpdater", pException);
		}
	}
	
	/**
	 * calling the stored procedure
	 * @param procedurename
	 * @throws Exception
	 */
	public void callProcedure(String procedurename,String procinparam,int rollbacklevel) throws Exception
	{
		//logging the procedure name
		writeServerLog("Executing Procedure -- "+ procedurename);
		
		try
		{
			//calling the procedure
			String result = WHDataBaseDAO.callProcedure(procedurename, procinparam, getConnection());
			
			// Under -1 only the "P" result check is skipped. An exception from the call itself is
			// still rethrown.
			if(rollbacklevel != STOPRECURSIVEROLLBACK)
			{
				if(result.compareToIgnoreCase("P") != 0)
					throw new Exception("Not able to executing the procedure " + procedurename);
			}
		}
		catch(Exception e)
		{
			//throwing the exception again
			throw new Exception(e.getMessage());
		}	
	}
	
	/**
	 * removes the first listed sql file from the whbackup folder
	 * when it holds more than three files
	 */
	public void retainLatestThreeSQLFiles()
	{
		File 	directory 	= new File(getDbBackupPath());
		Vector<String> 	vec	= new Vector<String>();
		if(directory.isDirectory())
		{
			File[] fileslist = directory.listFiles();
			//only when there are more than three files
			if(fileslist.length > 3)
			{
				for(int i =0 ; i < fileslist.length ; i++)
				{
					//getting the last modified date and adding 
					//it to the vector for sorting
					vec.add(String.valueOf(fileslist[i].lastModified()));//storing in vector
				}
				//converting the vector to array for sorting
				Object[] tosort = vec.toArray();
				
				//sorting the array
				Arrays.sort(tosort);
				
				//ordering the files from the oldest to the newest
				Arrays.sort(fileslist, new Comparator<File>()
				{
					public int compare(File a, File b)
					{
						return Long.valueOf(a.lastModified()).compareTo(Long.valueOf(b.lastModified()));
					}
				});
				
				//deleting the first listed file
				int length = tosort.length;
				// Only index 0, the oldest file, is deleted. Each call removes at most one file,
				// so six files leave five. All files in the folder are counted, not only .sql
				// ones.
				for(int j = length - 1 ; j >= 0 ; j--)
				{
					if(j < 1)
					{
						//deleting the files
						fileslist[j].delete();
					}
				}
			}
		}
	}
	
	/**
	 * 
	 * @throws Exception
	 */
	public void cancellingCatalogUpdateProcess() throws Exception
	{
		if(WHUtility.isNotNull(WHServerEnvProperties.getMessageLbl()))
			WHServerEnvProperties.getMessageLbl().setText("Cancelling catalog update process...");
		
		switch(getCatalogUpdateStatus())
		{
			case 2 :
			{
				//in this case the tmp tables are already created, so need to do is 
				//droping the temporary tables which is already created
				setRollBackValue(STOPRECURSIVEROLLBACK);
				callProcedure("wh_pr_catalog_update_tables", "N",-1);
				
				break;
			}
			
			// The data may already be loaded, so the dump is restored before the temporary tables
			// are dropped.
			case 3 :
			{
				//droping the temporary tables and reverting the database
				executeScript(dbDumpFileName);
				setRollBackValue(STOPRECURSIVEROLLBACK);
				//deleting the tmp tables from the DB
				callProcedure("wh_pr_catalog_update_tables", "N", -1);
				
				break;
			}
		}
	}
	
	/**
	 * Writing the message to the server log
	 * @param message
	 */
	public void writeServerLog(String message)
	{
		lWHLogger.writeDebug("org.wh.server.startup.CatalogUpdater", message);
	}
	
	/**
	 * Starting the catalog update process
	 * @throws Exception
	 */
	public void StartingCatalogUpdateProcess() throws Exception
	{
		if(WHUtility.isNotNull(WHServerEnvProperties.getMessageLbl()))
			WHServerEnvProperties.getMessageLbl().setText("Catalog update process in progress ...");
		WHRemotingServerStarter.tracker.showMessage("Catalog update process in progress ...");
		writeServerLog("Versions are not equal");
		
		//checking the process is cancel or not
		if(!(Launcher.isActionCancel()))
		{
			//creating the tmp tables
			this.setCatalogUpdateStatus(2);
			// Level 4 covers creating the temporary tables ("Y").
			setRollBackValue(4);
			callProcedure("wh_pr_catalog_update_tables", "Y", getRollBackValue());
			
			//checking the process is cancel or not
			if(!(Launcher.isActionCancel()))
			{
				//getting the whExport text files from pss
				getDataFilesFromPss();
				// Set only after the export files exist.
				WHRemotingServerStarter.isCatalogStarted = true;
				//checking the process is cancel or not
				if(!(Launcher.isActionCancel()))
				{					
					//creating the db dump file
					this.setCatalogUpdateStatus(1);
					// createDBDump logs with level 0 as its first action. From then on a failure
					// in this step is treated as level 0, not 3.
					setRollBackValue(3);
					createDBDump();
					
					if(!(Launcher.isActionCancel()))
					{
						//importing data into the tmp tables
						setRollBackValue(5);
						importTextFileDataToTables();
						if(!(Launcher.isActionCancel()))
						{
							this.setCatalogUpdateStatus(3);
							setRollBackValue(6);
							// Level 6 covers loading from the temporary tables into the catalog,
							// which on failure restores the dump.
							callProcedure("wh_pr_load_data","novalue",6);
							//checking the process is cancel or not
							if(!(Launcher.isActionCancel()))
							{
								// Level -1 from here on: once the data is loaded, a failure while
								// writing the version is not rolled back.
								insertDBaseLog("Updating PSS data version parameter...",-1);
								String versionUpdateQuery = "UPDATE wh_dflt_parameters SET param_value ='"+getPssVersionInPss()+"' WHERE param_name LIKE 'PSS DATA VERSION'";
								// The version is written last. Any earlier failure leaves the old
								// value, the versions still differ at the next start, and the
								// update runs again.
								executeQuery(versionUpdateQuery,-1);
							}
						}
					}
				}
			}
		}
		
		// This is reached only on normal return or cancel. An exception above leaves
		// isCatalogStarted true.
		WHRemotingServerStarter.isCatalogStarted	= false;
	}
	
	/**
	 * 
	 * @throws Exception
	 */
	public boolean initiateCatalogUpdateProcess() throws Exception
	{
		// An empty account number logs a failure but still returns true, so no update runs.
		if(WHUtility.isNotNull(getDfltLocationAccountNumber()))
		{
			//getting version from pss
			int pssVersion = getPSSVersionFromPSS();
			
			// -5 means the version could not be read, and the caller gets false.
			if(pssVersion == -5)
				return false;
			
			//checking whether the pss version is equals to the db version
			if(pssVersion == getPSSVersionFromDB())
			{
				writeServerLog("Versions are equal");
				if(WHUtility.isNotNull(WHServerEnvProperties.getMessageLbl()))
					WHServerEnvProperties.getMessageLbl().setText("Catalog update process is completed.");
			}
			else
			{
				//versions differ, so updating the catalog
				StartingCatalogUpdateProcess();
			}
		}
		else
		{
			// Level -1, so a failure writing this log is ignored.
			insertDBaseLog("Catalog update process failed for empty account number." , -1);
		}
		return true;
	}
	
	
	/**
	 * 
	 * @return
	 */
	public int getCatalogUpdateStatus() 
	{
		return catalogUpdateStatus;
	}

	/**
	 * 
	 * @param catalogUpdateStatus
	 */
	public void setCatalogUpdateStatus(int catalogUpdateStatus) 
	{
		this.catalogUpdateStatus = catalogUpdateStatus;
	}

	/**
	 * dbBackupPath
	 * @return
	 */
	public String getDbBackupPath() {
		return dbBackupPath;
	}

	/**
	 * 
	 * @param dbBackupPath
	 */
	public void setDbBackupPath(String dbBackupPath) {
		this.dbBackupPath = dbBackupPath;
	}

	/**
	 * 
	 * @return
	 */
	public String getDbDumpFileName() {
		return dbDumpFileName;
	}

	/**
	 * 
	 * @param dbDumpFileName
	 */
	public void setDbDumpFileName(String dbDumpFileName) {
		this.dbDumpFileName = dbDumpFileName;
	}

	/**
	 * 
	 * @return
	 */
	public String getDfltLocationAccountNumber() {
		return dfltLocationAccountNumber;
	}

	/**
	 * @param dfltLocationAccountNumber
	 */
	public void setDfltLocationAccountNumber(String dfltLocationAccountNumber) {
		this.dfltLocationAccountNumber = dfltLocationAccountNumber;
	}

	/**
	 * 
	 * @return
	 */
	public String getMySqlBinPath() {
		return mySqlBinPath;
	}

	/**
	 * 
	 * @param mySqlBinPath
	 */
	public void setMySqlBinPath(String mySqlBinPath) {
		this.mySqlBinPath = mySqlBinPath;
	}

	public String getMySqlDbName() {
		return mySqlDbName;
	}

	public void setMySqlDbName(String mySqlDbName) {
		this.mySqlDbName = mySqlDbName;
	}

	public String getMySqlHomePath() {
		return mySqlHomePath;
	}

	public void setMySqlHomePath(String mySqlHomePath) {
		this.mySqlHomePath = mySqlHomePath;
	}

	public String getMySqlPassword() {
		return mySqlPassword;
	}

	public void setMySqlPassword(String mySqlPassword) {
		this.mySqlPassword = mySqlPassword;
	}

	public String getMySqlPort() {
		return mySqlPort;
	}

	public void setMySqlPort(String mySqlPort) {
		this.mySqlPort = mySqlPort;
	}

	public String getMySqlUserName() {
		return mySqlUserName;
	}

	public void setMySqlUserName(String mySqlUserName) {
		this.mySqlUserName = mySqlUserName;
	}

	public String getOsName() {
		return osName;
	}

	public void setOsName(String osName) {
		this.osName = osName;
	}

	public String getPssDataFilesPath() {
		return pssDataFilesPath;
	}

	public void setPssDataFilesPath(String pssDataFilesPath) {
		this.pssDataFilesPath = pssDataFilesPath;
	}

	public String getPssIP() {
		return pssIP;
	}

	public void setPssIP(String pssIP) {
		this.pssIP = pssIP;
	}

	public String getPssPort() {
		return pssPort;
	}

	public void setPssPort(String pssPort) {
		this.pssPort = pssPort;
	}


	/**
	 * @return the pssVersionInPss
	 */
	public int getPssVersionInPss() 
	{
		return pssVersionInPss;
	}


	/**
	 * @param pssVersionInPss the pssVersionInPss to set
	 */
	public void setPssVersionInPss(int pssVersionInPss) 
	{
		this.pssVersionInPss = pssVersionInPss;
	}


	/**
	 * This method is used for get PSS Product line related catelog from PSS.
	 * @throws Exception
	 */
	public void getPSSProductLineRelatedTextFiles() throws Exception
	{	//initializing the collection
		HashMap<String,String>	ModuleListProdCodeMap	=	new HashMap<String,String>();
		//module id to module name
		HashMap<String,String>	ModuleIdModuleNameMap	=	new HashMap<String,String>();
		
		WHLicenseDAO	licenseDAO	=	null;
		CatalogUpdaterDAO   catalogUpdateDAO = null;
		String[] licenceModuleId =null;
		//getting all licence modules.
		WHLicenseDetailDao lWHLicenseDetailDao= new WHLicenseDetailDao();
		Vector lWHLicenseModuleCol = lWHLicenseDetailDao.getAllLicenceModules(getDfltLocationAccountNumber());
		// A String in the first slot marks an error result, and its message is in slot 1.
		if(WHUtility.isNotNull(lWHLicenseModuleCol)&& lWHLicenseModuleCol.size()>0 && lWHLicenseModuleCol.get(0) instanceof String)
		{
			throw new Exception((String)lWHLicenseModuleCol.get(1));
		}
		licenceModuleId = new String[lWHLicenseModuleCol.size()];
		if(WHUtility.isNotNull(lWHLicenseModuleCol))
    	{
			// "insert ignore" skips modules already present instead of failing on duplicate keys.
			StringBuffer lQueryBuffer = new StringBuffer("insert ignore into wh_modules values ");
    		for(int index=0; index < lWHLicenseModuleCol.size(); index++) {
    			if(index != 0)
    				lQueryBuffer.append(",");
    			WHLicenseModuleDTO lWHLicenseModuleDTO = (WHLicenseModuleDTO)lWHLicenseModuleCol.get(index);
    			licenceModuleId[index] = lWHLicenseModuleDTO.getModuleId();
    			ModuleIdModuleNameMap.put(lWHLicenseModuleDTO.getModuleId(), lWHLicenseModuleDTO.getModuleName());
    			lQueryBuffer.append("('"+escapeSql(lWHLicenseModuleDTO.getModuleId())+"',");
    			lQueryBuffer.append("'"+escapeSql(lWHLicenseModuleDTO.getModuleName())+"','Y')");
    		}
    		WHDataBaseDAO.executeUpdate(lQueryBuffer.toString(),getConnection());
    	}
		getPssIP().trim();
		getPssPort().trim();
		//getting the PSS product categories info from pss 
		catalogUpdateDAO = new CatalogUpdaterDAO();
		String[] ModIdMfgLstPTypeList = catalogUpdateDAO.mfgLstByLicenseModules(licenceModuleId,getDfltLocationAccountNumber(),getPssDataFilesPath() + File.separator);
		// A three-element result whose slot 1 starts with "-1" or "-5" is an error, and slot 2
		// holds its message.
		if(ModIdMfgLstPTypeList.length ==3)
    	{
			if(ModIdMfgLstPTypeList[1]!= null && ModIdMfgLstPTypeList[1].startsWith("-1"))
			{
				throw new Exception(ModIdMfgLstPTypeList[2]);
			}
			if(ModIdMfgLstPTypeList[1]!= null && ModIdMfgLstPTypeList[1].startsWith("-5"))
			{
				throw new Exception(ModIdMfgLstPTypeList[2]);
			}
    	} 
		try
		{
			//filling the wh_temp_dcf_acc table
			insertDBaseLog("Inserting the DCF - Account Number mapping in wh_temp_dcf_acc table..." , this.getRollBackValue());
			WHDataBaseDAO.callProcedure("wh_pr_get_dcf_maxacc", connection);
			
			
			//fetching the cataloge account number information
			String query = "SELECT distinct account_number FROM wh_temp_dcf_acc";
			//execute the query
			writeServerLog("Executing mysql query for getting PSS DB version ");
			writeServerLog("query::"+query);
			Vector accountNumbersVector  =  null;
			Vector<String> catAccModulesVector = new Vector<String>();
			
			try
			{
				accountNumbersVector	= 	WHDataBaseDAO.read(query , this.getConnection());
				
			}
			catch(Exception e)
			{
				throw new Exception("Problem in getting the account numbers from Database");
			}
			
			String catAccModules[];
			String path;
			// For each account number, every licensed module of the default account gives one row
			// "account~moduleId~moduleName". For example, 2 accounts and 3 licensed modules give 6
			// rows.
			for(int x=0; x < accountNumbersVector.size(); x++)
			{
				 lWHLicenseDetailDao = new WHLicenseDetailDao();
				// getting the license modules
			    Vector lWHLicenseModuleCols = lWHLicenseDetailDao.getAllLicenceModules(getDfltLocationAccountNumber());
			 	if(WHUtility.isNotNull(lWHLicenseModuleCols)&& lWHLicenseModuleCols.size()>0 && lWHLicenseModuleCols.get(0) instanceof String)
			 		{
			        	throw new Exception((String)lWHLicenseModuleCols.get(1));
			        }
			 		// getting the account Numbers and the modules.
		            for(int i = 0;i<lWHLicenseModuleCols.size();i++)
		            {  	
		           // Getting the WHLicenseModuleDTO that contains moduleid and modulename.		            	
		           WHLicenseModuleDTO lWHLicenseModuleDTO = (WHLicenseModuleDTO)lWHLicenseModuleCols.get(i);
		           if (lWHLicenseModuleDTO.isLicenced()){
		        	   String dummy = (String)accountNumbersVector.get(x) + "~"+lWHLicenseModuleDTO.getModuleId() + "~" +lWHLicenseModuleDTO.getModuleName();
		        	   catAccModulesVector.add(dummy);
		           }
		            }
				}
			catAccModules = new String[catAccModulesVector.size()];
			for(int i=0; i < catAccModulesVector.size(); i++)
			{
				catAccModules[i] = catAccModulesVector.get(i);
			}
			try
			{	
				path=getPssDataFilesPath();
				writeTextFile2(path,"cataccmodules.txt",catAccModules);
			}
			catch (Exception e )
			{
				throw new Exception(e.getMessage());
			}
			}
		catch (Exception e)
		{
			throw new Exception(e.getMessage());
		}
		finally
		{
			lWHLicenseDetailDao=null;
			ModuleListProdCodeMap=null;
			ModIdMfgLstPTypeList=null;
			licenseDAO	=	null;
			catalogUpdateDAO	=	null;
		}
		}
	
	  /**
	    * This method is used for writing the values to a text file
	    * @param lfilePath,fileName,inputSet
	    * @throws IOException
	    */		  
	   public void writeTextFile2(String lfilePath,String fileName,String inputSet[]) throws IOException
	   {
	      String filePath = lfilePath + File.separator + fileName;
	      File f = new File(filePath);
	      FileWriter fw = new FileWriter(f);
	      for(String s:inputSet)
	      { 
	    	  String[] codeArry= (s.split("~"));
	    	  // Each entry becomes one tab-separated line, so "A~M1~Name" is written as
	    	  // "A\tM1\tName". Any text after a third "~" is dropped, and an entry with fewer than
	    	  // two "~" throws. An existing file is overwritten.
	    	  fw.write(codeArry[0]+"\t"+codeArry[1]+"\t"+codeArry[2]+"\n");
	      }
	      if(fw!=null)
   		  {
   			fw.close();
   		  }	
	   }
	
	/**
	 * masks the password in a command before it is logged
	 */
	private String hidePassword(String command)
	{
		// Only the exact "--password=<current password>" text is masked.
		return command.replace("--password=" + getMySqlPassword(), "--password=****");
	}
	
	/**
	 * escapes a value for use inside a quoted sql string
	 */
	private String escapeSql(String value)
	{
		if(value == null)
			return null;
		// Backslashes are doubled first so the added escapes are not doubled again. For example,
		// it's becomes it''s.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
}
