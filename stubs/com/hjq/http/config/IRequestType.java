// Stand-in for the HTTP library com.hjq.http (not served by the registry): only what the
// ad.http.api request classes use.
package com.hjq.http.config;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

/**
 * A request that says how its body is sent.
 */
public interface IRequestType {
    @NonNull
    BodyType getBodyType();
}
