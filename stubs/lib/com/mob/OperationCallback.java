/*
 * Stand-in for MobSDK's callback (see MobSDK).
 */
package com.mob;

public interface OperationCallback<T> {
    void onComplete(T data);

    void onFailure(Throwable t);
}
