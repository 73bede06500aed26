/*
 * Callback the menu uses to switch each attachment action on or off by its type.
 */
package app.chat.attachment;

/**
 * The screen's menu: an attachment action is offered or not.
 */
public interface AttachmentListener {
    void setAttachmentEnabled(AttachmentType type, boolean enabled);
}
