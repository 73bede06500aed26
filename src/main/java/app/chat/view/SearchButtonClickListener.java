package app.chat.view;

public class SearchButtonClickListener {
}
