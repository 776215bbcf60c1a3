/*
 * Runs a Swing console that starts and stops a local MySQL server and then a remoting server,
 * showing progress and status in one window. main resolves the installation path, sets up logging
 * and reads the service port, then builds either a headless JXService or a Launcher, which hands
 * itself to a Service. startup() builds the GUI and configures the MySqlStarter from
 * DBProperties.properties; it must run before invoke(), the button handlers or any callback,
 * because it creates the frame, pane and starters they use. Start, Stop and Cancel each do their
 * work on a separate thread, while the show* callbacks registered with both starters' trackers
 * switch cards and enable or disable buttons. The static cancel flag and the mysqlserverstarted
 * flag are shared across these threads and decide which steps run.
 */
package org.wh.server.startup;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.text.BadLocationException;

import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.environment.WHServerEnvProperties;

public class Launcher implements Serviceable, TrackingChange
{
	private String appName;

	private JPanel toolbar;

	/**
	 * Frame icons swapped by setFrameIcon: onIcon after the remoting server has started, offIcon
	 * at build time and after MySQL stops.
	 */
	private ImageIcon offIcon;

	private ImageIcon onIcon;

	private JFrame frame;

	private JPanel progressPanel;

	private JProgressBar progressBar;

	/**
	 * Uses cardLayout with three cards: "main" (the splash shown first), "licenseinfo" (version
	 * info and status banner) and "running" (the text pane for messages).
	 */
	private JPanel cardPanel;

	private CardLayout cardLayout;

	/**
	 * Text pane on the "running" card; server and error text is appended to its document, and it
	 * paints the logo behind that text.
	 */
	private JTextPane pane;

	/**
	 * Button states follow the lifecycle: Start is enabled while nothing runs, Cancel while MySQL
	 * is starting, and Stop once the remoting server is up.
	 */
	final JButton startButton = new JButton("Start");

	final JButton stopButton = new JButton("Stop");

	final JButton cancelButton = new JButton("Cancel");

	/**
	 * Created in startup(), and started by showMySqlServerStartStatus only after MySQL reports
	 * that it is up.
	 */
	private WHRemotingServerStarter remotingserver;

	/**
	 * Taken from the remoting server only when Cancel is pressed; showMySqlServerStopStatus shows
	 * the "stopping remoteserver" message only when it is not null.
	 */
	private CatalogUpdater catalogupdater = null;

	MySqlStarter mysql;

	/**
	 * Set true only by showMySqlServerStartStatus and reset by startup() and
	 * showMySqlServerStopStatus; it decides whether Cancel, Stop and shutdown call mysql.stop()
	 * and whether invoke() honours a stop request.
	 */
	private boolean mysqlserverstarted = false;

	/**
	 * Static so one value spans every thread: Cancel sets it, Start and Stop clear it, and
	 * callbacks read it to skip starting the remoting server and to replace progress text.
	 */
	public static boolean actionCancel = false;

	ActionListener actionListener = null;

	/**
	 * Progress label created by addProgressPanel and handed to WHServerEnvProperties in startup();
	 * the text pane copies its font, so it must exist before the pane is built.
	 */
	JLabel message = null;

	/**
	 * Banner at the bottom of the licenseinfo card, holding the STARTED, STOPPED or CANCELLED
	 * text.
	 */
	JLabel serverstatuslabel = new JLabel("");

	/**
	 * Latest start thread; Cancel joins it, and showMySqlServerStopStatus waits on it and then
	 * stops it.
	 */
	StartThread startThread;

	WHLogger lWHLogger;

	/**
	 * Creates a new instance of Launcher.
	 */
	public Launcher(String serverStatus, String jxServicePort)
	{
		// Publishes the command and port as system properties before creating the Service.
		// Service.Command is always "start", while the requested status is passed separately to
		// start(). A DuplicateServiceException or BindException is caught and ignored, and the
		// constructor simply returns.
		try
		{
			lWHLogger = WHServerEnvProperties.getServerLogger();
			System.setProperty("Service.Command", "start");
			System.setProperty("Service.Port", jxServicePort);
			this.service = new Service(this);
			this.service.start(serverStatus);
		} catch (DuplicateServiceException e)
		{
		} catch (BindException e) {}
	}

	/**
	 * Callers pass true once the remoting server has started, and false at build time and after
	 * MySQL stops.
	 */
	private void setFrameIcon(boolean on)
	{
		if (on)
		{
			this.frame.setIconImage(this.onIcon.getImage());
		} else
		{
			this.frame.setIconImage(this.offIcon.getImage());
		}

		// outside Windows the frame is re-shown so the new icon is picked up
		if (System.getProperty("os.name").toLowerCase().indexOf("win") == -1)
		{

			this.frame.setVisible(false);
			this.frame.setVisible(true);
		}
	}

