/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a unit of
 * equipment or a unit group.
 */
package de.seldelia.wwt.datamodel.unit.model;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;

import java.util.ArrayList;
import java.util.List;

/**
 * A unit of ground-support equipment (<code>basic</code> is true) or a group of units (a node of the unit tree):
 * the numbers that identify the vehicle and its on-board device, how the device reports, the maintenance counters
 * and the place of the unit in the unit tree (its parent and child models). Units are equal when they have the
 * same unit id.
 */
public class UnitModel extends EntityBase {
	private static final long serialVersionUID = 1L;

	private long unitId;
	private boolean basic;
	private String serialNumber;
	private String simNumber;
	private String telephoneNumber;
	private String ipAddress;
	private String bodyNumber;
	private String brand;
	private String modelType;
	private String registrationNumber;
	private String customerUnitId;
	private boolean sendData;
	private boolean airportmapVisible;
	private int nextMaintenance;
	private long operativeTimeOffset;
	private boolean deleted;
	private long deletedTime;
	private boolean callback;
	private boolean unitUserRefresh;
	private UnitIdentity unitIdentity;
	private UnitTypeIdentity unitTypeIdentity;
	private List<UnitModel> parentModel = new ArrayList<UnitModel>();
	private List<UnitModel> childModel = new ArrayList<UnitModel>();

	public UnitModel() {
	}

	/**
	 * Copies a unit model: all values, the identity and type references and the lists of parent and child models
	 * (the lists themselves are new, their elements are shared).
	 * 
	 * @param other the unit model to copy
	 */
	public UnitModel(UnitModel other) {
		this.unitId = other.unitId;
		this.basic = other.basic;
		this.serialNumber = other.serialNumber;
		this.simNumber = other.simNumber;
		this.telephoneNumber = other.telephoneNumber;
		this.ipAddress = other.ipAddress;
		this.bodyNumber = other.bodyNumber;
		this.brand = other.brand;
		this.modelType = other.modelType;
		this.registrationNumber = other.registrationNumber;
		this.customerUnitId = other.customerUnitId;
		this.sendData = other.sendData;
		this.airportmapVisible = other.airportmapVisible;
		this.nextMaintenance = other.nextMaintenance;
		this.operativeTimeOffset = other.operativeTimeOffset;
		this.deleted = other.deleted;
		this.deletedTime = other.deletedTime;
		this.callback = other.callback;
		this.unitUserRefresh = other.unitUserRefresh;
		this.unitIdentity = other.unitIdentity;
		this.unitTypeIdentity = other.unitTypeIdentity;
		this.parentModel = new ArrayList<UnitModel>(other.parentModel);
		this.childModel = new ArrayList<UnitModel>(other.childModel);
	}

	public long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	public boolean getBasic() {
		return basic;
	}

	public void setBasic(boolean basic) {
		this.basic = basic;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getSimNumber() {
		return simNumber;
	}

	public void setSimNumber(String simNumber) {
		this.simNumber = simNumber;
	}

	public String getTelephoneNumber() {
		return telephoneNumber;
	}

	public void setTelephoneNumber(String telephoneNumber) {
		this.telephoneNumber = telephoneNumber;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getBodyNumber() {
		return bodyNumber;
	}

	public void setBodyNumber(String bodyNumber) {
		this.bodyNumber = bodyNumber;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getModelType() {
		return modelType;
	}

	public void setModelType(String modelType) {
		this.modelType = modelType;
	}

	public String getRegistrationNumber() {
		return registrationNumber;
	}

	public void setRegistrationNumber(String registrationNumber) {
		this.registrationNumber = registrationNumber;
	}

	public String getCustomerUnitId() {
		return customerUnitId;
	}

	public void setCustomerUnitId(String customerUnitId) {
		this.customerUnitId = customerUnitId;
	}

	public boolean getSendData() {
		return sendData;
	}

	public void setSendData(boolean sendData) {
		this.sendData = sendData;
	}

	public boolean getAirportmapVisible() {
		return airportmapVisible;
	}

	public void setAirportmapVisible(boolean airportmapVisible) {
		this.airportmapVisible = airportmapVisible;
	}

	public int getNextMaintenance() {
		return nextMaintenance;
	}

	public void setNextMaintenance(int nextMaintenance) {
		this.nextMaintenance = nextMaintenance;
	}

	public long getOperativeTimeOffset() {
		return operativeTimeOffset;
	}

	public void setOperativeTimeOffset(long operativeTimeOffset) {
		this.operativeTimeOffset = operativeTimeOffset;
	}

	public boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	/**
	 * @return when the unit was marked as deleted, in milliseconds (0 if it is not)
	 */
	public long getDeletedTime() {
		return deletedTime;
	}

	public void setDeletedTime(long deletedTime) {
		this.deletedTime = deletedTime;
	}

	public boolean getCallback() {
		return callback;
	}

	public void setCallback(boolean callback) {
		this.callback = callback;
	}

	public boolean getUnitUserRefresh() {
		return unitUserRefresh;
	}

	public void setUnitUserRefresh(boolean unitUserRefresh) {
		this.unitUserRefresh = unitUserRefresh;
	}

	public UnitIdentity getUnitIdentity() {
		return unitIdentity;
	}

	public void setUnitIdentity(UnitIdentity unitIdentity) {
		this.unitIdentity = unitIdentity;
	}

	public UnitTypeIdentity getUnitTypeIdentity() {
		return unitTypeIdentity;
	}

	public void setUnitTypeIdentity(UnitTypeIdentity unitTypeIdentity) {
		this.unitTypeIdentity = unitTypeIdentity;
	}

	public List<UnitModel> getParentModel() {
		return parentModel;
	}

	public List<UnitModel> getChildModel() {
		return childModel;
	}

	public void setChildModel(List<UnitModel> childModel) {
		this.childModel = childModel;
	}

	/**
	 * Returns the name of the unit, which its identity holds.
	 * 
	 * @return the name, null if the unit has no identity
	 */
	public String getName() {
		return unitIdentity == null ? null : unitIdentity.getName();
	}

	@Override
	protected Object primaryKey() {
		return unitId == 0 ? null : Long.valueOf(unitId);
	}

	/**
	 * Two units are equal when they have the same unit id and the same values; the hash code stays the one of the
	 * unit id.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!super.equals(obj)) {
			return false;
		}
		UnitModel other = (UnitModel) obj;
		return basic == other.basic && same(serialNumber, other.serialNumber) && same(simNumber, other.simNumber)
				&& same(telephoneNumber, other.telephoneNumber) && same(ipAddress, other.ipAddress)
				&& same(bodyNumber, other.bodyNumber) && same(brand, other.brand) && same(modelType, other.modelType)
				&& same(registrationNumber, other.registrationNumber) && same(customerUnitId, other.customerUnitId)
				&& sendData == other.sendData && airportmapVisible == other.airportmapVisible
				&& nextMaintenance == other.nextMaintenance && operativeTimeOffset == other.operativeTimeOffset
				&& deleted == other.deleted && callback == other.callback && unitUserRefresh == other.unitUserRefresh
				&& same(unitTypeIdentity, other.unitTypeIdentity);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
