/*
 * Backs the GSE availability table and its period drop-down. updateBean starts the execution
 * timer, rebuilds the table through selectionChanged and then writes an audit record, and
 * onPageLoad rebuilds the table as well. The period choices are the strings "0" to "8", with "1"
 * preselected.
 */
package de.seldelia.rts.web.managedBeans.operation;

import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

/**
 * This class shows the table GSE availability
 */
public class OperationGseAvailabilityBean extends UpdateableContent implements ILifeCycleAware
{

    private static final long   serialVersionUID = 7067004391593756528L;
    private ListDataModel       dataList;
    private List<?>             dtoList;

    /**
     * Nine items are allocated here and the array is replaced again in the constructor.
     */
    private SelectItem          periodItems[] = new SelectItem[9];
    private String              periodItem;

    /**
     * the constructor for OperationGseAvailabilityBean
     */
    public OperationGseAvailabilityBean()
    {
        periodItems = new SelectItem[9];
        // Value and label of each item are the same digit string, "0" through "8".
        for (int i=0; i < 9; i++)
            periodItems[i] = new SelectItem(String.valueOf(i), String.valueOf(i));

        periodItem = "1";
    }
    
    @Override
    public void updateBean(ChangedSelection changedSelection)
    {
        executionTimeStart();
        selectionChanged();
        AuditDataAccess.createOperationReportAudit(this.timeStamp, this.listDataSize, changedSelection);
    }
    
    /*
     * Refresh table data 
     */
    public String selectionChanged()
    {
        // A new empty list is set on each call, and the table model is replaced only if checkData
        // accepts it.
        dtoList = new ArrayList<Object>();

        if (checkData(dtoList))
            dataList = new ListDataModel((List) dtoList);

        // A null outcome keeps JSF on the current view.
        return null;
    }

    ////////////////////////////////////////////////////////////////
    // Getters and Setters
    ////////////////////////////////////////////////////////////////
    public ListDataModel getDataList()
    {
        return dataList;
    }

    public void setDataList(ListDataModel dataList)
    {
        this.dataList = dataList;
    }

    @Override
    public void onPageLoad()
    {
        selectionChanged();
    }
    
    public String getPeriodItem()
    {
        return periodItem;
    }

    public void setPeriodItem(String periodItem)
    {
        this.periodItem = periodItem;
    }

    public SelectItem[] getPeriodItems()
    {
        return periodItems;
    }
}
