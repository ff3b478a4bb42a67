package com.evsatix.player.utils;

public class SubtitleDownloader {
}
