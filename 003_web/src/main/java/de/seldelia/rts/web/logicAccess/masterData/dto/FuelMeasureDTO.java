/*
 * Mutable row for one fuel measurement. It holds a numeric unit id, and it keeps the name, time,
 * measured value, area and operator as text. It does not extend DTOBase, and toString lists every
 * field.
 */
package de.seldelia.rts.web.logicAccess.masterData.dto;

public class FuelMeasureDTO {

    private long unitId;
    private String Name;
    private String Time;
    private String MeasureValue;
    private String Area;
    private String Operator;

    /**
     * Arguments are stored as given, with no checks or conversion, so null strings stay null.
     */
    public FuelMeasureDTO(long unitId, String Name, String Time, String MeasureValue, String Area, String Operator ){
        
        this.unitId = unitId;
        this.Name = Name;
        this.Area = Area;
        this.Operator = Operator;
        this.MeasureValue = MeasureValue;
        this.Time = Time;
        
    }
    
    
    @Override
    public String toString() {
        return "FuelMeasureDTO [unitId=" + unitId + ", Name=" + Name + ", Time=" + Time + ", MeasureValue=" + MeasureValue
                + ", Area=" + Area + ", Operator=" + Operator + "]";
    }


    /**
     * The primitive field is autoboxed to Long, so callers always get a non-null object; an unset
     * id reads as 0.
     */
    public Long getUnitId() {
        return unitId;
    }


    /**
     * Takes an int, which widens into the long field, so ids outside the int range can be set only
     * through the constructor.
     */
    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }


    public String getName() {
        return Name;
    }


    public void setName(String name) {
        Name = name;
    }


    public String getTime() {
        return Time;
    }


    public void setTime(String time) {
        Time = time;
    }


    public String getMeasureValue() {
        return MeasureValue;
    }


    public void setMeasureValue(String measureValue) {
        MeasureValue = measureValue;
    }


    public String getArea() {
        return Area;
    }


    public void setArea(String area) {
        Area = area;
    }


    public String getOperator() {
        return Operator;
    }


    public void setOperator(String operator) {
        Operator = operator;
    }
    
      
    
}
