package com.zallavel.lib_commons;

// Same results as SfAdInitListener: the insert ads loaded, or why not.
public interface SfInsertAdListener extends SfAdInitListener {
}
