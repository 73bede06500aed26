package app.chat.view;

public class SendClickListener {
}
