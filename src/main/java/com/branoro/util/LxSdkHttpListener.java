/*
 * Callback pair through which LxUtil's background requests report back; each request calls exactly
 * one of the two methods.
 */
package com.branoro.util;

/**
 * Result of one LxUtil request, called on the request's own thread: onResponse with the body of an
 * HTTP 200 answer, onError for anything else.
 */
public interface LxSdkHttpListener {

    void onResponse(String response);

    void onError();
}
