/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a position of a unit.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.web.common.dto.StateReportDTO;

/**
 * A position of a unit (GPS fix) and how long the unit stayed there, with the raw NMEA records, the area the
 * position lies in and the operator. Latitude and longitude are given in milliseconds of arc (north and east
 * positive).
 */
public class PositionDTO extends StateReportDTO {

	private static final long serialVersionUID = 1L;

	/** Kilometres per mile. */
	private static final double KM_PER_MILE = 1.609344;

	private double latMSEC;

	private double longMSEC;

	private float altitude;

	private int course;

	private int speedKmh;

	private String rmcRec;

	private String ggaRec;

	private String areaDescription;

	private String reason;

	private boolean trusted;

	/**
	 * @return a copy of this position
	 */
	public PositionDTO copy() {
		PositionDTO copy = new PositionDTO();
		copy.setUnit(getUnit());
		copy.setBeginTime(getBeginTime());
		copy.setEndTime(getEndTime());
		copy.setBeginReceiveTime(getBeginReceiveTime());
		copy.setEndReceiveTime(getEndReceiveTime());
		copy.setUseUser(getUseUser());
		copy.setAreaName(getAreaName());
		copy.latMSEC = latMSEC;
		copy.longMSEC = longMSEC;
		copy.altitude = altitude;
		copy.course = course;
		copy.speedKmh = speedKmh;
		copy.rmcRec = rmcRec;
		copy.ggaRec = ggaRec;
		copy.areaDescription = areaDescription;
		copy.reason = reason;
		copy.trusted = trusted;
		return copy;
	}

	/**
	 * @return the latitude in milliseconds of arc, north positive
	 */
	public double getLatMSEC() {
		return latMSEC;
	}

	public void setLatMSEC(double latMSEC) {
		this.latMSEC = latMSEC;
	}

	/**
	 * @return the longitude in milliseconds of arc, east positive
	 */
	public double getLongMSEC() {
		return longMSEC;
	}

	public void setLongMSEC(double longMSEC) {
		this.longMSEC = longMSEC;
	}

	/**
	 * @return the position as degrees, minutes and seconds, e.g. 50°02'01.3"N 8°33'45.0"E
	 */
	public String getPositionString() {
		return formatAngle(latMSEC, 'N', 'S') + " " + formatAngle(longMSEC, 'E', 'W');
	}

	/**
	 * Formats an angle given in milliseconds of arc as degrees, minutes and seconds with a hemisphere letter.
	 */
	private static String formatAngle(double msec, char positive, char negative) {
		long tenthSeconds = Math.round(Math.abs(msec) / 100d);
		long degrees = tenthSeconds / 36000;
		long minutes = tenthSeconds / 600 % 60;
		long seconds = tenthSeconds % 600;
		return String.format("%d\u00b0%02d'%02d.%d\"%c", degrees, minutes, seconds / 10, seconds % 10,
				msec < 0 ? negative : positive);
	}

	public float getAltitude() {
		return altitude;
	}

	public void setAltitude(float altitude) {
		this.altitude = altitude;
	}

	/**
	 * @return the course in degrees, 0 = north
	 */
	public int getCourse() {
		return course;
	}

	public void setCourse(int course) {
		this.course = course;
	}

	public int getSpeedKmh() {
		return speedKmh;
	}

	public void setSpeedKmh(int speedKmh) {
		this.speedKmh = speedKmh;
	}

	/**
	 * @return the speed in miles per hour, rounded
	 */
	public int getSpeedMph() {
		return (int) Math.round(speedKmh / KM_PER_MILE);
	}

	/**
	 * @return the NMEA RMC record the position was read from
	 */
	public String getRmcRec() {
		return rmcRec;
	}

	public void setRmcRec(String rmcRec) {
		this.rmcRec = rmcRec;
	}

	/**
	 * @return the NMEA GGA record the position was read from
	 */
	public String getGgaRec() {
		return ggaRec;
	}

	public void setGgaRec(String ggaRec) {
		this.ggaRec = ggaRec;
	}

	public String getAreaDescription() {
		return areaDescription;
	}

	public void setAreaDescription(String areaDescription) {
		this.areaDescription = areaDescription;
	}

	/**
	 * @return the name of the area the position lies in (the mobile positions are filtered by it)
	 */
	public String getArea() {
		return getAreaName();
	}

	/**
	 * @return why the unit sent the position (e.g. time, distance or course change)
	 */
	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * @return true if the GPS fix is trusted
	 */
	public boolean isTrusted() {
		return trusted;
	}

	public void setTrusted(boolean trusted) {
		this.trusted = trusted;
	}
}
