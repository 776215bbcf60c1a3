/*
 * Holds the server's environment settings as static fields shared across the process:
 * install-relative paths, database and PSS connection values, the server logger, a message label,
 * and cache and module options. init derives every path from the installation directory, while the
 * logger, database and remaining options are filled in through their setters. Business classes
 * read the logger through getServerLogger, some when they are constructed. setServerLogger
 * therefore has to run before those classes are created, or their logger field stays null.
 */
package org.wh.server.environment;

import java.io.File;

import javax.swing.JLabel;

import org.wh.common.logger.WHLogger;

public class WHServerEnvProperties{
/**
 * Null until init or the setter runs, so each path getter returns null before then.
 */
private static String 	installationPath	= null;
private static String 	libPath				= null;
private static String 	configPath			= null;
private static String 	logPath				= null;
/**
 * Public as well as reachable through the getter, so it can also be assigned directly;
 * setServerLogger writes this same field.
 */
public static  WHLogger serverLogger		= null;
private static String   mysqlbinPath;
private static String   pssIp =null;
private static String   pssPort =null;
private static String   dbIp;
private static String   dbPort;
private static String   dbName;
private static String   dbUsername;
private static String   dbpassword;
/**
 * A Swing label kept for other code to read; it stays null until setMessageLbl is called.
 */
private static JLabel	messageLbl 			= null;
private static String   dataFilePath;
/**
 * These defaults stay in effect unless a setter replaces them; the start year below is held as a
 * string, not a number.
 */
private static String    isMultiServerOption = "N";
private static String    dataVersion = "";

private static boolean build_ymme_cache 		= true;
private static boolean allow_requests_during_ymme_cache_build = true;
private static String start_year		= "1990";
private static int max_modules = 36;


public static void setInstallationPath( String pInstallationPath )
{
	installationPath = pInstallationPath;
}
public static void setLibPath( String pLibPath )
{
	libPath =  pLibPath;
}
public static void setConfigPath( String pConfigPath )
{
	configPath = pConfigPath;
}
public static void setLogPath( String pLogPath )
{
	logPath = pLogPath;
}
public static String getInstallationPath()
{
	return installationPath;
}
public static String getLibPath()
{
	return libPath;
}
public static String getConfigPath()
{
	return configPath;
}
public static String getLogPath()
{
	return logPath;
}
public static void setServerLogger( WHLogger pServerLogger )
{
	serverLogger = pServerLogger;
}
public static WHLogger getServerLogger()
{
	return  serverLogger;
}

/**
 * Builds each path by joining the installation path with File.separator. For example,
 * init("/opt/wh") on Unix sets config to /opt/wh/org/wh/config, lib to /opt/wh/org/wh/lib, log to
 * /opt/wh/org/wh/server/log, the MySQL bin directory to /opt/wh/mysql_server/bin and the data file
 * path to /opt/wh/org/wh/server. No path ends with a separator, and a null argument gives paths
 * beginning with the text null. Database settings and the logger are not set here.
 */
public static void init(String pInstalationPath) throws Exception{
		setInstallationPath(pInstalationPath);
		setConfigPath(pInstalationPath+File.separator+"org"+File.separator+"wh"+File.separator+"config");
		setLibPath(pInstalationPath+File.separator+"org"+File.separator+"wh"+File.separator+"lib");
		setLogPath(pInstalationPath+File.separator+"org"+File.separator+"wh"+File.separator+"server"+File.separator+"log");
		setMysqlbinPath(pInstalationPath+File.separator+"mysql_server"+File.separator+"bin");		 
		setDataFilePath(pInstalationPath+File.separator+"org"+File.separator+"wh"+File.separator+"server");
}
public static String getDbIp() {
	return dbIp;
}
public static void setDbIp(String dbIp) {
	WHServerEnvProperties.dbIp = dbIp;
}
public static String getDbName() {
	return dbName;
}
public static void setDbName(String dbName) {
	WHServerEnvProperties.dbName = dbName;
}
public static String getDbpassword() {
	return dbpassword;
}
public static void setDbpassword(String dbpassword) {
	WHServerEnvProperties.dbpassword = dbpassword;
}
public static String getDbPort() {
	return dbPort;
}
public static void setDbPort(String dbPort) {
	WHServerEnvProperties.dbPort = dbPort;
}
public static String getDbUsername() {
	return dbUsername;
}
public static void setDbUsername(String dbUsername) {
	WHServerEnvProperties.dbUsername = dbUsername;
}


public static String getMysqlbinPath() {
	return mysqlbinPath;
}
public static void setMysqlbinPath(String mysqlbinPath) {
	WHServerEnvProperties.mysqlbinPath = mysqlbinPath;
}


public static String getPssIp() {
	return pssIp;
}
public static void setPssIp(String pssIp) {
	WHServerEnvProperties.pssIp = pssIp;
}
public static String getPssPort() {
	return pssPort;
}
public static void setPssPort(String pssPort) {
	WHServerEnvProperties.pssPort = pssPort;
}
public static JLabel getMessageLbl() {
	return messageLbl;
}
public static void setMessageLbl(JLabel pmessageLbl) {
	messageLbl = pmessageLbl;
}
public static String getDataFilePath() {
	return dataFilePath;
}
public static void setDataFilePath(String dataFilePath) {
	WHServerEnvProperties.dataFilePath = dataFilePath;
}
public static String getIsMultiServerOption() {
	return isMultiServerOption;
}
public static void setIsMultiServerOption(String isMultiServerOption) {
	WHServerEnvProperties.isMultiServerOption = isMultiServerOption;
}
public static String getDataVersion() {
	return dataVersion;
}
public static void setDataVersion(String dataVersion) {
	WHServerEnvProperties.dataVersion = dataVersion;
}

public static boolean isAllow_requests_during_ymme_cache_build() {
	return allow_requests_during_ymme_cache_build;
}
public static void setAllow_requests_during_ymme_cache_build(
		boolean allowRequestsDuringYmmeCacheBuild) {
	allow_requests_during_ymme_cache_build = allowRequestsDuringYmmeCacheBuild;
}
public static boolean isBuild_ymme_cache() {
	return build_ymme_cache;
}
public static void setBuild_ymme_cache(boolean buildYmmeCache) {
	build_ymme_cache = buildYmmeCache;
}
public static String getStartYear() {
	return start_year;
}
public static void setStartYear(String startYear) {
	start_year = startYear;
}
public static int getMax_modules() {
	return max_modules;
}
public static void setMax_modules(int max_modules) {
	WHServerEnvProperties.max_modules = max_modules;
}


}
