package app.chat.view;

public class BackButtonClickListener {
}
