package org.wh.server;

import java.sql.Connection;

/**
 * This Class is Base Class for All Business which contains Common Methods.
 */
public class WHBaseBusiness
{

    /**
     * Holds per-request state shared by subclasses. The connection is only stored here: the caller
     * sets it, and this class never opens, commits or closes it.
     */
    private Connection lConnection;
    private String locationId;
    private String account_number;

    /**
     * @return the locationId
     */
    public String getLocationId()
    {
	return locationId;

    }

    /**
     * @param locationId
     *            the locationId to set
     */
    public void setLocationId(String locationId)
    {
	this.locationId = locationId;
    }

    /**
     * returns lConnection
     * @return Connection
     */
    public Connection getConnection()
    {
	return lConnection;
    }

    /**
     * Connection
     * @param pConnection
     */
    public void setConnection(Connection pConnection)
    {
	lConnection = pConnection;
    }

    /**
     * @return the account_number
     */
    public String getAccount_number() {
        return account_number;
    }

    /**
     * @param account_number the account_number to set
     */
    public void setAccount_number(String account_number) {
        this.account_number = account_number;
    }

}
