package com.evsatix.player.account.contract;

/**
 * Model side of a screen whose presenter needs nothing but the base model; LanguageModel is it.
 */
public interface LanguageContract {
}
