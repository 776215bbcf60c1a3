package org.wh.server;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

import org.jboss.remoting.InvocationRequest;
import org.junit.BeforeClass;
import org.wh.common.dto.WHRequestDTO;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.startup.MySqlStarter;
import org.wh.server.startup.WHServerInvocationHandler;

/**
 * Starts the server once for all tests, as the command-line start does, from
 * the installation folder with a database freshly loaded from the shipped
 * schema, and sends requests as a client does.
 */
public abstract class WHServerTestCase
{
  protected static final String INSTALLATION = new File("install").getAbsolutePath();

  private static boolean gStarted = false;

  @BeforeClass
  public static void startServer() throws Exception
  {
    if(gStarted)
      return;
    System.setProperty("installationPath", INSTALLATION);
    WHServerEnvProperties.init(INSTALLATION);
    WHLogger lLogger = new WHLogger();
    lLogger.setPath(WHServerEnvProperties.getConfigPath() + File.separator + "ServerLog4j.properties", WHServerEnvProperties.getLogPath() + File.separator, false);
    WHServerEnvProperties.setServerLogger(lLogger);
    WHServerEnvProperties.setPssIp(WHUtility.readPropertiesFile(null, "CatalogProperties.properties", "HOST"));
    WHServerEnvProperties.setPssPort(WHUtility.readPropertiesFile(null, "CatalogProperties.properties", "PORT"));
    MySqlStarter lMySql = new MySqlStarter();
    lMySql.setMySqlExtractPath(INSTALLATION);
    lMySql.stop();
    deleteAll(new File(INSTALLATION, "mysql_server" + File.separator + "data"));
    lMySql.start();
    WHDBResourceHandler.getConnection(lMySql.getTracker()).close();
    gStarted = true;
  }

  private static void deleteAll(File pFile)
  {
    File[] lChildren = pFile.listFiles();
    if(lChildren != null)
      for(File lChild : lChildren)
        deleteAll(lChild);
    pFile.delete();
  }

  /**
   * @param pKeysAndValues keys, each followed by its value
   * @return the input map of a request
   */
  protected static HashMap<String, Object> input(Object... pKeysAndValues)
  {
    HashMap<String, Object> lInput = new HashMap<String, Object>();
    for(int i = 0; i < pKeysAndValues.length; i += 2)
      lInput.put((String) pKeysAndValues[i], pKeysAndValues[i + 1]);
    return lInput;
  }

  /**
   * Sends a request to the server's invocation handler as a client does.
   * 
   * @param pClassName business class
   * @param pMethodName business method
   * @param pInput input of the method, null for none
   * @param pLocationId location of the client, null for none
   * @return the handler's answer
   */
  protected static HashMap<String, Serializable> invoke(String pClassName, String pMethodName, Object pInput, String pLocationId)
  {
    WHRequestDTO lRequest = new WHRequestDTO();
    lRequest.setBusinessClassName(pClassName);
    lRequest.setBusinessMethodName(pMethodName);
    lRequest.setBusinessInputParams(pInput);
    lRequest.setLocationId(pLocationId);
    lRequest.setDbConnectionRequired(true);
    return (HashMap<String, Serializable>) new WHServerInvocationHandler().invoke(new InvocationRequest("test", "whServerInvocationHandler", lRequest, null, null, null));
  }
}
