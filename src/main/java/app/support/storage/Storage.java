package app.support.storage;

public class Storage {
}
