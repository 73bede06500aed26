/*
 * Runs a sync pass over a list of conversations: the list is filtered, sorted and split into
 * batches, and each batch goes through the same pipeline in order. For each batch, the primary
 * processor produces a response, and the primary applier applies its updates. When the settings
 * hold a sync token, the updated conversations, with their changed messages appended, then go
 * through the secondary processor and applier. The batch and the received message lists are then
 * saved to the shared conversation store. A SyncException from any batch stops the later batches,
 * while earlier batches stay saved.
 */
package app.sync2;

import app.sync.apply.ChangeApplier;
import app.messaging.sync2.apply.PrimaryChangeApplier;
import app.messaging.sync2.apply.SecondaryChangeApplier;
import app.sync.api.ApiClient;
import app.sync.api.config.SyncSettings;
import app.sdk.common.platform.Platform;
import app.sync.error.SyncException;
import app.messaging.sync2.model.ConversationChanges;
import app.messaging.sync2.model.ConversationIndex;
import app.messaging.sync2.model.SyncResponse;
import app.messaging.sync2.processor.PollProcessor;
import app.messaging.sync2.processor.ResponseProcessor;
import app.messaging.sync2.processor.SecondaryPollProcessor;
import app.sdk.util.CollectionUtils;
import app.support.ListConverter;
import app.support.ListTransforms;
import app.support.util.SupportLog;
import app.support.util.Pair;
import com.baidu.platformsdk.utils.StringUtils;
import app.data.cache.ResponseCache;
import app.messaging.ConversationSorter;
import app.messaging.model.conversation.Conversation;
import app.messaging.model.ConversationStore;
import app.support.domain.conversation.messages.ConversationMessage;
import app.messaging.util.filter.ConversationFilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SyncManager {

    private static final String TAG = "HS_PollerSyncManager";

    /**
     * The processors and appliers are public and non-final, so they can be replaced after
     * construction; the constructor builds all four from the same settings.
     */
    public PollProcessor responseProcessor;
    public PollProcessor secondaryProcessor;
    public ConversationStore conversationStore;
    public ChangeApplier primaryApplier;
    public ChangeApplier secondaryApplier;
    public SyncSettings settings;

    public SyncManager(ApiClient client,
                       Platform listener,
                       ResponseCache cache,
                       SyncSettings settings,
                       ConversationStore conversationStore) {
        this.conversationStore = conversationStore;
        this.settings = settings;
        // Only the primary processor receives the response cache; the secondary one gets only the
        // listener, client and settings.
        this.responseProcessor = new ResponseProcessor(listener, client, cache, settings);
        this.secondaryProcessor = new SecondaryPollProcessor(listener, client, settings);
        this.primaryApplier = new PrimaryChangeApplier(conversationStore, settings);
        this.secondaryApplier = new SecondaryChangeApplier(client, listener, conversationStore, settings);
    }

    public final List<Conversation> collectConversations(SyncResponse pollResponse) {
        // Builds the input for the secondary pass. Each updated conversation is copied, and
        // messages are added to the copy's list: its message lists first, then its single
        // messages. Conversations with no change set are still returned, with nothing added.
        List<Conversation> handledConversations = new ArrayList<>();
        for (Conversation preConversation : pollResponse.updatedConversations) {
            Conversation conversation = preConversation.copy();
            // The lookup uses the original conversation, not the copy, because the original is
            // what the changes map is keyed by.
            ConversationChanges conversationChanges = pollResponse.changes.get(preConversation);
            if (conversationChanges != null) {
                conversation.messages.addAll(ListConverter.convert(conversationChanges.messageLists));
                conversation.messages.addAll(ListConverter.convert(conversationChanges.messages));
            }
            handledConversations.add(conversation);
        }
        return handledConversations;
    }

    public final List<Conversation> sortAndFilter(List<Conversation> conversations) {
        // Filtering comes before sorting, so only the kept conversations are sorted; the sort
        // reorders the list returned by the filter.
        List<Conversation> filteredConversations = ListTransforms.filter(conversations, ConversationFilter.create(conversationStore));
        ConversationSorter.sort(filteredConversations);
        return filteredConversations;
    }

    // Unless forced, a batch holding the same conversation twice is split into chunks.
    public final List<List<Conversation>> chunkForProcessing(List<Conversation> conversations,
                                                             boolean isForcedSync) {
        // Ids and local ids are tracked in separate sets, and empty values are skipped. For
        // example, local ids "x","x" force chunking even when the ids "a","b" differ. The scan
        // stops at the first repeat.
        boolean shouldChunk = false;
        if (!isForcedSync) {
            Set<String> ids = new HashSet<>();
            Set<String> localIds = new HashSet<>();
            for (Conversation conversation : conversations) {
                if (!StringUtils.isEmpty(conversation.id)) {
                    if (ids.contains(conversation.id)) {
                        shouldChunk = true;
                        break;
                    }
                    ids.add(conversation.id);
                }
                if (!StringUtils.isEmpty(conversation.localId)) {
                    if (localIds.contains(conversation.localId)) {
                        shouldChunk = true;
                        break;
                    }
                    localIds.add(conversation.localId);
                }
            }
        }
        if (shouldChunk) {
            SupportLog.debug(TAG, "Found duplicate conversations in same response, will chunk the data for processing");
            return CollectionUtils.chunk(conversations);
        }
        // With no repeat, or on a forced sync, the whole list becomes a single batch; the wrapper
        // holds the same list instance, not a copy.
        List<List<Conversation>> conversationWrapper = new ArrayList<List<Conversation>>();
        conversationWrapper.add(conversations);
        return conversationWrapper;
    }

    public final void applyChanges(ChangeApplier applier, SyncResponse pollResponse) {
        // A null applier or response makes the call a no-op.
        if (applier == null || pollResponse == null) {
            return;
        }
        List<Conversation> requestConversations = pollResponse.conversations;
        List<Conversation> responseConversations = pollResponse.updatedConversations;
        // Indexing the request conversations lets each updated conversation be matched to the one
        // that was sent. Only the matched conversation (second) is used. An unmatched update skips
        // the merge but can still get message updates.
        ConversationIndex appliedConversations = new ConversationIndex(requestConversations, settings);
        for (Conversation responseConversation : responseConversations) {
            Pair<Integer, Conversation> pair = appliedConversations.find(responseConversation);
            if (pair != null) {
                applier.mergeConversation(pair.second, responseConversation);
            }
            // Single messages are applied to the response conversation, while message lists go to
            // the conversation held inside the change set, which need not be the same object.
            ConversationChanges requestConversationChanges = pollResponse.changes.get(responseConversation);
            if (requestConversationChanges != null) {
                List<ConversationMessage> urlMessages = requestConversationChanges.messages;
                if (!CollectionUtils.isEmpty(urlMessages)) {
                    applier.updateMessages(responseConversation, urlMessages);
                }

                List<ConversationMessage> lastNMessages = requestConversationChanges.messageLists;
                if (!CollectionUtils.isEmpty(lastNMessages)) {
                    applier.updateMessages(requestConversationChanges.conversation, lastNMessages);
                }
            }

        }
    }

    public final void persistUpdates(List<Conversation> prerequests, SyncResponse pollResponse) {
        // The batch as passed in is saved after the appliers have run. Then, for every change
        // entry, only its message lists are passed to saveMessages.
        conversationStore.save(prerequests);
        for (Map.Entry<Conversation, ConversationChanges> entry : pollResponse.changes.entrySet()) {
            Conversation conversation = entry.getKey();
            ConversationChanges conversationChanges = entry.getValue();
            conversationStore.saveMessages(conversation, conversationChanges.messageLists);
        }
    }

    public final void processConversationBatch(List<Conversation> unprocessedConversationBatch) throws  SyncException {
        // Order matters here. Primary changes are applied before collectConversations reads the
        // response, and saving runs last, so the store gets the state after both applier passes. A
        // SyncException from either processor leaves this batch unsaved.
        SyncResponse pollResponse = responseProcessor.process(unprocessedConversationBatch);
        applyChanges(primaryApplier, pollResponse);
        // A null sync token skips the secondary pass entirely, and so does an empty collected
        // list.
        if (settings.getSyncToken() != null) {
            List<Conversation> conversations = collectConversations(pollResponse);
            if (!CollectionUtils.isEmpty(conversations)) {
                SyncResponse secondaryResponse = secondaryProcessor.process(conversations);
                applyChanges(secondaryApplier, secondaryResponse);
            }
        }
        persistUpdates(unprocessedConversationBatch, pollResponse);
    }

    public void syncConversations(List<Conversation> unprocessedConversations,
                                  boolean isForcedSync) throws SyncException {
        // There are two early exits: empty input, and input that the filter removes completely. In
        // both cases no processor is called.
        if (CollectionUtils.isEmpty(unprocessedConversations)) {
            return;
        }
        List<Conversation> conversations = sortAndFilter(unprocessedConversations);
        if (CollectionUtils.isEmpty(conversations)) {
            return;
        }
        // Batches run one after another in sorted order. Each batch is saved before the next one
        // starts, so a failure keeps the earlier batches and leaves the later ones unprocessed.
        List<List<Conversation>> orderedConversationBatches = chunkForProcessing(conversations, isForcedSync);
        for (List<Conversation> conversationBatch : orderedConversationBatches) {
            processConversationBatch(conversationBatch);
        }
    }
}
