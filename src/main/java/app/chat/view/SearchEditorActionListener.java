package app.chat.view;

public class SearchEditorActionListener {
}
