package org.wh.common.logger;

import java.util.Properties;
import java.io.FileInputStream;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * Writes the log through log4j.
 */
public class WHLogger
{
  private Logger lLogger = Logger.getLogger("server.trace");

  /**
   * Configures log4j from a properties file; its ${logPath} names the folder
   * the log files go to.
   * 
   * @param pLog4jPropertiesFile log4j properties file
   * @param pLogPath folder of the log files, with a trailing separator
   * @param pIsClient true to write to the client's logger "client.trace"
   */
  public void setPath(String pLog4jPropertiesFile, String pLogPath, boolean pIsClient)
  {
    System.setProperty("logPath", pLogPath);
    Properties lProperties = new Properties();
    try
    {
      FileInputStream lStream = new FileInputStream(pLog4jPropertiesFile);
      try
      {
        lProperties.load(lStream);
      }
      finally
      {
        lStream.close();
      }
      PropertyConfigurator.configure(lProperties);
    }
    catch(Exception pException)
    {
      System.err.println("Log configuration " + pLog4jPropertiesFile + " not loaded: " + pException);
    }
    lLogger = Logger.getLogger(pIsClient ? "client.trace" : "server.trace");
  }

  public void writeDebug(String pClassName, String pMessage)
  {
    lLogger.debug(pClassName + " - " + pMessage);
  }

  public void writeInfo(String pClassName, String pMessage)
  {
    lLogger.info(pClassName + " - " + pMessage);
  }

  public void writeError(String pClassName, String pMessage)
  {
    lLogger.error(pClassName + " - " + pMessage);
  }

  public void writeError(String pClassName, Exception pException)
  {
    lLogger.error(pClassName, pException);
  }

  public void writeError(String pClassName, String pMessage, Exception pException)
  {
    lLogger.error(pClassName + " - " + pMessage, pException);
  }
}
