/*
 * Background task that reports pending idempotent request ids to the server and then empties the
 * local cache. perform builds a command for the clear-idempotent-cache route from the core's
 * domain and config, and wraps it for sending. It reads the pending ids from the config's
 * idempotent cache and serializes them into a single request_ids parameter.
 */
package app.support;

import app.support.sync.core.BaseTask;
import app.support.sync.core.request.ApiCall;
import app.support.sync.core.request.ApiCallWrapper;
import app.support.sync.core.request.ClearIdempotentCacheCommand;
import app.support.sync.platform.request.RequestParams;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ClearIdempotentCacheTask extends BaseTask {
    public final SupportCoreImpl core;

    public ClearIdempotentCacheTask(final SupportCoreImpl core) {
        this.core = core;
    }

    @Override
    public void perform() {
        ClearIdempotentCacheCommand request = new ClearIdempotentCacheCommand("/clear-idempotent-cache/", SupportCoreImpl.domainOf(core), core.config);
        ApiCall api = new ApiCallWrapper(request, core.config);
        Set<String> requests = core.config.getIdempotentCache().getPendingIds();
        // With no pending ids, nothing is sent and the cache is left untouched.
        if (!requests.isEmpty()) {
            String serialized = core.config.getSerializer().serialize(requests);
            Map<String, String> params = new HashMap<String, String>();
            params.put("request_ids", serialized);
            api.send(new RequestParams(params));
            // The cache is cleared only after send returns, so if send throws, the ids stay
            // pending for a later run.
            core.config.getIdempotentCache().clear();
        }
    }
}
