package app.sdk.domain.quarato;

public class ResultsDescriptor {
}
