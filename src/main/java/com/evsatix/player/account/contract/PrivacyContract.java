package com.evsatix.player.account.contract;

/**
 * Model side of a screen whose presenter needs nothing but the base model; PrivacyModel is it.
 */
public interface PrivacyContract {
}
