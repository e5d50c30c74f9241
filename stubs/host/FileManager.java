// Stand-in for the file manager that loads WDX content plug-ins: it lists the plug-in's fields
// and prints a line for each file given, with each field's name and value.
package host;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import dordezo.tcsvn.wdx.SvnContentPlugin;
import plugins.FileTime;
import plugins.wdx.FieldValue;
import plugins.wdx.WDXPluginAdapter;

public class FileManager {
	public static void main(String[] args) {
		WDXPluginAdapter plugin = new SvnContentPlugin();
		List<String> fieldNames = new ArrayList<String>();
		StringBuffer fieldName = new StringBuffer();
		while (plugin.contentGetSupportedField(fieldNames.size(), fieldName, new StringBuffer(), 256) != WDXPluginAdapter.ft_nomorefields) {
			fieldNames.add(fieldName.toString());
			fieldName.setLength(0);
		}
		for (String fileName : args) {
			StringBuilder line = new StringBuilder(fileName);
			for (int i = 0; i < fieldNames.size(); i++) {
				FieldValue fieldValue = new FieldValue();
				line.append(' ').append(fieldNames.get(i)).append('=');
				if (plugin.contentGetValue(fileName, i, 0, fieldValue, 256, 0) != WDXPluginAdapter.ft_nomorefields) {
					Object value = fieldValue.getValue();
					line.append(fieldValue.getFieldType() == WDXPluginAdapter.ft_datetime ? new Date(((FileTime) value).getDate()) : value);
				}
			}
			System.out.println(line);
		}
	}
}
