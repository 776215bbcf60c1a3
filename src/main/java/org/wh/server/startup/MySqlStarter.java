/*
 * Starts and stops a bundled MySQL server, choosing between the Windows NET START/NET STOP
 * commands and the Linux StartMySQLService.sh/StopMySQLService.sh scripts by the os.name property.
 * Each start or stop runs its command on a worker thread that the caller joins at once, so start()
 * and stop() block until the command and its status check finish. Progress text and
 * started/stopped flags are pushed into one shared Tracker, which forwards them to whatever
 * TrackingChange is registered on it. setMySqlExtractPath must be called before start, and the
 * Windows paths also need setServiceName. The class can also tell whether an IPv4 address belongs
 * to this host, and it sets the public isMySQLServiceAlreadyStart flag when the service is found
 * already running.
 */
package org.wh.server.startup;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;

import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.environment.WHServerEnvProperties;

/*****************************************************************************************************************
 *
 * Class For Starting and Stopping MySQL Server.
 *
 ****************************************************************************************************************/
public class MySqlStarter {
    /*************************************************************************************************************
     *
     * Declaring Variables
     *
     *********************************************************************************************************/
    private static WHLogger lWHLogger;
    /**
     * Folder <extract path>/mysql_server/bin, set by setMySqlExtractPath and null until then; on
     * Linux the scripts are looked up here and run with its parent folder as working directory.
     */
    private File mysql_bin_path = null;
    private String password = "";
    private int port;
    /**
     * Windows service name appended to NET START/NET STOP and matched against each line of the NET
     * START listing in checkServiceStream; null until setServiceName.
     */
    private String serviceName = null;
    /**
     * Every status update in this class goes through this one Tracker, which callers reach through
     * getTracker().
     */
    Tracker tracker;
    /**
     * Process of the last start command, written on the starter thread and read after its join;
     * both stop paths destroy and reap it so it does not outlive the stop.
     */
    Process startprocess = null;
    /**
     * Becomes true when setMysql_server_ip is given an address that belongs to this host.
     */
    private boolean mysql_local_server = false;
    private String mysql_server_ip = "";


    /*************************************************************************************************************
     *
     * Constructor
     *
     *********************************************************************************************************/
    public MySqlStarter() {
        // Each starter owns its own Tracker; listeners attach through
        // getTracker().setTrackingChange.
        tracker = new Tracker();
        // The logger field is static, so each new instance assigns the server logger to it again.
        lWHLogger = WHServerEnvProperties.getServerLogger();
    }

    /*************************************************************************************************************
     *
     * setting the mysql server port
     *
     *********************************************************************************************************/
    public void setPort(int port) {
        this.port = port;
    }

    /*************************************************************************************************************
     *
     * getting the mysql server port
     *
     *********************************************************************************************************/
    public int getPort() {
        return port;
    }

    /*************************************************************************************************************
     *
     * setting the mysql server password
     *
     *********************************************************************************************************/
    public void setPassword(String password) {
        this.password = password;
    }

    /*************************************************************************************************************
     *
     * Method For Starting Mysql server Based On Operating System
     *
     *********************************************************************************************************/
    public void start()throws Exception {
        // An os.name containing "WIN" in any case, e.g. "Windows 10", selects the NET START path;
        // every other OS runs the shell script.
        if(System.getProperty("os.name").toUpperCase().indexOf("WIN") != -1) {
            windowsStart();
        }else {
            linuxStart();
        }
    }

    /*************************************************************************************************************
     *
     * Method For Starting MySql server In Windows
     *
     *********************************************************************************************************/
    private void windowsStart() {
        final StringBuffer start = new StringBuffer();
        // Shared precondition with linuxStart: setMySqlExtractPath must have run, or this throws
        // before any command is issued.
        if (mysql_bin_path == null) {
            throw new RuntimeException("mysql bin path is null");
        }
        // Builds e.g. "NET START MySQLWH" for service name "MySQLWH"; an unset name is appended as
        // the text "null".
        start.append("NET START ");
        start.append(getServiceName());
        Thread mySqlServerStarterThread = new Thread() {
            public void run() {
                try {
                    tracker.showMessage("Starting MySQL Server ...");
                    // Kept in the field so that windowsStop can later destroy it.
                    startprocess = Runtime.getRuntime().exec(start.toString());
                    // Reading the first line waits until NET START prints something or closes its
                    // output before the tracker is told the server started.
                    checkStartStream4Windows(startprocess.getInputStream());
                } catch (IOException e) {
                    lWHLogger.writeError("org.wh.server.startup.MySqlStarter", "Server unable to start ", e);
                }
            }
        };
        mySqlServerStarterThread.start();
        try {
            // The join makes start() synchronous; on interrupt the error is logged and start
            // returns without waiting further.
            mySqlServerStarterThread.join();
        } catch (InterruptedException e) {
            lWHLogger.writeError("org.wh.server.startup.MySqlStarter", "Server unable to start ", e);
        }

    }

