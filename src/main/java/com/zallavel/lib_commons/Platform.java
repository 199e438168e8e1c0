/*
 * Platforms the shell can target; SfAdConfig.currentPlatform holds one of them.
 */
package com.zallavel.lib_commons;

public enum Platform {
    _233, _4399, XIAOMI, VIVO, OPPO, BYTEDANCE, OHAYOO
}
