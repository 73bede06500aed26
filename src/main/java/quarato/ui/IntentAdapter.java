package quarato.ui;

public class IntentAdapter {
}
