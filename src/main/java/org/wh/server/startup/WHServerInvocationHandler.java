/*
 * Serves remote calls from a JBoss Remoting connector: each request names a business class and
 * method, which are loaded and called by reflection after a database connection, location id and
 * account number are injected. The result map is returned as-is, or, when callbacks are requested,
 * its "outputData" vector is split into chunks. The first chunk is returned and the rest are
 * pushed through the callback handler that addListener registered for the caller's session. The
 * session map is shared by addListener, removeListener and formatResults. Failures become an
 * "error" entry holding an error DTO, and blocked or empty requests get a "Server Connect Failed"
 * status map.
 */
package org.wh.server.startup;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.management.MBeanServer;
import javax.swing.JOptionPane;

import org.jboss.remoting.InvocationRequest;
import org.jboss.remoting.ServerInvocationHandler;
import org.jboss.remoting.ServerInvoker;
import org.jboss.remoting.callback.Callback;
import org.jboss.remoting.callback.InvokerCallbackHandler;
import org.jboss.remoting.callback.ServerInvokerCallbackHandler;
import org.wh.common.dto.WHBaseDTO;
import org.wh.common.dto.WHErrorDTO;
import org.wh.common.dto.WHRequestDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.environment.WHReloadServerBusiness;
import org.wh.server.environment.WHServerEnvProperties;

/**
 * An implementation of the ServerInvocationHandler.
 * 
 */
@SuppressWarnings("deprecation")
public class WHServerInvocationHandler implements ServerInvocationHandler
{
  /**
   * Keys are client session ids and values the callback handlers registered for them;
   * ConcurrentHashMap lets listener registration and invocations use it at once without locking,
   * but it rejects null keys.
   */
  private ConcurrentHashMap<String, InvokerCallbackHandler> lClientIdentificationMap = null;

  /**
   * The default constructor.
   */
  public WHServerInvocationHandler()
  {
    lClientIdentificationMap = new ConcurrentHashMap<String, InvokerCallbackHandler>();
  }