	/**
	 * Construct the GUI
	 */
	private void makeGUI()
	{
		JLabel splashLabel = null;
		JPanel mainPanel = new JPanel();
		this.actionListener = new ButtonActionListener();
		this.frame = new JFrame();
		this.frame.setPreferredSize(new java.awt.Dimension(500, 320));
		this.toolbar = new JPanel();
		this.progressPanel = new JPanel();
		this.cardPanel = new JPanel();
		cardLayout = new CardLayout();
		progressBar = new JProgressBar();
		// Images come from org/wh/server/image under the installation path, e.g.
		// <install>/org/wh/server/image/logo.gif.
		String imageFolder = WHServerEnvProperties.getInstallationPath() + File.separator + "org" + File.separator
				+ "wh" + File.separator + "server" + File.separator + "image" + File.separator;
		startButton.setActionCommand("Start");
		stopButton.setActionCommand("Stop");
		cancelButton.setActionCommand("Cancel");
		appName = "WHI Server Console";
		this.frame.setTitle(appName);
		// Must run before the text pane is created further down, because it creates the message
		// label whose font the pane copies.
		this.addProgressPanel();
		cardPanel.setLayout(cardLayout);

		try
		{
			// Add startup spash to card A
			splashLabel = new JLabel("", new ImageIcon(imageFolder+"logo.gif"), SwingConstants.CENTER);
			this.onIcon = new ImageIcon(imageFolder + "wh_on-16x16.gif");
			this.offIcon = new ImageIcon(imageFolder + "wh_off-16x16.gif");
			// Needs the icons loaded just above, so it stays inside this block.
			this.setFrameIcon(false);
		} catch (Exception e)
		{
			// Any exception while loading the images is shown in a dialog, and the layout
			// continues.
			JOptionPane.showMessageDialog(null, e.getMessage());
		}

		mainPanel.setLayout(new BorderLayout());
		cardPanel.setBackground(Color.white);
		toolbar.setLayout(new GridBagLayout());
		toolbar.add(this.startButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		toolbar.add(this.stopButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		toolbar.add(this.cancelButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		// Only Start is usable at first; Stop and Cancel are enabled as the start sequence
		// advances.
		this.stopButton.setEnabled(false);
		this.cancelButton.setEnabled(false);

		/*
		 * end of toolbar
		 */

		// Add license info to card B

		JPanel licensePanel = new JPanel();
		JPanel splashLabelPanel = new JPanel();
		JPanel serverinfoPanel = new JPanel();
		JPanel serverstatusPanel = new JPanel();
		JPanel serverinfomainPanel = new JPanel();

		// Style 1 is Font.BOLD, so the status and info labels are all bold 12-point Arial.
		serverstatuslabel.setFont(new java.awt.Font("Arial", 1, 12));
		UILabel.setFont(new java.awt.Font("Arial", 1, 12));
		partselectLabel.setFont(new java.awt.Font("Arial", 1, 12));
		catalogdataLabel.setFont(new java.awt.Font("Arial", 1, 12));
		UIValueLabel.setFont(new java.awt.Font("Arial", 1, 12));
		partselectValueLabel.setFont(new java.awt.Font("Arial", 1, 12));
		catalogdataValueLabel.setFont(new java.awt.Font("Arial", 1, 12));
		serverinfoPanel.setLayout(new GridBagLayout());
		serverinfoPanel.setPreferredSize(new Dimension(500, 100));
		serverinfoPanel.setBounds(0, 0, 500, 80);
		serverinfoPanel.setBackground(Color.white);

		// serverMainPanel has a null layout, so these bounds place the labels directly: names sit
		// in an 85-pixel column and values in a 155-pixel column starting at x=85, with rows 20
		// pixels apart (catalog data at y=40).
		UILabel.setBounds(0, 0, 85, 20);
		partselectLabel.setBounds(0, 20, 85, 20);
		catalogdataLabel.setBounds(0, 40, 85, 20);

		UIValueLabel.setBounds(85, 0, 155, 20);
		partselectValueLabel.setBounds(85, 20, 155, 20);
		catalogdataValueLabel.setBounds(85, 40, 155, 20);

		JPanel serverMainPanel = new JPanel();
		serverMainPanel.setBackground(Color.WHITE);
		serverMainPanel.setLayout(null);
		serverMainPanel.setPreferredSize(new Dimension(240, 70));
		serverMainPanel.add(UILabel);
		serverMainPanel.add(partselectLabel);
		serverMainPanel.add(catalogdataLabel);
		serverMainPanel.add(UIValueLabel);
		serverMainPanel.add(partselectValueLabel);
		serverMainPanel.add(catalogdataValueLabel);
		serverinfoPanel.add(serverMainPanel);

		serverinfomainPanel.setPreferredSize(new Dimension(500, 80));
		serverinfomainPanel.setLayout(new BorderLayout());
		serverinfomainPanel.setBackground(Color.white);
		serverinfomainPanel.add(serverinfoPanel, BorderLayout.CENTER);

		licensePanel.setLayout(new BorderLayout());
		licensePanel.setBackground(Color.white);
		licensePanel.setBorder(BorderFactory.createLoweredBevelBorder());
		serverstatusPanel.setBackground(Color.white);
		serverstatusPanel.add(serverstatuslabel);
		splashLabelPanel.setBackground(Color.white);
		splashLabelPanel.add(new JLabel("", new ImageIcon(imageFolder+"logo.gif")
				, SwingConstants.CENTER));
		licensePanel.add(splashLabelPanel, BorderLayout.NORTH);
		licensePanel.add(serverinfomainPanel, BorderLayout.CENTER);
		licensePanel.add(serverstatusPanel, BorderLayout.SOUTH);

		// The card names are the keys passed to cardLayout.show. "main" is shown first because it
		// is added first, and "licenseinfo" and "running" are selected later by the status
		// callbacks.
		cardPanel.add("main", splashLabel);
		cardPanel.add("licenseinfo", licensePanel);

		mainPanel.add(progressPanel, BorderLayout.NORTH);
		mainPanel.add(cardPanel, BorderLayout.CENTER);
		mainPanel.add(toolbar, BorderLayout.SOUTH);

		this.frame.getContentPane().add(mainPanel, BorderLayout.CENTER);
		this.frame.pack();
		this.frame.setFont(new java.awt.Font("Arial", 1, 12));
		frame.setResizable(false);
		GraphicUtils.centerWindowOnScreen(frame);
		this.frame.setVisible(true);
		this.startButton.addActionListener(actionListener);
		this.stopButton.addActionListener(actionListener);
		this.cancelButton.addActionListener(actionListener);

		this.frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// Closing exits the JVM only while Start is enabled, meaning no start or run is in
				// progress; the frame is disposed first unless a cancel was requested. Otherwise
				// the window is only hidden and iconified, so the servers keep running.
				if (startButton.isEnabled())
				{
					if (!isActionCancel()) frame.dispose();
					System.exit(0);
				} else
				{
					frame.setVisible(false);
					frame.setState(Frame.ICONIFIED);
				}
			}
		});

		final ImageIcon icon = new ImageIcon(imageFolder + "logo.gif");
		pane = new JTextPane()
		{

			private static final long serialVersionUID = -1638847974118258403L;

			public void paintComponent(Graphics g)
			{
				// The logo is centred. For a 480x200 pane and a 100x50 logo, x = (480-100)/2 = 190
				// and y = (200-50)/2 = 75.
				Dimension size = pane.getSize();
				// draw the logo centered behind the text
				int x = (size.width - icon.getIconWidth()) / 2;
				int y = (size.height - icon.getIconHeight()) / 2;
				g.setColor(Color.white);
				g.fillRect(0, 0, size.width, size.height);
				g.drawImage(icon.getImage(), x, y, null);
				// Turning off opacity stops the superclass from painting its own background over
				// the white fill and logo drawn just before it.
				setOpaque(false);
				super.paintComponent(g);
			}
		};

		pane.setEditable(false);
		pane.setFont(message.getFont());
		JPanel bevelPanel = new JPanel();
		bevelPanel.setBackground(Color.white);
		bevelPanel.setLayout(new BorderLayout());
		bevelPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		bevelPanel.add(new JScrollPane(pane), BorderLayout.CENTER);

		// This card holds the scrollable pane where error and completion text is written.
		cardPanel.add("running", bevelPanel);

	}

