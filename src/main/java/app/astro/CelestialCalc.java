/*
 * Computes sun and moon results for a date and location and memoizes them in one static LRU cache.
 * calcCurrent returns both bodies' elevations at the given moment. calculate builds a full data
 * set: twilight results from a midday calculator and from one at the given time, per-body
 * elevations, event results, and azimuths at three event times. Each cache key is a
 * method-specific prefix, the date-time's string and latitude/longitude, so the two result types
 * never share an entry.
 */
package app.astro;

import android.location.Location;
import android.util.LruCache;

import app.core.CelestialCache;
import app.ephemeris.CelestialBody;
import app.ephemeris.CelestialDataSet;
import app.ephemeris.SunMoonResults;

import logging.Logger2;

import app.core3.DateUtils2;

import java.time.ZonedDateTime;

import java.util.Objects;

/**
 * Helper class for celestial calculation features
 */

public final class CelestialCalc
// ......................................................
{
	public CelestialCalc()
	{
	}

	
	/**
	 * Static, so every CelestialCalc instance and both methods read and write the same cache.
	 * Entries are stored as plain Objects and cast back by the method that owns the key prefix.
	 */
	public static final CelestialCache cache = new CelestialCache(0);

	public SunMoonResults calcCurrent(ZonedDateTime dt, Location loc)
	// ....................................................................
	{
		// The key ends with latitude and longitude joined by a comma, for example "48.1,11.5".
		// ZonedDateTime's string includes offset and zone, so the same instant given in another
		// zone misses the cache.
		final String key = "calcCurr " + dt + " " + loc.getLatitude() + "," + loc.getLongitude();
		final Object data = ((LruCache) cache.lruCache).get(key);
		if (data != null)
		{
			// The level check stops the debug string from being built when logging is off.
			if (Logger2.level() > 0) Logger2.debug("calcCurrent: found in cache(" + ((LruCache) cache.lruCache).size() + ")", null);
			// A hit returns the cached instance itself, so every caller that hits this key shares
			// one object.
			return (SunMoonResults) data;
		}
		
		// One SunCalc placed at dt serves both the sun and the moon.
		SunCalc sunCalc = new SunCalc(dt, loc);
		RiseSetResult sunResults = sunCalc.getElevation(CelestialBody.SUN);
		RiseSetResult moonResults = sunCalc.getElevation(CelestialBody.MOON);
		
		SunMoonResults smr = new SunMoonResults(sunResults, moonResults);
		
		((LruCache) cache.lruCache).put(key, smr);
		if (Logger2.level() > 0) Logger2.debug("calcCurrent: cache size: " + ((LruCache) cache.lruCache).size(), null);
		
		return smr;
	}
	
	public CelestialDataSet calculate(final ZonedDateTime dt, final Location loc, final String locationName)
	// ......................................................................................................
	{
		// The "calc2" prefix keeps these entries apart from calcCurrent's, even for the same time
		// and place.
		final String key = "calc2 " + dt + " " + loc.getLatitude() + "," + loc.getLongitude();
		final Object data = ((LruCache) cache.lruCache).get(key);
		if (data != null)
		{
			if (Logger2.level() > 0) Logger2.debug("calculate2: found in cache(" + ((LruCache) cache.lruCache).size() + ")", null);
			return (CelestialDataSet) data;
		}
		
		CelestialDataSet cd = null;
		try
		{
			// cdAll and smcAll work at the requested dt; smcAll supplies the bodyDataAlt
			// elevations below.
			CelestialDataSet cdAll = new CelestialDataSet(dt, loc);

			SunCalc smcAll = new SunCalc(cdAll.getDateTime(), cdAll.getLocation());

			// calculate positions at 12.00 this day for midday values:
			final ZonedDateTime dtMidday = DateUtils2.startOfDay(dt).plusHours(12);
			cd = new CelestialDataSet(dt, loc);
			// smc works at 12:00 of dt's day, found by taking startOfDay and adding 12 hours, so
			// its results do not shift with the time of day passed in.
			SunCalc smc = new SunCalc(dtMidday, cd.getLocation());
			
			// The type 5 result is stored at index 4, following the type - 1 rule used below.
			final RiseSetResult middayTwilight = smc.getTwilight(CelestialBody.SUN, 5);
			
			TwilightConfig config = new TwilightConfig(cd, smc, smc, smc);
			
			new CalcSetter(config, 0).invoke(smc);
			new CalcSetter(config, 1).invoke(smc);
			
			// This first comparison is only logged; sameCalc is recomputed in the SUN case after
			// two more CalcSetter calls.
			boolean sameCalc = Objects.equals(config.riseCalc, config.setCalc);
			if (Logger2.level() > 0) Logger2.debug("sameCalc=" + sameCalc, null);

			cd.twilightResults[4] = middayTwilight;

			// the remaining twilight types, stored at (type - 1):
			int[] twilightTypes = {6, 1, 3, 2};
			// Type 6 goes to index 5, 1 to 0, 3 to 2 and 2 to 1. With type 5 already at index 4,
			// only index 3 is left unfilled here. These results come from config.smcAll, whichever
			// calculator the config holds in that role.
			for (int type : twilightTypes)
			{
				config.cd.twilightResults[type - 1] = config.smcAll.getTwilight(CelestialBody.SUN, type);
			}

			for (CelestialBody body : CelestialBody.values())
			{
				if (Logger2.level() > 0) Logger2.debug("calculate2: start sms.calc", null);
				// bodyDataAlt holds each body's position at the requested time; bodyData holds the
				// event-based results worked out below.
				cd.bodyDataAlt[body.ordinal()].results = smcAll.getElevation(body);

				RiseSetResult results = null;
				switch (body)
				{
					case SUN:
						results = smc.getTwilight(CelestialBody.SUN, 4);

						// if rise and set come from different calcs, the rising time is taken from one and the setting time from the other.

						new CalcSetter(config, 2).invoke(smc);
						new CalcSetter(config, 3).invoke(smc);

						sameCalc = Objects.equals(config.riseCalc, config.setCalc);
						// When both roles point at smc, the result already taken from smc is kept.
						if (sameCalc && Objects.equals(config.riseCalc, smc))
							break; // we already have the results

						// sameCalc = both are set to the same calc for sun rise and set
						
						if (!sameCalc)
						{
							// Rise fields come from riseCalc. Its riseDateTime is then overwritten
							// with setCalc's riseDateTime, which this code treats as the setting
							// time.
							results = config.riseCalc.getTwilight(CelestialBody.SUN, 4);
							RiseSetResult celResultsSet = config.setCalc.getTwilight(CelestialBody.SUN, 4); // just get the setting time
							results.riseDateTime = celResultsSet.riseDateTime; // inject the sun setting time
							break;
						}
						else // sameCalc
						{
							results = config.riseCalc.getTwilight(CelestialBody.SUN, 4); // we got both in one call
							break;
						}
					case MOON:
						results = smc.getTwilight(CelestialBody.MOON, 4);
						break;
					default:
						break;
				}

				// Results are stored before the azimuths are computed, so they remain even if an
				// azimuth lookup fails.
				cd.bodyData[body.ordinal()].results = results;
				try
				{
					// Each azimuth is the body's azimuth from a fresh SunCalc placed at one event
					// time, and a null time stores 0. Each block catches its own exception, so a
					// failure logs a warning, leaves that one azimuth as it was and moves on.
					if (results.dateTime == null)
					{
						cd.bodyData[body.ordinal()].riseAzimuthRad = 0;
					}
					else
					{
						final SunCalc json = new SunCalc(results.dateTime, cd.getLocation());
						RiseSetResult rs = json.getElevation(body);
						cd.bodyData[body.ordinal()].riseAzimuthRad = rs.azimuth;
					}
				}
				catch (Exception e)
				{
					if (Logger2.level() > 0) Logger2.warn(String.format("%s rise: %s, exception=%s", body.name(), results.dateTime == null ? "NULL" : results.dateTime.toString(), e.toString()), e);
				}

				try
				{
					// riseDateTime feeds setAzimuthRad, matching the setting time injected in the
					// SUN case.
					if (results.riseDateTime == null)
					{
						cd.bodyData[body.ordinal()].setAzimuthRad = 0;
					}
					else
					{
						final SunCalc json = new SunCalc(results.riseDateTime, cd.getLocation());
						RiseSetResult rs = json.getElevation(body);
						cd.bodyData[body.ordinal()].setAzimuthRad = rs.azimuth;
					}
				}
				catch (Exception e)
				{
					if (Logger2.level() > 0) Logger2.warn(body.name() + " set: " + (results.riseDateTime == null ? "NULL" : results.riseDateTime.toString()), e);
				}

				try
				{
					// setDateTime feeds transitAzimuthRad.
					if (results.setDateTime == null)
					{
						cd.bodyData[body.ordinal()].transitAzimuthRad = 0;
					}
					else
					{
						final SunCalc json = new SunCalc(results.setDateTime, cd.getLocation());
						RiseSetResult rs = json.getElevation(body);
						cd.bodyData[body.ordinal()].transitAzimuthRad = rs.azimuth;
					}
				}
				catch (Exception e)
				{
					if (Logger2.level() > 0) Logger2.warn(body.name() + " transit: " + (results.setDateTime == null ? "NULL" : results.setDateTime.toString()), e);
				}
			}

			cd.label = locationName;
			
			((LruCache) cache.lruCache).put(key, cd);
			if (Logger2.level() > 0) Logger2.debug("calculation2: cache size: " + ((LruCache) cache.lruCache).size(), null);
		}
		catch (Exception e)
		{
			// Any failure returns null and caches nothing, so the next call for the same key
			// computes again.
			if (Logger2.level() > 0) Logger2.error("calculate exception", e);
			return null;
		}
		
		return cd;
		
		
	} // calculate

} // class CelestialCalc
