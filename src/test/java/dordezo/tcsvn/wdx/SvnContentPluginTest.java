/*
 * Tests a Subversion content plug-in against the host's field protocol. The first test walks field
 * indexes until the plug-in answers ft_nomorefields. The second builds a local repository and
 * working copy in a temporary folder, commits one file as user "ann", leaves another unversioned,
 * and checks each field the plug-in reports. The value helper asserts the type code returned and
 * gives back the value the plug-in stored.
 */
package dordezo.tcsvn.wdx;

import static org.junit.Assert.assertEquals;
import static plugins.wdx.WDXPluginAdapter.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.io.fs.FSRepositoryFactory;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNRevision;

import plugins.FileTime;
import plugins.wdx.FieldValue;

public class SvnContentPluginTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final SvnContentPlugin plugin = new SvnContentPlugin();

	@Test
	public void listsFieldsUntilNoMoreFields() {
		String[] names = {"STATUS", "AUTHOR", "REVISION_NUMBER", "DATETIME"};
		// types holds one more entry than names, so the last pass checks that index 4 returns
		// ft_nomorefields and leaves the name empty.
		int[] types = {ft_string, ft_string, ft_numeric_64, ft_datetime, ft_nomorefields};
		for (int i = 0; i < types.length; i++) {
			StringBuffer fieldName = new StringBuffer();
			assertEquals(types[i], plugin.contentGetSupportedField(i, fieldName, new StringBuffer(), 256));
			assertEquals(i < names.length ? names[i] : "", fieldName.toString());
		}
	}

	@Test
	public void givesValuesOfVersionedFilesAndStatusAloneOfUnversionedOnes() throws Exception {
		// Registers SVNKit's file-based repository access, which the local repository URL and the
		// checkout need.
		FSRepositoryFactory.setup();
		SVNURL url = SVNRepositoryFactory.createLocalRepository(folder.newFolder("repository"), true, false);
		// The commit is made as "ann", which the AUTHOR field must then report.
		SVNClientManager clientManager = SVNClientManager.newInstance(null, "ann", "");
		File workingCopy = folder.newFolder("workingCopy");
		clientManager.getUpdateClient().doCheckout(url, workingCopy, SVNRevision.HEAD, SVNRevision.HEAD, SVNDepth.INFINITY, false);
		File committed = new File(workingCopy, "committed.txt");
		committed.createNewFile();
		clientManager.getWCClient().doAdd(committed, false, false, false, SVNDepth.EMPTY, false, false);
		// The first commit to a new repository makes revision 1, as REVISION_NUMBER expects below.
		SVNCommitInfo commit = clientManager.getCommitClient().doCommit(new File[] {committed}, false, "add", null, null, false, false, SVNDepth.EMPTY);
		File unversioned = new File(workingCopy, "unversioned.txt");
		unversioned.createNewFile();

		assertEquals("normal", value(committed, 0, ft_string));
		assertEquals("ann", value(committed, 1, ft_string));
		assertEquals(1L, value(committed, 2, ft_numeric_64));
		assertEquals(commit.getDate().getTime(), ((FileTime) value(committed, 3, ft_datetime)).getDate());
		value(committed, 4, ft_nomorefields);
		assertEquals("unversioned", value(unversioned, 0, ft_string));
		// An unversioned file has only STATUS, so index 1 already ends its fields.
		value(unversioned, 1, ft_nomorefields);
		// A file outside any working copy yields no field at all.
		value(folder.newFile("outside.txt"), 0, ft_nomorefields);
	}

	private Object value(File file, int fieldIndex, int fieldType) {
		FieldValue fieldValue = new FieldValue();
		assertEquals(fieldType, plugin.contentGetValue(file.getPath(), fieldIndex, 0, fieldValue, 256, 0));
		return fieldValue.getValue();
	}
}