	/**
	 * Builds the hidden panel that holds the progress bar and the message label; it stays
	 * invisible until a start, stop or cancel shows it.
	 */
	private void addProgressPanel()
	{
		this.progressPanel.setLayout(new BorderLayout());
		this.progressPanel.add(progressBar, BorderLayout.NORTH);
		message = new JLabel("");
		this.progressPanel.add(message, BorderLayout.SOUTH);
		this.progressPanel.setBackground(Color.WHITE);
		this.progressPanel.setVisible(false);
	}

	/**
	 * Implementation of the ActionListener class for button actions.
	 */
	private class ButtonActionListener implements ActionListener
	{

		/**
		 * Dispatches on the action commands set in makeGUI, which match the button labels.
		 */
		public void actionPerformed(ActionEvent e)
		{

			if ("Start".equals(e.getActionCommand()))
			{
				// Clears the cancel flag and the catalog-started flag, then runs the start
				// sequence on a StartThread so the event thread stays responsive. The thread is
				// kept for later use by Cancel and the stop callback.
				Launcher.setActionCancel(false);
				WHRemotingServerStarter.isCatalogStarted = false;
				pane.setText("");
				frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				serverstatuslabel.setText("");
				startThread = new StartThread();
				startThread.start();
			} else if ("Stop".equals(e.getActionCommand()))
			{
				Launcher.setActionCancel(false);
				// The wait cursor stays until a stop path resets it; the work itself runs on a
				// StopThread.
				frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				pane.setText("");
				serverstatuslabel.setText("");
				StopThread thread = new StopThread();
				thread.start();
			} else if ("Cancel".equals(e.getActionCommand()))
			{
				try
				{
					serverstatuslabel.setText("");
					// The shared flag is raised first, so callbacks that are already running
					// switch to the cancelling message and skip starting the remoting server.
					Launcher.setActionCancel(true);
					progressPanel.setVisible(true);
					progressBar.setVisible(true);
					frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					progressBar.setIndeterminate(true);
					cancelButton.setEnabled(false);
					stopButton.setEnabled(false);
					// A catalog update that is in progress is asked to cancel before waiting on
					// the start thread.
					if (remotingserver.getCatalogUpdater() != null)
					{
						catalogupdater = remotingserver.getCatalogUpdater();
						catalogupdater.cancellingCatalogUpdateProcess();
					}
					// Waits at most one second for the start thread, then runs CancelThread
					// whether or not that thread has finished.
					startThread.join(1 * 1000);
					CancelThread thread = new CancelThread();
					thread.start();
					pane.setText("");
				} catch (Exception s)
				{
					s.printStackTrace();
				}
			}

		}
	}