    /*************************************************************************************************************
     *
     * Method For Starting MySql server In linux
     *
     *********************************************************************************************************/
    private void linuxStart() {
        // Throws before any thread starts when setMySqlExtractPath has not run.
        if (mysql_bin_path == null) {
            throw new RuntimeException("mysql bin path is null");
        }
        Thread mySqlServerStarterThread = new Thread() {
            public void run() {
                try {
                    // With extract path /opt/wh this resolves to
                    // /opt/wh/mysql_server/bin/StartMySQLService.sh.
                    String start = (new File(mysql_bin_path + File.separator + "StartMySQLService.sh")).getAbsolutePath();
                    tracker.showMessage("Starting MySQL Server ...");
                    // A null environment keeps the JVM's own, and the working directory is the
                    // mysql_server folder, the parent of bin.
                    startprocess = Runtime.getRuntime().exec(start, null, mysql_bin_path.getParentFile());
                    // The script must exit before its output is read, so the status check runs
                    // only after it has finished.
                    startprocess.waitFor();
                    checkStartStream4Linux(startprocess.getInputStream());
                } catch (InterruptedException e) {

                } catch (IOException e) {
                }
            }
        };
        mySqlServerStarterThread.start();

        try {
            // The join makes start() return only after the script has ended and its status was
            // reported.
            mySqlServerStarterThread.join();
        } catch (InterruptedException e) {
        }

    }

    /*************************************************************************************************************
     *
     * seting The MySql Path
     *
     *********************************************************************************************************/
    public void setMySqlExtractPath(String mysql_extract_path) {
        // E.g. "/opt/wh" gives /opt/wh/mysql_server/bin; the folder is not checked for existence
        // here.
        this.mysql_bin_path = new File(mysql_extract_path + File.separator + "mysql_server" + File.separator + "bin");
    }


