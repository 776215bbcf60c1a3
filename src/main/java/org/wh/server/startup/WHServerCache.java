/*
 * Holds a static vehicle lookup tree keyed by year string and answers cascading year, make, model,
 * engine and vehicle-ID queries from it. Each year entry holds makes, each make its models, and
 * each model its engines. A map is installed through setVechileCache, and every query reads it
 * through getVechileCache and then walks the nested maps without holding the class lock, so a map
 * must be installed before any query runs. Make keys within a year may carry a trailing C, T or B,
 * which the model, engine and ID lookups strip before comparing with the caller's make id. Model
 * and engine lists come back as new DTOs ordered by their numeric number.
 */
package org.wh.server.startup;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.wh.common.dto.WHVehicleEngineDTO;
import org.wh.common.dto.WHVehicleEngineDTOCache;
import org.wh.common.dto.WHVehicleMakesDTO;
import org.wh.common.dto.WHVehicleMakesDTOCache;
import org.wh.common.dto.WHVehicleModelDTO;
import org.wh.common.dto.WHVehicleModelDTOCache;
import org.wh.common.dto.WHVehicleYearDTO;
import org.wh.common.dto.WHVehicleYearDTOCache;
import org.wh.common.util.WHUtility;
import org.wh.server.environment.WHServerEnvProperties;

public class WHServerCache {
	/**
	 * Shared root map from year string to WHVehicleYearDTOCache; it stays null until
	 * setVechileCache runs, and the reference is read and written under the class lock.
	 */
	private static HashMap vechileCache = null;
	/**
	 * Starts as true and changes only through the setter; nothing else in this class reads it.
	 */
	private static boolean vecCacheInprogress = true;

	public static boolean isVecCacheInprogress() {
		return vecCacheInprogress;
	}

	public static void setVecCacheInprogress(boolean vecCacheInprogress) {
		WHServerCache.vecCacheInprogress = vecCacheInprogress;
	}

	/**
	 * Returns a new map holding every cached year key: years at or above the effective start year
	 * keep their year entry, and earlier years map to null so the key set stays complete. The
	 * effective start is the larger of the environment start year and the argument, e.g.
	 * environment 2000 and argument 1995 give 2000, so key 1999 maps to null while 2003 keeps its
	 * entry. With no cache installed the result is empty, not null.
	 */
	public static HashMap getSubVechileCache(String pStartYear) {
		HashMap lCacheMap = new HashMap();
		synchronized (WHServerCache.class) {

			int lRemoteServerStartYear = WHUtility.toInt(WHServerEnvProperties
					.getStartYear());
			int lStartYear = WHUtility.toInt(pStartYear);
			lStartYear = (lRemoteServerStartYear > lStartYear) ? lRemoteServerStartYear
					: lStartYear;
			if (WHUtility.isNotNull(vechileCache)) {
				Set lSet = vechileCache.keySet();
				Iterator lIterator = lSet.iterator();
				int lKey = 0;
				while (lIterator.hasNext()) {
					lKey = WHUtility.toInt(String.valueOf(lIterator.next()));
					if (lKey >= lStartYear) {
						lCacheMap.put(String.valueOf(lKey), vechileCache
								.get(String.valueOf(lKey)));
					}
					else {
						lCacheMap.put(String.valueOf(lKey), null);
					}
				}
			}
		}
		return lCacheMap;
	}

	/**
	 * Returns the shared map reference itself, not a copy; the lock covers only the read of the
	 * reference, so callers traverse the map unlocked.
	 */
	public static HashMap getVechileCache() {
		HashMap lCacheMap = null;
		synchronized (WHServerCache.class) {
			lCacheMap = vechileCache;
		}
		return lCacheMap;
	}

	public static void setVechileCache(HashMap vechileCache) {
		synchronized (WHServerCache.class) {
			WHServerCache.vechileCache = vechileCache;
		}
	}

	/**
	 * Falls back to a fresh empty year entry when the year is not cached, so callers never get
	 * null for an unknown year; the shared map itself must already be set.
	 */
	public static WHVehicleYearDTOCache getYearMakeChache(String pYear) {
		HashMap lvechileColMap = WHServerCache.getVechileCache();
		if (lvechileColMap.containsKey(pYear)) {
			return (WHVehicleYearDTOCache) lvechileColMap.get(pYear);
		}
		return new WHVehicleYearDTOCache();
	}