	/**
	 * Filled by setServerInfo from the JCatServerVerion key of VersionInfo.properties and shown
	 * next to the UI label.
	 */
	public String UIString;

	/**
	 * This field and catalogdataString take the first and second space-separated tokens of
	 * versionInformation; they stay empty when it is null or has too few tokens.
	 */
	public String partselectstring = "";

	public String catalogdataString = "";

	/**
	 * Public labels placed on the licenseinfo card by makeGUI and filled in by setServerInfo.
	 */
	public JLabel UILabel = new JLabel("");

	public JLabel partselectLabel = new JLabel("");

	public JLabel catalogdataLabel = new JLabel("");

	public JLabel UIValueLabel = new JLabel("");

	public JLabel partselectValueLabel = new JLabel("");

	public JLabel catalogdataValueLabel = new JLabel("");

	public static void main(String[] args) throws Exception
	{

		// Defaults the installation path to the canonical directory three levels above the working
		// directory (working directory /opt/wh/a/b/c gives /opt/wh); an installationPath system
		// property overrides it.
		String installerPathnew = new File(new File("../../..").getCanonicalPath()).getAbsolutePath();
		String installationPath = System.getProperty("installationPath");
		if (WHUtility.isNotNull(installationPath))
		{
			installerPathnew = installationPath;
		}
		// The resolved path is written back so that startup() and checkIfPortIsAvailable read the
		// same value later.
		System.setProperty("installationPath", installerPathnew);
		WHServerEnvProperties.init(installerPathnew);
		WHLogger lWHLogger = new WHLogger();
		lWHLogger.setPath(WHServerEnvProperties.getConfigPath() + File.separator + "ServerLog4j.properties",
				WHServerEnvProperties.getLogPath() + File.separator, false);
		WHServerEnvProperties.setServerLogger(lWHLogger);

		String serverStatus = "start";
		// With no arguments the status is start. A first argument of -stop requests a stop, and
		// any other first argument ends main without doing anything.
		if (WHUtility.isNotNull(args) && args.length > 0)
		{
			if (!WHUtility.isEqual(args[0], "-stop")) { return; }
			serverStatus = "stop";
		}

		InputStream lInputProp = null;
		String jxServerprop = WHServerEnvProperties.getConfigPath() + File.separator
				+ "RemotingServerProperties.properties";
		String jxPort = "";
		try
		{
			lInputProp = new FileInputStream(new File(jxServerprop).getAbsolutePath());
			java.util.Properties serverProperties = new java.util.Properties();
			serverProperties.load(lInputProp);
			// JX_SERVICE_PORT defaults to 8785 when absent. If the file cannot be read, the
			// exception is swallowed and the port stays an empty string.
			jxPort = serverProperties.getProperty("JX_SERVICE_PORT");
			jxPort = WHUtility.isNull(jxPort) ? "8785" : jxPort;
		} catch (Exception e)
		{
		}
		// isComandLine=true (case-insensitive) selects the headless JXService instead of the GUI
		// launcher.
		if (WHUtility.isNotNull(System.getProperty("isComandLine"))
				&& System.getProperty("isComandLine").equalsIgnoreCase("true"))
		{
			new JXService(serverStatus, jxPort);
		} else
		{
			new Launcher(serverStatus, jxPort);
		}
	}

