/*
 * Each share ends in one of two calls: onSuccess with a list of ids, or onFailed with no details.
 */
package com.cw.sdk;

import java.util.List;

/**
 * The answer of a ShareTask share or invite: the ids the share produced (for an invite, the
 * invited ids), or onFailed when nothing was shared.
 */
public interface SharedCallback {

    void onSuccess(List<String> ids);

    void onFailed();
}
