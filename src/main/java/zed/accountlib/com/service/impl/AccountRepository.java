/*
 * Keeps a local SQLite cache of account profiles in account_table and links it to the server. The
 * private insert, update, delete and query helpers each open the database, work on rows keyed by
 * uid, and close it again. The public methods run these helpers on the RxJava io scheduler and
 * report to callbacks on the Android main thread. The save methods query first and then insert or
 * update, loadAccount reads the cache and can fall back to fetchAccount, and fetchAccount stores
 * what the server returns through the account manager or saveAccount.
 */
package zed.accountlib.com.service.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import zed.accountlib.com.api.AccountApi;
import zed.accountlib.com.basemvp.BaseNetWorkBean;
import zed.accountlib.com.basemvp.BaseRepository;
import zed.accountlib.com.bean.AccountBean;
import zed.accountlib.com.callback.AccountCallback;
import zed.accountlib.com.callback.AccountListListener;
import zed.accountlib.com.social.AccountDatabase;
import zed.accountlib.com.social.AccountManager;

public class AccountRepository extends BaseRepository {
    public AccountRepository(){
    }

    /**
     * Returns a new repository on every call; only the static lock below is shared between
     * instances.
     */
    public static AccountRepository getInstance(){
        return new AccountRepository();
    }

    /**
     * Builds a row from the bean and inserts it. uid is required, and every other column is
     * written only when its value is non-null and non-empty, so absent fields are left to the
     * column defaults. Returns false when uid is missing or an exception is caught, and true once
     * the insert call has returned.
     */
    private Boolean insertAccount(Context context, AccountBean data){
        SQLiteDatabase sql = AccountDatabase.getInstance(context).getWritableDatabase();
        try {
            // A null or empty uid would leave no key for later queries and updates to match on, so
            // nothing is written.
            if(data.getUid()!=null&&data.getUid().length()>0){
                ContentValues values = new ContentValues();
                values.put("uid",data.getUid());
                if(data.getBir()!=null&&data.getBir().length()>0){
                    values.put("bir",data.getBir());
                }
                if(data.getIconUrl()!=null&&data.getIconUrl().length()>0){
                    values.put("iconurl",data.getIconUrl());
                }
                if(data.getNickName()!=null&&data.getNickName().length()>0){
                    values.put("nickname",data.getNickName());
                }
                if(data.getSex()!=null&&data.getSex().length()>0){
                    values.put("sex",data.getSex());
                }
                if(data.getAmount()!=null&&data.getAmount().length()>0){
                    values.put("amount",data.getAmount());
                }
                if(data.getScore()!=null&&data.getScore().length()>0){
                    values.put("score",data.getScore());
                }
                if(data.getLevel()!=null&&data.getLevel().length()>0){
                    values.put("level",data.getLevel());
                }
                if(data.getExp()!=null&&data.getExp().length()>0){
                    values.put("exp",data.getExp());
                }
                if(data.getLevelexp()!=null&&data.getLevelexp().length()>0){
                    values.put("levelexp",data.getLevelexp());
                }
                if(data.getNeedexp()!=null&&data.getNeedexp().length()>0){
                    values.put("needexp",data.getNeedexp());
                }
                if(data.getAlreadyexp()!=null&&data.getAlreadyexp().length()>0){
                    values.put("alreadyexp",data.getAlreadyexp());
                }
                sql.insert("account_table",null,values);
                sql.close();
                return true;
            }else{
                sql.close();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            sql.close();
            return false;
        }
    }

    /**
     * Uses the same field filtering as insertAccount, but uid appears only in the where clause,
     * never as a value. Because empty fields are skipped, an update can only overwrite columns
     * with new non-empty values; it never clears a stored one. For example, a bean with nickname
     * set and every other field null changes only nickname on the matching row. A bean carrying
     * only uid leaves the values empty, which SQLiteDatabase.update rejects with an exception, so
     * the call returns false.
     */
    private Boolean updateAccount(Context context, AccountBean data){
        SQLiteDatabase sql = AccountDatabase.getInstance(context).getWritableDatabase();
        try {
            if(data.getUid()!=null&&data.getUid().length()>0){
                ContentValues values = new ContentValues();
                if(data.getBir()!=null&&data.getBir().length()>0){
                    values.put("bir",data.getBir());
                }
                if(data.getIconUrl()!=null&&data.getIconUrl().length()>0){
                    values.put("iconurl",data.getIconUrl());
                }
                if(data.getNickName()!=null&&data.getNickName().length()>0){
                    values.put("nickname",data.getNickName());
                }
                if(data.getSex()!=null&&data.getSex().length()>0){
                    values.put("sex",data.getSex());
                }
                if(data.getAmount()!=null&&data.getAmount().length()>0){
                    values.put("amount",data.getAmount());
                }
                if(data.getScore()!=null&&data.getScore().length()>0){
                    values.put("score",data.getScore());
                }
                if(data.getLevel()!=null&&data.getLevel().length()>0){
                    values.put("level",data.getLevel());
                }
                if(data.getExp()!=null&&data.getExp().length()>0){
                    values.put("exp",data.getExp());
                }
                if(data.getLevelexp()!=null&&data.getLevelexp().length()>0){
                    values.put("levelexp",data.getLevelexp());
                }
                if(data.getNeedexp()!=null&&data.getNeedexp().length()>0){
                    values.put("needexp",data.getNeedexp());
                }
                if(data.getAlreadyexp()!=null&&data.getAlreadyexp().length()>0){
                    values.put("alreadyexp",data.getAlreadyexp());
                }
                // The count of affected rows is not read, so a uid with no stored row still yields
                // true.
                sql.update("account_table",values,"uid=?",new String[]{data.getUid()});
                sql.close();
                return true;
            }else{
                sql.close();
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            sql.close();
            return false;
        }
    }

    /**
     * Removes every row with this uid. Returns true even when no row matched, and false only if
     * the delete throws.
     */
    private Boolean deleteAccount(Context context,String uid){
        SQLiteDatabase sql = AccountDatabase.getInstance(context).getWritableDatabase();
        try {
            sql.delete("account_table","uid=?",new String[]{uid});
            sql.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            sql.close();
            return false;
        }
    }

    /**
     * Reads the first row for uid and copies each cached column into a new bean. Returns null when
     * no row matches or when the query itself fails. A column stored as NULL comes back as a null
     * string. The save methods treat null as a cache miss and insert, and loadAccount treats it as
     * a miss and goes to the server.
     */
    private AccountBean queryAccount(Context context , String uid){
        SQLiteDatabase sql = AccountDatabase.getInstance(context).getReadableDatabase();
        Cursor cursor = null;
        AccountBean data = null;
        try {
            cursor = sql.query("account_table",null,"uid=?",new String[]{uid},null,null,null);
            if(cursor!=null){
                if(cursor.moveToNext()) {
                    data = new AccountBean();
                    // The uid comes from the argument rather than the row; the where clause makes
                    // the two equal.
                    data.setUid(uid);
                    data.setNickName(cursor.getString(cursor.getColumnIndex("nickname")));
                    data.setIconUrl(cursor.getString(cursor.getColumnIndex("iconurl")));
                    data.setBir(cursor.getString(cursor.getColumnIndex("bir")));
                    data.setSex(cursor.getString(cursor.getColumnIndex("sex")));
                    data.setAmount(cursor.getString(cursor.getColumnIndex("amount")));
                    data.setScore(cursor.getString(cursor.getColumnIndex("score")));
                    data.setLevel(cursor.getString(cursor.getColumnIndex("level")));
                    data.setExp(cursor.getString(cursor.getColumnIndex("exp")));
                    data.setLevelexp(cursor.getString(cursor.getColumnIndex("levelexp")));
                    data.setNeedexp(cursor.getString(cursor.getColumnIndex("needexp")));
                    data.setAlreadyexp(cursor.getString(cursor.getColumnIndex("alreadyexp")));
                    // The finally block still runs after this early return.
                    cursor.close();
                    return data;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            sql.close();
        } finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Static, so it serializes the query-then-write sequence across every instance that
     * getInstance hands out. Without it, two concurrent saves of the same new uid could both find
     * no row and both insert. Reads in loadAccount do not take it.
     */
    private final static Object lock = new Object();

    /**
     * Upserts each bean in list order under the lock on the io thread, then emits the same list
     * once, and the listener's onSuccess receives it on the main thread. The booleans from
     * insertAccount and updateAccount are ignored, so a bean without a uid writes nothing yet is
     * still reported. An empty list writes nothing and still reports success with that empty list.
     * An exception thrown from the loop reaches the listener's onError as its toString text.
     */
    public void saveAccounts(final Context context, final List<AccountBean> data, final AccountListListener listener){
        Observable.create(new Observable.OnSubscribe<List<AccountBean>>() {
            @Override
            public void call(Subscriber<? super List<AccountBean>> subscriber) {
                synchronized (lock) {
                    // Each bean is looked up by uid first: no cached row means insert, and an
                    // existing row means update.
                    for (int i = 0; i < data.size(); i++) {
                        AccountBean dat = queryAccount(context, data.get(i).getUid());
                        if (dat == null) {
                            insertAccount(context, data.get(i));
                        } else {
                            updateAccount(context, data.get(i));
                        }
                    }
                    subscriber.onNext(data);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<AccountBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if(listener!=null){
                    listener.onError(e.toString());
                }
            }

            @Override
            public void onNext(List<AccountBean> bean) {
                deliver(bean);
            }

            // With a null listener the save still runs, but no result is reported.
            void deliver(List<AccountBean> bean) {
                if(listener!=null) {
                    listener.onSuccess(bean);
                }
            }
        });
    }

    /**
     * Single-bean form of saveAccounts. The emitted bean is the input, not the row re-read from
     * the database, and a failure reaches the callback as code 1111 with the throwable's text.
     */
    public void saveAccount(final Context context, final AccountBean data, final AccountCallback callback){
        Observable.create(new Observable.OnSubscribe<AccountBean>() {
            @Override
            public void call(Subscriber<? super AccountBean> subscriber) {
                synchronized (lock){
                    AccountBean dat = queryAccount(context,data.getUid());
                    if(dat==null){
                        insertAccount(context,data);
                    }else{
                        updateAccount(context,data);
                    }
                }
                // Emitted after the lock is released, unlike saveAccounts, so other saves can
                // proceed while the callback is queued.
                subscriber.onNext(data);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AccountBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if(callback!=null) {
                    callback.onFailure(1111,e.toString());
                }
            }

            @Override
            public void onNext(AccountBean accountBean) {
                deliver(accountBean);
            }

            void deliver(AccountBean accountBean) {
                if(callback!=null) {
                    callback.onSuccess(accountBean);
                }
            }
        });

    }

    /**
     * Reads the cached row on the io thread, using the account manager's context. The callback is
     * called without a null check, hence the NonNull requirement. A cache hit goes straight to
     * onSuccess on the main thread. A miss starts fetchAccount from the main thread, and that
     * method then owns the callback.
     */
    public void loadAccount(final String uid, final @NonNull AccountCallback callback){
        Observable.create(new Observable.OnSubscribe<AccountBean>() {
            @Override
            public void call(Subscriber<? super AccountBean> subscriber) {
                AccountBean dat = queryAccount(AccountManager.getInstance().getContext(),uid);
                subscriber.onNext(dat);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AccountBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                callback.onFailure(1111,e.toString());
            }

            @Override
            public void onNext(AccountBean accountBean) {
                deliver(accountBean);
            }

            // not cached locally: fall back to the server
            void deliver(AccountBean accountBean) {
                if(accountBean==null){
                    fetchAccount(uid,callback);
                }else{
                    callback.onSuccess(accountBean);
                }
            }
        });
    }

    /**
     * Requests account info from the server and, on code 1000, stores it. For the signed-in user
     * it goes through the account manager's updateAccount; for any other uid it goes through
     * saveAccount into the local table. The caller's callback is passed on to that store step
     * rather than called here. Any other code reaches onFailure with the server's code and
     * message, and transport errors reach onFailure with 1111.
     */
    public void fetchAccount(final String uid,@NonNull final AccountCallback callback){
        AccountApi api = getApiClient().getRetrofit().create(AccountApi.class);
        api.getAccountInfo(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseNetWorkBean<AccountBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                callback.onFailure(1111,e.toString());
            }

            @Override
            public void onNext(BaseNetWorkBean<AccountBean> response) {
                deliver(response);
            }

            void deliver(BaseNetWorkBean<AccountBean> response){
                if(response.getCode() == 1000){
                    AccountBean data = response.getData();
                    // String.equals returns false for a null current user id, so that case takes
                    // the saveAccount branch; uid itself must not be null here.
                    if(uid.equals(AccountManager.getInstance().getUserId())){
                        AccountManager.getInstance().updateAccount(data,callback);
                    }else{
                        saveAccount(AccountManager.getInstance().getContext(),data,callback);
                    }
                }else{
                    callback.onFailure(response.getCode(), response.getMsg());
                }
            }
        });
    }
}
