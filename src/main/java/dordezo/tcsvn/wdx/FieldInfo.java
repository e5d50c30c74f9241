/*
 * Names the four columns the SVN content plugin reports per file.
 */
package dordezo.tcsvn.wdx;

public enum FieldInfo {
	STATUS,
	AUTHOR,
	DATETIME,
	REVISION_NUMBER
}
