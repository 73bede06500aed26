/*
 * Default SupportCore built around one Domain created from the platform config. The constructor
 * pulls the request queue, task queue, issue store, analytics logger and storage out of the domain
 * once and caches them in fields. Other getters ask the domain on each call or go through the
 * current user's account state. Flows and auth actions all receive the same config and domain, so
 * they share that state. Tasks run through execute, which enqueues on the dispatcher and performs
 * the result in the caller's thread.
 */
package app.support;

import app.support.account.auth.AuthAction;
import app.support.account.auth.RequestQueue;
import app.support.analytics.logging.AnalyticsLogger;
import app.support.issue.store.CustomerStore;
import app.support.issue.store.IssueStore;
import app.support.issue.listener.IssueListener;
import app.support.issue.listener.IssueObserver;
import app.support.conversation.NotificationSettings;
import app.support.conversation.model.AttachmentInput;
import app.support.conversation.model.ConversationRequest;
import app.core.conversation.ConversationViewCallback;
import app.support.conversation.model.store.Conversation;
import app.support.conversation.model.customer.CustomerInput;
import app.support.conversation.account.AccountHolder;
import app.support.conversation.account.AccountState;
import app.support.conversation.account.StatusStore;
import app.support.conversation.flow.AttachmentFlow;
import app.support.conversation.flow.IssueController;
import app.support.conversation.flow.IssueRequest;
import app.support.conversation.flow.MessageFlow;
import app.support.conversation.flow.ReinforceWindow;
import app.support.session.LoginSession;
import app.support.tracking.EventsTracker;
import app.support.faq.store.FaqStore;
import app.support.notification.NotificationsStore;
import app.support.storage.Storage;
import app.submit.DataSubmitter;
import app.support.sync.HttpClient;
import app.support.sync.core.BaseTask;
import app.support.sync.core.Domain;
import app.support.sync.core.SdkConfig;
import app.support.sync.core.TaskQueue;
import app.sdk.common.platform.Platform;

public class SupportCoreImpl implements SupportCore {

    /**
     * The platform passed to every flow, command and AuthAction created here.
     */
    public final Platform config;
    public final IssueStore issueStore;
    /**
     * Public and non-final, but the cached fields were taken from the domain present at
     * construction; replacing it leaves them pointing at the old domain's components.
     */
    public Domain domain;
    public RequestQueue requestQueue;
    public final TaskQueue dispatcher;
    public final Storage storage;
    /**
     * Set by pause, cleared by resume, and read by isPaused.
     */
    public boolean paused = false;
    public final AnalyticsLogger analyticsLogger;

    /**
     * Each of these components is looked up once here; later getters for them return the cached
     * instances.
     */
    public SupportCoreImpl(final Platform config) {
        this.config = config;
        this.domain = new Domain(config);
        this.requestQueue = domain.requestQueue();
        this.dispatcher = domain.taskQueue();
        this.issueStore = domain.issueStore();
        this.analyticsLogger = domain.analyticsLogger();
        this.storage = domain.storage();
    }

    /**
     * Static accessor that ClearIdempotentCacheTask uses to build its command against this core's
     * domain.
     */
    public static Domain domainOf(SupportCoreImpl core) {
        return core.domain;
    }

    public EventsTracker getEventsTracker() {
        return domain.eventsTracker();
    }

    public boolean isPaused() {
        return paused;
    }

    public AccountHolder getSessionManager() {
        return domain.accountHolder();
    }

    @Override
    public IssueController createIssueController(IssueRequest request) {
        // Captures the account state that is current when the controller is created.
        return new IssueController(config, domain, getCurrentUser(), request);
    }

    @Override
    public MessageFlow createMessageFlow(boolean isMessage, Long issueId, ConversationViewCallback callback, boolean isRuntimeCreatedView) {
        AccountState session = getCurrentUser();
        // The request is built from the current state, and the state is then looked up again for
        // the flow itself.
        ConversationRequest request = session.createRequest(isMessage, issueId);
        return new MessageFlow(config, domain, getCurrentUser(), request, callback, isMessage, isRuntimeCreatedView);
    }

    @Override
    public AttachmentFlow createAttachmentFlow(AttachmentInput event) {
        return new AttachmentFlow(domain, event);
    }

    @Override
    public ReinforceWindow createCustomerFlow(CustomerInput event) {
        // A new StatusStore is built per call from the customer store and the request queue's
        // store, so no two customer flows share one.
        StatusStore sync = new StatusStore(config,
                domain.customerStore(),
                requestQueue.getStore());
        return new ReinforceWindow(config, domain, sync, event);
    }

