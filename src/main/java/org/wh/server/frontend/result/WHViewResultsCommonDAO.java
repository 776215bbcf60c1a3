/*
 * Shared native-call DAO base for the results-screen DAOs.
 */
package org.wh.server.frontend.result;

import org.wh.server.frontend.WHNativeCallRequestDAO;

public class WHViewResultsCommonDAO extends WHNativeCallRequestDAO
{
}
