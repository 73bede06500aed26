package app.quarato;

public class RecallOptionsWindow {
}