	private Service service;

	/**
	 * Builds the GUI and configures the MySQL starter from DBProperties.properties.
	 */
	public void startup()
	{

		// The GUI must come first: WHServerEnvProperties.setMessageLbl and the callbacks below use
		// the message label and panels that makeGUI creates.
		makeGUI();

		InputStream lInputProp = null;
		remotingserver = new WHRemotingServerStarter();
		// Registers this object with both starters' trackers so that their progress and status
		// changes arrive through the show* callbacks.
		remotingserver.getTracker().setTrackingChange(this);
		WHServerEnvProperties.setMessageLbl(this.getMessage());
		mysql = new MySqlStarter();
		mysql.getTracker().setTrackingChange(this);
		mysqlserverstarted = false;

		String configPath = WHServerEnvProperties.getConfigPath() + File.separator + "DBProperties.properties";
		// If DBProperties.properties is missing or unreadable, a dialog is shown, an error is
		// logged and the method returns, leaving mysql without its IP, port, service name,
		// password or path.
		try
		{
			lInputProp = new FileInputStream(new File(configPath).getAbsolutePath());
		} catch (FileNotFoundException e)
		{
			JOptionPane.showMessageDialog(null, "DBProperties.properties is not in the installed path please verify");
			lWHLogger.writeError("org.wh.server.startup.Launcher",
					"DBProperties.properties is not in the installed path please verify");
			return;
		}
		Properties dbProperties = new java.util.Properties();
		try
		{
			dbProperties.load(lInputProp);
		} catch (IOException e)
		{
			JOptionPane.showMessageDialog(null, "DBProperties.properties is not loaded ");
			lWHLogger.writeError("org.wh.server.startup.Launcher", "DBProperties.properties is not loaded ");
			return;
		}

		int port = WHUtility.toInt(dbProperties.getProperty("dbPort"));
		// Falls back to 3306 when WHUtility.toInt returns 0, for example for a dbPort of "0".
		port = (port == 0) ? 3306 : port;
		String dbIp = dbProperties.getProperty("dbIp");

		// Without a dbIp, the local IP reported by the starter is used; if that fails, the method
		// returns before configuring mysql.
		if (WHUtility.isNull(dbIp))
		{
			try
			{
				dbIp = mysql.getLocalIPAddress();
			} catch (IOException e)
			{
				JOptionPane.showMessageDialog(null, "Unable to Obtain Database Server IP. ");
				lWHLogger.writeError("org.wh.server.startup.Launcher", "Unable to Obtain Database Server IP. ");
				return;
			}
		}

		mysql.setMysql_server_ip(dbIp);
		mysql.setPort(port);
		mysql.setServiceName(dbProperties.getProperty("serviceName"));
		// The password comes from the pwd system property rather than the properties file, and the
		// extract path comes from the installationPath set in main.
		mysql.setPassword(System.getProperty("pwd"));
		mysql.setMySqlExtractPath(System.getProperty("installationPath"));
	}

	public void invoke(String serverStatus)
	{
		// A stop request is honoured only while MySQL is known to be started: the window is
		// restored and Stop is clicked programmatically, which runs the same StopThread as a user
		// click. Any other request just restores the window and logs that the server is already
		// running.
		if (WHUtility.isNotNull(serverStatus) && WHUtility.isEqual(serverStatus, "stop") && mysqlserverstarted)
		{
			frame.setVisible(true);
			frame.setState(Frame.NORMAL);
			stopButton.doClick();
		} else
		{
			frame.setVisible(true);
			frame.setState(Frame.NORMAL);
			lWHLogger.writeInfo("org.wh.server.startup.Launcher", "JX Server Already running. ");
		}

	}

	class CancelThread extends Thread
	{

		public void run()
		{
			try
			{
				// When MySQL is up it is stopped. When it has not started there is nothing to
				// stop, so this thread itself hides the progress panel, restores the cursor and
				// re-enables Start.
				if (mysqlserverstarted) mysql.stop();
				else
				{
					progressPanel.setVisible(false);
					frame.setCursor(Cursor.getDefaultCursor());
					startButton.setEnabled(true);
				}
				pane.setText(" ");
				frame.repaint();
				serverstatuslabel.setText("SERVER SERVICES CANCELLED!");
				lWHLogger.writeInfo("org.wh.server.startup.Launcher", "SERVER SERVICES CANCELLED!");
			} catch (Exception e)
			{
				e.printStackTrace();
				lWHLogger.writeError("org.wh.server.startup.Launcher", e.getMessage());
			}
		}
	}

	class StartThread extends Thread
	{

