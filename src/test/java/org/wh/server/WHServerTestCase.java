package org.wh.server;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

import org.jboss.remoting.Client;
import org.jboss.remoting.InvocationRequest;
import org.jboss.remoting.InvokerLocator;
import org.junit.BeforeClass;
import org.wh.common.dto.WHRequestDTO;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.startup.MySqlStarter;
import org.wh.server.startup.WHRemotingServerStarter;
import org.wh.server.startup.WHServerInvocationHandler;

/**
 * Starts the server once for all tests, as the command-line start does (the
 * program's own MySqlStarter, then WHRemotingServerStarter with all its checks
 * and its connector), from the installation folder with a database freshly
 * loaded from the shipped schema, and sends requests as a client does. A test
 * that stops the server leaves it to the next test class to start it again.
 */
public abstract class WHServerTestCase
{
  /**
   * Every test class resolves the same folder, so the server, its database and its logs are shared
   * by all of them.
   */
  protected static final String INSTALLATION = new File("install").getAbsolutePath();

  /** the started server, null before the first start */
  protected static WHRemotingServerStarter gServer = null;

  @BeforeClass
  public static void startServer() throws Exception
  {
    // @BeforeClass runs once per test class, but gServer is static, so one start lasts for the
    // whole JVM until some test stops it.
    if(gServer != null && gServer.isStarted())
      return;
    System.setProperty("installationPath", INSTALLATION);
    // The config and log paths for the logger are read from the environment, so it is initialised
    // before the logger.
    WHServerEnvProperties.init(INSTALLATION);
    WHLogger lLogger = new WHLogger();
    lLogger.setPath(WHServerEnvProperties.getConfigPath() + File.separator + "ServerLog4j.properties", WHServerEnvProperties.getLogPath() + File.separator, false);
    WHServerEnvProperties.setServerLogger(lLogger);
    MySqlStarter lMySql = new MySqlStarter();
    lMySql.setMySqlExtractPath(INSTALLATION);
    // Only the first start in a JVM wipes the data and registers the hook; a restart after a test
    // stopped the server keeps the data earlier tests wrote.
    if(gServer == null)
    {
      System.setProperty("pwd", WHUtility.readPropertiesFile(null, "DBProperties.properties", "dbPassword"));
      // Any MariaDB left running is stopped before its data folder is deleted beneath it.
      lMySql.stop();
      File lData = new File(INSTALLATION, "mysql_server" + File.separator + "data");
      deleteAll(lData);
      // when the tests end: stop the MariaDB they started and remove its data, so the first start is a new install's
      Runtime.getRuntime().addShutdownHook(new Thread(() -> {
        try
        {
          // A failed stop is ignored so that the data is still removed.
          lMySql.stop();
        }
        catch(Exception e)
        {
        }
        deleteAll(lData);
      }));
    }
    // The database is started again on every start, including restarts.
    lMySql.start();
    gServer = new WHRemotingServerStarter();
    assertTrue("server start failed, see install/org/wh/server/log", gServer.start());
  }

  /**
   * Deletes depth first, because a folder can only go once it is empty. listFiles answers null for
   * a file or a missing path, so a missing data folder is passed over. A failed delete is ignored.
   */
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
    // Pairs are read in order. An odd count throws ArrayIndexOutOfBoundsException, a key that is
    // not a String throws ClassCastException, and a repeated key keeps its last value.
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
    // Calls a new handler in this JVM instead of going over the connector, so no network is
    // involved. The cast of the answer is unchecked.
    return (HashMap<String, Serializable>) new WHServerInvocationHandler().invoke(new InvocationRequest("test", "whServerInvocationHandler", request(pClassName, pMethodName, pInput, pLocationId), null, null, null));
  }

  /**
   * @return a request as a client makes it: the business class and method, its
   *         input (null for none) and the client's location (null for none)
   */
  protected static WHRequestDTO request(String pClassName, String pMethodName, Object pInput, String pLocationId)
  {
    WHRequestDTO lRequest = new WHRequestDTO();
    lRequest.setBusinessClassName(pClassName);
    lRequest.setBusinessMethodName(pMethodName);
    lRequest.setBusinessInputParams(pInput);
    lRequest.setLocationId(pLocationId);
    // Every test request asks for a database connection.
    lRequest.setDbConnectionRequired(true);
    return lRequest;
  }

  /**
   * @return a client connected, as the JX clients are, to the server's connector
   *         at http://HOST:PORT of RemotingServerProperties.properties
   */
  protected static Client connect() throws Exception
  {
    // HOST and PORT are read again on each call, from the same file the connector uses.
    Client lClient = new Client(new InvokerLocator("http://" + WHUtility.readPropertiesFile(null, "RemotingServerProperties.properties", "HOST") + ":"
        + WHUtility.readPropertiesFile(null, "RemotingServerProperties.properties", "PORT")), "whServerInvocationHandler");
    lClient.connect();
    return lClient;
  }
}
