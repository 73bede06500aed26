/*
 * Constructs the support core's parts in dependency order: the preference stores first, then the
 * HTTP client, then the logger, account holder and FAQ store that use them. A single daemon thread
 * named support backs the executor that the sync service, the login session and submit are given.
 * The instance is also the sync callback for conversations, FAQs and events, and handle sends each
 * action to its own routine. After every conversation sync, whether it succeeded or not, the issue
 * store hears the unread count.
 */
package app.support.sync.core;

import app.data.cache.ResponseCache;
import app.messaging.ConversationSorter;
import app.messaging.model.ConversationStore;
import app.messaging.model.conversation.Conversation;
import app.sdk.common.platform.Platform;
import app.sdk.common.task.network.ParamsBuilder;
import app.submit.DataSubmitter;
import app.support.account.auth.RequestQueue;
import app.support.analytics.logging.AnalyticsLogger;
import app.support.conversation.account.AccountHolder;
import app.support.conversation.account.AccountState;
import app.support.faq.store.FaqStore;
import app.support.issue.store.CustomerStore;
import app.support.issue.store.IssueStore;
import app.support.notification.NotificationsStore;
import app.support.session.LoginSession;
import app.support.storage.Storage;
import app.support.sync.HttpClient;
import app.support.tracking.EventsTracker;
import app.support.util.SupportLog;
import app.support.util.SdkProvider;
import app.sync.SyncCallback;
import app.sync.SyncService;
import app.sync.api.ApiClient;
import app.sync.api.config.SyncSettings;
import app.sync.error.SyncException;
import app.sync2.SyncManager;

import anim.image.TaskExecutor;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The support core's parts, built once for an install: the worker thread, the HTTP client, the
 * stores, the logged-in player and the syncs. The conversations sync fetches the player's
 * conversations the first time and polls their news after.
 */
public class Domain implements SyncCallback, ThreadFactory {
    public final Platform platform;
    /**
     * Passes this as the ThreadFactory, so the one worker thread comes from newThread. Tasks run
     * one at a time in the order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(this);
    public final TaskQueue taskQueue = new TaskQueue();
    public final Storage storage;
    public final RequestQueue requestQueue;
    public final HttpClient httpClient;
    public final IssueStore issueStore = new IssueStore();
    public final AnalyticsLogger analyticsLogger;
    public final EventsTracker eventsTracker;
    /**
     * Relies on executor being declared above it. Field initializers run in textual order, so
     * moving this line up would pass null. The same holds for loginSession.
     */
    public final SyncService syncService = new SyncService(executor);
    public final AccountHolder accountHolder;
    public final CustomerStore customerStore = new CustomerStore();
    public final NotificationsStore notificationsStore = new NotificationsStore();
    public final LoginSession loginSession = new LoginSession(executor);
    public final DataSubmitter dataSubmitter;
    public final FaqStore faqStore;
    public final ResponseCache responseCache = new ResponseCache();
    public final SyncSettings syncSettings = new SyncSettings();

    public Domain(Platform platform) {
        this.platform = platform;
        // Uses two separate preference files, general state in one and queued requests in the
        // other, so clearing one leaves the other intact.
        this.storage = new Storage(platform.context, "support_storage");
        this.requestQueue = new RequestQueue(new Storage(platform.context, "support_requests"));
        this.httpClient = new HttpClient(platform);
        this.analyticsLogger = new AnalyticsLogger(httpClient, platform, requestQueue);
        this.eventsTracker = new EventsTracker(requestQueue);
        // Field initializers such as syncService have already run before this constructor body, so
        // they are ready to pass here.
        this.accountHolder = new AccountHolder(storage, syncService);
        this.dataSubmitter = new DataSubmitter(TaskExecutor.getInstance(), platform);
        this.faqStore = new FaqStore(httpClient, platform);
        // Registers this instance for all three actions, and handle's switch must cover each one,
        // since an unlisted action does nothing.
        syncService.register(SyncService.SyncAction.CONVERSATIONS, this);
        syncService.register(SyncService.SyncAction.FAQS, this);
        syncService.register(SyncService.SyncAction.EVENTS, this);
    }

