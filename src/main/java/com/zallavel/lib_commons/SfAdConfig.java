/*
 * Start-up settings passed to the platform; XiaoMiManager reads only appId and appKey.
 */
package com.zallavel.lib_commons;

public class SfAdConfig {
    public Platform currentPlatform;
    public boolean isDebug;
    public String appName;
    public String appId;
    public String appKey;
    public String bannerId;
}
