package com.evsatix.player.own.models;

/**
 * Model of the download manager header; the counts themselves come from DownloadedModel.
 */
public interface DownloadCountModel {
}
