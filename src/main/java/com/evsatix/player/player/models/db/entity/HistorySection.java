package com.evsatix.player.player.models.db.entity;

public class HistorySection {
}
