/*
 * Turns share-engine link events into navigation on the receive screen. Registration with
 * HotspotManager and NeighborManager is tied to attachView and detachView, so events are heard
 * only while a screen is attached. Each handled event is posted through MainThreadPoster and
 * checks the view again when it runs. Only a neighbor being added or lost is acted on.
 */
package com.evsatix.player.share.presenters;

import android.support.annotation.NonNull;

import com.evsatix.fileshare.core.HotspotManager;
import com.evsatix.fileshare.core.MainThreadPoster;
import com.evsatix.fileshare.core.NeighborListener;
import com.evsatix.fileshare.manager.NeighborManager;
import com.evsatix.fileshare.protocol.model.Neighbor;
import com.evsatix.fileshare.protocol.model.ShapHot;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.share.models.impl.ShareReceivedModel;
import com.evsatix.player.share.views.ShareView2;

import java.util.List;

import javax.inject.Inject;

/**
 * Presenter of the receive screen. While a view is attached it hears from HotspotManager that a
 * sender linked to this device (the engine accepted its create-link request), which opens the
 * receiver's wait screen, and from NeighborManager that the linked sender left, which closes the
 * share screens. Engine callbacks are moved to the main thread.
 */
public class ShareReceivedPresenter extends BasePresenter<ShareView2, ShareReceivedModel>
        implements ShareBasePresenter, NeighborListener, NeighborManager.NeighborListener {

    @Inject
    public ShareReceivedPresenter(ShareReceivedModel model) {
        super(model);
    }

    @Override
    public void attachView(@NonNull BaseView view) {
        super.attachView(view);
        // Registered after the base attach, so the view is already set when the first event can
        // arrive.
        HotspotManager.getInstance().addListener(this);
        NeighborManager.getInstance().addListener(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Both registrations are undone here, mirroring attachView, so no event reaches this
        // presenter after the screen goes.
        HotspotManager.getInstance().removeListener(this);
        NeighborManager.getInstance().removeListener(this);
    }

    @Override
    public void onNeighborAdded(Neighbor neighbor) {
        // Posted rather than called directly, so the view is touched on the main thread whatever
        // thread the engine calls from.
        MainThreadPoster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The view can be detached between the post and the run; the event is then
                // dropped.
                if (view != null) {
                    view.navigateToWaitReceive();
                }
            }
        });
    }

    @Override
    public void onNeighborLost(Neighbor neighbor) {
        MainThreadPoster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onShareFinished();
                }
            }
        });
    }

    /**
     * Only single add and loss events drive navigation, so the full list is not used.
     */
    @Override
    public void onNeighborsChanged(List<Neighbor> neighbors) {
    }

    /**
     * Hotspot changes need no action on this screen.
     */
    @Override
    public void onHotChanged(ShapHot currentHotspot) {
    }

    @Override
    public void onHotRemoved(ShapHot previousHotspot) {
    }
}