	/**
	 * Scans every year key once, seeding both bounds from the first key and widening them after
	 * that, and returns one DTO with the smallest and largest year as strings. Example: keys 2001,
	 * 1998 and 2005 give from 1998 and to 2005; an empty map leaves both at 0. Every key must
	 * parse as an int, or parseInt throws.
	 */
	public static Vector getPsYear() {
		Vector lRetVector = new Vector();
		WHVehicleYearDTO lWHVehicleYearDTO = new WHVehicleYearDTO();
		HashMap lvechileColMap = WHServerCache.getVechileCache();
		int year = 0;
		Set year_set = lvechileColMap.keySet();
		int fromYear = 0, toYear = 0, i = 0;
		Iterator year_key_itr = year_set.iterator();
		while (year_key_itr.hasNext()) {
			year = Integer.parseInt((String) year_key_itr.next());
			if (i == 0) {
				fromYear = year;
				toYear = year;
			}
			if (fromYear > year)
				fromYear = year;
			if (toYear < year)
				toYear = year;

			i++;
		}
		lWHVehicleYearDTO.setFromYear(fromYear + "");
		lWHVehicleYearDTO.setToYear(toYear + "");
		lRetVector.add(lWHVehicleYearDTO);
		return lRetVector;
	}

	/**
	 * Lists the makes cached for a year as new DTOs, one per make number. A make number can repeat
	 * under different suffixed keys, so isMakesAvailable drops later duplicates, and which
	 * variant's name and type survive follows HashMap iteration order. An uncached year yields an
	 * empty vector.
	 */
	public static Vector getPsMakes(String pYear) {
		Vector lRetVector = new Vector();
		WHVehicleMakesDTOCache lWHVehicleMakesDTOCache = null;
		WHVehicleMakesDTO lWHVehicleMakesDTO = null;
		HashMap lvechileColMap = WHServerCache.getVechileCache();
		WHVehicleYearDTOCache lWHVehicleYearDTOCache = null;
		if (lvechileColMap.containsKey(pYear)) {
			lWHVehicleYearDTOCache = (WHVehicleYearDTOCache) lvechileColMap
					.get(pYear);
			HashMap year_make_map = lWHVehicleYearDTOCache
					.getYear_makeCollection();
			Set year_make_key_sets = year_make_map.keySet();
			Iterator year_make_key_itr = year_make_key_sets.iterator();

			while (year_make_key_itr.hasNext()) {
				String make_key = (String) year_make_key_itr.next();
				lWHVehicleMakesDTOCache = (WHVehicleMakesDTOCache) year_make_map
						.get(make_key);
				lWHVehicleMakesDTO = new WHVehicleMakesDTO();
				// checking for the make Code already available
				if (!isMakesAvailable(lWHVehicleMakesDTOCache.getMakeNumber(),
						lRetVector)) {
					lWHVehicleMakesDTO.setMakeNumber(lWHVehicleMakesDTOCache
							.getMakeNumber());
					lWHVehicleMakesDTO.setMakeName(lWHVehicleMakesDTOCache
							.getMakeName());
					lWHVehicleMakesDTO
							.setCarTruckBoth(lWHVehicleMakesDTOCache
									.getCarTruckBoth());
					// The customized make number is filled with the plain make number here.
					lWHVehicleMakesDTO.setCustomizedMakeNumber(lWHVehicleMakesDTOCache
							.getMakeNumber());
					lRetVector.add(lWHVehicleMakesDTO);
				}

			}
		}
		return lRetVector;
	}

	/**
	 * Linear case-insensitive scan over the DTOs already added; an empty vector returns false at
	 * once.
	 */
	private static boolean isMakesAvailable(String makeKey, Vector pInputVector) {
		if (pInputVector.size() > 0) {
			WHVehicleMakesDTO lWHVehicleMakesDTO = null;
			for (int i = 0; i < pInputVector.size(); i++) {
				lWHVehicleMakesDTO = (WHVehicleMakesDTO) pInputVector.get(i);
				if (lWHVehicleMakesDTO.getMakeNumber().equalsIgnoreCase(
						makeKey)) {
					return true;
				}
			}

		}

		return false;
	}

