/*
 * Drives one Launcher console through a full cycle in the same JVM: a start by button, a second
 * launch via Launcher.main that re-shows the hidden frame, a stop via main with -stop, and then a
 * start cancelled midway. The finally block clears the static cancel flag and shuts services down
 * even when a step fails.
 */
package org.wh.server.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Assume;
import org.junit.Test;
import org.wh.common.util.WHUtility;
import org.wh.server.WHServerTestCase;

/**
 * The server console (needs a display, e.g. Xvfb): its buttons start, stop and
 * cancel the server; a second launch shows it or, with -stop, stops the server.
 */
public class LauncherTest extends WHServerTestCase
{
  /**
   * Polls every 10 ms, up to 12000 times (about two minutes), then asserts once more, so a timeout
   * fails the test.
   */
  private static void waitUntil(BooleanSupplier pCondition) throws InterruptedException
  {
    for(int i = 0; i < 12000 && !pCondition.getAsBoolean(); i++)
      Thread.sleep(10);
    assertTrue(pCondition.getAsBoolean());
  }

  @Test
  public void startStopSecondLaunchAndCancel() throws Exception
  {
    Assume.assumeFalse("no display", GraphicsEnvironment.isHeadless());
    // The shared server is stopped first, so the console starts and stops services itself.
    gServer.stop();
    String lPort = WHUtility.readPropertiesFile(null, "RemotingServerProperties.properties", "JX_SERVICE_PORT");
    File lMySqlPid = new File(INSTALLATION, "mysql_server" + File.separator + "whiMysqld.pid");
    final Launcher lConsole = new Launcher("start", lPort);
    try
    {
      lConsole.startButton.doClick();
      waitUntil(() -> "SERVER SERVICES STARTED!".equals(lConsole.serverstatuslabel.getText()));
      assertEquals(" :   JX Server 1.04.00", lConsole.UIValueLabel.getText());
      assertEquals(" :   PartSelect", lConsole.partselectValueLabel.getText());
      assertEquals(" :   V05N12", lConsole.catalogdataValueLabel.getText());
      // Hiding the frame first means the next wait passes only if the main call without arguments
      // shows it again.
      lConsole.getFrame().setVisible(false);
      Launcher.main(new String[0]);
      waitUntil(() -> lConsole.getFrame().isVisible());
      Launcher.main(new String[] { "-stop" });
      waitUntil(() -> "SERVER SERVICES STOPPED!".equals(lConsole.serverstatuslabel.getText()) && lConsole.startButton.isEnabled());
      assertFalse(lMySqlPid.exists());
      lConsole.startButton.doClick();
      // Cancel is pressed only once startup has reached Part Select Server verification.
      waitUntil(() -> lConsole.getMessage().getText().startsWith("Verifying Part Select Server"));
      lConsole.cancelButton.doClick();
      waitUntil(() -> "SERVER SERVICES CANCELLED!".equals(lConsole.serverstatuslabel.getText()) && lConsole.startButton.isEnabled());
      assertFalse(lMySqlPid.exists());
    }
    finally
    {
      Launcher.setActionCancel(false);
      new Service(lConsole).shutdown();
      lConsole.getFrame().dispose();
    }
  }
}
