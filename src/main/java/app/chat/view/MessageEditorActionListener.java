package app.chat.view;

public class MessageEditorActionListener {
}
