/*
 * Turns an array of strings, each holding two parts separated by an asterisk, into AreaCodeBean
 * lists. One method returns every entry and the other only those matching a keyword. Both return
 * Observables that do the work on whichever thread subscribes, emit one list and complete.
 */
package zed.accountlib.com.service.impl;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

import zed.accountlib.com.basemvp.BaseRepository;
import zed.accountlib.com.bean.AreaCodeBean;
import zed.accountlib.com.service.AreaCodeSource;

public class AreaCodeRepository extends BaseRepository implements AreaCodeSource {
    public AreaCodeRepository(){ }

    public static AreaCodeRepository getInstance() {
        return new AreaCodeRepository();
    }

    @Override
    public Observable<List<AreaCodeBean>> getAreaCodes(final String[] codes) {
        return Observable.create(new Observable.OnSubscribe<List<AreaCodeBean>>() {
            @Override
            public void call(Subscriber<? super List<AreaCodeBean>> subscriber) {
                List<AreaCodeBean> data = new ArrayList<>();
                for(int i = 0 ; i < codes.length ; i++){
                    // The asterisk is escaped because split takes a regular expression. Only the
                    // first two parts are used. For example, "X*12" gives "X" and "12", while "X"
                    // or "X*" yields a single part, so reading index 1 throws.
                    String[] areaData = codes[i].split("\\*");
                    AreaCodeBean da =  new AreaCodeBean(areaData[0],areaData[1]);
                    data.add(da);
                }
                subscriber.onNext(data);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<AreaCodeBean>> searchAreaCodes(final String kw,final String[] codes) {
        return Observable.create(new Observable.OnSubscribe<List<AreaCodeBean>>() {
            @Override
            public void call(Subscriber<? super List<AreaCodeBean>> subscriber) {
                List<AreaCodeBean> data = new ArrayList<>();
                for(int i = 0 ; i < codes.length ; i++){
                    String[] areaData = codes[i].split("\\*");
                    // The first part matches case-insensitively and the second case-sensitively,
                    // and a match in either keeps the entry. For example, kw "ab" keeps "XAB*1".
                    // An empty kw is contained in every string, so it keeps all entries.
                    if(areaData[0].toLowerCase().contains(kw.toLowerCase())||areaData[1].contains(kw)) {
                        AreaCodeBean da = new AreaCodeBean(areaData[0], areaData[1]);
                        data.add(da);
                    }
                }
                subscriber.onNext(data);
                subscriber.onCompleted();
            }
        });
    }
}
