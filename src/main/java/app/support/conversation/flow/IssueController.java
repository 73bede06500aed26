/*
 * Holds the form's widgets and fills them at construction, from the IssueRequest or else from the
 * stored customer. A renderer must be set before validate or submit is called. submit validates
 * the form, may stop once to show matching FAQs, saves the name and e-mail, and then hands the
 * filing to the login session. file posts to /conversations/, saves the created conversation under
 * the store's lock, and reports back on the main thread: it either clears the new-conversation
 * draft or shows a connection error.
 */
package app.support.conversation.flow;

import android.os.Handler;
import android.os.Looper;

import com.helpshift.support.Faq;

import app.common.error.ExceptionType;
import app.conversation.data.AttachmentFile;
import app.conversation.renderer.NewConversationRenderer;
import app.messaging.model.conversation.Conversation;
import app.sdk.common.platform.Platform;
import app.support.conversation.account.AccountState;
import app.support.conversation.account.StatusStore;
import app.support.conversation.model.customer.CustomerInput;
import app.support.sync.core.Domain;
import app.support.util.SupportLog;
import app.sync.api.ApiClient;
import app.sync.error.SyncException;
import app.widget.AttachmentWidget;
import app.widget.StatusWidget;
import app.widget.TextInputWidget;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The new-conversation form: its description, name, e-mail and attachment, checked before the
 * conversation is filed with the support server. With "showSearchOnNewConversation" set, a
 * description that matches FAQs shows those first; sending again files it.
 */
public class IssueController {
    public static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    /**
     * Matches text made only of punctuation and whitespace, so "?!" matches but "a?" does not.
     */
    public static final Pattern ONLY_SPECIAL = Pattern.compile("[\\p{Punct}\\s]+");

    public final Platform platform;
    public final Domain domain;
    public final AccountState user;
    public final IssueRequest request;
    public final TextInputWidget description = new TextInputWidget(true);
    public final TextInputWidget name;
    public final TextInputWidget email;
    public final AttachmentWidget attachment = new AttachmentWidget();
    /** Visible while the form asks for the player's name and e-mail. */
    public final StatusWidget identity = new StatusWidget();
    public final Handler main = new Handler(Looper.getMainLooper());
    public NewConversationRenderer renderer;
    /**
     * Set once FAQs have been shown for the current description, so that the next submit files the
     * conversation instead of searching again.
     */
    public boolean faqsShown;

    public IssueController(Platform platform, Domain domain, AccountState user, IssueRequest request) {
        this.platform = platform;
        this.domain = domain;
        this.user = user;
        this.request = request;
        // requireEmail, false by default, makes both the name and the e-mail required.
        boolean requireEmail = domain.config().getBoolean("requireEmail", false);
        this.name = new TextInputWidget(requireEmail);
        this.email = new TextInputWidget(requireEmail);
        // The name and e-mail fields are shown only to a player without an identifier.
        identity.visible = user.user.identifier == null;
        description.text = request.description == null ? "" : request.description;
        // A request value wins over the stored customer value even when it is empty, and a null on
        // both sides gives "".
        name.text = request.name != null ? request.name : valueOrEmpty(domain.customerStore().name);
        email.text = request.email != null ? request.email : valueOrEmpty(domain.customerStore().email);
    }

    public static String valueOrEmpty(String value) {
        return value == null ? "" : value;
    }

    public static boolean isEmail(String text) {
        return EMAIL.matcher(text).matches();
    }

    public void setRenderer(NewConversationRenderer renderer) {
        this.renderer = renderer;
        // The new renderer starts with the current description, which may have come from the
        // request.
        renderer.setDescription(description.getText());
    }

    public void setDescription(String text) {
        description.text = text;
        description.setError(null);
        // Editing the description re-arms the FAQ search in submit.
        faqsShown = false;
    }

    public void setName(String text) {
        name.text = text;
        name.setError(null);
    }

    public void setEmail(String text) {
        email.text = text;
        email.setError(null);
    }

    public void setAttachment(AttachmentFile file) {
        attachment.setAttachment(file);
    }

