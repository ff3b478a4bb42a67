/*
 * Immutable settings made through its Builder; a coreNum left unset stays 3.
 */
package com.evsatix.downloader.core;

/**
 * Settings handed to DownloadManager.init. coreNum is how many downloads run at once; the rest
 * wait their turn.
 */
public class DownloadConfig {
    private final int coreNum;

    private DownloadConfig(Builder builder) {
        this.coreNum = builder.coreNum;
    }

    public int getCoreNum() {
        return coreNum;
    }

    public static class Builder {
        /**
         * The default matches DownloadManager's before init; setCoreNum passes any value on as
         * given.
         */
        private int coreNum = 3;

        public Builder setCoreNum(int coreNum) {
            this.coreNum = coreNum;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
