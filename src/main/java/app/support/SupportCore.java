/*
 * Contract for the support core: it creates conversation, attachment and customer flows, manages
 * the current user session, and exposes the stores, queues and services the rest of the SDK uses.
 * Login, logout, pause and resume change session state. The per-user getters are answered from the
 * current user's account state.
 */
package app.support;

import app.support.account.auth.RequestQueue;
import app.support.analytics.logging.AnalyticsLogger;
import app.support.issue.store.CustomerStore;
import app.support.issue.store.IssueStore;
import app.support.issue.listener.IssueListener;
import app.support.issue.listener.IssueObserver;
import app.support.conversation.NotificationSettings;
import app.support.conversation.model.AttachmentInput;
import app.core.conversation.ConversationViewCallback;
import app.support.conversation.model.store.Conversation;
import app.support.conversation.model.customer.CustomerInput;
import app.support.conversation.account.AccountState;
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
import app.support.sync.core.Domain;
import app.support.sync.core.SdkConfig;

public interface SupportCore {
    /**
     * Reports the flag that pause sets and resume clears.
     */
    boolean isPaused();

    IssueController createIssueController(IssueRequest request);

    /**
     * transcript and conversationId are used to build the conversation request;
     * isRuntimeCreatedView is passed through to the flow unchanged.
     */
    MessageFlow createMessageFlow(boolean transcript, Long conversationId, ConversationViewCallback callback, final boolean isRuntimeCreatedView);

    AttachmentFlow createAttachmentFlow(AttachmentInput event);

    ReinforceWindow createCustomerFlow(CustomerInput event);

    /**
     * Submits a task that sends the pending idempotent request ids and then clears that cache.
     */
    void clearIdempotentCache();

    void updateConfig(IssueObserver statusListener);

    /**
     * When the listener's refresh flag is true, registering it also triggers a sync.
     */
    void addListener(IssueListener listener);

    Storage getStorage();

    void clearSessionData();

    SdkConfig getConfig();

    DataSubmitter getLanguage();

    AnalyticsLogger getEventLogger();

    HttpClient getHttpClient();

    Domain getDomain();

    /**
     * Returns the result of an auth login for the given user.
     */
    boolean login(SupportUser identity);

    void refreshUser();

    boolean logout();

    /**
     * In SupportCoreImpl, the only lasting effect is clearing the HTTP client.
     */
    void syncAll();

    int getUnreadCount();

    void resume();

    void pause();

    /**
     * The account state behind the draft store, message store, unread count and notification
     * settings.
     */
    AccountState getCurrentUser();

    Conversation getDraftStore();

    Conversation getMessageStore();

    void cleanup();

    EventsTracker getEventsTracker();

    IssueStore getIssueStore();

    NotificationSettings getNotificationSettings();

    NotificationsStore getNotifications();

    RequestQueue getRequestQueue();

    LoginSession getRetryManager();

    FaqStore getFaqStore();

    CustomerStore getCustomerStore();

    /**
     * In SupportCoreImpl this runs FlushAnalyticsTask, which calls the logger's flush.
     */
    void sendPendingEvents();

    void disableNotifications();

    /**
     * In SupportCoreImpl this runs LogEventTask, which calls the logger's logEvent.
     */
    void flushAnalytics();
}
