/*
 * Keeps one instance of a Serviceable per port, using a localhost ServerSocket both as a lock and
 * as a control channel. The command (start or stop) and the port come from the system properties
 * Service.Command and Service.Port, which the constructor reads once. On start, binding the port
 * claims it, and a listener thread answers "yes" to queries for this class until a shutdown
 * message for it arrives; a failed bind instead asks the port's holder whether it is the same
 * service. The stop command and shutdown() connect to the port and send that shutdown message,
 * while the static status travels with each query and is handed to invoke.
 */
package org.wh.server.startup;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

import org.wh.common.util.WHUtility;

public class Service implements Runnable {

    /************************************************************************************************************************
     *  Declaring Constants for Start,Stop,Service_Command,Service_Port
     *
     ***********************************************************************************************************************/
    public static final String START_COMMAND = "start";
    public static final String STOP_COMMAND = "stop";
    public static final String SERVICE_COMMAND = "Service.Command";
    public static final String SERVICE_PORT = "Service.Port";

    /************************************************************************************************************************
     *  Declaring variables
     *
     ***********************************************************************************************************************/
    public static String status = "";

    private String serviceClass;
    private String serviceCommand;
    private int servicePort;

    private Serviceable service;
    private ServerSocket serviceListener;
    private Thread serviceThread;

    /************************************************************************************************************************
     *  Constructor
     *
     ***********************************************************************************************************************/
    public Service(Serviceable serviceable) throws DuplicateServiceException {
        this.service = serviceable;
        // Class.toString form, e.g. "class org.wh.Foo"; used both in the query "class org.wh.Foo?"
        // and in the message "shutdown class org.wh.Foo".
        this.serviceClass = serviceable.getClass().toString();
        this.serviceCommand = System.getProperty(SERVICE_COMMAND);
        String servicePortString = System.getProperty(SERVICE_PORT);

        if (servicePortString == null) {
            // -1 marks a missing port, which start() rejects; a non-numeric value makes parseInt
            // throw NumberFormatException from this constructor.
            this.servicePort = -1;
        } else {
            this.servicePort = Integer.parseInt(servicePortString);
        }
    }

    public void start(String status) throws DuplicateServiceException, BindException {
        // The port must lie in 0..65535 and the command must be set; any command other than start
        // or stop does nothing.
        if (serviceCommand == null || servicePort < 0 || servicePort > 65535) {
            throw new IllegalArgumentException("The command and port number must be specified.");
        } else if (serviceCommand.equals(START_COMMAND)) {
            try {
                Service.status = status;
                // Bound to localhost only, with a backlog of 50; a BindException here means
                // another process already holds the port.
                this.serviceListener = new ServerSocket(servicePort, 50, InetAddress.getByName("localhost"));
                // Only the status "start" keeps the socket and runs the service; with any other
                // status the socket is closed right after the bind succeeds.
                if (WHUtility.isEqual(status, "start")) {
                    // The listener starts before startup() so that queries are answered while the
                    // service starts up.
                    serviceThread = new Thread(this);
                    serviceThread.start();
                    service.startup();
                } else {
                    serviceListener.close();
                }
            } catch (BindException ex) {
                /*
                 * If we are here this indicates that the ServerSocket is bound
                 * to the port specified (i.e. the service is already started).
                 */
                queryOtherInstance();
                // Reached when the other instance answers anything but yes or cannot be reached;
                // the bind failure then goes to the caller.
                throw ex;
            } catch (IOException ex) {
                // Swallow
            }
        } else if (serviceCommand.equals(STOP_COMMAND)) {
            shutdown();
        }
    }

    public void shutdown() {
        try {
            // Connects to the running instance; the "shutdown class ..." message ends its run
            // loop, and connect or write failures are ignored.
            Socket sock = new Socket("localhost", servicePort);
            OutputStreamWriter out = new OutputStreamWriter(sock
                    .getOutputStream());

            out.write("shutdown " + serviceClass);

            out.flush();
            out.close();
            sock.close();
        } catch (UnknownHostException ex) {
            // Swallow
        } catch (IOException ex) {
            // Swallow
        }
    }

