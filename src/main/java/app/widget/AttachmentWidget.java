package app.widget;

public class AttachmentWidget {
}