    @Override
    public Thread newThread(Runnable work) {
        Thread thread = new Thread(work, "support");
        // A daemon thread does not keep the process alive on its own.
        thread.setDaemon(true);
        return thread;
    }

    public void submit(Runnable task) {
        executor.execute(task);
    }

    /**
     * Reads the config from the SdkProvider singleton on every call instead of keeping a copy.
     */
    public SdkConfig config() {
        return SdkProvider.getInstance().getConfig();
    }

    public RequestQueue requestQueue() {
        return requestQueue;
    }

    public TaskQueue taskQueue() {
        return taskQueue;
    }

    public IssueStore issueStore() {
        return issueStore;
    }

    public AnalyticsLogger analyticsLogger() {
        return analyticsLogger;
    }

    public Storage storage() {
        return storage;
    }

    public EventsTracker eventsTracker() {
        return eventsTracker;
    }

    public AccountHolder accountHolder() {
        return accountHolder;
    }

    public CustomerStore customerStore() {
        return customerStore;
    }

    public HttpClient httpClient() {
        return httpClient;
    }

    public NotificationsStore notificationsStore() {
        return notificationsStore;
    }

    public LoginSession loginSession() {
        return loginSession;
    }

    public DataSubmitter dataSubmitter() {
        return dataSubmitter;
    }

    public FaqStore faqStore() {
        return faqStore;
    }

    public SyncService syncService() {
        return syncService;
    }

    /** The conversation requests as the player asks them. */
    public ApiClient apiClient(AccountState user) {
        // Builds a new client on each call, carrying the user parameters built from user.user.
        return new ApiClient(httpClient, platform, ParamsBuilder.buildUserParams(user.user));
    }

    @Override
    public void handle(SyncService.SyncAction action) {
        switch (action) {
            case CONVERSATIONS:
                syncConversations();
                break;
            case FAQS:
                // The boolean result is ignored. A failed fetch keeps the sections from before.
                faqStore.fetch();
                break;
            case EVENTS:
                // Sends the events waiting in the request queue.
                analyticsLogger.flush(requestQueue.getPendingEvents());
                break;
        }
    }

    /** Fetches the player's conversations, or polls the news of those held, then tells the listeners. */
    public void syncConversations() {
        // Read once, so the sync and the final unread count both use this one account state even
        // if the holder changes meanwhile.
        AccountState user = accountHolder.getState();
        ConversationStore store = user.getConversationStore();
        ApiClient client = apiClient(user);
        try {
            // Locks the store for the whole fetch or poll, network included, so two syncs of the
            // same store cannot both find it empty and both do the full fetch.
            synchronized (store) {
                // An empty store means a first sync: the full list is fetched, sorted, saved, and
                // its sync_token kept. Otherwise SyncManager polls with the conversations already
                // held.
                if (store.getAll().isEmpty()) {
                    JSONObject json = client.get("/conversations/", null);
                    List<Conversation> conversations = ApiClient.parseConversations(json);
                    ConversationSorter.sort(conversations);
                    store.save(conversations);
                    // Stores null when the server sends no sync_token.
                    syncSettings.setSyncToken(json.optString("sync_token", null));
                } else {
                    // A new SyncManager is built each time. The shared responseCache and
                    // syncSettings carry state from one poll to the next.
                    new SyncManager(client, platform, responseCache, syncSettings, store).syncConversations(store.getAll(), false);
                }
            }
        } catch (SyncException | JSONException e) {
            SupportLog.error("Helpshift_Domain", "Could not sync the conversations", e);
        }
        // Runs after success and after a caught failure alike, so listeners hear the count either
        // way.
        issueStore.notifyChanged(user.getUnreadCount());
    }
}