	/**
	 * Collects the models of every make key whose base id matches pMakeId ignoring case, splitting
	 * them by the key's last letter: T goes to the second list, while C, B or no suffix go to the
	 * first. Each non-empty list is sorted by model number and added as its own element, so the
	 * result holds zero, one or two vectors. When only one is present, its index does not show
	 * which kind it is.
	 */
	public static Vector getPsModel(String pYear, String pMakeId) {
		Vector lRetVector = new Vector();
		Vector lCarVector = new Vector();
		Vector lTrackVector = new Vector();
		WHVehicleModelDTOCache lWHVehicleModelDTOCache = null;
		WHVehicleModelDTO lWHVehicleModelDTO = null;
		HashMap lvechileColMap = WHServerCache.getVechileCache();
		WHVehicleYearDTOCache lWHVehicleYearDTOCache = null;
		WHVehicleMakesDTOCache lWHVehicleMakesDTOCache = null;
		if (lvechileColMap.containsKey(pYear)) {
			lWHVehicleYearDTOCache = (WHVehicleYearDTOCache) lvechileColMap
					.get(pYear);
			HashMap year_make_map = lWHVehicleYearDTOCache
					.getYear_makeCollection();
			Set year_make_key_sets = year_make_map.keySet();
			Iterator year_make_key_itr = year_make_key_sets.iterator();

			while (year_make_key_itr.hasNext()) {
				String make_key_with_veh_type = (String) year_make_key_itr
						.next();
				String make_key = "";
				// Only the final character counts as a suffix, and trimming comes after it is cut,
				// e.g. "12 T" becomes "12".
				if (make_key_with_veh_type.endsWith("C")
						|| make_key_with_veh_type.endsWith("T")
						|| make_key_with_veh_type.endsWith("B")) {
					make_key = make_key_with_veh_type.substring(0,
									make_key_with_veh_type.length() - 1).trim();
				} else
					make_key = make_key_with_veh_type.trim();

				if (make_key.equalsIgnoreCase(pMakeId)) {

					lWHVehicleMakesDTOCache = (WHVehicleMakesDTOCache) year_make_map
							.get(make_key_with_veh_type);
					HashMap make_model_map = lWHVehicleMakesDTOCache
							.getMake_modelCollection();

					Set make_model_key_sets = make_model_map.keySet();
					Iterator make_model_key_itr = make_model_key_sets
							.iterator();
					while (make_model_key_itr.hasNext()) {
						String model_key = (String) make_model_key_itr.next();
						lWHVehicleModelDTOCache = (WHVehicleModelDTOCache) make_model_map
								.get(model_key);
						lWHVehicleModelDTO = new WHVehicleModelDTO();
						lWHVehicleModelDTO
								.setModelNumber(lWHVehicleModelDTOCache
										.getModelNumber());
						lWHVehicleModelDTO
								.setModelName(lWHVehicleModelDTOCache
										.getModelName());
						// The suffix test runs again on the full key, because make_key has already
						// lost it.
						if (make_key_with_veh_type.endsWith("C")) {
							lCarVector.add(lWHVehicleModelDTO);
						} else if (make_key_with_veh_type.endsWith("T")) {
							lTrackVector.add(lWHVehicleModelDTO);
						} else {
							lCarVector.add(lWHVehicleModelDTO);
						}
					}
				}
			}
		}
		if(lCarVector.size() > 0){
			lCarVector = sortByModelNumber(lCarVector);
			lRetVector.add(lCarVector);
		}
		if(lTrackVector.size() > 0){
			lTrackVector = sortByModelNumber(lTrackVector);
			lRetVector.add(lTrackVector);
		}
		return lRetVector;
	}

