package de.seldelia.rts.web.export.unit;

import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.core.Commit;
import org.simpleframework.xml.core.Persist;

/**
 * Class representation a unit object while importing.
 *
 */
@Element(name = "unit")
public class ImportedUnit {
	/**
	 * Private support field for storing the id value for later use.
	 */
	@Attribute(name = "id")
	private String _id;

	/**
	 * Field containing the id.
	 */
	public ImportedUnitString id;
	
	/**
	 * Field containing the name.
	 */
	@Element
	public ImportedUnitString name;
	
	/**
	 * Field containing the IP.
	 */
	@Element(required = false)
	public ImportedUnitString ipAddress;
	
	/**
	 * Field containing the next maintenance.
	 */
	@Element(required = false)
	public int nextMaintenance;
	
	/**
	 * Field containing the operative time.
	 */
	@Element(required = false)
	public long operativeTimeOffset;
	
	/**
	 * Field containing the unit's serial number.
	 */
	@Element(required = false)
	public ImportedUnitString infomanSerialNumber;
	
	/**
	 * Field containing whether the unit is visible on a map.
	 */
	@Element
	public boolean mapVisible;
	
	/**
	 * Field containing whether interface data is sent.
	 */
	@Element
	public boolean sendInterfaceData;
	
	/**
	 * Field containing the sim number.
	 */
	@Element(required = false)
	public ImportedUnitString simNumber;
	
	/**
	 * Field containing the phone number.
	 */
	@Element(required = false)
	public ImportedUnitString phoneNumber;
	
	/**
	 * Field containing the customer unit id.
	 */
	@Element(required = false)
	public String customerUnitId;
	
	/**
	 * Field containing the registration number.
	 */
	@Element(required = false)
	public String registrationNumber;
	
	/**
	 * Field containing the body number.
	 */
	@Element(required = false)
	public String bodyNumber;
	
	/**
	 * Field containing the brand.
	 */
	@Element(required = false)
	public String brand;
	
	/**
	 * Field containing the model type.
	 */
	@Element(required = false)
	public String modelType;
	
	/**
	 * Field containing the unit type.
	 */
	@Element
	public ImportedUnitString unitType;
	
	/**
	 * Field containing the image name.
	 */
	@Element
	public ImportedUnitString imageName;
	
	/**
	 * Constructs a new Unit object with empty values.
	 */
	public ImportedUnit() {
		super();
		
		// Every wrapper is created up front so value can be assigned without null checks. Optional
		// elements absent from the XML leave these wrappers with a null value, and nextMaintenance
		// and operativeTimeOffset stay 0.
		id = new ImportedUnitString();
		name = new ImportedUnitString();
		ipAddress = new ImportedUnitString();
		infomanSerialNumber = new ImportedUnitString();
		simNumber = new ImportedUnitString();
		phoneNumber = new ImportedUnitString();
		unitType = new ImportedUnitString();
		imageName = new ImportedUnitString();
	}
	
	/**
	 * Constructs a new Unit object using the given UnitDTO.
	 * 
	 * @param unitDto is the object storing the data
	 */
	public ImportedUnit(UnitDTO unitDto) {
		// Must run first: it creates the wrappers whose value fields are filled below.
		this();
		
		// Most fields come from the unit model, so getUnitModel() must not return null.
		UnitModel umv = unitDto.getUnitModel();
		
		// Fill the data into the strings.
		this.id.value = String.valueOf(unitDto.getUnitId());
		this.name.value = unitDto.getUnitName();
		this.ipAddress.value = umv.getIpAddress();
		this.nextMaintenance = umv.getNextMaintenance();
		this.operativeTimeOffset = umv.getOperativeTimeOffset();
		this.infomanSerialNumber.value = umv.getSerialNumber();
		this.mapVisible = umv.getAirportmapVisible();
		this.sendInterfaceData = umv.getSendData();
		this.simNumber.value = umv.getSimNumber();
		this.phoneNumber.value = umv.getTelephoneNumber();
		// These five are plain strings, so unlike the wrapped fields they carry no import status
		// or severity.
		this.customerUnitId = umv.getCustomerUnitId();
		this.registrationNumber = umv.getRegistrationNumber();
		this.bodyNumber = umv.getBodyNumber();
		this.brand = umv.getBrand();
		this.modelType = umv.getModelType();
		this.unitType.value = unitDto.getUnitTypeName();
		// getUnitIdentity() must not return null here.
		this.imageName.value = unitDto.getUnitIdentity().getImageName();
	}
	
