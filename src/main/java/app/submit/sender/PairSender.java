package app.submit.sender;

public class PairSender {
}
