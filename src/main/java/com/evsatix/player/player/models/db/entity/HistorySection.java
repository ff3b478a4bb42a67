/*
 * Holds one titled group of play history entries for display; the caller sets both fields.
 */
package com.evsatix.player.player.models.db.entity;

import java.util.List;

/**
 * One block of the play history screen (today, yesterday, earlier) with its entries.
 */
public class HistorySection {

    public String title;

    public List<PlayHistoryEntity> items;
}
