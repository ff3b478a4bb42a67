package com.evsatix.player.own.models;

/**
 * Model of the folder selection; FolderPresenter works on the folders it is handed.
 */
public interface FolderModel {
}
