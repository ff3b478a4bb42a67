package com.evsatix.player.player.models.db.dao;

public class PlayFolderDao {
}