    @Override
    public void clearIdempotentCache() {
        ClearIdempotentCacheTask task = new ClearIdempotentCacheTask(this);
        // Handed to the domain rather than run through execute, so it does not pass through this
        // core's dispatcher.
        domain.submit(task);
    }

    @Override
    public void addListener(final IssueListener listener) {
        issueStore.addListener(listener);
        // refresh is a Boolean, so null counts as false and no sync runs; the listener is
        // registered before any sync either way.
        Boolean requiredSync = listener.refresh;
        if (requiredSync != null && requiredSync) {
            new AuthAction(this, domain, config).sync();
        }
    }

    @Override
    public void updateConfig(IssueObserver statusListener) {
        issueStore.register(statusListener);
    }

    public synchronized boolean login(SupportUser identity) {
        // login and logout are both synchronized on this instance, so they never overlap; each
        // call builds a fresh AuthAction.
        return new AuthAction(this, domain, config).login(identity);
    }

    public Storage getStorage() {
        return storage;
    }

    @Override
    public void clearSessionData() {
        domain.accountHolder().clear();
    }

    public SdkConfig getConfig() {
        return domain.config();
    }

    public AnalyticsLogger getEventLogger() {
        return analyticsLogger;
    }

    public HttpClient getHttpClient() {
        return domain.httpClient();
    }
    public NotificationsStore getNotifications() {
        return domain.notificationsStore();
    }

    public Domain getDomain() {
        return domain;
    }

    public Conversation getDraftStore() {
        AccountState currentUser = getCurrentUser();
        return currentUser.getDrafts();
    }

    public synchronized boolean logout() {
        return new AuthAction(this, domain, config).logout();
    }

    @Override
    public void flushAnalytics() {
        // Runs LogEventTask, which calls logEvent; sendPendingEvents is the method that runs
        // FlushAnalyticsTask.
        execute(new LogEventTask(this));
    }

    @Override
    public void syncAll() {
        // Results of these lookups are discarded; only the HTTP client is cleared.
        getEventsTracker();
        RequestQueue queue = getRequestQueue();
        getCurrentUser();
        queue.getStore();
        getEventLogger();
        domain.httpClient().clear();
    }

    @Override
    public AccountState getCurrentUser() {
        // Every per-user getter goes through this, so it reads the holder's state again on each
        // call.
        AccountHolder session = getSessionManager();
        return session.getState();
    }

    public int getUnreadCount() {
        return getCurrentUser().getUnreadCount();
    }

    public DataSubmitter getLanguage() {
        return domain.dataSubmitter();
    }

    @Override
    public void refreshUser() {
        AccountState state = getCurrentUser();
        // Only this method checks for a null state; the other per-user getters require a non-null
        // state.
        if (state != null) {
            state.refresh();
        }
    }

    @Override
    public void resume() {
        // The flag changes before the retry manager is told, so isPaused already reports the new
        // value while the manager resumes.
        paused = false;
        getRetryManager().resume();
    }

    @Override
    public void pause() {
        // Same order as resume: the flag changes first, then the retry manager pauses.
        paused = true;
        getRetryManager().pause();
    }

    @Override
    public void cleanup() {
        // The queue is reset first and its backing store is cleared afterwards.
        getRequestQueue().reset();
        getRequestQueue().getStore().clear();
    }

    @Override
    public IssueStore getIssueStore() {
        return issueStore;
    }

    @Override
    public void disableNotifications() {
        // Disables notifications only in the current user's settings.
        getNotificationSettings().setEnabled(false);
    }

    @Override
    public LoginSession getRetryManager() {
        return domain.loginSession();
    }

    @Override
    public void sendPendingEvents() {
        execute(new FlushAnalyticsTask(this));
    }

    @Override
    public NotificationSettings getNotificationSettings() {
        return getCurrentUser().getNotificationSettings();
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    @Override
    public FaqStore getFaqStore() {
        return domain.faqStore();
    }

    @Override
    public Conversation getMessageStore() {
        AccountState currentUser = getCurrentUser();
        return currentUser.getMessageStore();
    }

    @Override
    public CustomerStore getCustomerStore() {
        return domain.customerStore();
    }

    public final void execute(BaseTask task) {
        // Synchronous: perform is called on whatever enqueue returns, in the calling thread.
        dispatcher.enqueue(task).perform();
    }
}