		public void run()
		{
			try
			{
				mysql.isServiceAvilable();
				// The port check is skipped when the starter reports the MySQL service as already
				// started.
				if (!mysql.isMySQLServiceAlreadyStart)
					checkIfPortIsAvailable();
			} catch (RuntimeException e)
			{
				// A RuntimeException from the checks, such as a missing my.cnf or my.ini or a busy
				// port, is written to the running card and the thread ends; Start stays enabled
				// because the buttons have not been changed yet.
				try
				{
					progressPanel.setVisible(false);
					pane.getDocument().insertString(pane.getDocument().getLength(), e.getMessage(), null);
					cardLayout.show(cardPanel, "running");
				} catch (Exception ex)
				{
				}
				return;
			}

			try
			{
				// Switches the UI to the in-progress state before mysql.start(), leaving only
				// Cancel usable.
				startButton.setEnabled(false);
				stopButton.setEnabled(false);
				progressBar.setVisible(true);
				progressBar.setIndeterminate(true);
				progressPanel.setVisible(true);
				lWHLogger.writeInfo("org.wh.server.startup.Launcher", "starting mysqlserver ... ");
				message.setText("starting mysqlserver ...");
				cancelButton.setEnabled(true);
				cancelButton.grabFocus();
				// The remoting server is not started here; showMySqlServerStartStatus starts it
				// once MySQL is reported as started.
				mysql.start();
			} catch (Exception e)
			{
				// Any exception from the start puts the progress UI and buttons back so that Start
				// can be retried.
				progressBar.setIndeterminate(false);
				progressBar.setVisible(false);
				cancelButton.setEnabled(false);
				startButton.setEnabled(true);
				message.setText("problem while try to connect to mysql server please verify it may be running already.");
				lWHLogger.writeError(
						"org.wh.server.startup.Launcher",
						"problem while try to connect to mysql server please verify it may be running already.");
				frame.setCursor(Cursor.getDefaultCursor());
			}
		}
	}

	/**
	 * Reads the MySQL port from my.cnf / my.ini and throws a RuntimeException
	 * if that port cannot be bound.
	 */
	public void checkIfPortIsAvailable()
	{
		ServerSocket ss = null;
		// The config file is mysql_server/my.cnf under the installation path, or my.ini on Windows
		// (any os.name containing "win").
		String mysqlBinPath = System.getProperty("installationPath") + File.separator + "mysql_server";
		if (System.getProperty("os.name").toLowerCase().indexOf("win") == -1)
		{
			mysqlBinPath = mysqlBinPath + File.separator + "my.cnf";
		} else
		{
			mysqlBinPath = mysqlBinPath + File.separator + "my.ini";
		}
		File f = new File(mysqlBinPath);
		if (!f.exists())
		{
			lWHLogger.writeError("org.wh.server.startup.Launcher", "Can not find the file my.cnf or my.ini");
			throw new RuntimeException("Can not find the file my.cnf or my.ini");
		}

		// The port read from the file replaces the one set from DBProperties in startup(); for
		// example, port=3307 under [mysqld] makes the starter use 3307.
		mysql.setPort(WHUtility.toInt(this.getPortNumber(mysqlBinPath).trim()));

		try
		{
			try
			{
				// Binding a ServerSocket is the availability test: success means the port is free,
				// and the finally block closes the socket again so MySQL can bind it.
				ss = new ServerSocket(this.mysql.getPort());
			} catch (java.net.BindException be)
			{
				lWHLogger.writeError("org.wh.server.startup.Launcher", "The Port[" + this.mysql.getPort()
						+ "] is already used by other application.");
				throw new RuntimeException("The Port[" + this.mysql.getPort()
						+ "] is already used by other application.");
			} catch (java.io.IOException ioe)
			{
				lWHLogger.writeError("org.wh.server.startup.Launcher", "The Port[" + this.mysql.getPort()
						+ "] is already used by other application.");
				throw new RuntimeException("The Port[" + this.mysql.getPort()
						+ "] is already used by other application.");
			}
		} finally
		{
			try
			{
				if (ss != null)
					ss.close();
			} catch (java.io.IOException ioe)
			{
				lWHLogger.writeError("org.wh.server.startup.Launcher", "The Port[" + this.mysql.getPort()
						+ "] is already used by other application.");
				throw new RuntimeException("The Port[" + this.mysql.getPort()
						+ "] is already used by other application.");
			}
		}
	}

