/*
 * Loads every section and FAQ with one GET, parses them into a local list, and swaps that list in
 * whole under the store's lock, so readers see either the old set or the new one. getSection,
 * getFaq and search all read through getSections, which hands back a copy. Lookups walk the
 * sections in server order and return the first match. search does no ranking and returns matches
 * in that same order.
 */
package app.support.faq.store;

import com.helpshift.support.Faq;

import app.sdk.common.platform.Platform;
import app.sdk.common.platform.http.ApiResponse;
import app.support.sync.HttpClient;
import app.support.util.SupportLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The FAQs of the support server, by section: fetched from /faqs/, kept, and searched by the
 * words of a question.
 */
public class FaqStore {

    /** A section of FAQs: its id, title and questions. */
    public static class Section {
        public final String id;
        public final String title;
        public final List<Faq> faqs;

        public Section(String id, String title, List<Faq> faqs) {
            this.id = id;
            this.title = title;
            this.faqs = faqs;
        }
    }

    public final HttpClient http;
    public final Platform platform;
    /**
     * Null until the first successful fetch, and getSections treats null as empty. fetch replaces
     * it whole rather than editing it.
     */
    public List<Section> sections;

    public FaqStore(HttpClient http, Platform platform) {
        this.http = http;
        this.platform = platform;
    }

    /**
     * Fetches the sections: {"sections": [{"id", "title", "faqs": [{"id", "title", "body"}]}]}.
     * False, keeping what was fetched before, when the server could not be read.
     */
    public boolean fetch() {
        try {
            ApiResponse response = http.request("GET", platform.url("/faqs/"), platform.credentials(), null);
            // Any status other than 200 counts as failure, including 304 and other 2xx codes, and
            // leaves the sections unchanged.
            if (response.statusCode != 200) {
                return false;
            }
            // Parsed into a local list first, so a JSONException partway through leaves the
            // previous sections in place.
            List<Section> fetched = new ArrayList<>();
            JSONArray array = new JSONObject(response.body).getJSONArray("sections");
            for (int i = 0; i < array.length(); i++) {
                JSONObject section = array.getJSONObject(i);
                List<Faq> faqs = new ArrayList<>();
                JSONArray faqArray = section.getJSONArray("faqs");
                for (int j = 0; j < faqArray.length(); j++) {
                    JSONObject faq = faqArray.getJSONObject(j);
                    // Each FAQ takes its section id from the enclosing section. A missing body
                    // becomes an empty string through optString, while a missing id or title
                    // throws and fails the whole fetch.
                    faqs.add(new Faq(faq.getString("id"), section.getString("id"), faq.getString("title"), faq.optString("body")));
                }
                fetched.add(new Section(section.getString("id"), section.getString("title"), faqs));
            }
            // Only the assignment is locked, so the network call and the parsing never block
            // readers.
            synchronized (this) {
                sections = fetched;
            }
            return true;
        } catch (IOException | JSONException e) {
            SupportLog.error("Helpshift_FaqStore", "Could not fetch the FAQs", e);
            return false;
        }
    }

    public synchronized List<Section> getSections() {
        // Returns a new list on each call. The Section objects and their faq lists inside it are
        // shared, not copied.
        return sections == null ? new ArrayList<Section>() : new ArrayList<>(sections);
    }

    public synchronized Section getSection(String id) {
        // Ids must match exactly, case included. The first match wins, and the result is null when
        // none matches.
        for (Section section : getSections()) {
            if (section.id.equals(id)) {
                return section;
            }
        }
        return null;
    }

    public synchronized Faq getFaq(String id) {
        for (Section section : getSections()) {
            for (Faq faq : section.faqs) {
                if (faq.id.equals(id)) {
                    return faq;
                }
            }
        }
        return null;
    }

    /** The FAQs whose title or text holds one of the query's words of three letters or more. */
    public synchronized ArrayList<Faq> search(String query) {
        ArrayList<Faq> found = new ArrayList<>();
        // Lowercases the query, then splits it on runs of non-word characters. For example, "Can't
        // log in!" becomes ["can", "t", "log", "in"], and only "can" and "log" pass the length
        // test below. A leading separator produces an empty first word, which the length test
        // drops.
        String[] words = query.toLowerCase(Locale.ROOT).split("\\W+");
        for (Section section : getSections()) {
            for (Faq faq : section.faqs) {
                // contains is a substring test, so the word "log" also matches "login" or
                // "catalog". Title and body are joined with a space before the test.
                String text = (faq.title + " " + faq.body).toLowerCase(Locale.ROOT);
                for (String word : words) {
                    if (word.length() >= 3 && text.contains(word)) {
                        found.add(faq);
                        // Stops at the first matching word, so each FAQ is added at most once
                        // however many words match.
                        break;
                    }
                }
            }
        }
        return found;
    }
}
