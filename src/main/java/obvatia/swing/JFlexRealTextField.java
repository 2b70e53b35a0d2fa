/*
 * Real number text field tied to one Characteristic so JFlexComponent can match it to stored
 * values. The constructors pass sizing and format arguments to the parent field and keep the
 * characteristic; the IFlexField methods convert between the field's value and a FlexObject.
 */
package obvatia.swing;

import obvatia.bl.applicationaccess.FlexObject;
import obvatia.bl.garment.Characteristic;

import java.text.NumberFormat;

public class JFlexRealTextField extends JABSRealTextField implements IFlexField {
	private Characteristic characteristic;

	public JFlexRealTextField(Characteristic characteristic) {
		super();
		this.characteristic = characteristic;
	}


	public JFlexRealTextField(Characteristic characteristic, int columns) {
		super(columns);
		this.characteristic = characteristic;
	}

	public JFlexRealTextField(Characteristic characteristic, double value, int columns) {
		super(value,columns);
		this.characteristic = characteristic;
	}

	public JFlexRealTextField(Characteristic characteristic, double value, int columns, int decimals) {
		super(value,columns,decimals);
		this.characteristic = characteristic;
	}

	public JFlexRealTextField(Characteristic characteristic, int columns, int decimals) {
		super(columns,decimals);
		this.characteristic = characteristic;
	}

	public JFlexRealTextField(Characteristic characteristic, double value, int columns, NumberFormat format) {
		super(value,columns,format);
		this.characteristic = characteristic;
	}
	
	
	@Override
	public void setFlexObject(FlexObject flexObject) {
		// Only datatype 1 is accepted, matching the code JFlexComponent uses to build this
		// control.
		if (characteristic == null || characteristic.getDatatype() != 1)
			throw new IllegalArgumentException("Invalid data type found!");
		// The stored value must be a Double; zero clears the field instead of showing 0.
		if (((Double)flexObject.getValue()).doubleValue() == 0.0d)
			clearField();
		else
			setValue((Double)flexObject.getValue());
	}
	
	
	@Override
	public FlexObject getFlexObject() {
		if (characteristic == null)
			return null;
		// A new FlexObject is built on each call, carrying the characteristic's datatype and the
		// field's current value.
		FlexObject flexObject = new FlexObject();
		flexObject.setDatatype(characteristic.getDatatype());
		flexObject.setValue(getValue());
		return flexObject;
	}


	@Override
	public boolean isForCharacteristic(Characteristic c) {
		// Uses the characteristic's equals, and a field without a characteristic matches nothing.
		return characteristic != null && characteristic.equals(c);
	}


	@Override
	public Characteristic getCharacteristic() {
		if (characteristic == null)
			return null;
		return characteristic;
	}
	
}
