/*
 * Callbacks from QuaraToManager: onRouteAvailable receives the user and its cached tree, and
 * onRouteUnavailable receives only the user.
 */
package app.quarato;

import android.support.annotation.NonNull;

import app.sdk.account.model.AccountUser;
import app.sdk.feature.quarato.model.CachedTree;

public interface QuaraToListener {
    void onRouteAvailable(@NonNull AccountUser issue, @NonNull CachedTree cachedTree);

    void onRouteUnavailable(@NonNull AccountUser issue);
}