    /** Checks the fields; each wrong one shows its error. True when all are right. */
    public boolean validate() {
        // minimumDescriptionLength defaults to 1, and the cast keeps only the low 32 bits of the
        // long.
        int minLength = (int) domain.config().getLong("minimumDescriptionLength", 1);
        String text = description.getText().trim();
        TextInputWidget.ValidationError error = null;
        // The checks run in order, and the first match wins. With a minimum of 5, "!!" gets
        // ONLY_SPECIAL_CHARACTERS rather than the length error, and "hi" gets
        // LESS_THAN_MINIMUM_LENGTH.
        if (text.length() == 0) {
            error = TextInputWidget.ValidationError.EMPTY;
        } else if (ONLY_SPECIAL.matcher(text).matches()) {
            error = TextInputWidget.ValidationError.ONLY_SPECIAL_CHARACTERS;
        } else if (text.length() < minLength) {
            error = TextInputWidget.ValidationError.LESS_THAN_MINIMUM_LENGTH;
        }
        description.setError(error);
        renderer.showDescriptionError(error);
        boolean valid = error == null;
        // A player with an identifier skips the name and e-mail checks, and those fields keep
        // whatever error they already had.
        if (identity.isVisible()) {
            String nameText = name.getText().trim();
            // An empty name fails only when it is required. A name made only of punctuation fails
            // whether or not it is required.
            name.setError(nameText.length() == 0 && name.isRequired() ? TextInputWidget.ValidationError.EMPTY
                    : nameText.length() > 0 && ONLY_SPECIAL.matcher(nameText).matches() ? TextInputWidget.ValidationError.ONLY_SPECIAL_CHARACTERS : null);
            String emailText = email.getText().trim();
            // An empty e-mail fails only when it is required. Any other e-mail text must match
            // EMAIL, so "me@home" gives INVALID_EMAIL.
            email.setError(emailText.length() == 0 ? (email.isRequired() ? TextInputWidget.ValidationError.EMPTY : null)
                    : isEmail(emailText) ? null : TextInputWidget.ValidationError.INVALID_EMAIL);
            // Every field has already shown its own error, so all the mistakes appear at once, not
            // just the first.
            valid = valid && name.getError() == null && email.getError() == null;
        }
        return valid;
    }

    /** Checks the form, shows the matching FAQs once if asked to, then files the conversation. */
    public void submit() {
        if (!validate()) {
            return;
        }
        // The search runs at most once per description. With no matches it falls straight through
        // to filing on the same submit.
        if (!faqsShown && domain.config().getBoolean("showSearchOnNewConversation", false)) {
            ArrayList<Faq> faqs = domain.faqStore().search(description.getText());
            if (!faqs.isEmpty()) {
                faqsShown = true;
                renderer.onFaqsLoaded(faqs);
                return;
            }
        }
        // The progress screen appears before the save and the filing begin.
        renderer.setProgressVisible(true);
        renderer.showProgressScreen();
        // The trimmed name and e-mail are applied before filing starts, even when the identity
        // fields are hidden.
        new ReinforceWindow(platform, domain, new StatusStore(platform, domain.customerStore(), domain.storage()),
                new CustomerInput(name.getText().trim(), email.getText().trim())).apply();
        domain.loginSession().run(new Runnable() {
            @Override
            public void run() {
                file();
            }
        });
    }

    /** Runs on a worker: files the conversation and tells the form. */
    public void file() {
        Map<String, String> params = new HashMap<>();
        params.put("body", description.getText().trim());
        // The name and e-mail are sent only for an anonymous player, which matches the fields that
        // validate checks.
        if (identity.isVisible()) {
            params.put("name", name.getText().trim());
            params.put("email", email.getText().trim());
        }
        // Custom fields from the data submitter are sent as text only when there are any.
        Object fields = domain.dataSubmitter().serialize();
        if (fields != null) {
            params.put("custom_fields", fields.toString());
        }
        boolean filed;
        try {
            ApiClient client = domain.apiClient(user);
            Conversation created = ApiClient.parseConversation(client.post("/conversations/", params));
            // The conversation is saved under the store's own lock, the same lock that MessageFlow
            // holds while it reads and writes the store.
            synchronized (user.getConversationStore()) {
                List<Conversation> saved = new ArrayList<>();
                saved.add(created);
                user.getConversationStore().save(saved);
            }
            filed = true;
        } catch (SyncException | JSONException e) {
            SupportLog.error("Helpshift_NewConversation", "Could not file the conversation", e);
            filed = false;
        }
        // The outcome is copied into a final local, which the main-thread Runnable below needs in
        // order to read it.
        final boolean done = filed;
        // The renderer is only touched from the main looper, whichever thread the filing ran on.
        main.post(new Runnable() {
            @Override
            public void run() {
                renderer.setProgressVisible(false);
                if (done) {
                    // Clears the draft under "new", which is the key MessageFlow uses before a
                    // conversation has an id. It is cleared only on success.
                    user.getDrafts().put("new", null);
                    renderer.showConversationStartedMessage();
                    renderer.onDone();
                } else {
                    // Every failure, including a reply that could not be parsed, is shown as
                    // NO_CONNECTION.
                    renderer.showErrorView(ExceptionType.NO_CONNECTION);
                }
            }
        });
    }
}