    /* Executes in its own thread and listens for inter-process requests.
      * This allows the service to respond to inquiries from instances
      * following. The loop ends when a shutdown command for this service
      * is received.
      */
    public void run() {
        boolean keepGoing = true;
        while (keepGoing) {
            try {
                Socket sock = serviceListener.accept();

                // A client that sends nothing within 100 ms makes the read throw; that IOException
                // is caught and the loop goes on.
                sock.setSoTimeout(100);

                // Read data from the client (passed args)
                InputStreamReader in = new InputStreamReader(sock
                        .getInputStream());
                char[] cBuf = new char[1024];
                // A single read of at most 1024 chars; -1 means the client closed without sending
                // anything.
                int amount = in.read(cBuf);
                if (amount < 0) {
                    sock.close();
                    continue;
                }
                String message = new String(cBuf, 0, amount);
                // Splits "class org.wh.Foo?|start" into message "class org.wh.Foo?" and status
                // "start"; without "|" the whole text is the message and status keeps its previous
                // value.
                StringTokenizer lTokens = new StringTokenizer(message, "|");
                if (lTokens.hasMoreElements()) {
                    message = lTokens.nextToken();
                    if (lTokens.hasMoreElements()) {
                        status = lTokens.nextToken();
                    }
                }
                // Send response
                OutputStreamWriter out = new OutputStreamWriter(sock
                        .getOutputStream());

                boolean invoked = message.equals(serviceClass + "?");
                if (invoked) {
                    out.write("yes");
                } else {
                    out.write("no");
                    // If this is a shutdown command, exit the loop...
                    keepGoing = !message.equals("shutdown " + serviceClass);
                }

                out.flush();
                out.close();
                in.close();
                sock.close();
                // invoke runs after the socket is closed, so the querying process has its answer
                // first.
                if (invoked) {
                    service.invoke(status);
                }
            } catch (IOException ex) {

            }
        }
        // Cleanup...
        service.shutdown(false);
        try {
            serviceListener.close();

        } catch (IOException ex) {
            // Swallow
        }
    }

    /* This method is triggered when the service port is already bound.
      * It asks the running instance whether it is the same service and
      * throws a DuplicateServiceException if it answers yes.
      */
    private void queryOtherInstance() throws DuplicateServiceException {
        try {
            Socket sock = new Socket("localhost", servicePort);

            // A reply that does not arrive within 100 ms gives an IOException, which is swallowed,
            // so start() rethrows the BindException.
            sock.setSoTimeout(100);

            // Send query to other instance of service
            OutputStreamWriter out = new OutputStreamWriter(sock
                    .getOutputStream());
            // Sends e.g. "class org.wh.Foo?|start", carrying this process's static status to the
            // running instance.
            out.write(service.getClass().toString() + "?" + "|" + status);
            out.flush();

            // Read response
            InputStreamReader in = new InputStreamReader(sock
                    .getInputStream());
            // Three chars fit "yes"; a shorter or empty reply, with end of stream mapped to 0
            // chars, is not a match.
            char[] cBuf = new char[3];
            int amount = in.read(cBuf);
            if (amount < 0) amount = 0;
            String answer = new String(cBuf, 0, amount);
            out.close();
            in.close();
            sock.close();
            // If the other instance confirms, throw exception
            if (answer.equals("yes")) {

                throw new DuplicateServiceException("An instance of the service is already running.");
            }

        } catch (UnknownHostException ex) {
            // Swallow
        } catch (IOException ex) {
            // Swallow
        }
    }

    public String getServiceCommand() {
        return serviceCommand;
    }

    public void setServiceCommand(String serviceCommand) {
        this.serviceCommand = serviceCommand;
    }

    public int getServicePort() {
        return servicePort;
    }

    public void setServicePort(int servicePort) {
        this.servicePort = servicePort;
    }
}
