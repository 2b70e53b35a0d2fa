package obvatia.bl.garment;

import java.util.ArrayList;

/**
 * A characteristic (flex field): its data type (1 number, 3 date, 5 list of predefined values,
 * any other code text), size, default value, bounds and whether a value is mandatory.
 */
public class Characteristic extends CharacteristicsTemplateLine {

    private static final long serialVersionUID = 1L;

    public static final int DATATYPE_NUMBER = 1;
    public static final int DATATYPE_DATE = 3;
    public static final int DATATYPE_LIST = 5;

    private int datatype;
    private int length;
    private int decimals;
    private Double defNumberValue;
    private String defStringValue;
    private boolean mandatory;
    private String tooltip;
    private Double minValue;
    private Double maxValue;
    private ArrayList<CharacteristicPredefValue> characteristicsPredefValues = new ArrayList<CharacteristicPredefValue>();

    public Characteristic() {
    }

    public Characteristic(long id) {
        super(id);
    }

    public int getDatatype() {
        return datatype;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getDecimals() {
        return decimals;
    }

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }

    /** Default of a number characteristic; null when there is none. */
    public Double getDefNumberValue() {
        return defNumberValue;
    }

    public void setDefNumberValue(Double defNumberValue) {
        this.defNumberValue = defNumberValue;
    }

    /** Default of a text or date characteristic ("CURRENT" = today for a date). */
    public String getDefStringValue() {
        return defStringValue;
    }

    public void setDefStringValue(String defStringValue) {
        this.defStringValue = defStringValue;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public String getTooltip() {
        return tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    /** Lower bound of a number characteristic; null when unbounded. */
    public Double getMinValue() {
        return minValue;
    }

    public void setMinValue(Double minValue) {
        this.minValue = minValue;
    }

    /** Upper bound of a number characteristic; null when unbounded. */
    public Double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(Double maxValue) {
        this.maxValue = maxValue;
    }

    /** The values a list characteristic offers; never null. */
    public ArrayList<CharacteristicPredefValue> getCharacteristicsPredefValues() {
        return characteristicsPredefValues;
    }

    public void setCharacteristicsPredefValues(ArrayList<CharacteristicPredefValue> values) {
        characteristicsPredefValues = values != null ? values : new ArrayList<CharacteristicPredefValue>();
    }

    public Object clone() throws CloneNotSupportedException {
        Characteristic copy = (Characteristic) super.clone();
        copy.characteristicsPredefValues = new ArrayList<CharacteristicPredefValue>(characteristicsPredefValues);
        return copy;
    }
}
