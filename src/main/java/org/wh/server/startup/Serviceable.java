/*
 * Callbacks Service calls: startup on claiming its port, invoke per query, shutdown on exit.
 */
package org.wh.server.startup;

public interface Serviceable {
    void startup();
    void invoke(String DowngradeVariable);
    void shutdown(boolean requestRestart);
}
