/*
 * Supplies Subversion working-copy data as content-plugin columns: status, last author, committed
 * revision and commit date. Two static maps tie a column index to a field and a field to its
 * plugin type code, so contentGetSupportedField and contentGetValue agree on column order and
 * result type. Each value query asks SVNKit for the file's status, and any failure is reported as
 * no field.
 */
package dordezo.tcsvn.wdx;

import java.io.File;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusClient;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

import plugins.FileTime;
import plugins.wdx.FieldValue;
import plugins.wdx.WDXPluginAdapter;

public class SvnContentPlugin extends WDXPluginAdapter {
	private static final Logger log = Logger.getLogger(SvnContentPlugin.class);
	/**
	 * Static, so one status client serves every value query.
	 */
	private static final SVNStatusClient svnStatusClient = SVNClientManager.newInstance().getStatusClient();
	private static final EnumMap<FieldInfo, Integer> fieldNameType = new EnumMap<FieldInfo, Integer>(FieldInfo.class);
	private static final Map<Integer, FieldInfo> fieldInfoIndex = new HashMap<Integer, FieldInfo>();

	static {
		fieldNameType.put(FieldInfo.STATUS, ft_string);
		fieldNameType.put(FieldInfo.AUTHOR, ft_string);
		fieldNameType.put(FieldInfo.DATETIME, ft_datetime);
		fieldNameType.put(FieldInfo.REVISION_NUMBER, ft_numeric_64);
		
		// Index order sets column order, so revision number is index 2 and date is index 3, unlike
		// the enum's order; index 4 or above finds nothing, which ends the field list.
		fieldInfoIndex.put(0, FieldInfo.STATUS);
		fieldInfoIndex.put(1, FieldInfo.AUTHOR);
		fieldInfoIndex.put(2, FieldInfo.REVISION_NUMBER);
		fieldInfoIndex.put(3, FieldInfo.DATETIME);
	}

	@Override
	public int contentGetSupportedField(int fieldIndex, StringBuffer fieldName, StringBuffer units, int maxlen) {
		try {
			FieldInfo fieldInfo = fieldInfoIndex.get(fieldIndex);
			if (fieldInfo == null) {
				return ft_nomorefields;
			}
			fieldName.append(fieldInfo.name());
			// For example, index 2 maps to REVISION_NUMBER and returns ft_numeric_64.
			return fieldNameType.get(fieldInfo);
		} catch(Throwable ex) {
			// Any error is logged and turned into ft_nomorefields, so no exception reaches the
			// host.
			log.error(ex);
			return ft_nomorefields;
		}
	}

	@Override
	public int contentGetValue(String fileName, int fieldIndex, int unitIndex, FieldValue fieldValue, int maxlen, int flags) {
		try {
			FieldInfo fieldInfo = fieldInfoIndex.get(fieldIndex);
			if (fieldInfo == null) {
				return ft_nomorefields;
			}
			File file = new File(fileName);
			// Checks the parent directory, so a file in an unversioned folder gets no value
			// without a status query.
			if (!SVNWCUtil.isVersionedDirectory(file.getParentFile())) {
				return ft_nomorefields;
			}
			// Queries only this file, without contacting the repository.
			SVNStatus svnStatus = svnStatusClient.doStatus(file, false);
			SVNStatusType svnStatusType = svnStatus.getNodeStatus();
			
			// Only the status field is meaningful for files not under version control
			if (fieldInfo != FieldInfo.STATUS &&
					(SVNStatusType.STATUS_IGNORED == svnStatusType
						|| SVNStatusType.STATUS_UNVERSIONED == svnStatusType
						|| SVNStatusType.UNKNOWN == svnStatusType)) {
				return ft_nomorefields;
			}
			switch(fieldInfo) {
			case STATUS:
				fieldValue.setValue(ft_string, svnStatusType.toString());
				break;
			case AUTHOR:
				fieldValue.setValue(ft_string, svnStatus.getAuthor());
				break;
			case DATETIME:
				FileTime fileTime = new FileTime();
				// Converts the commit date's milliseconds into the plugin's FileTime.
				fileTime.setDate(svnStatus.getCommittedDate().getTime());
				fieldValue.setValue(ft_datetime, fileTime);
				break;
			case REVISION_NUMBER:
				fieldValue.setValue(ft_numeric_64, svnStatus.getCommittedRevision().getNumber());
				break;
			default:
				return ft_nomorefields;
			}
			// Returns the same type code the column was declared with.
			return fieldNameType.get(fieldInfo);
		} catch (Throwable ex) {
			log.error(ex);
			return ft_nomorefields;
		}
	}
}
