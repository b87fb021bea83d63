/*
 * Stand-in for the maker's utility library (de.seldelia.util, not part of this project): a GPS position read from
 * the NMEA sentences a device sends.
 */
package de.seldelia.util.geo;

/**
 * A GPS fix given by the two NMEA 0183 sentences the devices report: RMC (recommended minimum data, with the
 * course over ground) and GGA (fix data). Of these the web reads the course.
 */
public class GPSPosition {

	/** index of the course over ground in the fields of an RMC sentence ($GPRMC,time,status,lat,N,lon,E,speed,course,...) */
	private static final int RMC_COURSE = 8;

	private final float course;

	/**
	 * Reads a position from its NMEA sentences.
	 *
	 * @param rmcRec the RMC sentence, e.g. <code>$GPRMC,123519,A,4807.038,N,01131.000,E,022.4,084.4,230394,003.1,W*6A</code>
	 * @param ggaRec the GGA sentence of the same fix (not needed for the course)
	 */
	public GPSPosition(String rmcRec, String ggaRec) {
		this.course = parseCourse(rmcRec);
	}

	/**
	 * @return the course over ground in degrees from true north (0 to 360), 0 if the sentence gives none
	 */
	public float getCourse() {
		return course;
	}

	/**
	 * Reads the course field of an RMC sentence; the checksum (after '*') is not part of the fields.
	 */
	private static float parseCourse(String rmc) {
		if (rmc == null) {
			return 0f;
		}
		String sentence = rmc.trim();
		int checksum = sentence.indexOf('*');
		if (checksum >= 0) {
			sentence = sentence.substring(0, checksum);
		}
		String[] fields = sentence.split(",", -1);
		if (fields.length <= RMC_COURSE || !fields[0].endsWith("RMC")) {
			return 0f;
		}
		String value = fields[RMC_COURSE].trim();
		if (value.isEmpty()) {
			return 0f;
		}
		try {
			float degrees = Float.parseFloat(value) % 360f;
			return degrees < 0 ? degrees + 360f : degrees;
		} catch (NumberFormatException e) {
			return 0f;
		}
	}
}