	/**
	 * Orders DTOs by model number parsed as an int. The numbers are sorted first, then for each
	 * sorted value the first remaining DTO with that value is moved across. Removing from the
	 * working copy stops a DTO from being picked twice and keeps equal numbers in input order.
	 * Non-numeric values count as 0, e.g. 12, 3, x sort as x, 3, 12.
	 */
	private static Vector sortByModelNumber(Vector pVector) {
		WHVehicleModelDTO lWHVehicleModelDTO;
		int[] lIntArray = new int[pVector.size()];
		for (int lRowIdx = 0; lRowIdx < pVector.size(); lRowIdx++) {
			lIntArray[lRowIdx] = toSortInt(((WHVehicleModelDTO) pVector.get(lRowIdx))
					.getModelNumber());
		}
		Arrays.sort(lIntArray);
		Vector gTempVec = new Vector();
		Vector lRemaining = new Vector(pVector);
		for (int i = 0; i < lIntArray.length; i++) {
			for (int j = 0; j < lRemaining.size(); j++) {

				lWHVehicleModelDTO = (WHVehicleModelDTO) lRemaining.get(j);
				if (lIntArray[i] == toSortInt(lWHVehicleModelDTO
								.getModelNumber())) {
					// remove(j) returns the DTO it takes out, so one call both drains the pool and
					// appends to the result.
					gTempVec.add(lRemaining.remove(j));
					break;
				}
			}
		}
		return gTempVec;
	}

	/**
	 * Gathers the engines of the exact model key under every make key variant that matches
	 * pMakeId, so a model under both a C and a T key contributes engines from both. The merged
	 * list is then ordered by engine number. The model id must match exactly and with case, unlike
	 * the make id.
	 */
	public static Vector getPsEngines(String pYear, String pMakeId,
			String pModelId) {
		Vector lRetVector = new Vector();
		WHVehicleEngineDTOCache lEngineCache = null;
		WHVehicleEngineDTO lEngineDto = null;

		HashMap lvechileColMap = WHServerCache.getVechileCache();
		WHVehicleYearDTOCache lWHVehicleYearDTOCache = null;
		WHVehicleMakesDTOCache lWHVehicleMakesDTOCache = null;
		WHVehicleModelDTOCache lWHVehicleModelDTOCache = null;
		if (lvechileColMap.containsKey(pYear)) {
			lWHVehicleYearDTOCache = (WHVehicleYearDTOCache) lvechileColMap
					.get(pYear);
			HashMap year_make_map = lWHVehicleYearDTOCache
					.getYear_makeCollection();
			Set year_make_key_sets = year_make_map.keySet();
			Iterator year_make_key_itr = year_make_key_sets.iterator();

			while (year_make_key_itr.hasNext()) {
				String make_key_with_veh_type = (String) year_make_key_itr
						.next();
				String make_key = "";
				if (make_key_with_veh_type.endsWith("C")
						|| make_key_with_veh_type.endsWith("T")
						|| make_key_with_veh_type.endsWith("B")) {
					make_key = make_key_with_veh_type.substring(0,
									make_key_with_veh_type.length() - 1).trim();
				} else
					make_key = make_key_with_veh_type.trim();

				if (make_key.equalsIgnoreCase(pMakeId)) {

					lWHVehicleMakesDTOCache = (WHVehicleMakesDTOCache) year_make_map
							.get(make_key_with_veh_type);
					HashMap make_model_map = lWHVehicleMakesDTOCache
							.getMake_modelCollection();
					if (make_model_map.containsKey(pModelId)) {
						lWHVehicleModelDTOCache = (WHVehicleModelDTOCache) make_model_map
								.get(pModelId);
						HashMap model_engine_map = lWHVehicleModelDTOCache
								.getModel_engineCollection();
						Set model_engine_key_sets = model_engine_map.keySet();
						Iterator model_engine_key_itr = model_engine_key_sets
								.iterator();
						while (model_engine_key_itr.hasNext()) {
							String engine_key = (String) model_engine_key_itr
									.next();
							lEngineCache = (WHVehicleEngineDTOCache) model_engine_map
									.get(engine_key);
							lEngineDto = new WHVehicleEngineDTO();
							lEngineDto.setEngineNumber(lEngineCache
									.getEngineNumber());
							lEngineDto.setEngineName(lEngineCache
									.getEngineName());
							lRetVector.add(lEngineDto);
						}
					}
				}
			}
		}
		// An empty result skips sorting and is returned as built.
		if(lRetVector.size() > 0){
			lRetVector = sortByEngineNumber(lRetVector);
		}
		return lRetVector;
	}

