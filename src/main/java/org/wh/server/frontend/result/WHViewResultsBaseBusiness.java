/*
 * Shared base class for the results-screen business classes.
 */
package org.wh.server.frontend.result;

import org.wh.server.WHBaseBusiness;

public class WHViewResultsBaseBusiness extends WHBaseBusiness
{
}
