package de.seldelia.rts.web.managedBeans.admin.monitoringSensor;

import javax.faces.model.ListDataModel;

/**
 * Contains a group name and the data model belonging to that group
 */
public class SensorDataSet {
    /** name of the group the data model belongs to */
    String groupName;
    /** data model of the group */
    ListDataModel dm;
    
    /**
     * Plain holder with no checks; either field stays null until its setter is called, and the
     * getters return the stored instances directly.
     */
    public String getGroupName()
    {
        return groupName;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }
    
    public ListDataModel getDm()
    {
        return dm;
    }
    
    public void setDm(ListDataModel dm)
    {
        this.dm = dm;
    }
}