  /**
   * Called when a callback listener is added to the Connector. The handler is
   * registered under the client session id so results can be sent back in
   * callbacks.
   * 
   * @param pCallbackHandler a <code>InvokerCallbackHandler</code> value
   */
  public void addListener(InvokerCallbackHandler pCallbackHandler)
  {
    WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.startup.WHServerInvocationHandler",
        "Inside addListener Method");
    // The cast requires a ServerInvokerCallbackHandler; a second listener with the same session id
    // replaces the first in the map.
    String lSessionId = ((ServerInvokerCallbackHandler) pCallbackHandler).getClientSessionId();
    lClientIdentificationMap.put(lSessionId, pCallbackHandler);
  }

  /**
   * Called when a callback listener is removed from the Connector. The handler
   * registered for the client session is removed and destroyed.
   * 
   * @param pCallbackHandler a <code>InvokerCallbackHandler</code> value
   */
  public void removeListener(InvokerCallbackHandler pCallbackHandler)
  {
    WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.startup.WHServerInvocationHandler",
        "Inside removeListener Method");
    String lSessionId = ((ServerInvokerCallbackHandler) pCallbackHandler).getClientSessionId();
    // The entry is removed before destroy is called, so formatResults no longer finds this handler
    // once it is being torn down.
    lClientIdentificationMap.remove(lSessionId);
    ((ServerInvokerCallbackHandler) pCallbackHandler).destroy();
  }

  /**
   * Implements the <code>invoke</code> method of the
   * <code>ServerInvocationHandler</code> interface. This is invoked for each
   * server side invocation request from the client side. invoke method in turn
   * calls the business logic and returns the response back to the client side.
   * 
   * @param pInvocationRequest a <code>InvocationRequest</code> value
   * @return Object
   */
  public Object invoke(InvocationRequest pInvocationRequest)
  {
    WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(), "Inside invoke Method");
    HashMap<String, Serializable> lFormattedResult = null;
    // While the cache build runs and configuration forbids requests during it, every call is
    // answered with the status map and the request is not read.
    if((WHServerEnvProperties.isBuild_ymme_cache()) && (WHServerEnvProperties.isAllow_requests_during_ymme_cache_build() == false)
        && (WHServerCache.isVecCacheInprogress()))
    {
      return makeServerstatus();
    }
    // A request with no parameter gets the same status map as the blocked case.
    if(WHUtility.isNull(pInvocationRequest.getParameter()))
    {
      return makeServerstatus();
    }
    Connection lBusinessInvocationConn = null;
    try
    {
      // A parameter of another type throws ClassCastException here, which the catch below turns
      // into an "error" map.
      WHRequestDTO lWHRequestDTO = (WHRequestDTO) pInvocationRequest.getParameter();
      if(WHUtility.isNull(lWHRequestDTO))
      {
        return makeServerstatus();
      }
      // Zero makes formatResults fall back to chunks of 25 elements.
      int lCallbackSize = lWHRequestDTO.getCallbackSize();
      // Missing names default to empty strings, so Class.forName or getMethod fails and the
      // request ends in the error map.
      String lBusinessClassName = "";
      if(WHUtility.isNotNull(lWHRequestDTO.getBusinessClassName()))
      {
        lBusinessClassName = lWHRequestDTO.getBusinessClassName();
      }
      String lBusinessMethodName = "";
      if(WHUtility.isNotNull(lWHRequestDTO.getBusinessMethodName()))
      {
        lBusinessMethodName = lWHRequestDTO.getBusinessMethodName();
      }
      WHServerEnvProperties.getServerLogger().writeDebug(
          this.getClass().getName(),
          "Invocation request = " + lWHRequestDTO.getBusinessClassName() + " ~ " + lWHRequestDTO.getBusinessMethodName());
      Object lBusinessInputParam = null;
      if(WHUtility.isNotNull(lWHRequestDTO.getBusinessInputParams()))
      {
        lBusinessInputParam = lWHRequestDTO.getBusinessInputParams();
      }
      boolean lBusinessConnectionRequired = lWHRequestDTO.getDbConnectionRequired();
      // The class is loaded without running its static initializers, and the WHBaseBusiness check
      // happens before anything is instantiated or invoked.
      Class lBusinessClass = Class.forName(lBusinessClassName, false, getClass().getClassLoader());
      if(!WHBaseBusiness.class.isAssignableFrom(lBusinessClass))
        throw new Exception(lBusinessClassName + " is not a business class");
      Method lBusinessMethod = null;
      Object[] lBusinessArguments = null;
      // With an input parameter the business class needs a public method taking exactly one
      // Object; without one it needs a public no-argument method, otherwise getMethod throws
      // NoSuchMethodException.
      if(WHUtility.isNotNull(lBusinessInputParam))
      {
        lBusinessMethod = lBusinessClass.getMethod(lBusinessMethodName, new Class[] { Object.class });
        lBusinessArguments = new Object[] { lBusinessInputParam };
      }
      else
      {
        lBusinessMethod = lBusinessClass.getMethod(lBusinessMethodName);
        lBusinessArguments = null;
      }
      Object lBusinessClassInstance = lBusinessClass.newInstance();
      if(lBusinessConnectionRequired)
      {
        // The connection is kept in a variable outside the try so the catch can pass it to
        // reloadConnection and the finally block can release it.
        lBusinessInvocationConn = WHDBResourceHandler.getConnection();
        if(WHUtility.isNull(lBusinessInvocationConn))
        {
          throw new Exception("The Database is unavailable. Please contact your Administrator.");
        }
        Method lBusinessConnectionMethod = lBusinessClass.getMethod("setConnection", new Class[] { Connection.class });
        Object[] lBusinessConnectionArguments = { lBusinessInvocationConn };
        lBusinessConnectionMethod.invoke(lBusinessClassInstance, lBusinessConnectionArguments);
      }
      if(WHUtility.isNotNull(lWHRequestDTO.getLocationId()))
      {
        String lBusinessLocationIdInputParam = lWHRequestDTO.getLocationId();
        // The setter receives the escaped value from quoteWithEscapeSeq, not the raw location id;
        // the account number below is handled the same way.
        lBusinessLocationIdInputParam = WHUtility.quoteWithEscapeSeq(lBusinessLocationIdInputParam);
        Method lBusinessLocationIdMethod = lBusinessClass.getMethod("setLocationId", new Class[] { String.class });
        Object[] lBusinessLocationIdArguments = { lBusinessLocationIdInputParam };
        lBusinessLocationIdMethod.invoke(lBusinessClassInstance, lBusinessLocationIdArguments);
      }
      if(WHUtility.isNotNull(lWHRequestDTO.getAccount_number()))
      {
        String lBusinessAccountNoInputParam = lWHRequestDTO.getAccount_number();
        lBusinessAccountNoInputParam = WHUtility.quoteWithEscapeSeq(lBusinessAccountNoInputParam);
        Method lBusinessLocationIdMethod = lBusinessClass.getMethod("setAccount_number", new Class[] { String.class });
        Object[] lBusinessAccountNoArguments = { lBusinessAccountNoInputParam };
        lBusinessLocationIdMethod.invoke(lBusinessClassInstance, lBusinessAccountNoArguments);
      }
      
      // The business method must return a HashMap or null; exceptions it throws arrive wrapped in
      // InvocationTargetException, so that wrapper is what the error DTO holds.
      HashMap<String, Serializable> lBusinessResult = (HashMap<String, Serializable>) lBusinessMethod.invoke(lBusinessClassInstance,
          lBusinessArguments);
      // Results go back unchunked when no callback is wanted or when they already carry a
      // "pssError" or "error" key; only other results are split.
      if(!lWHRequestDTO.getCallBackRequired())
        lFormattedResult = lBusinessResult;
      else if(((WHUtility.isNotNull(lBusinessResult)) && (lBusinessResult.containsKey("pssError"))) || (lBusinessResult.containsKey("error")))
        lFormattedResult = lBusinessResult;
      else
      {
        // The request's session id is the key addListener stored the callback handler under,
        // linking this call to that client's handler.
        String lClientIdentificationSessionId = pInvocationRequest.getSessionId();
        lFormattedResult = formatResults(lBusinessResult, lClientIdentificationSessionId, lCallbackSize);
      }
    }
    catch(Exception pException)
    {
      // The connection may still be null here when the failure came before getConnection, and it
      // is passed on as is.
      WHReloadServerBusiness.reloadConnection(lBusinessInvocationConn);
      WHServerEnvProperties.getServerLogger().writeError(this.getClass().getName(), "Exception in invoke() method - ", pException);
      WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
      if(WHUtility.isNotNull(lFormattedResult))
      {
        if(!lFormattedResult.containsKey("error"))
          lFormattedResult.put("error", lWHErrorDTO);
      }
      else
      {
        // A new map carries only the "error" entry, so the client gets no "outputData" for a
        // failed call.
        lFormattedResult = new HashMap<String, Serializable>();
        lFormattedResult.put("error", lWHErrorDTO);
      }
    }
    finally
    {
      // The connection is released on both success and failure; a release error is added only when
      // a result map exists and holds no earlier error, so the first error wins.
      if(lBusinessInvocationConn != null)
      {
        try
        {
          WHDBResourceHandler.cleanDBResources(lBusinessInvocationConn, null, null);
        }
        catch(Exception pException)
        {
          WHServerEnvProperties.getServerLogger().writeError(this.getClass().getName(), "Exception in invoke() method - ", pException);
          if(WHUtility.isNotNull(lFormattedResult))
          {
            if(!lFormattedResult.containsKey("error"))
            {
              WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
              lFormattedResult.put("error", lWHErrorDTO);
            }
          }
        }
      }
    }
    // This can be null when no callback was requested and the business method returned null.
    return lFormattedResult;
  }

  /**
   * use to make server status. make HashMap of <outputData, WHBaseDTO> key. make
   * WHBaseDTO and set error code.
   * 
   * @return HashMap<String, WHBaseDTO>
   */
  private HashMap<String, WHBaseDTO> makeServerstatus()
  {
    HashMap<String, WHBaseDTO> lFormattedResult = new HashMap<String, WHBaseDTO>();
    WHBaseDTO lWHBaseDTO = new WHBaseDTO();
    // Clients see only this error code under "outputData", where a normal reply holds a Vector.
    lWHBaseDTO.setErrorCode("Server Connect Failed");
    lFormattedResult.put("outputData", lWHBaseDTO);
    return lFormattedResult;
  }

  /**
   * Not used; the invoker is ignored.
   * 
   * @param pInvoker a <code>ServerInvoker</code> value
   */
  public void setInvoker(ServerInvoker pInvoker)
  {
  }

  /**
   * Not used; the MBean server is ignored.
   * 
   * @param pServer a <code>MBeanServer</code> value
   */
  public void setMBeanServer(MBeanServer pServer)
  {
  }

  /**
   * Splits the output vector into chunks and then returns the map.
   * 
   * The first chunk is returned directly; the remaining chunks are sent to the
   * client through callbacks. A result within the allowed percentage over the
   * chunk size is returned whole.
   * 
   * @param pResult HashMap<String, Serializable>
   * @param pClientIdentificationSessionId String
   * @param pCallbackSize int
   * @return HashMap<String , Serializable>
   */
  @SuppressWarnings("unchecked")
  private HashMap<String, Serializable> formatResults(HashMap<String, Serializable> pResult, String pClientIdentificationSessionId, int pCallbackSize)
  {
    HashMap<String, Serializable> lFormattedResult = new HashMap<String, Serializable>();
    Vector pResultVec = null;
    try
    {
      InvokerCallbackHandler lCallbackHandler = null;
      // Only the "outputData" entry of the business result is carried over; any other keys are
      // dropped from the returned map.
      if(pResult.containsKey("outputData"))
      {
        // A non-Vector value throws ClassCastException, which the catch below records as an
        // "error" entry.
        pResultVec = (Vector) pResult.get("outputData");
      }

      // Chunking needs both a result vector and a registered, non-null handler for the session;
      // otherwise the whole vector is returned with "callbackAvailable" set to "false".
      if((WHUtility.isNotNull(pResultVec)) && (lClientIdentificationMap.containsKey(pClientIdentificationSessionId))
          && (WHUtility.isNotNull(lClientIdentificationMap.get(pClientIdentificationSessionId))))
      {
        lCallbackHandler = (InvokerCallbackHandler) lClientIdentificationMap.get(pClientIdentificationSessionId);
        String lAllowedPercentValue = "20";
        int lResultSize = 25;
        if(pCallbackSize != 0)
          lResultSize = pCallbackSize;

        int lAllowedPercent = 20;
        if(WHUtility.isNotNull(lAllowedPercentValue))
        {
          lAllowedPercent = Integer.parseInt(lAllowedPercentValue);
        }
        int callbacksSize = 0;
        // With the default size 25 the limit is 25 + 25*20/100 = 30, so up to 30 elements come
        // back whole. Integer division rounds down: a size of 7 gives 7 + 140/100 = 8.
        if(pResultVec.size() <= (lResultSize + (lResultSize * lAllowedPercent / 100)))
        {
          lFormattedResult.put("outputData", pResultVec);
        }
        else
        {
          int lFromIndex = 0;
          int lToIndex = lFromIndex + lResultSize;
          List lUnFormattedSubList = null;
          HashMap<String, Serializable> lCallbackMap = null;
          Vector lUnFormattedSubVector = null;
          // For 70 elements in chunks of 25, elements 0–24 are returned, 25–49 go out as a
          // callback marked "true" and 50–69 as a callback marked "false". That makes
          // callbacksSize 2.
          while(lFromIndex < pResultVec.size())
          {
            // Clamping keeps the last, shorter chunk inside the vector so subList does not throw.
            if(lToIndex >= pResultVec.size())
            {
              lToIndex = pResultVec.size();
            }
            lUnFormattedSubList = pResultVec.subList(lFromIndex, lToIndex);
            // subList is only a view backed by the original vector, so its elements are copied
            // into a separate Vector before being stored in a map.
            lUnFormattedSubVector = new Vector();
            lUnFormattedSubVector.addAll(lUnFormattedSubList);
            if(lFromIndex == 0)
            {
              lFormattedResult.put("outputData", lUnFormattedSubVector);
            }
            else
            {
              lCallbackMap = new HashMap<String, Serializable>();
              lCallbackMap.put("outputData", lUnFormattedSubVector);
              // "true" tells the client at least one more chunk follows this one.
              if(lToIndex < pResultVec.size())
              {
                lCallbackMap.put("callbackAvailable", "true");
              }
              else
              {
                lCallbackMap.put("callbackAvailable", "false");
              }
              Callback lCallback = new Callback(lCallbackMap);
              // Every callback is handed to the handler before invoke returns the first chunk.
              lCallbackHandler.handleCallback(lCallback);
              callbacksSize++;
            }
            lFromIndex = lToIndex;
            lToIndex = lFromIndex + lResultSize;
          }
        }
        // Tells the client whether any chunks were sent by callback; it is "false" when the vector
        // fit within the allowed margin.
        lFormattedResult.put("callbackAvailable", callbacksSize > 0 ? "true" : "false");
      }
      else
      {
        lFormattedResult.put("outputData", pResultVec);
        lFormattedResult.put("callbackAvailable", "false");
      }
    }
    catch(Exception pException)
    {
      // If a callback fails partway, the returned map can hold both the first chunk and this
      // "error" entry.
      WHServerEnvProperties.getServerLogger().writeError(this.getClass().getName(), "Exception in formatResults() method - ", pException);
      WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
      lFormattedResult.put("error", lWHErrorDTO);
    }
    return lFormattedResult;
  }

  /**
   * This method creates a error DTO.
   * 
   * @param pException the exception to wrap
   * @return the error DTO holding the exception and its message
   */
  private WHErrorDTO createErrorDTO(Exception pException)
  {
    WHErrorDTO lWHErrorDTO = new WHErrorDTO();
    lWHErrorDTO.setErrorMsg(pException.getMessage());
    lWHErrorDTO.setExceptionObject(pException);
    // Every error DTO built here, whether from invoke or formatResults, gets the same priority
    // code 3.
    lWHErrorDTO.setPriorityCode(3);
    return lWHErrorDTO;
  }
}
