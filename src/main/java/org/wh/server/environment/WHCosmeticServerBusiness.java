/*
 * Serves screen, component and cosmetic cache data for the current location by passing each
 * request to the cosmetic DAO with a connection from the base class. getScreenMaster,
 * getComponents and getCosmetic return XML strings, and getCosmetic gives the same XML as
 * getComponents. getCosmeticInformation and getAllCosmeticForCache put cache data under the
 * "outputData" key.
 */
package org.wh.server.environment;

import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHCacheDataDTO;
import org.wh.server.WHBaseBusiness;
import org.wh.server.dao.db.WHCosmeticDAO;

public class WHCosmeticServerBusiness extends WHBaseBusiness {

	/**
	 * Shared by all methods except getAllCosmeticForCache, which builds its own DAO.
	 */
	WHCosmeticDAO cosmeticDAO = new WHCosmeticDAO();

	public String getScreenMaster() throws Exception {

		String xmlString = cosmeticDAO.getScreenMaster(getConnection());
		return xmlString;

	}

	public String getComponents() throws Exception {
		String xmlString = cosmeticDAO.getComponents(getConnection());
		return xmlString;

	}

	public String getCosmetic() throws Exception {
		String xmlString = cosmeticDAO.getComponents(getConnection());
		return xmlString;

	}

	public WHCacheDataDTO getCosmeticAll() throws Exception

	{
		WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.environment.WHCosmeticServerBusiness",
				"getCosmeticAll method started to get data to create cache");

		WHCacheDataDTO cacheDataDTO = cosmeticDAO.getAllSaticInfo(getConnection(), getLocationId());

		return cacheDataDTO;
	}

	/**
	 * Wraps the single DTO from getCosmeticAll in a one-element vector, so it sits at index 0 of
	 * "outputData"; no "error" key is set.
	 */
	public HashMap getCosmeticInformation() throws Exception {

		HashMap hashMap = new HashMap();
		Vector vector = new Vector();
		vector.add(getCosmeticAll());
		hashMap.put("outputData", vector);
		WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.environment.WHCosmeticServerBusiness",
				"getCosmeticInformation method returened data to create cache");
		return hashMap;

	}

	public HashMap getAllCosmeticForCache() throws Exception {

		HashMap hashMap = new HashMap();
		WHCosmeticDAO cosmeticDAO = new WHCosmeticDAO();
		Vector cacheData = cosmeticDAO.getAllCosmeticForCache(getConnection(), getLocationId());
		hashMap.put("outputData", cacheData);
		WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.environment.WHCosmeticServerBusiness",
				"getCosmeticInformation method returned data to create cache");
		return hashMap;

	}

}
