/*
 * Sends client requests through the started server's connector with a JBoss Remoting client,
 * instead of calling the jobs directly. The first test checks that location jobs answer by the
 * request's location, and that a class with no job behind it answers with an error. The second
 * test registers a polled callback listener and asks for callback mode. A long result then comes
 * back as a first chunk in the reply, and the rest arrives in callbacks. Each client is
 * disconnected in a finally block.
 */
package org.wh.server.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.jboss.remoting.Client;
import org.jboss.remoting.callback.Callback;
import org.jboss.remoting.callback.CallbackPoller;
import org.jboss.remoting.callback.InvokerCallbackHandler;
import org.junit.Test;
import org.wh.common.dto.WHKeyManagerDTO;
import org.wh.common.dto.WHLocationDTO;
import org.wh.common.dto.WHRequestDTO;
import org.wh.server.WHServerTestCase;

/**
 * A client's requests through the started server's connector.
 */
public class WHServerInvocationHandlerTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.environment.WHLocationManagerBusiness";

  private static final String KEYS = "org.wh.server.environment.WHKeyManagerBusiness";

  private static String keyFunctions(Vector<?> pKeys)
  {
    // The functions are joined with trailing spaces, so comparing two results checks both content
    // and order.
    String lFunctions = "";
    for(Object lKey : pKeys)
      lFunctions += ((WHKeyManagerDTO) lKey).getKey_function() + " ";
    return lFunctions;
  }

  @Test
  public void requestsReachTheJobsThroughTheConnector() throws Throwable
  {
    Client lClient = connect();
    try
    {
      // The location id goes in the request, and checkLocationId answers TRUE for L1 and FALSE for
      // an unknown id.
      assertEquals(Boolean.TRUE, ((HashMap<?, ?>) lClient.invoke(request(BUSINESS, "checkLocationId", null, "L1"))).get("outputData"));
      assertEquals(Boolean.FALSE, ((HashMap<?, ?>) lClient.invoke(request(BUSINESS, "checkLocationId", null, "NOWHERE"))).get("outputData"));
      WHLocationDTO lLocation = (WHLocationDTO) ((HashMap<?, ?>) lClient.invoke(request(BUSINESS, "getLocationInfo", null, "L1"))).get("outputData");
      assertEquals("1234567", lLocation.getAccount_number());
      assertNull(((HashMap<?, ?>) lClient.invoke(request(BUSINESS, "getLocationInfo", null, "NOWHERE"))).get("outputData"));
      WHRequestDTO lNoBusiness = request("java.util.HashMap", "clone", null, null);
      // With no database connection asked for, a plain library class as the job still answers with
      // an "error" entry.
      lNoBusiness.setDbConnectionRequired(false);
      assertNotNull(((HashMap<?, ?>) lClient.invoke(lNoBusiness)).get("error"));
    }
    finally
    {
      lClient.disconnect();
    }
  }

  @Test
  public void callbackModeSendsTheRestOfALongListInCallbacks() throws Throwable
  {
    final Vector<Object> lCallbacks = new Vector<Object>();
    InvokerCallbackHandler lHandler = new InvokerCallbackHandler()
    {
      public void handleCallback(Callback pCallback)
      {
        lCallbacks.add(pCallback.getParameter());
      }
    };
    Client lClient = connect();
    try
    {
      // With a 100 ms poll period the client fetches pending callbacks from the server by polling.
      lClient.addListener(lHandler, new HashMap<String, String>(java.util.Collections.singletonMap(CallbackPoller.CALLBACK_POLL_PERIOD, "100")));
      // A direct call, outside the connector, gives the full list of 8 for comparison.
      Vector<?> lAll = (Vector<?>) invoke(KEYS, "getKeyFunctionMapping", null, "L1").get("outputData");
      assertEquals(8, lAll.size());
      WHRequestDTO lRequest = request(KEYS, "getKeyFunctionMapping", null, "L1");
      lRequest.setCallBackRequired(true);
      // With a chunk size of 3, the 8 entries split as 3 in the reply, then 3 and 2 in two
      // callbacks. The last callback carries callbackAvailable "false".
      lRequest.setCallbackSize(3);
      HashMap<?, ?> lAnswer = (HashMap<?, ?>) lClient.invoke(lRequest);
      assertEquals("true", lAnswer.get("callbackAvailable"));
      // Waits up to 100 × 100 ms, about 10 s, for both callbacks to arrive.
      for(int i = 0; i < 100 && lCallbacks.size() < 2; i++)
        Thread.sleep(100);
      assertEquals(2, lCallbacks.size());
      assertEquals("true", ((HashMap<?, ?>) lCallbacks.get(0)).get("callbackAvailable"));
      assertEquals("false", ((HashMap<?, ?>) lCallbacks.get(1)).get("callbackAvailable"));
      Vector<Object> lChunks = new Vector<Object>((Vector<?>) lAnswer.get("outputData"));
      assertEquals(3, lChunks.size());
      lChunks.addAll((Vector<?>) ((HashMap<?, ?>) lCallbacks.get(0)).get("outputData"));
      lChunks.addAll((Vector<?>) ((HashMap<?, ?>) lCallbacks.get(1)).get("outputData"));
      // The reply chunk and both callbacks, joined in arrival order, must give the same functions
      // in the same order as the direct call.
      assertEquals(keyFunctions(lAll), keyFunctions(lChunks));
      lClient.removeListener(lHandler);
    }
    finally
    {
      lClient.disconnect();
    }
  }
}
