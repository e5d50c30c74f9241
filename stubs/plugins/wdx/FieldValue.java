// Stand-in for the host's Java plug-in interface: a field's value, handed by the plug-in to the host.
package plugins.wdx;

public class FieldValue {
	private int fieldType;
	private Object value;

	public void setValue(int fieldType, Object value) {
		this.fieldType = fieldType;
		this.value = value;
	}

	public int getFieldType() {
		return fieldType;
	}

	public Object getValue() {
		return value;
	}
}
