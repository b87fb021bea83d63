/*
 * Holds one selectable parameter option: a label and an id, optionally with ParameterDetails and
 * an arbitrary data object, each readable and replaceable through its getter and setter.
 */
package de.seldelia.rts.web.common;

import de.seldelia.wwt.logic.web.common.ParameterDetails;

public class ParameterValue
{
    /**
     * Label and id default to empty strings and the other two fields to null, which is what the
     * no-argument constructor leaves.
     */
    private String label = "";
    private String id = "";
    private ParameterDetails parameterDetails = null;
    private Object data = null;

    public ParameterValue()
    {

    }

    public ParameterValue(String label, String id)
    {
        this.label = label;
        this.id = id;
    }

    public ParameterValue(String label, String id, ParameterDetails parameterDetails)
    {
        // The constructors chain, each delegating to the next shorter form and then setting its
        // one extra field.
        this(label, id);
        this.parameterDetails = parameterDetails;
    }

    public ParameterValue(String label, String id, ParameterDetails parameterDetails, Object data)
    {
        this(label, id, parameterDetails);
        this.data = data;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public ParameterDetails getParameterDetails()
    {
        return parameterDetails;
    }

    public void setParameterDetails(ParameterDetails parameterDetails)
    {
        this.parameterDetails = parameterDetails;
    }

    public Object getData()
    {
        return data;
    }

    public void setData(Object data)
    {
        this.data = data;
    }
}
