/*
 * Feeds the received-files screen with three results from its model: per-key counts, a key-to-flag
 * selection map, and a summary bean. Each load subscribes on the shared ThreadPools executor and
 * observes on the Android main thread, so model work stays off the UI thread while every view call
 * lands on it. attachView registers the presenter with RxBus and detachView unregisters it;
 * between the two, a refresh event reloads the counts and the selection map. The summary path runs
 * each bean through ReceivedSumFunc into buildSumObservable, which fills in the sum before the
 * view sees it.
 */
package com.evsatix.player.share.presenters;

import android.support.annotation.NonNull;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.bean.EventReceived;
import com.evsatix.player.bean.ReceivedSumBean;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.share.models.ReceivedSumModel;
import com.evsatix.player.share.models.impl.ReceivedSumModelProvider;
import com.evsatix.player.share.presenters.MainPresenter;
import com.evsatix.player.share.views.ReceivedSumView;

import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReceivedSumPresenter extends BasePresenter<ReceivedSumView,ReceivedSumModel> implements MainPresenter{

    @Inject
    public ReceivedSumPresenter(ReceivedSumModelProvider modelProvider) {
        super(modelProvider);
    }

    @Override
    public void loadReceivedCounts() {
        // Schedulers.from wraps the executor, so the model's counting work runs on a pool thread;
        // observeOn then moves onNext to the main thread before showCounts touches the view.
        model.getReceivedCounts().subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, Long>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Map<String, Long> stringLongMap) {
                        showCounts(stringLongMap);
                    }

                    public void showCounts(Map<String, Long> counts) {
                        view.showFileCounts(counts);
                    }
                });
    }

    /**
     * RxBus calls this on the main thread for events posted under the "update_received_num" tag,
     * and only while the presenter is registered between attachView and detachView.
     */
    @Subscribe(tags = {@Tag("update_received_num")}, thread = EventThread.MAIN_THREAD)
    public void updateReceivedNum(EventReceived entity) {
        // Events whose refresh flag is false change nothing; a true flag reloads counts and the
        // default selection map, but not the summary bean.
        if (entity.isRefresh()) {
            loadReceivedCounts();
            loadDefaultSum();
        }
    }

    @Override
    public void attachView(@NonNull BaseView view) {
        super.attachView(view);
        RxBus.get().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unregistering drops the bus's reference, so refresh events stop reaching this presenter
        // once its view is detached.
        RxBus.get().unregister(this);
    }

    @Override
    public void loadReceivedSum() {
        // The same source is both subscribed to by this chain and passed into ReceivedSumFunc,
        // which forwards it to buildSumObservable.
        final Observable<ReceivedSumBean> source = model.getReceivedSum();
        // flatMap turns each emitted bean into a one-item observable that carries the bean back
        // after its sum is set, so the subscriber below receives beans with the sum already filled
        // in.
        source.flatMap(ReceivedSumFunc.create(this, source))
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReceivedSumBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ReceivedSumBean receivedSumBean) {
                        showSum(receivedSumBean);
                    }


                    public void showSum(ReceivedSumBean sum) {
                        view.showSendSummary(sum);
                    }
                });
    }

    /**
     * Returns a cold observable: nothing runs until flatMap subscribes, then the model's sum count
     * is read, written into the given bean, and that same bean is emitted and completed. Example:
     * getSumCount returns 7, the bean's sum becomes 7, and view.showSendSummary later receives
     * that bean, mutated in place rather than copied.
     */
    final Observable buildSumObservable(Observable sourceObservable, final ReceivedSumBean sum) {
        return Observable.create(new Observable.OnSubscribe<ReceivedSumBean>() {
            @Override
            public void call(Subscriber<? super ReceivedSumBean> subscriber1) {
                subscribeSum(subscriber1);
            }

            public void subscribeSum(Subscriber<? super ReceivedSumBean> subscriber) {
                // This read runs on the thread that subscribes to the inner observable, which
                // inside flatMap is the thread that emitted the bean.
                int sum1 = model.getSumCount();
                sum.setSum(sum1);
                subscriber.onNext(sum);
                subscriber.onCompleted();
            }
        });
    }


    @Override
    public void loadDefaultSum() {
        model.getSelection().subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String,Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Map<String,Boolean> s) {
                        showSelection(s);
                    }

                    public void showSelection(Map<String,Boolean> selection) {
                        view.showNewFileMarks(selection);
                    }
                });
    }

    @Override
    public void loadByType(int type) {
        // The type goes to model.updateByType, and whatever it emits is flat-mapped through
        // SharePresenterCallOne; the subscriber expects Map<String,Boolean> items from that step,
        // which replace the marks shown by the view.
        model.updateByType(type).flatMap(SharePresenterCallOne.create(this))
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String,Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Map<String,Boolean> s) {
                        showSelection(s);
                    }

                    public void showSelection(Map<String,Boolean> selection) {
                        view.showNewFileMarks(selection);
                    }
                });
    }


    /**
     * Returns the model's selection observable; the Void argument is never read, which lets a
     * Void-emitting stream be mapped onto it.
     */
    final Observable sumSource(Void aVoid) {
        return model.getSelection();
    }

    @Override
    public void loadDefaultSelection() {
        // Same flow as loadByType, but with the fixed comma-separated list "1,5,6" sent to
        // updateByTypes and SharePresenterCallTwo as the flat-map step.
        model.updateByTypes("1,5,6").flatMap(SharePresenterCallTwo.create(this))
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String,Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Map<String,Boolean> s) {
                        showSelection(s);
                    }

                    public void showSelection(Map<String,Boolean> selection) {
                        view.showNewFileMarks(selection);
                    }
                });
    }

    /**
     * Same body as sumSource: the argument is ignored and the model's selection observable is
     * returned.
     */
    Observable fetchSelection(Void aVoid) {
        return model.getSelection();
    }
}
