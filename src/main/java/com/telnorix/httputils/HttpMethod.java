/*
 * Lists the two HTTP request methods available here: GET and POST.
 */
package com.telnorix.httputils;

public enum HttpMethod {
    GET,
    POST;
}
