/*
 * Runs the server as a separate JVM through Launcher and polls it over the remoting client until
 * checkLocationId answers. It then stops the server with a second Launcher run given -stop. The
 * base class's test server is stopped first, and the launched process is destroyed in finally,
 * even when a step fails.
 */
package org.wh.server.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.ProcessBuilder.Redirect;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jboss.remoting.Client;
import org.junit.Test;
import org.wh.server.WHServerTestCase;

/**
 * The command-line server, started and stopped as the README does (a JVM with
 * -DisComandLine=true, classes from the CLASSPATH).
 */
public class JXServiceTest extends WHServerTestCase
{
  private static Process launch(String... pArguments) throws Exception
  {
    // The child JVM gets the test's pwd property and installation path, and --add-opens opens
    // java.base's java.io package to unnamed modules.
    List<String> lCommand = new ArrayList<String>(Arrays.asList("java", "--add-opens", "java.base/java.io=ALL-UNNAMED", "-Dpwd=" + System.getProperty("pwd"),
        "-DinstallationPath=" + INSTALLATION, "-DisComandLine=true", "org.wh.server.startup.Launcher"));
    lCommand.addAll(Arrays.asList(pArguments));
    // Output and errors are merged and discarded, so the child never blocks on a full pipe.
    return new ProcessBuilder(lCommand).redirectErrorStream(true).redirectOutput(Redirect.DISCARD).start();
  }

  @Test
  public void startsWithoutWindowAnswersAndStopsOnStop() throws Throwable
  {
    gServer.stop();
    Process lServer = launch();
    try
    {
      Object lAnswer = null;
      // The loop makes up to 120 attempts one second apart; an exception from the call means the
      // server is not answering yet.
      for(int i = 0; i < 120 && lAnswer == null; i++)
      {
        Client lClient = connect();
        try
        {
          lAnswer = ((HashMap<?, ?>) lClient.invoke(request("org.wh.server.environment.WHLocationManagerBusiness", "checkLocationId", null, "L1"))).get("outputData");
        }
        catch(Throwable pNotYetStarted)
        {
          Thread.sleep(1000);
        }
        // Each attempt uses a new client and disconnects it, whether the call failed or not.
        lClient.disconnect();
      }
      assertEquals(Boolean.TRUE, lAnswer);
      // The stop run must exit with status 0.
      assertEquals(0, launch("-stop").waitFor());
      // After the stop, the server process must end within 60 seconds.
      assertTrue(lServer.waitFor(60, TimeUnit.SECONDS));
      // After shutdown, the MySQL pid file under the installation path is gone.
      assertFalse(new File(INSTALLATION, "mysql_server" + File.separator + "whiMysqld.pid").exists());
    }
    finally
    {
      lServer.destroy();
    }
  }
}
