package org.galderen.ko.baidu;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
