/*
 * A plain holder that list code fills by setting its public fields directly; the getters only read
 * them back.
 */
package com.bridetra.platform.kwdownload.bean;

import com.bridetra.platform.kwdownload.DownloadRecord;

/** A download as a list shows it: its record and whether it is highlighted. */
public class DownloadEntity {

	public DownloadRecord downloadRecord;
	public boolean opt_falg;

	public DownloadRecord getDownloadRecord() {
		return downloadRecord;
	}

	public boolean isOpt_falg() {
		return opt_falg;
	}
}
