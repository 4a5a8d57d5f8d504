// Stand-in for the HTTP library com.hjq.http (not served by the registry): only what the
// ad.http.api request classes use.
package com.hjq.http.config;

import androidx.annotation.NonNull;

/**
 * A request that names the path it is sent to.
 */
public interface IRequestApi {
    @NonNull
    String getApi();
}
