package org.wh.server.startup;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;

/**
 * Window helpers of the server console.
 */
public class GraphicUtils
{
  /**
   * Places a window in the middle of the screen.
   * 
   * @param pFrame the window
   */
  public static void centerWindowOnScreen(JFrame pFrame)
  {
    Dimension lScreen = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension lSize = pFrame.getSize();
    pFrame.setLocation(Math.max(0, (lScreen.width - lSize.width) / 2), Math.max(0, (lScreen.height - lSize.height) / 2));
  }
}
