/*
 * Drives the link step of sharing. While a view is attached, the presenter is registered with the
 * neighbor registry and relays neighbor list changes to the send view on the main thread.
 * connectTo sends a UDP create-link request to a chosen neighbor and adds the presenter as a
 * ShareSenderManager callback. onUdpMessage hands each incoming message to handleLinkAck on the
 * main thread. An accepted answer connects the sender manager to that neighbor and removes both
 * registrations before the view is told; detachView removes both registrations as well.
 */
package com.evsatix.player.share.presenters;

import android.support.annotation.NonNull;

import com.evsatix.fileshare.core.ConnectionListener;
import com.evsatix.fileshare.core.MainThreadPoster;
import com.evsatix.fileshare.core.NeighborRegistry;
import com.evsatix.fileshare.core.ShareConfig;
import com.evsatix.fileshare.core.ReceiveSessionController;
import com.evsatix.fileshare.core.ShareTaskManager;
import com.evsatix.fileshare.core.UdpSender;
import com.evsatix.fileshare.protocol.model.Neighbor;
import com.evsatix.fileshare.protocol.model.UDPSocketMessage;
import com.evsatix.fileshare.protocol.v2.Header;
import com.evsatix.fileshare.protocol.v2.ProtocolDecoder;
import com.evsatix.fileshare.protocol.v2.ProtocolEncoder;
import com.evsatix.fileshare.protocol.v2.decode.AckCreateLinkPayloadDecode;
import com.evsatix.fileshare.protocol.v2.encode.CreateLinkPayloadEncode;
import com.evsatix.fileshare.protocol.v2.encode.SendMessage;
import com.evsatix.fileshare.sender.ShareSenderManager;
import com.evsatix.fileshare.util.FileShareContext;
import com.evsatix.fileshare.util.PayloadJson;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.share.models.LinkModel;
import com.evsatix.player.share.models.impl.LinkModelImpl;
import com.evsatix.player.share.presenters.LinkPresenterContract;
import com.evsatix.player.share.views.ShareSendView;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class LinkPresenter extends BasePresenter<ShareSendView,LinkModel> implements LinkPresenterContract, ConnectionListener, ShareSenderManager.SendCallback {

    private List<Neighbor> neighbors = new ArrayList<>();
    /**
     * Guards updateNeighbors so that concurrent neighbor lists are filtered against the view one
     * at a time.
     */
    private Object lock = new Object();

    @Inject
    public LinkPresenter(LinkModelImpl model) {
        super(model);
    }

    @Override
    public void attachView(@NonNull BaseView view) {
        super.attachView(view);

        // Undone in detachView, and also in handleLinkAck once a link is accepted.
        NeighborRegistry.getInstance().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Removes the send callback that connectTo may have added.
        ShareSenderManager.getInstance().removeCallback(this);
        NeighborRegistry.getInstance().unregister(this);
    }

    @Override
    public void startReceiving() {
        // The stop and start calls run on a new plain thread rather than the shared pool. The
        // receive session is stopped before the task manager starts with this device's icon and
        // name.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The application context must be a PlayerApplication, or this cast throws
                // ClassCastException.
                PlayerApplication application = (PlayerApplication) FileShareContext.getContext();
                String name =  application.getNoLoginName();
                int icon =  application.getNoLoginHeadImg();

                ReceiveSessionController.getInstance().stop();
                ShareTaskManager.getInstance().start(icon,name);
            }
        }).start();

    }

    @Override
    public void connectTo(Neighbor neighbor) {
        // Registered before the request goes out; handleLinkAck removes it again after an accepted
        // answer, and detachView removes it in any case.
        ShareSenderManager.getInstance().addCallback(this);

        PlayerApplication application = (PlayerApplication) FileShareContext.getContext();
        String name = application.getNoLoginName();
        int icon = application.getNoLoginHeadImg();

        // message type 5: create-link request
        Header header = new Header.HeaderBuilder().proVer((byte) 0x01).pid(FileShareContext.getPid()).msgType(5).build();

        // The payload carries the same icon and name that startReceiving reads from the
        // application.
        CreateLinkPayloadEncode createLinkPayloadEncode = new CreateLinkPayloadEncode(icon,name);

        SendMessage sendMessage = new SendMessage.SenderMessageBuilder().header(header).body(createLinkPayloadEncode).build();
        byte[] data = new ProtocolEncoder().protoclMessage(sendMessage).build();
        // Sent as one datagram to the neighbor's address on the fixed share UDP port; no reply is
        // awaited here.
        DatagramPacket datagramPacket = new DatagramPacket(data, data.length, neighbor.getInetAddress(), ShareConfig.UDP_PORT);
        UdpSender.getInstance().send(datagramPacket);

    }

    @Override
    public void updateNeighbors(final List<Neighbor> neighborList) {
        // Removes from the caller's list every neighbor the view already holds, then posts one
        // runnable that adds the rest on the main thread. The posted runnable reads the same list
        // object later, so the caller must not change it afterwards. Example: incoming A, B, C
        // with B already shown gives onNeighborAdded for A, then for C; an empty remainder posts
        // nothing.
        synchronized (lock){
            neighborList.removeAll(view.getNeighbors());
            if(!neighborList.isEmpty()){
                MainThreadPoster.getInstance().post(new Runnable() {
                    @Override
                    public void run() {

                        for (Neighbor neighbor: neighborList){
                            view.onNeighborAdded(neighbor);
                        }
                    }
                });
            }
        }



    }

    @Override
    public void removeNeighbor(final Neighbor neighbor) {

        // subscribeOn(mainThread) makes the OnSubscribe body, and so onNeighborRemoved, run on the
        // main thread; it emits one null and then completes.
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                view.onNeighborRemoved(neighbor);
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    @Override
    public void onDisconnect() {

    }


    @Override
    public void onMessage(ProtocolDecoder protocolDecoder) {

    }

    @Override
    public void onUdpMessage(final UDPSocketMessage message) {
         // Each message is handled by handleLinkAck on the main thread, whatever thread delivered
         // it.
         Observable.create(LinkMessageOnSubscribe.create(this,message)).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Acts only on type 32773 messages from a pid that the neighbor registry knows; all others are
     * dropped. An accepted answer connects the sender manager, drops both registrations and tells
     * the view directly. A refusal posts onOtherBusiness to the main thread.
     */
    final void handleLinkAck(UDPSocketMessage message, Subscriber subscriber){
        message.getDatagramPacket();
        ProtocolDecoder decoder = message.getProtocolDecoder();
        Header header= decoder.getReceiveMessage().getHeader();
        String body = decoder.getReceiveMessage().getBody();
        // message type 32773: answer to a create-link request
        if(header.getMsgType()==32773){
            AckCreateLinkPayloadDecode decode = PayloadJson.parse(body,AckCreateLinkPayloadDecode.class);
            String pid = header.getPid();
            Neighbor neighbor = NeighborRegistry.getInstance().findNeighbor(pid);
            boolean accepted = decode.isAccepte();
            if(neighbor!=null){
                if(accepted){
                    ShareSenderManager.getInstance().connect(neighbor);
                    ShareSenderManager.getInstance().removeCallback(LinkPresenter.this);
                    NeighborRegistry.getInstance().unregister(LinkPresenter.this);
                    view.onNeighborConnected(neighbor);
                }else {
                    MainThreadPoster.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                           view.onOtherBusiness();
                        }
                    });
                }
            }


        }
    }


}
