/*
 * Reward-video events; XiaoMiManager maps the SDK's shown, reward and failed codes onto them.
 */
package com.zallavel.lib_commons;

public interface SfRewardVideoListener {
    void onVideoAdLoaded();

    void onVideoAdShow();

    void onVideoAdReward();

    void onVideoAdSkip();

    void onVideoAdFailed(String msg);
}
