package de.seldelia.rts.web.managedBeans.admin.monitoringSensor;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.wwt.datamodel.monitoring.SignalMonitoringBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.faces.model.ListDataModel;

/**
 * Shows the description of a {@link SignalMonitoringBase}. To use, the member signal has to be set.
 * @see DataBean
 * 
 */
public class AdminMonitoringSensorDescriptionBean extends DataBean implements ILifeCycleAware, Serializable 
{
    SignalMonitoringBase signal;
    private ListDataModel dataModel;
    String content;
    
    /* (non-Javadoc)
     * @see de.seldelia.rts.web.phaseListener.ILifeCycleAware#onPageLoad()
     */
    @Override
    public void onPageLoad()
    {
        // build list for use in data model
        List<SignalMonitoringBase> list = new ArrayList<SignalMonitoringBase>();
        // signal must be set through setSignal before the page loads; a null signal throws below.
        list.add(signal);
        // dataModel is replaced only when checkData accepts the list.
        if(checkData(list))
            dataModel = new ListDataModel(list);
        
        // A null description throws NullPointerException.
        content = new String(this.signal.getDescription());
    }

    public String getName()
    {
        
        return signal.getValue();
    }

    
    /**
     * @param signal the signal to set
     */
    void setSignal(SignalMonitoringBase signal) 
    {
        this.signal = signal;
    }

    public ListDataModel getDataModel()
    {
        return dataModel;
    }

    public void setDataModel(ListDataModel dataModel)
    {
        this.dataModel = dataModel;
    }
    
    public String backAction()
    {
        // Returns to whichever view last recorded itself as the parent.
        return SessionController.getParentView();
    }
    
}
