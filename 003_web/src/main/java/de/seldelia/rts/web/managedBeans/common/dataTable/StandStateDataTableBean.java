package de.seldelia.rts.web.managedBeans.common.dataTable;

import javax.faces.model.ListDataModel;

/**
 * Holds its own data model. The field is transient, so it is null after deserialization until set
 * again.
 */
public class StandStateDataTableBean extends DataTableBean {

    /** Data model displayed in the table. */
    protected transient ListDataModel dataModel;

    /**
     * @return the dataModel
     */
    public ListDataModel getDataModel() {
        return dataModel;
    }

    /**
     * @param dataModel the dataModel to set
     */
    public void setDataModel(ListDataModel dataModel) {
        this.dataModel = dataModel;
    }
}