    /*************************************************************************************************************
     *
     * Check the status after staring the server
     *
     *********************************************************************************************************/
    private void checkStartStream4Windows(InputStream stream) throws IOException {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(stream));
            String line2;
            line2 = in.readLine();
            if (line2 != null) {
                line2 = line2.toLowerCase();
            }
            tracker.setMySqlServerStarted(true);
        } finally {
            if (in != null) {
                // Closing the reader also closes the process output stream it wraps.
                in.close();
            }
        }
    }

    /*************************************************************************************************************
     *
     * Check the status after staring the server
     *
     *********************************************************************************************************/
    private void checkStartStream4Linux(InputStream stream) throws IOException {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(stream));
            String firstLine = in.readLine();
            if (firstLine != null) {
                firstLine = firstLine.toLowerCase();
            }
            if (firstLine != null && firstLine.trim().indexOf("starting wrenchead mysql server") == -1 && firstLine.trim().indexOf("ready for connections") == -1 && firstLine.trim().indexOf("starting crash recovery") == -1) {
                tracker.setMySqlServerStarted(true);
            } else {
                tracker.setMySqlServerStarted(true);
            }
        } finally {
            if (in != null) {
                in.close();
            }

        }
    }

    /*************************************************************************************************************
     *
     * Check the status after Stopping the server
     *
     *********************************************************************************************************/
    private void checkStopStream4Linux(Process currentProcess, InputStream stream) throws IOException, InterruptedException {
        BufferedReader in = null;
        String line = null;
        try {
            in = new BufferedReader(new InputStreamReader(stream));
            line = in.readLine();
            if (line == null) {
                tracker.setMySqlServerStopped(true);
            } else {
                tracker.setMySqlServerStopped(true);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            // Runs even when reading fails: it destroys and waits for the stop process, then for
            // the process kept from start, so neither is left running.
            if (currentProcess != null) {
                currentProcess.destroy();
                currentProcess.waitFor();
            }
            if (startprocess != null) {
                startprocess.destroy();
                startprocess.waitFor();
            }
        }
    }

    /*************************************************************************************************************
     *
     * Method For Stopping the server Depending On The Operating system
     *
     *********************************************************************************************************/
    public void stop()throws Exception {
        // Uses the same os.name test as start(), so stop uses the same mechanism that start used
        // on this OS.
        if (System.getProperty("os.name").toUpperCase().indexOf("WIN") != -1) {
            windowsStop();
        } else {
            linuxStop();
        }
    }

    /*************************************************************************************************************
     *
     * Method For Stopping the server In Windows
     *
     *********************************************************************************************************/
    public void windowsStop()throws Exception{
            Process process = null;
            final StringBuffer stop = new StringBuffer();
            String line = null;
            BufferedReader in = null;
            // Builds e.g. "NET STOP MySQLWH"; the service name must be set as for start.
            stop.append("NET STOP ");
            stop.append(getServiceName());
            try {
                try {
                    tracker.showMessage("Stopping MySQL Server ...");
                    process = Runtime.getRuntime().exec(stop.toString());
                    // Waits for NET STOP to finish, so the stop has completed or failed before its
                    // streams are read.
                    process.waitFor();

                    // Once execution is completed, read the process error stream
                    in = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                    line = in.readLine();
                    // Once the service is stopped, the process left from NET START is destroyed
                    // and reaped as well.
                    if (startprocess != null) {
                        startprocess.destroy();
                        startprocess.waitFor();
                    }
                    // Reached only when no step above threw; any exception skips it and is logged
                    // by the outer catch, so the stopped flag stays unset.
                    tracker.setMySqlServerStopped(true);

                } finally {
                    if (in != null) {
                        in.close();
                    }
                    // Destroys and reaps the NET STOP process even when reading its error stream
                    // failed.
                    if (process != null) {
                        process.destroy();
                        process.waitFor();
                    }
                }
            } catch (Exception ex) {
                lWHLogger.writeError("org.wh.server.startup.MySqlStarter", "Server unable to Stop ", ex);
            }
    }

    /*************************************************************************************************************
     *
     * Method For Stopping the server In Linux
     *
     *********************************************************************************************************/
    private void linuxStop() {
        // The message is shown on the caller's thread before the worker thread starts.
        tracker.showMessage("Stopping MySQL Server ...");
        Thread mySqlServerStopThread = new Thread() {
            public void run() {

                Process process = null;
                try {
                    String stop = (new File(mysql_bin_path + File.separator + "StopMySQLService.sh")).getAbsolutePath();
                    // Makes the script executable with chmod before exec tries to run it.
                    updatePermissionForFileOrFolder(stop);
                    // Same working directory as the start script: the mysql_server folder above
                    // bin.
                    process = Runtime.getRuntime().exec(stop, null, mysql_bin_path.getParentFile());
                    process.waitFor();
                    // The output is read only after the script has exited.
                    checkStopStream4Linux(process, process.getInputStream());
                } catch (Exception ie) {
                }
            }
        };
        mySqlServerStopThread.start();
        try {
            // The join makes stop() block until the stop thread ends.
            mySqlServerStopThread.join();
        } catch (InterruptedException e) {
        }

    }


    public void updatePermissionForFileOrFolder(String filePath) throws IOException {
        // Waits for chmod to exit so the new permissions are in place before the caller runs the
        // file; an interrupt is logged and the method returns.
        Process permissionProcess = Runtime.getRuntime().exec("chmod -R 755 " + filePath);
        try {
            permissionProcess.waitFor();
        } catch (InterruptedException e) {
            lWHLogger.writeError("org.wh.server.startup.MySqlStarter", "Server unable to give the permision ", e);
        }

    }

    public Tracker getTracker() {
        return tracker;
    }

    public String getMysql_server_ip() {
        return mysql_server_ip;
    }

    public void setMysql_server_ip(String mysql_server_ip) {
        // Stores the address, then marks the server local when isLocalIPAddress matches it; a
        // lookup failure is logged and the flag left as it was.
        this.mysql_server_ip = mysql_server_ip;
        try {
            if (isLocalIPAddress(getMysql_server_ip())) {
                mysql_local_server = true;
            }
        } catch (IOException e) {
            lWHLogger.writeError("org.wh.server.startup.MySqlStarter", "Server unable get IP address ", e);
        }
    }

    public String getLocalIPAddress() throws IOException {
        ArrayList<String> ip4AddressArrayList = new ArrayList<String>();
        Enumeration allNetworkInterfaces = NetworkInterface.getNetworkInterfaces();
        Enumeration allIpAddress = null;
        InetAddress inetAddress = null;
        // getNetworkInterfaces may return null when the machine reports no interfaces; then only
        // the local host fallback is used.
        if (allNetworkInterfaces != null) {
            while (allNetworkInterfaces.hasMoreElements()) {
                allIpAddress = ((NetworkInterface) allNetworkInterfaces.nextElement()).getInetAddresses();
                if (allIpAddress != null) {
                    while (allIpAddress.hasMoreElements()) {
                        inetAddress = (InetAddress) allIpAddress.nextElement();
                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            ip4AddressArrayList.add(inetAddress.getHostAddress());
                        }
                    }
                }
            }
        }
        if (ip4AddressArrayList.size() == 0) {
            // Fallback that resolves the host name; the address it gives may itself be a loopback
            // address.
            return InetAddress.getLocalHost().getHostAddress();

        } else {
            return ip4AddressArrayList.get(0);
        }

    }

    public boolean isLocalIPAddress(String ipAddressToCheck) throws IOException {
        Enumeration allNetworkInterfaces = NetworkInterface.getNetworkInterfaces();
        Enumeration allIpAddress = null;
        InetAddress inetAddress = null;

        if (allNetworkInterfaces != null) {
            while (allNetworkInterfaces.hasMoreElements()) {
                allIpAddress = ((NetworkInterface) allNetworkInterfaces.nextElement()).getInetAddresses();
                if (allIpAddress != null) {
                    while (allIpAddress.hasMoreElements()) {
                        inetAddress = (InetAddress) allIpAddress.nextElement();
                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            if (isEqual(inetAddress.getHostAddress(), ipAddressToCheck)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        // The local host address is checked last, so an address the loop skipped, such as a
        // loopback or IPv6 host address, can still match.
        if (isEqual(InetAddress.getLocalHost().getHostAddress(), ipAddressToCheck)) {
            return true;
        }

        return false;
    }

    private boolean isEqual(String compareValue1, String compareValue2) {
        // Both values are trimmed before WHUtility.isEqual compares them, so spaces around a
        // configured IP do not affect a match.
        return WHUtility.isEqual(WHUtility.getEmptyIfNull(compareValue1).trim(), WHUtility.getEmptyIfNull(compareValue2).trim());
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    //**********************************************************************************************
    //
    // Verfication that is my sql server is started
    //**********************************************************************************************
    public boolean isMySQLServiceAlreadyStart = false;

    /**
     * The checks only ever set isMySQLServiceAlreadyStart to true, so callers call this and then
     * read that field.
     */
    public void isServiceAvilable() {
        if (System.getProperty("os.name").toUpperCase().indexOf("WIN") != -1) {
            isWindowsServiceAvilable();
        } else {
            isLinuxServiceAvilable();
        }
    }

    public void isLinuxServiceAvilable() {

        // Built from the installationPath system property; when it is unset the path begins with
        // the text "null".
        String mysqlBinPath = System.getProperty("installationPath") + File.separator + "mysql_server";
        // Checking that pid and sock file exists in mysql_server directory
        if (new File(mysqlBinPath + File.separator + "whiMysqld.pid").exists() && new File(mysqlBinPath + File.separator + "whiMysqld.sock").exists()) {
            // Both whiMysqld.pid and whiMysqld.sock must exist; if either is missing the flag is
            // left unchanged.
            isMySQLServiceAlreadyStart = true;
        }
    }

    public void isWindowsServiceAvilable() {
        // NET START without a service name prints the list of started Windows services, which
        // checkServiceStream scans.
        final StringBuffer start = new StringBuffer();
        start.append("NET START ");
        Thread mySqlServerStarterThread = new Thread() {
            public void run() {
                try {
                    // A local Process, separate from the startprocess field, so this listing does
                    // not replace the stored start process.
                    Process startprocess = Runtime.getRuntime().exec(start.toString());
                    checkServiceStream(startprocess.getInputStream());

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        mySqlServerStarterThread.start();
        try {
            mySqlServerStarterThread.join();
            Thread.sleep(100);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void checkServiceStream(InputStream stream) throws IOException {
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(stream));
            String message = bufferedReader.readLine();
            while (message != null) {
                // A line matches when, trimmed, it equals the trimmed service name; e.g. "
                // MySQLWH" matches "MySQLWH". serviceName must be set before this check.
                if (message != null && message.trim().equals(serviceName.trim())) {
                    isMySQLServiceAlreadyStart = true;
                }
                message = bufferedReader.readLine();
            }
        } finally {
            bufferedReader.close();
        }
    }


}