	/**
	 * Constructs an UnitDTO object and returns it.
	 * 
	 * @return an UnitDTO object containing the relevant data
	 */
	public UnitDTO getUnitDTO() {
		// Create the model objects for usage.
		UnitModel umv = new UnitModel();
		UnitIdentity uiv = new UnitIdentity();
		UnitTypeIdentity uti = new UnitTypeIdentity();
		
		// Fill the ids in case they are not set.
		umv.setUnitId(Long.parseLong(id.value));
		// Model and identity get the same id parsed from text, e.g. "42" becomes 42L. A null or
		// non-numeric id throws NumberFormatException.
		uiv.setUnitId(Long.parseLong(id.value));
		
		uiv.setName(name.value);
		umv.setIpAddress(ipAddress.value);
		umv.setNextMaintenance(nextMaintenance);
		umv.setOperativeTimeOffset(operativeTimeOffset);
		umv.setSerialNumber(infomanSerialNumber.value);
		umv.setAirportmapVisible(mapVisible);
		umv.setSendData(sendInterfaceData);
		umv.setSimNumber(simNumber.value);
		umv.setTelephoneNumber(phoneNumber.value);
		umv.setCustomerUnitId(customerUnitId);
		umv.setRegistrationNumber(registrationNumber);
		umv.setBodyNumber(bodyNumber);
		umv.setBrand(brand);
		umv.setModelType(modelType);
		uiv.setImageName(imageName.value);
		uti.setName(unitType.value);

		// The type identity carries only the type name; no type id is set.
		return DTOFactory.buildUnitDTO(umv, uiv, uti);
	}
	
	/**
	 * Called before writing. The id attribute is bound to _id, not to id, so the value has to be
	 * copied across here.
	 */
	@Persist
	private void xmlPersist() {
		// An empty IP becomes null so no text is written for it. The change stays on this object
		// after writing.
		if ((this.ipAddress.value != null) && this.ipAddress.value.equals("")) {
			this.ipAddress.value = null;
		}
		 // Without this copy, the required id attribute would be written from a stale or null _id.
		 _id = this.id.value; 
	}
	
	/**
	 * Called after reading, as the reverse of xmlPersist: missing IP text becomes an empty string
	 * and the id attribute moves into the id wrapper.
	 */
	@Commit
	private void xmlCommit() {
		if (this.ipAddress.value == null) {
			this.ipAddress.value = "";
		}
		// id has no XML binding of its own, so this is its only source after reading. Its status
		// and severity stay Ok.
		this.id.value = _id;
	}

	/**
	 * Gets ID field.
	 * @return field containing the ID.
	 */
	public ImportedUnitString getId() {
		return id;
	}

	/**
	 * Sets ID field.
	 * @param the field containing the new ID.
	 */
	public void setId(ImportedUnitString id) {
		// A null wrapper here makes getUnitDTO and xmlPersist throw NullPointerException, as both
		// read id.value.
		this.id = id;
	}

	/**
	 * Gets name field.
	 * @return field containing the name.
	 */
	public ImportedUnitString getName() {
		return name;
	}

	/**
	 * Sets name field.
	 * @param the field containing the new name.
	 */
	public void setName(ImportedUnitString name) {
		this.name = name;
	}

	/**
	 * Gets IP address field.
	 * @return field containing the IP address
	 */
	public ImportedUnitString getIpAddress() {
		return ipAddress;
	}

	/**
	 * Sets IP address field.
	 * @param field containing the new IP address
	 */
	public void setIpAddress(ImportedUnitString ipAddress) {
		// A null wrapper here makes xmlPersist, xmlCommit and getUnitDTO throw
		// NullPointerException.
		this.ipAddress = ipAddress;
	}

	/**
	 * Gets next maintenance field.
	 * @return field containing the next maintenance
	 */
	public int getNextMaintenance() {
		return nextMaintenance;
	}

	/**
	 * Sets next maintenance field.
	 * @param field containing the new next maintenance
	 */
	public void setNextMaintenance(int nextMaintenance) {
		this.nextMaintenance = nextMaintenance;
	}

	/**
	 * Gets operative time offset field.
	 * @return field containing the operative time offset
	 */
	public long getOperativeTimeOffset() {
		return operativeTimeOffset;
	}

