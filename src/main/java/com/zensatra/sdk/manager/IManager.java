package com.zensatra.sdk.manager;

/**
 * A part of the SDK that SDKManager keeps and that can be torn down.
 */
public interface IManager {
    void destroy();
}
