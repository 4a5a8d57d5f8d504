// Stand-in for the HTTP library com.hjq.http (not served by the registry): only what the
// ad.http.api request classes use.
package com.hjq.http.model;

/**
 * How a request body is sent: as form fields or as JSON.
 */
public enum BodyType {
    FORM,
    JSON
}
