package org.wh.server.environment;

import org.apache.log4j.Logger;
import org.wh.common.util.WHUtility;

/**
 * Wraps log4j behind one shared instance. Every method ignores pClassName and writes to the
 * "client.trace" category, so entries do not show the calling class.
 */
public class WHServerLogger
{
	/**
	 * Looked up again on each write; it only ever holds the client.trace logger.
	 */
	private Logger lLogger = null;

	private static WHServerLogger lServerLogger = null;

	/**
	 * Built on the first call. The null check is not synchronized, but instances hold no other
	 * state, so any of them logs the same way.
	 */
	public static WHServerLogger getInstance()
	{
		if(WHUtility.isNull( lServerLogger ))
		{
			lServerLogger  = new WHServerLogger();
		}
		return lServerLogger ;
	}
	
	/**
	 * The exception is passed as the message object, so log4j writes its toString() without a
	 * stack trace. Use the three-argument overloads to get the trace.
	 */
	public void writeDebug( String pClassName, Exception pExceptionObject )
	{
		lLogger = Logger.getLogger("client.trace");
		lLogger.debug(pExceptionObject);
	}

    // ----PUBLIC METHOD TO WRITE INTO ERROR LEVEL----//
	public void writeError( String pClassName, Exception pExceptionObject ) 
	{
		lLogger = Logger.getLogger("client.trace");
		lLogger.error(pExceptionObject);
	}
    // ----PUBLIC METHOD TO WRITE INTO INFO LEVEL----//
	public void writeInfo( String pClassName, Exception pExceptionObject )
	{
		lLogger = Logger.getLogger("client.trace");
		lLogger.info(pExceptionObject);
	}
    // ----PUBLIC METHOD TO WRITE INTO WARN LEVEL----//
	public void writeWarn( String pClassName, Exception pExceptionObject )
	{
		lLogger = Logger.getLogger("client.trace");
		lLogger.warn(pExceptionObject);
	}
    // ----PUBLIC METHOD TO WRITE INTO FATAL LEVEL----//
	public void writeFatal( String pClassName, Exception pExceptionObject )
	{
		lLogger = Logger.getLogger("client.trace");
		lLogger.fatal(pExceptionObject);
	}
	
	
	public void writeDebug( String pClassName, String pExceptionMsg )
	{
		lLogger = Logger.getLogger("client.trace");
		lLogger.debug(pExceptionMsg);
	}
	public void writeFatal( String pClassName, String pExceptionMsg )
	{
		lLogger = Logger.getLogger("client.trace");
		lLogger.fatal(pExceptionMsg);
	}

    // ----PUBLIC METHOD TO WRITE INTO ERROR LEVEL----//
	public void writeError( String pClassName, String pExceptionMsg ) 
	{
		lLogger = Logger.getLogger("client.trace");
		lLogger.error(pExceptionMsg);
	}
    // ----PUBLIC METHOD TO WRITE INTO INFO LEVEL----//
	public void writeInfo( String pClassName, String pExceptionMsg )
	{
		lLogger = Logger.getLogger("client.trace");
		lLogger.info(pExceptionMsg);
	}
    // ----PUBLIC METHOD TO WRITE INTO WARN LEVEL----//
	public void writeWarn( String pClassName, String pExceptionMsg )
	{
		lLogger = Logger.getLogger("client.trace");
		lLogger.warn(pExceptionMsg);
	}
	
	
	
	/**
	 * Logs the message plus the exception's stack trace.
	 */
	public void writeDebug( String pClassName, String pExceptionMsg,Exception pExceptionObject )
	{
		lLogger = Logger.getLogger("client.trace");
		lLogger.debug(pExceptionMsg,pExceptionObject);
	}
	public void writeFatal( String pClassName, String pExceptionMsg,Exception pExceptionObject )
	{
		lLogger = Logger.getLogger("client.trace");
		lLogger.fatal(pExceptionMsg,pExceptionObject);
	}

    // ----PUBLIC METHOD TO WRITE INTO ERROR LEVEL----//
	public void writeError( String pClassName, String pExceptionMsg,Exception pExceptionObject ) 
	{
		lLogger = Logger.getLogger("client.trace");
		lLogger.error(pExceptionMsg,pExceptionObject);
	}
    // ----PUBLIC METHOD TO WRITE INTO INFO LEVEL----//
	public void writeInfo( String pClassName, String pExceptionMsg,Exception pExceptionObject )
	{
		lLogger = Logger.getLogger("client.trace");
		lLogger.info(pExceptionMsg,pExceptionObject);
	}
    // ----PUBLIC METHOD TO WRITE INTO WARN LEVEL----//
	public void writeWarn( String pClassName, String pExceptionMsg,Exception pExceptionObject )
	{
		lLogger = Logger.getLogger("client.trace");
		lLogger.warn(pExceptionMsg,pExceptionObject);
	}

}
