// Stand-in for the host's Java plug-in interface: the base class of a content plug-in.
package plugins.wdx;

public abstract class WDXPluginAdapter {
	public static final int ft_nomorefields = 0;
	public static final int ft_numeric_64 = 2;
	public static final int ft_string = 8;
	public static final int ft_datetime = 10;

	public int contentGetSupportedField(int fieldIndex, StringBuffer fieldName, StringBuffer units, int maxlen) {
		return ft_nomorefields;
	}

	public int contentGetValue(String fileName, int fieldIndex, int unitIndex, FieldValue fieldValue, int maxlen, int flags) {
		return ft_nomorefields;
	}
}
