/*
 * Observable.OnSubscribe that holds one LinkPresenter and one received UDP message. On
 * subscription it lets the presenter handle that message together with the subscribing Subscriber.
 * The scheduler chosen by the caller decides the thread.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.fileshare.protocol.model.UDPSocketMessage;

import rx.Observable;
import rx.Subscriber;

final class LinkMessageOnSubscribe implements Observable.OnSubscribe {
  private final LinkPresenter host;
  private final UDPSocketMessage message;

  private LinkMessageOnSubscribe(LinkPresenter host, UDPSocketMessage message) {
    this.host = host;
    this.message = message;
  }

  private static Observable.OnSubscribe createPrivate(LinkPresenter host,
      UDPSocketMessage message) {
    return new LinkMessageOnSubscribe(host, message);
  }

  @Override public void call(Object o) {
    // The raw object is the Subscriber that Observable.subscribe passes in.
    host.handleLinkAck(message, (Subscriber) o);
  }

  public static Observable.OnSubscribe create(LinkPresenter host, UDPSocketMessage message) {
    return new LinkMessageOnSubscribe(host, message);
  }
}
