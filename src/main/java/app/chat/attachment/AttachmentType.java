/*
 * The two attachment actions the menu can switch: a screenshot and starting a new conversation.
 */
package app.chat.attachment;

/**
 * The attachment actions that the screen's menu offers.
 */
public enum AttachmentType {
    SCREENSHOT_ATTACHMENT, START_NEW_CONVERSATION
}
