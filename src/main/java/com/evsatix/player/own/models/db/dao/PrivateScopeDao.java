package com.evsatix.player.own.models.db.dao;

public class PrivateScopeDao {
}
