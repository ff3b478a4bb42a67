/*
 * Its two arguments match the contact and content fields of AccountApi.sendUserTalk.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Sends the user's feedback: a contact and the message.
 */
public interface FeedBackPresenter extends BasePresenter {
    void submitFeedback(String contact, String message);
}
