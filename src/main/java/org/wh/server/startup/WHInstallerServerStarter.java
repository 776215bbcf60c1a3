/*
 * Declares an empty class with no fields or methods.
 */
package org.wh.server.startup;

public class WHInstallerServerStarter {

}
