package app.chat.view;

public class AddAttachmentClickListener {
}
