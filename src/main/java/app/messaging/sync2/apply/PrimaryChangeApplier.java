package app.messaging.sync2.apply;

public class PrimaryChangeApplier {
}
