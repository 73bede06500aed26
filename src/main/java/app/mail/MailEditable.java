/*
 * Contract for a mail view whose edit mode, selected ids and mail type others drive.
 */
package app.mail;

import java.util.ArrayList;

public interface MailEditable {

	public void setEditMode(boolean isEdit);

	public ArrayList<Long> getSelectedIds();

	public byte getMailType();

}