	/**
	 * Reads lines until one equals [mysqld] after trimming, then returns the text after "=" on the
	 * first later line that contains "port". For "port = 3307" the substring is " 3307", which is
	 * trimmed to "3307".
	 */
	private String getPortNumber(String path)
	{
		File fileName = null;
		BufferedReader bufferedReader = null;
		String line = null;
		boolean findPort = false;
		try
		{
			fileName = new File(path);
			bufferedReader = new BufferedReader(new FileReader(fileName));
			while ((line = bufferedReader.readLine()) != null)
			{
				// the port is taken from the [mysqld] section
				if (line.trim().equals("[mysqld]"))
					findPort = true;
				if (findPort && line.trim().indexOf("port") != -1)
				{
					line = line.trim().substring((line.trim().indexOf("=") + 1), line.trim().length());
					break;
				}
			}
		} catch (FileNotFoundException e)
		{
			lWHLogger.writeError("org.wh.server.startup.Launcher", e.getMessage());
			e.printStackTrace();
		} catch (IOException e)
		{
			lWHLogger.writeError("org.wh.server.startup.Launcher", e.getMessage());
			e.printStackTrace();
		} finally
		{
			if (bufferedReader != null)
			{
				try
				{
					bufferedReader.close();
				} catch (IOException e)
				{
					lWHLogger.writeError("org.wh.server.startup.Launcher", e.getMessage());
					e.printStackTrace();
				}
			}
		}
		return line.trim();
	}

	class StopThread extends Thread
	{

		public void run()
		{
			try
			{
				stopButton.setEnabled(false);
				cancelButton.setEnabled(false);
				progressBar.setIndeterminate(true);
				progressPanel.setVisible(true);
				// Stops the vehicle cache and MySQL and shows the stopped state; Start is
				// re-enabled right after.
				shutdown(false);
				startButton.setEnabled(true);
				// Then waits in 10 ms steps for as long as WHVehicleCacheThread reports its start
				// process as active.
				while (WHVehicleCacheThread.isStartProcess)
					Thread.sleep(10);
			} catch (Exception e1)
			{
				// On failure the error is logged, and the message and cursor are reset.
				lWHLogger.writeError("org.wh.server.startup.Launcher", e1.getMessage());
				message.setText("");
				frame.setCursor(Cursor.getDefaultCursor());
			}
		}
	}

	/**
	 * With shutDownCalledFOrException true, only the services are stopped. With false, it also
	 * clears the pane, writes "server stopped", shows the STOPPED banner and switches to the
	 * licenseinfo card. MySQL is stopped only if it was recorded as started, and exceptions are
	 * logged.
	 */
	public void shutdown(boolean shutDownCalledFOrException)
	{
		try
		{
			WHVehicleCacheThread.getInstance().stop();
			this.message.setText("stopping mysqlserver ...");
			lWHLogger.writeInfo("org.wh.server.startup.Launcher", "stopping mysqlserver ...");
			if (mysqlserverstarted) mysql.stop();
			if (!shutDownCalledFOrException)
			{
				try
				{
					pane.setText("");
					pane.getDocument().insertString(pane.getDocument().getLength(), "server stopped ", null);
					cancelButton.setEnabled(false);
					serverstatuslabel.setText("SERVER SERVICES STOPPED!");
					lWHLogger.writeInfo("org.wh.server.startup.Launcher", "SERVER SERVICES STOPPED!");
					cardLayout.show(cardPanel, "licenseinfo");
				} catch (BadLocationException ble)
				{
				}
			}

		} catch (Exception e)
		{
			lWHLogger.writeError("org.wh.server.startup.Launcher", e.getMessage());
		}
	}

	/**
	 * Shows and logs a starter's progress text, unless a cancel is pending, in which case a fixed
	 * cancelling message replaces it.
	 */
	public void showMessage(Subject o)
	{
		if (!isActionCancel())
		{
			this.message.setText(o.getMessage());
			lWHLogger.writeInfo("org.wh.server.startup.Launcher", o.getMessage());
		} else
		{
			this.message.setText("Cancelling in progress..");
			lWHLogger.writeInfo("org.wh.server.startup.Launcher", "Cancelling in progress..");
		}

	}

	/**
	 * Appends the starter's exception text to the running card and returns the buttons to the idle
	 * state; any exception while doing so is ignored.
	 */
	public void showExceptionMessage(Subject o)
	{
		try
		{
			progressPanel.setVisible(false);
			pane.getDocument().insertString(pane.getDocument().getLength(), o.getExceptionMessage(), null);
			cardLayout.show(cardPanel, "running");
			startButton.setEnabled(true);
			stopButton.setEnabled(false);
			cancelButton.setEnabled(false);
			startButton.grabFocus();
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		} catch (Exception e1)
		{
		}
	}

