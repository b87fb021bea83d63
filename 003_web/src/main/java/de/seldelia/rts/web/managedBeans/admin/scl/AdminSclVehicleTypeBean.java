package de.seldelia.rts.web.managedBeans.admin.scl;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.SclDataAccess;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.scl.datamodel.interfaces.readers.VehicleTypeReader;
import de.seldelia.scl.datamodel.interfaces.writers.VehicleTypeWriter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** 
 * The backing bean for creating a new SCL vehilce type.
 *
 */
public class AdminSclVehicleTypeBean implements Serializable
{
	/**
	 * The name is checked against the list before saving; the writer is only saved when no
	 * existing type has the same name.
	 */
	private static final long			serialVersionUID	= 110291583911243525L;
	private static final Log			log								= LogFactory.getLog(AdminSclVehicleTypeBean.class);
	/** The vehicle type name */
	private String								vehicleTypeName;
	/** The SCL vehicle type reader */
	private VehicleTypeReader			sclVehicleTypeReader;
	/** The SCL vehicle type writer */
	private VehicleTypeWriter			sclVehicleTypeWriter;
	/** The list of existing vehicle types for checking duplicates*/
	private List< VehicleTypeReader >	vehicleTypeList	= new ArrayList< VehicleTypeReader >();
	
	/** 
	 * Create a new SCL vehicle type
	 */
	public String saveAction()
	{
		sclVehicleTypeWriter = SclDataAccess.getSclVehicleTypeWriter();
		sclVehicleTypeWriter.setName(vehicleTypeName);
		// Stays empty on both failure paths, so no navigation to the parent view happens and the
		// bundle message is shown.
		String navString = "";
		
		if (checkDuplicateName())
		{
			RtsUtil.addMessageFromBundle("adminSclVehicleType.duplicateName", "");
		}
		else
		{
			if (SclDataAccess.createSclVehicleType(sclVehicleTypeWriter))
				navString = SessionController.getParentView();
			else
				RtsUtil.addMessageFromBundle("adminSclVehicleType.createFailed", "");
		}
		return navString;
	}
	
	/** 
	 * Checks if the vehicle type name already exists
	 * @return true if the vehicle type name already exists
	 */
	private boolean checkDuplicateName()
	{
		// Exact, case-sensitive match via equals. An empty list never reports a duplicate. The
		// list must not be null.
		for (int i = 0; i != vehicleTypeList.size(); i++)
		{
			if (vehicleTypeList.get(i).getName().equals(vehicleTypeName))
				return true;
		}
		return false;
	}
	
	public String getHeading()
	{
		return LanguageUtil.getBundleString("adminSclVehicleType.head.create");
	}
	
	public String getVehicleTypeName()
	{
		return vehicleTypeName;
	}
	
	public void setVehicleTypeName(String vehicleTypeName)
	{
		this.vehicleTypeName = vehicleTypeName;
	}
	
	public VehicleTypeReader getSclVehicleType()
	{
		return sclVehicleTypeReader;
	}
	
	public void setSclVehicleType(VehicleTypeReader sclVehicleType)
	{
		this.sclVehicleTypeReader = sclVehicleType;
		// Copies the name into the form field; a null argument throws here.
		this.vehicleTypeName = sclVehicleType.getName();
	}
	
	public void setVehicleTypeList(List< VehicleTypeReader > vehicleTypeList)
	{
		// Keeps the caller's list reference; the overview hands over the list it loaded.
		this.vehicleTypeList = vehicleTypeList;
	}
}
