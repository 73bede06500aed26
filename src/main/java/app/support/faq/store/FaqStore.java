package app.support.faq.store;

public class FaqStore {
}
