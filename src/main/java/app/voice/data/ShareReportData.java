/*
 * Plain holder for the four values ShareReportCommand passes to the 1008 request; content also
 * fills the status-2 text.
 */
package app.voice.data;

public class ShareReportData {
    public byte type;
    public long time;
    public String content;
    public int count;
}