	/**
	 * Same sort as sortByModelNumber, keyed on the engine number instead.
	 */
	private static Vector sortByEngineNumber(Vector pVector) {
		WHVehicleEngineDTO lWHVehicleEngineDTO;
		int[] lIntArray = new int[pVector.size()];
		for (int lRowIdx = 0; lRowIdx < pVector.size(); lRowIdx++) {
			lIntArray[lRowIdx] = toSortInt(((WHVehicleEngineDTO) pVector.get(lRowIdx))
					.getEngineNumber());
		}
		Arrays.sort(lIntArray);
		Vector gTempVec = new Vector();
		Vector lRemaining = new Vector(pVector);
		for (int i = 0; i < lIntArray.length; i++) {
			for (int j = 0; j < lRemaining.size(); j++) {

				lWHVehicleEngineDTO = (WHVehicleEngineDTO) lRemaining.get(j);
				if (lIntArray[i] == toSortInt(lWHVehicleEngineDTO
								.getEngineNumber())) {
					gTempVec.add(lRemaining.remove(j));
					break;
				}
			}
		}
		return gTempVec;
	}

	/**
	 * Any parse failure, including null or non-numeric text, maps to 0, so the sorts never throw
	 * on a bad number.
	 */
	private static int toSortInt(String pNumber) {
		try {
			return Integer.parseInt(pNumber);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Returns the VID DTO of each engine whose key equals pEngineId ignoring case, under the exact
	 * model key, for each make key variant that matches pMakeId. The vector can hold several
	 * entries when the same model and engine sit under more than one suffix variant. It is empty
	 * when any level misses.
	 */
	public static Vector getPsVID(String pYear, String pMakeId,
			String pModelId, String pEngineId) {
		Vector lRetVector = new Vector();

		HashMap lvechileColMap = WHServerCache.getVechileCache();
		WHVehicleYearDTOCache lWHVehicleYearDTOCache = null;
		WHVehicleMakesDTOCache lWHVehicleMakesDTOCache = null;
		WHVehicleModelDTOCache lWHVehicleModelDTOCache = null;
		WHVehicleEngineDTOCache lWHVehicleEngineDTOCache = null;

		if (lvechileColMap.containsKey(pYear)) {
			lWHVehicleYearDTOCache = (WHVehicleYearDTOCache) lvechileColMap
					.get(pYear);
			HashMap year_make_map = lWHVehicleYearDTOCache
					.getYear_makeCollection();
			Set year_make_key_sets = year_make_map.keySet();
			Iterator year_make_key_itr = year_make_key_sets.iterator();

			while (year_make_key_itr.hasNext()) {
				String make_key_with_veh_type = (String) year_make_key_itr
						.next();
				String make_key = "";
				if (make_key_with_veh_type.endsWith("C")
						|| make_key_with_veh_type.endsWith("T")
						|| make_key_with_veh_type.endsWith("B")) {
					make_key = make_key_with_veh_type.substring(0,
									make_key_with_veh_type.length() - 1).trim();
				} else
					make_key = make_key_with_veh_type.trim();

				if (make_key.equalsIgnoreCase(pMakeId)) {

					lWHVehicleMakesDTOCache = (WHVehicleMakesDTOCache) year_make_map
							.get(make_key_with_veh_type);
					HashMap make_model_map = lWHVehicleMakesDTOCache
							.getMake_modelCollection();
					if (make_model_map.containsKey(pModelId)) {
						lWHVehicleModelDTOCache = (WHVehicleModelDTOCache) make_model_map
								.get(pModelId);
						HashMap model_engine_map = lWHVehicleModelDTOCache
								.getModel_engineCollection();
						Set model_engine_key_sets = model_engine_map.keySet();
						Iterator model_engine_key_itr = model_engine_key_sets
								.iterator();
						while (model_engine_key_itr.hasNext()) {
							String engine_key = (String) model_engine_key_itr
									.next();
							if (engine_key.equalsIgnoreCase(pEngineId)) {
								lWHVehicleEngineDTOCache = (WHVehicleEngineDTOCache) model_engine_map
										.get(engine_key);
								lRetVector
										.add(lWHVehicleEngineDTOCache
												.getVidDTO());
							}
						}
					}
				}
			}
		}
		return lRetVector;
	}
}
