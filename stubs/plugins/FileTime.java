// Stand-in for the host's Java plug-in interface: a date handed by the plug-in to the host.
package plugins;

public class FileTime {
	private long date;

	public void setDate(long date) {
		this.date = date;
	}

	public long getDate() {
		return date;
	}
}
