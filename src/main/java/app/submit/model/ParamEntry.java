package app.submit.model;

public class ParamEntry {
}
