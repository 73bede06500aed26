package app.chat.search;

public class SearchResultsAdapter {
}