	/**
	 * Runs when MySQL is reported as started. It records that, stops the remoting server if it is
	 * already running, and starts it unless a cancel is pending. Only a successful start with no
	 * cancel switches the icon, enables Stop, fills in the version info and shows the licenseinfo
	 * card; the cursor is reset whenever MySQL is reported as started.
	 */
	public void showMySqlServerStartStatus(Subject o)
	{
		if (o.isMySqlServerStarted())
		{
			mysqlserverstarted = true;
			this.message.setText("starting remoteserver ...");
			lWHLogger.writeInfo("org.wh.server.startup.Launcher", "starting remoteserver ...");
			this.progressBar.setVisible(true);
			boolean isstart = false;
			if (remotingserver.isStarted())
			{
				remotingserver.stop();
			}

			// The cancel flag is checked again after the start, because Cancel may be pressed
			// while the remoting server is starting.
			if (!isActionCancel()) isstart = remotingserver.start();

			if (isstart && !isActionCancel())
			{
				setFrameIcon(true);

				pane.setText("");
				try
				{
					pane.getDocument().insertString(pane.getDocument().getLength(), "server started ", null);
					startButton.setEnabled(false);
					stopButton.setEnabled(true);
					cancelButton.setEnabled(false);
					progressPanel.setVisible(false);

				} catch (BadLocationException e)
				{
				}
				setServerInfo();
				serverstatuslabel.setText("SERVER SERVICES STARTED!");
				cardLayout.show(cardPanel, "licenseinfo");
				stopButton.requestFocus();
				this.message.setText("started remoteserver ...");
				lWHLogger.writeInfo("org.wh.server.startup.Launcher", "JX SERVER SERVICES STARTED!");
			}
			frame.setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Fills the licenseinfo card: UIString comes from VersionInfo.properties, and the part select
	 * and catalog data versions are the space-separated tokens of versionInformation, so "4.2 17"
	 * gives "4.2" and "17".
	 */
	private void setServerInfo()
	{
		this.UIString = WHUtility.readPropertiesFile(null, "VersionInfo.properties", "JCatServerVerion");
		if (WHUtility.isNotNull(versionInformation))
		{
			StringTokenizer lStringTok = new StringTokenizer(Launcher.versionInformation, " ");
			String IVersion = "";
			if (lStringTok.hasMoreTokens())
			{
				partselectstring = lStringTok.nextToken();
				if (lStringTok.hasMoreTokens())
				{
					catalogdataString = lStringTok.nextToken();
				}
			}
		}
		UILabel.setText("JX Win UI");
		partselectLabel.setText("Part Select");
		catalogdataLabel.setText("Catalog Data");
		UIValueLabel.setText(" :   " + UIString);
		partselectValueLabel.setText(" :   " + partselectstring);
		catalogdataValueLabel.setText(" :   " + catalogdataString);
		// Also publishes the catalog data version to WHServerEnvProperties.
		WHServerEnvProperties.setDataVersion(this.catalogdataString);

	}

	public void showMySqlServerStopStatus(Subject o)
	{
		// Runs when MySQL is reported as stopped, and clears the started flag before anything
		// else.
		if (o.isMySqlServerStopped())
		{
			this.mysqlserverstarted = false;
			try
			{
				if (!isActionCancel() && catalogupdater != null)
				{
					this.message.setText("stopping remoteserver ...");
					lWHLogger.writeInfo("org.wh.server.startup.Launcher", "stopping remoteserver ...");
				}
				// After a fixed 5-second pause, it spins while the start thread is alive and the
				// catalog-started flag is set, leaving as soon as either becomes false; the start
				// thread is then stopped.
				Thread.sleep(5000);
				while (startThread.isAlive())
				{
					if (!WHRemotingServerStarter.isCatalogStarted) break;
				}
			} catch (InterruptedException ex)
			{
				lWHLogger.writeError("org.wh.server.startup.Launcher", ex.getMessage());
			}
			startThread.stop();
			// The remoting server is stopped if it is running, and the window returns to the idle
			// state with only Start enabled.
			if (remotingserver.isStarted())
			{
				remotingserver.stop();
			}
			progressPanel.setVisible(false);
			setFrameIcon(false);
			frame.setCursor(Cursor.getDefaultCursor());
			startButton.setEnabled(true);
			stopButton.setEnabled(false);
			cancelButton.setEnabled(false);
			startButton.requestFocus();
		}
	}

	public JLabel getMessage()
	{
		return message;
	}

	public void setMessage(JLabel message)
	{
		this.message = message;
	}

	/**
	 * Static accessors, so that the starters and all threads share one cancel flag.
	 */
	public static boolean isActionCancel()
	{
		return actionCancel;
	}

	public static void setActionCancel(boolean actionCancel)
	{
		Launcher.actionCancel = actionCancel;
	}

	public JFrame getFrame()
	{
		return frame;
	}

	public void setFrame(JFrame frame)
	{
		this.frame = frame;
	}

	/**
	 * Public and static; setServerInfo reads it and treats null as having no part select or
	 * catalog data version.
	 */
	public static String versionInformation = null;

}