	/**
	 * Sets operative time offset field.
	 * @param field containing the operative time offset
	 */
	public void setOperativeTimeOffset(long operativeTimeOffset) {
		this.operativeTimeOffset = operativeTimeOffset;
	}

	/**
	 * Gets INFOMAN serial number field.
	 * @return field containing the INFOMAN serial number
	 */
	public ImportedUnitString getInfomanSerialNumber() {
		return infomanSerialNumber;
	}

	/**
	 * Sets INFOMAN serial number field.
	 * @param field containing the INFOMAN serial number
	 */
	public void setInfomanSerialNumber(ImportedUnitString infomanSerialNumber) {
		this.infomanSerialNumber = infomanSerialNumber;
	}

	/**
	 * Gets map visible field.
	 * @return field containing whether the unit should be visible on the map
	 */
	public boolean isMapVisible() {
		return mapVisible;
	}

	/**
	 * Sets map visible field.
	 * @param field containing whether the unit should be visible on the map
	 */
	public void setMapVisible(boolean mapVisible) {
		this.mapVisible = mapVisible;
	}

	/**
	 * Gets send interface data field.
	 * @return field containing whether the unit should sent interface data
	 */
	public boolean isSendInterfaceData() {
		return sendInterfaceData;
	}

	/**
	 * Sets send interface data field.
	 * @param field containing whether the unit should sent interface data
	 */
	public void setSendInterfaceData(boolean sendInterfaceData) {
		this.sendInterfaceData = sendInterfaceData;
	}

	/**
	 * Gets sim number field.
	 * @return field containing the sim number
	 */
	public ImportedUnitString getSimNumber() {
		return simNumber;
	}

	/**
	 * Sets sim number field.
	 * @param field containing the sim number
	 */
	public void setSimNumber(ImportedUnitString simNumber) {
		this.simNumber = simNumber;
	}

	/**
	 * Gets phone number field.
	 * @return field containing the phone number
	 */
	public ImportedUnitString getPhoneNumber() {
		return phoneNumber;
	}

	/**
	 * Sets phone number field.
	 * @param field containing the phone number
	 */
	public void setPhoneNumber(ImportedUnitString phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	/**
	 * Gets customer unit id field.
	 * @return field containing the customer unit id
	 */
	public String getCustomerUnitId() {
		return customerUnitId;
	}

	/**
	 * Sets customer unit id field.
	 * @param field containing the customer unit id
	 */
	public void setCustomerUnitId(String customerUnitId) {
		this.customerUnitId = customerUnitId;
	}

	/**
	 * Gets registration number field.
	 * @return field containing the registration number
	 */
	public String getRegistrationNumber() {
		return registrationNumber;
	}

	/**
	 * Sets registration number field.
	 * @param field containing the registration number
	 */
	public void setRegistrationNumber(String registrationNumber) {
		this.registrationNumber = registrationNumber;
	}

	/**
	 * Gets body number field.
	 * @return field containing the body number
	 */
	public String getBodyNumber() {
		return bodyNumber;
	}

	/**
	 * Sets body number field.
	 * @param field containing the body number
	 */
	public void setBodyNumber(String bodyNumber) {
		this.bodyNumber = bodyNumber;
	}

	/**
	 * Gets brand field.
	 * @return field containing the brand
	 */
	public String getBrand() {
		return brand;
	}

	/**
	 * Sets brand field.
	 * @param field containing the brand
	 */
	public void setBrand(String brand) {
		this.brand = brand;
	}

	/**
	 * Gets model type field.
	 * @return field containing the model type
	 */
	public String getModelType() {
		return modelType;
	}

	/**
	 * Sets model type field.
	 * @param field containing the model type
	 */
	public void setModelType(String modelType) {
		this.modelType = modelType;
	}
	
	/**
	 * Gets unit type field.
	 * @return field containing the unit type
	 */
	public ImportedUnitString getUnitType() {
		return unitType;
	}

	/**
	 * Sets unit type field.
	 * @param field containing the unit type
	 */
	public void setUnitType(ImportedUnitString unitType) {
		this.unitType = unitType;
	}
	
	/**
	 * Gets image name field.
	 * @return field containing the image name
	 */
	public ImportedUnitString getImageName() {
		return imageName;
	}

	/**
	 * Sets image name field.
	 * @param field containing the image name
	 */
	public void setImageName(ImportedUnitString imageName) {
		this.imageName = imageName;
	}
	
	public String getUnitImageUrl() {
		return RtsUtil.getUnitImageUrl(imageName.value, true);
	}
}
